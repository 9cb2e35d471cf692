package com.telvolia.texiao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.SensorEvent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.project.PictureModel;
import com.telvolia.playlist.PlaylistFour;
import com.telvolia.texiao.HostSetup;
import com.telvolia.texiao.R;
import com.telvolia.texiao.activity.quote.SubtitleDialog;
import com.telvolia.texiao.glview.camera.CameraRenderer;
import com.telvolia.texiao.glview.camera.device.CameraHelper;
import com.telvolia.texiao.view.localfileimg.ImgFileListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ShootPhotoActivityTest {

    private ActivityController<ShootPhotoActivity> controller;
    private ShootPhotoActivity activity;
    private CameraRenderer renderer;

    @Before
    public void start() {
        HostSetup.prepare();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        CameraHelper.setFrontCamera(false);
        // the pictures tab's add button starts the camera screen by its action
        controller = Robolectric.buildActivity(ShootPhotoActivity.class,
                new Intent("com.telvolia.texiao.activity.ShootPhotoActivity")).setup();
        activity = controller.get();
        renderer = activity.getGlSurfaceView().getRenderer();
        // Robolectric gives the GL view no surface: the test plays the GL thread
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 320, 480);
        renderer.onDrawFrame(null);
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    @Test
    public void previewOpensSwitchesFocusesAndDrags() {
        Camera camera = CameraHelper.getCamera();
        assertTrue(shadowOf(camera).isPreviewing());

        activity.findViewById(R.id.paizhao_view).performClick();
        assertTrue(CameraHelper.isFrontCamera());
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(shadowOf(CameraHelper.getCamera()).isPreviewing());
        activity.findViewById(R.id.paizhao_view).performClick();
        assertFalse(CameraHelper.isFrontCamera());

        View gl = activity.getGlSurfaceView();
        long t = SystemClock.uptimeMillis();
        gl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        gl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 200, 0));
        View focus = activity.findViewById(R.id.camera_focus);
        assertEquals(View.VISIBLE, focus.getVisibility());
        ShadowCamera shadowCamera = shadowOf(CameraHelper.getCamera());
        assertTrue(shadowCamera.hasRequestedAutoFocus());
        shadowCamera.invokeAutoFocusCallback(true, CameraHelper.getCamera());
        assertEquals(View.INVISIBLE, focus.getVisibility());

        activity.setRatio(3);
        gl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        gl.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 160, 220, 0));
        renderer.onDrawFrame(null);
        assertEquals(3, activity.getRatio());
    }

    @Test
    public void eachEffectPageReachesTheRenderer() throws Exception {
        ViewGroup[] strips = new ViewGroup[4];
        for (int page = 0; page < 4; page++) {
            activity.findViewById(new int[] { R.id.mytvideo_layout, R.id.picture_layout, R.id.mytphoto_layout,
                    R.id.mytemplate_layout }[page]).performClick();
            assertEquals(page, activity.currentPage);
            strips[page] = (ViewGroup) activity.pageViews.get(page).findViewById(R.id.layout_view);
            strips[page].getChildAt(1).performClick();
            renderer.onDrawFrame(null);
        }
        assertEquals(4, activity.viewPager.getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.mytemplate_button).isSelected());
        assertFalse(activity.findViewById(R.id.myvideo_button).isSelected());
        assertEquals(1, activity.getRatio());
        assertEquals(5, privateInt("filterId"));
        assertEquals(1, privateInt("materialId"));
        assertEquals(1, privateInt("frameId"));
        assertTrue(strips[3].getChildAt(1).isSelected());
    }

    @Test
    public void subtitleIsTranslatedPickedClearedAndDrawn() {
        activity.findViewById(R.id.add_zimu_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SubtitleDialog);
        EditText input = (EditText) dialog.findViewById(R.id.input_text_view);
        EditText translation = (EditText) dialog.findViewById(R.id.fanyiwen_textview);

        input.setText("你好");
        dialog.findViewById(R.id.fanyi_button_01).performClick();
        for (int i = 0; i < 100 && translation.getText().length() == 0; i++) {
            SystemClock.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[en] 你好", translation.getText().toString());

        ListView quotes = (ListView) dialog.findViewById(R.id.list_view_id);
        shadowOf(quotes).performItemClick(1);
        assertEquals("时光只会老去 但时光从不会欺骗我们", input.getText().toString());
        assertEquals("But the time never deceive us.", translation.getText().toString());
        dialog.findViewById(R.id.delete_button_02).performClick();
        assertEquals("", translation.getText().toString());

        dialog.findViewById(R.id.wancheng_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("时光只会老去 但时光从不会欺骗我们", SubtitleDialog.getStore().getText());
        assertEquals("", SubtitleDialog.getStore().getTranslation());
        renderer.onDrawFrame(null);
    }

    @Test
    public void photoIsSavedListedAndShown() {
        int before = PlaylistFour.getItems().size();
        activity.findViewById(R.id.camera_button).performClick();
        assertTrue(activity.waitingDialog.isShowing());
        renderer.onDrawFrame(null);

        PictureModel picture = (PictureModel) PlaylistFour.getItems().get(0);
        assertEquals(before + 1, PlaylistFour.getItems().size());
        File file = new File(picture.getPictureId());
        assertEquals(new File(MediaStorage.getMymsDirectory()), file.getParentFile());
        assertTrue(file.getName().endsWith(".jpg") && file.length() > 0);
        assertEquals(318, picture.getWidth());

        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.waitingDialog.isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(activity.lastBitmap);
        dialog.findViewById(R.id.goon_button).performClick();
        assertFalse(dialog.isShowing());
        renderer.onDrawFrame(null);
        assertFalse(renderer.isPaused());

        activity.findViewById(R.id.camera_button).performClick();
        renderer.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pictureModeShowsThePickedImage() throws Exception {
        File image = new File(MediaStorage.getMymsDirectory(), "picked.png");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.photo_view).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImgFileListActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("photocount", 0));

        ArrayList<String> files = new ArrayList<String>();
        files.add(image.getPath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("files", files));
        assertEquals(ShootPhotoActivity.ShootPhotoConstants.MODE_PICTURE, activity.getShootMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_photo_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.camera_button).getVisibility());
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        assertEquals(40, activity.previewWidth);
        assertEquals(30, activity.previewHeight);
        assertEquals(image.getPath(), activity.selectedPath);
    }

    @Test
    public void accelerometerSetsTheOrientation() throws Exception {
        float[][] values = { { 0f, 9.8f, 0f }, { 9.8f, 0.5f, 0f }, { -9.8f, 0.5f, 0f } };
        for (int expected = 0; expected < 3; expected++) {
            SensorEvent event = ShadowSensorManager.createSensorEvent(3, Sensor.TYPE_ACCELEROMETER);
            System.arraycopy(values[expected], 0, event.values, 0, 3);
            new SensorListener(activity).onSensorChanged(event);
            assertEquals(expected, activity.orientation);
        }
    }

    @Test
    public void frontCameraTapTogglesTheEffectTabsInsteadOfFocusing() {
        activity.findViewById(R.id.paizhao_view).performClick();
        assertTrue(CameraHelper.isFrontCamera());
        activity.onTouchFocus(10, 10);
        assertEquals(View.VISIBLE, activity.viewPager.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.camera_focus).getVisibility());
        assertFalse(shadowOf(CameraHelper.getCamera()).hasRequestedAutoFocus());
        activity.findViewById(R.id.camera_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(View.INVISIBLE, activity.viewPager.getVisibility());
    }

    private int privateInt(String name) throws Exception {
        Field field = ShootPhotoActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(activity);
    }
}
