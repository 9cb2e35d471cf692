/*
 * Shows the colour LUTs as a row of buttons on the photo editing screen and maps stored LUT names
 * back to raw resources. lutResIds and lutNames are parallel arrays of 13 entries, so a name and
 * its resource share an index. The button matching the album's current curve filter is shown in
 * red, and each button gets a LutItemClickListener that applies its entry.
 */
package com.telvolia.texiao.view.effect;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telvolia.texiao.R;
import com.telvolia.texiao.activity.PlayerEditPhotoActivity;
import com.telvolia.texiao.activity.StatHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LutPanel  {
	public static final int[] lutResIds = new int[]{
		R.raw.wu, 
		R.raw.black_white_middle, 
		R.raw.blue_mid, 
		R.raw.bw, 
		R.raw.country, 
		R.raw.crossprocess, 
		R.raw.green_thin, 
		R.raw.lumo, 
		R.raw.oldphoto, 
		R.raw.pink_thick, 
		R.raw.red_thick, 
		R.raw.violet, 
		R.raw.yellow_thin};
	public static final String[] lutNames =new String[]{
		"wu", 
		"BlackWhiteM", 
		"BlueMid", 
		"BW", 
		"Country", 
		"CrossProcess",
		"GreenThin", 
		"Lumo", 
		"OldPhoto", 
		"PinkThick", 
		"RedThick", 
		"Violet", 
		"YellowThin"};
	private View view;
	public static List<String> lutNameList = null;
	/**
	 * Builds the name list on first use, then looks the name up in it. An unknown or null name
	 * falls back to index 0; for example, "BW" gives R.raw.bw and "xyz" gives R.raw.wu.
	 */
	public static int getLutResId(String name)
	{
		if (lutNameList == null)
		{
			lutNameList = new ArrayList<String>();
			for (int i=0; i<lutNames.length; ++i) {
				lutNameList.add(lutNames[i]);
			}
		}
		int index = lutNameList.indexOf(name);
		if(index < 0) {
			return lutResIds[0];
		}
		return lutResIds[index];
	}
	public static Map<String,Integer> lutNameIndex = new HashMap<String,Integer>();
	private LinearLayout layout = null;
	Button selectedButton = null;
	PlayerEditPhotoActivity activity;
	
	public LutPanel(PlayerEditPhotoActivity activity)
	{
		// Must be assigned before getView, because buildButtons reads the album's curve filter
		// through this.activity.
		this.activity = activity;
		getView(activity);
	}
	
	public View getView(Activity activity){
		if(view == null){
			view = activity.getLayoutInflater().inflate(R.layout.camera_layout_view, null);
			layout = (LinearLayout) view.findViewById(R.id.layout_view);
			buildButtons(activity, layout);
		}
		return view;
	}
	
	
	private void buildButtons(Activity activity, LinearLayout layout)
	{
		Button button =null;
		for(int i=0; i< LutPanel.lutResIds.length; ++i)
		{
			button = new Button(activity);
			if(i==0)
				button.setText("无滤镜");//无滤镜
			else 
				button.setText(lutNames[i]);
			// Because getLutResId falls back to the first entry, an album with no known curve
			// filter gets the first button highlighted.
			if (getLutResId(this.activity.getGlView().getAlbum().getCurveFilter()) == lutResIds[i])
			{
				if (selectedButton != null)
				{
					selectedButton.setTextColor(Color.WHITE);
				}
				button.setTextColor(Color.RED);
				selectedButton = button;
			}
			
			button.setOnClickListener(new LutItemClickListener(this, button, i));

			layout.addView(button);
		}
	}
	public void openLutEditor(String lutName) {
		StatHelper.launch(activity, lutName);
	}
}
