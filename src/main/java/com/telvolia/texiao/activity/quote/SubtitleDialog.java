/*
 * Runs a subtitle editor dialog: an input field, a translation field, translate and clear buttons,
 * and six tabbed pager pages of ready-made quote lists. Tapping a quote copies its text pair into
 * both fields through QuoteClickListener and restoreTexts. The translate buttons hand work to
 * TaskExecutor, and requestTranslation performs the form POST and posts a parsed result through
 * the dialog's Handler. The text pair lives in the static translationStore, so it carries over to
 * later dialogs; the done button saves it and passes both strings to the activity's drawSubtitles.
 */
package com.telvolia.texiao.activity.quote;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.b.log.LogUtil;
import com.base.lib.core.task.TaskExecutor;
import com.telvolia.media.project.MediaItem;
import com.telvolia.media.project.quote.Quote;
import com.telvolia.texiao.R;
import com.telvolia.texiao.activity.ShootPhotoActivity;
import com.telvolia.texiao.view.adapter.SubtitleAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubtitleDialog extends Dialog implements OnClickListener {

	ViewPager viewPager;
	List<View> pageViews;
	/**
	 * Created with the dialog, so it posts to the Looper of the thread that built the dialog;
	 * requestTranslation uses it to hand a result back from the network call.
	 */
	private Handler handler = new Handler();
	private PagerAdapter pagerAdapter = null;
	/**
	 * One tab per quote page; tab i selects page i because initPages builds both in the same
	 * order.
	 */
	View[] tabViews = new View[6];
	int currentTab = -1;
	EditText translationEdit;
	private EditText inputEdit;
	/** Translation endpoint (a setting: runs point it at this machine). */
	public static String TRANSLATE_URL = "http://openapi.baidu.com/public/2.0/bmt/translate";
	/**
	 * Static, so the quote lists are built once per process and shared by every dialog; initPages
	 * reads entries 0 to 5, so the fill calls must leave at least six lists.
	 */
	private static List<List<MediaItem>> subtitleCache = null;
	/**
	 * A text pair that outlives each dialog: the constructor restores it, restoreTexts and the
	 * done button write to it, and getStore exposes it.
	 */
	private static Quote translationStore = new Quote();

	private ShootPhotoActivity activity;
	private SubtitleAdapter.OnItemClickListener itemListener = new QuoteClickListener(this);

	public static Quote getStore() {
		return translationStore;
	}

	/**
	 * The layout must be set before any findViewById call. The stored texts are restored before
	 * initPages builds the pages, and null texts leave the fields as the layout set them.
	 */
	public SubtitleDialog(ShootPhotoActivity activity, int theme) {
		super(activity, theme);

		this.activity = activity;
		setContentView(R.layout.camera_zimu_dilog_layout);
		findViewById(R.id.fanyi_button_01).setOnClickListener(this);
		findViewById(R.id.fanyi_button_02).setOnClickListener(this);
		findViewById(R.id.fanyi_button_03).setOnClickListener(this);
		findViewById(R.id.fanyi_button_04).setOnClickListener(this);
		findViewById(R.id.delete_button_01).setOnClickListener(this);
		findViewById(R.id.delete_button_02).setOnClickListener(this);
		findViewById(R.id.back_button).setOnClickListener(this);
		findViewById(R.id.wancheng_button).setOnClickListener(this);
		inputEdit = (EditText) findViewById(R.id.input_text_view);
		translationEdit = (EditText) findViewById(R.id.fanyiwen_textview);
		if (translationStore.getText() != null) {
			inputEdit.setText(translationStore.getText());
		}
		if (translationStore.getTranslation() != null) {
			translationEdit.setText(translationStore.getTranslation());
		}
		initPages();
	}

	@SuppressLint("NewApi")
	public void onShown() {
	}

	/**
	 * Wires the six tabs, builds one list page for each cached quote list, attaches the pages to
	 * the pager and selects tab 0. It appends to pageViews, so a second call would add six more
	 * pages.
	 */
	private void initPages() {
		tabViews[0] = this.findViewById(R.id.textview_01);
		tabViews[1] = this.findViewById(R.id.textview_02);
		tabViews[2] = this.findViewById(R.id.textview_03);
		tabViews[3] = this.findViewById(R.id.textview_04);
		tabViews[4] = this.findViewById(R.id.textview_05);
		tabViews[5] = this.findViewById(R.id.textview_06);
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setOnClickListener(new PageTabClickListener(this, i));
		}

		if (pageViews == null) {
			pageViews = new ArrayList<View>();
		}

		LayoutInflater inflater = null;
		// Must run before the pages read subtitleCache, which stays null until the first load.
		loadSubtitleData();
		inflater = activity.getLayoutInflater();

		// 第一页
		View page = inflater.inflate(R.layout.zimu_list, null);
		// Each of the six blocks inflates the same list layout and binds the next cached list, 0
		// to 5, with the shared item listener.
		ListView listView = (ListView) page.findViewById(R.id.list_view_id);
		SubtitleAdapter subtitleAdapter = new SubtitleAdapter(activity);
		subtitleAdapter.setItems(subtitleCache.get(0));
		subtitleAdapter.setOnItemClickListener(itemListener);
		listView.setAdapter(subtitleAdapter);
		this.pageViews.add(page);

		// 第二页
		page = inflater.inflate(R.layout.zimu_list, null);
		listView = (ListView) page.findViewById(R.id.list_view_id);
		subtitleAdapter = new SubtitleAdapter(activity);
		subtitleAdapter.setItems(subtitleCache.get(1));
		subtitleAdapter.setOnItemClickListener(itemListener);
		listView.setAdapter(subtitleAdapter);
		this.pageViews.add(page);

		// 第三页
		page = inflater.inflate(R.layout.zimu_list, null);
		listView = (ListView) page.findViewById(R.id.list_view_id);
		subtitleAdapter = new SubtitleAdapter(activity);
		subtitleAdapter.setOnItemClickListener(itemListener);
		subtitleAdapter.setItems(subtitleCache.get(2));
		listView.setAdapter(subtitleAdapter);
		this.pageViews.add(page);

		// 第四页
		page = inflater.inflate(R.layout.zimu_list, null);
		listView = (ListView) page.findViewById(R.id.list_view_id);
		subtitleAdapter = new SubtitleAdapter(activity);
		subtitleAdapter.setOnItemClickListener(itemListener);
		subtitleAdapter.setItems(subtitleCache.get(3));
		listView.setAdapter(subtitleAdapter);
		this.pageViews.add(page);

		// 第五页
		page = inflater.inflate(R.layout.zimu_list, null);
		listView = (ListView) page.findViewById(R.id.list_view_id);
		subtitleAdapter = new SubtitleAdapter(activity);
		subtitleAdapter.setOnItemClickListener(itemListener);
		subtitleAdapter.setItems(subtitleCache.get(4));
		listView.setAdapter(subtitleAdapter);
		this.pageViews.add(page);

		// 第六页
		page = inflater.inflate(R.layout.zimu_list, null);
		listView = (ListView) page.findViewById(R.id.list_view_id);
		subtitleAdapter = new SubtitleAdapter(activity);
		subtitleAdapter.setOnItemClickListener(itemListener);
		subtitleAdapter.setItems(subtitleCache.get(5));
		listView.setAdapter(subtitleAdapter);
		this.pageViews.add(page);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		this.pagerAdapter = new SubtitlePagerAdapter(pageViews);

		// 设置Adapter
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PagerSelectListener(this));
		currentTab = 0;
		viewPager.setCurrentItem(currentTab);
		tabViews[currentTab].setSelected(true);
	}

	/**
	 * Fills the shared cache only while it is still null, so later dialogs reuse the lists. The
	 * order of the fill calls decides which lists sit at indexes 0 to 5 and so on which pages.
	 */
	private void loadSubtitleData() {
		if (subtitleCache == null) {
			subtitleCache = new ArrayList<List<MediaItem>>();
			QuoteLibrary.fillLeftEarQuotes(subtitleCache);
			QuoteLibrary.fillHeYiQuotes(subtitleCache);
			QuoteLibrary.fillDongNanQuotes(subtitleCache);
			QuoteLibrary.fillSuperPowerQuotes(subtitleCache);
			QuoteLibrary.fillFireflyQuotes(subtitleCache);
			QuoteLibrary.fillTomorrowQuotes(subtitleCache);
		}
	}

	@Override
	public void onClick(View v) {
		// The input text is read on every click, even for buttons that do not translate; the four
		// translate buttons map to types 0 to 3.
		String input = inputEdit.getText().toString();
		if (v.getId() == R.id.fanyi_button_01) {
			translate(0, input);
		} else if (v.getId() == R.id.fanyi_button_02) {
			translate(1, input);
		} else if (v.getId() == R.id.fanyi_button_03) {
			translate(2, input);
		} else if (v.getId() == R.id.fanyi_button_04) {
			translate(3, input);
		} else if (v.getId() == R.id.delete_button_01) {
			inputEdit.setText("");
		} else if (v.getId() == R.id.delete_button_02) {
			translationEdit.setText("");
		} else if (v.getId() == R.id.back_button) {
			this.dismiss();
		} else if (v.getId() == R.id.wancheng_button) {
			// Done saves both fields to the shared store first, so drawSubtitles and the next
			// dialog see the same pair; back closes without saving.
			translationStore.setText(inputEdit.getText().toString());
			translationStore.setTranslation(translationEdit.getText().toString());
			activity.drawSubtitles(translationStore.getText(),
					translationStore.getTranslation());
			this.dismiss();
		}
		LogUtil.warn("wlb", "   button  ");
	}

	/**
	 * Writes the pair to the shared store and then shows it; a null value is still stored but
	 * leaves its field's current text in place.
	 */
	public void restoreTexts(String input, String output) {
		translationStore.setText(input);
		translationStore.setTranslation(output);

		if (translationStore.getText() != null) {
			inputEdit.setText(translationStore.getText());
		}
		if (translationStore.getTranslation() != null) {
			translationEdit.setText(translationStore.getTranslation());
		}
	}

	/**
	 * The click handler itself does no network work; the type and the text go to a TranslateThread
	 * through TaskExecutor.
	 */
	private void translate(final int type, final String input) {
		TaskExecutor.execute(new TranslateThread(this, input, type));
	}

	/**
	 * Sends the text as a UTF-8 form POST with the source language detected automatically, and
	 * posts the translated string to handler when one comes back. It blocks on the network, so it
	 * must not run on the main thread.
	 */
	final void requestTranslation(String urlString, String text, final int type) {
		HttpPost httpRequest = new HttpPost(urlString);
		List params = new ArrayList();
		params.add(new BasicNameValuePair("client_id", "YOUR_CLIENT_ID"));
		params.add(new BasicNameValuePair("q", text));
		params.add(new BasicNameValuePair("from", "auto"));
		// Types 0 to 3 pick English, Korean, Japanese and French; any other type sends no "to"
		// field at all.
		if(type == 0)
			params.add(new BasicNameValuePair("to", "en"));
		else if(type == 1)
			params.add(new BasicNameValuePair("to", "kor"));
		else if(type == 2)
			params.add(new BasicNameValuePair("to", "jp"));
		else if(type == 3)
			params.add(new BasicNameValuePair("to", "fra"));
		
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = client.execute(httpRequest);
			// Only a 200 status is read; other statuses, like exceptions, end with no result
			// posted and the field unchanged.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				String result = parseTranslation(strResult);
				// an answer with no translation leaves the field as it is
				if (result != null)
					handler.post(new SetTextRunnable(this, result));
				LogUtil.warn("wlb", "result:"+strResult+"   "+result);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The client is shut down on every path, including after an exception.
			client.getConnectionManager().shutdown();
		}
		LogUtil.warn("wlb", "end url...");
	}

	/**
	 * Turns backslash escapes into characters: a backslash, u and four hex digits becomes the char
	 * with that value; t, r, n and f become their control characters; any other escaped character
	 * is kept as itself, so two backslashes give one. Text without backslashes is copied as it is.
	 */
	private static String decodeUnicode(final String dataStr) {
		int length = dataStr.length();
		final StringBuffer buffer = new StringBuffer(length);
		int index = 0;
		while (index < length) {
			char letter = dataStr.charAt(index++);
			if (letter == '\\') {
				letter = dataStr.charAt(index++);
				if (letter == 'u') {
					// 读取四位十六进制数
					int value = 0;
					// Exactly four hex digits are read, in upper or lower case; a string that ends
					// early throws StringIndexOutOfBoundsException, as does a lone backslash at
					// the end.
					for (int i = 0; i < 4; i++) {
						char hex = dataStr.charAt(index++);
						switch (hex) {
						case '0':
						case '1':
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9':
							// Each digit shifts the total left by four bits: the digits 0, 0, 4, 1
							// give 4 and then 4 * 16 + 1 = 65, the char 'A'.
							value = (value << 4) + hex - '0';
							break;
						case 'A':
						case 'B':
						case 'C':
						case 'D':
						case 'E':
						case 'F':
							value = (value << 4) + 10 + hex - 'A';
							break;
						case 'a':
						case 'b':
						case 'c':
						case 'd':
						case 'e':
						case 'f':
							value = (value << 4) + 10 + hex - 'a';
							break;
						default:
							throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
						}
					}
					buffer.append((char) value);
				} else {
					if (letter == 't') {
						letter = '\t';
					} else if (letter == 'r') {
						letter = '\r';
					} else if (letter == 'n') {
						letter = '\n';
					} else if (letter == 'f') {
						letter = '\f';
					}
					buffer.append(letter);
				}
			} else {
				buffer.append(letter);
			}
		}
		return buffer.toString();
	}

	/**
	 * Reads the whole response body of a GET to urlString and joins its lines without separators.
	 * On any failure the stack trace is printed and whatever was read so far is returned.
	 */
	private String fetchUrl(String urlString) {
		BufferedReader in = null;
		StringBuffer sb = new StringBuffer();
		try {
			URL url = new URL(urlString);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			in = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// in is still null if opening failed; the resulting exception is caught here too.
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Pulls the "dst" string from the first element of the "trans_result" array. Each step is
	 * guarded on its own, so a parse failure or a missing key at any level leaves the later
	 * objects null, their calls throw and are caught, and the method returns null.
	 */
	private String parseTranslation(String result) {
		JSONObject json = null;
		try {
			json = new JSONObject(result);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JSONArray results = null;
		try {
			results = json.getJSONArray("trans_result");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		JSONObject jObject = null;
		try {
			jObject = (JSONObject) results.get(0);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String trans = null;
		try {
			trans = jObject.getString("dst");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return trans;
	}

}
