/*
 * Tests for the camera screen, run under Robolectric with a shadow accelerometer and two shadow
 * cameras registered before the screen opens. Each test opens the main screen, clicks the add row
 * of its pictures tab, and builds the started ShootPhotoActivity. The test then drives the
 * renderer's GL callbacks by hand, because no real surface exists. Work queued for the GL thread
 * sits in the renderer's private task list (read by reflection) until the next onDrawFrame runs
 * it, so the tests alternate clicks with draws and check the list between them. Results are
 * checked through camera shadow state, playlist items, dialogs, the main looper and private
 * activity fields.
 */
package com.telvolia.texiao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.telvolia.media.MediaStorage;
import com.telvolia.media.project.PictureModel;
import com.telvolia.playlist.PlaylistFour;
import com.telvolia.texiao.HostSetup;
import com.telvolia.texiao.MyActivity;
import com.telvolia.texiao.R;
import com.telvolia.texiao.activity.quote.SubtitleDialog;
import com.telvolia.texiao.glview.camera.CameraRenderer;
import com.telvolia.texiao.glview.camera.device.CameraHelper;
import com.telvolia.texiao.view.localfileimg.ImagePickerTest;
import com.telvolia.texiao.view.localfileimg.ImgFileListActivity;
import com.telvolia.texiao.view.localfileimg.ImgsActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ShootPhotoActivityTest {

    private MyActivity main;
    private ActivityController<ShootPhotoActivity> controller;
    private ShootPhotoActivity activity;
    private CameraRenderer renderer;
    /**
     * Shadow of the application's sensor manager, kept so tests can push accelerometer events to
     * whatever listener the activity registered.
     */
    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void start() {
        HostSetup.prepare();
        // The sensor must be added before the activity is built, so that it is found when the
        // activity registers its listener.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(accelerometer);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Index 0 is the back camera and index 1 the front one; both are registered before setup
        // because the preview opens a camera during setup.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // CameraHelper keeps the choice in static state, so it is reset to the back camera before
        // the screen opens.
        CameraHelper.setFrontCamera(false);
        // the app starts the camera screen from the add row of the main screen's pictures tab
        main = HostSetup.startMain();
        ListView pictures = HostSetup.showTab(main, 2);
        // The last adapter position is the add row; getView builds a fresh row whose add_photo
        // click starts the camera screen, and that intent is then taken as the next started
        // activity.
        pictures.getAdapter().getView(pictures.getCount() - 1, null, pictures).findViewById(R.id.add_photo).performClick();
        controller = Robolectric.buildActivity(ShootPhotoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        activity = controller.get();
        renderer = activity.getGlSurfaceView().getRenderer();
        // Robolectric gives the GL view no surface: the test plays the GL thread
        renderer.onSurfaceCreated(null, null);
        // A 320x480 surface; aNewGlContextOfTheSameSizeGetsTheScreensSettingsAgain repeats this
        // exact size to exercise the same-size case.
        renderer.onSurfaceChanged(null, 320, 480);
        // The first frame runs the tasks queued during setup.
        renderer.onDrawFrame(null);
    }

    @After
    public void stop() {
        // The whole lifecycle is run down to destroy after every test, so the activity's own
        // teardown runs each time.
        controller.pause().stop().destroy();
    }

    @Test
    public void previewOpensSwitchesFocusesAndDrags() {
        Camera camera = CameraHelper.getCamera();
        assertTrue(shadowOf(camera).isPreviewing());

        // paizhao_view switches camera: the old camera is released and the new one previews; the
        // second click switches back to the back camera.
        activity.findViewById(R.id.paizhao_view).performClick();
        assertTrue(CameraHelper.isFrontCamera());
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(shadowOf(CameraHelper.getCamera()).isPreviewing());
        activity.findViewById(R.id.paizhao_view).performClick();
        assertFalse(CameraHelper.isFrontCamera());

        View gl = activity.getGlSurfaceView();
        long t = SystemClock.uptimeMillis();
        // A down and up at the same point and time form a tap; on the back camera it shows the
        // focus view and requests auto focus, and a successful callback hides the view again.
        gl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        gl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 200, 0));
        View focus = activity.findViewById(R.id.camera_focus);
        assertEquals(View.VISIBLE, focus.getVisibility());
        ShadowCamera shadowCamera = shadowOf(CameraHelper.getCamera());
        assertTrue(shadowCamera.hasRequestedAutoFocus());
        shadowCamera.invokeAutoFocusCallback(true, CameraHelper.getCamera());
        assertEquals(View.INVISIBLE, focus.getVisibility());

        // After a ratio of 3 is set, a drag of 60 px right and 20 px down over 50 ms still leaves
        // the ratio at 3 once the next frame is drawn.
        activity.setRatio(3);
        gl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        gl.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 160, 220, 0));
        renderer.onDrawFrame(null);
        assertEquals(3, activity.getRatio());
    }

    @Test
    public void eachEffectPageReachesTheRenderer() throws Exception {
        ViewGroup[] strips = new ViewGroup[4];
        // a swipe to another page moves the tab selection
        activity.viewPager.setCurrentItem(2);
        assertEquals(2, activity.currentPage);
        assertTrue(activity.findViewById(R.id.myphoto_button).isSelected());
        for (int page = 0; page < 4; page++) {
            // The array maps each page index to its tab layout, so page 0 is the video tab and
            // page 3 the template tab.
            activity.findViewById(new int[] { R.id.mytvideo_layout, R.id.picture_layout, R.id.mytphoto_layout,
                    R.id.mytemplate_layout }[page]).performClick();
            assertEquals(page, activity.currentPage);
            strips[page] = (ViewGroup) activity.pageViews.get(page).findViewById(R.id.layout_view);
            if (page == 3) {
                // the frame pack is downloaded once; its 13 frames join the two built-in ones
                HostSetup.settle(() -> strips[3].getChildCount() == 15);
            }
            strips[page].getChildAt(page == 3 ? 2 : 1).performClick();
            // the choice waits on the renderer's task queue and is applied with the next frame
            assertFalse(queued().isEmpty());
            renderer.onDrawFrame(null);
            assertTrue(queued().isEmpty());
        }
        assertEquals(4, activity.viewPager.getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.mytemplate_button).isSelected());
        assertFalse(activity.findViewById(R.id.myvideo_button).isSelected());
        // The private fields hold the last choice made on each page.
        assertEquals(1, activity.getRatio());
        assertEquals(5, privateInt("filterId"));
        assertEquals(1, privateInt("materialId"));
        assertEquals(1, privateInt("frameId"));
        assertTrue(strips[3].getChildAt(2).isSelected());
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
        // The translation arrives asynchronously, so the test waits until the field is no longer
        // empty.
        HostSetup.settle(() -> translation.getText().length() > 0);
        assertEquals("[en] 你好", translation.getText().toString());

        ListView quotes = (ListView) dialog.findViewById(R.id.list_view_id);
        // Picking quote row 1 fills both the text and its stock translation; delete_button_02 then
        // clears only the translation.
        quotes.getAdapter().getView(1, null, quotes).performClick();
        assertEquals("时光只会老去 但时光从不会欺骗我们", input.getText().toString());
        assertEquals("But the time never deceive us.", translation.getText().toString());
        dialog.findViewById(R.id.delete_button_02).performClick();
        assertEquals("", translation.getText().toString());

        // Finishing stores the text in SubtitleDialog's static store and queues a
        // SubtitleDrawRunnable as the last task, carrying the text to draw.
        dialog.findViewById(R.id.wancheng_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("时光只会老去 但时光从不会欺骗我们", SubtitleDialog.getStore().getText());
        assertEquals("", SubtitleDialog.getStore().getTranslation());
        // the text is drawn into the preview's subtitle texture on the GL thread
        SubtitleDrawRunnable draw = (SubtitleDrawRunnable) queued().get(queued().size() - 1);
        assertEquals("时光只会老去 但时光从不会欺骗我们", ReflectionHelpers.getField(draw, "text"));
        renderer.onDrawFrame(null);
        assertTrue(queued().isEmpty());
    }

    @Test
    public void anAnswerWithoutTranslationKeepsTheTranslationTyped() {
        activity.findViewById(R.id.add_zimu_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText translation = (EditText) dialog.findViewById(R.id.fanyiwen_textview);
        ((EditText) dialog.findViewById(R.id.input_text_view)).setText("你好");
        translation.setText("Hello");
        // a service that answers 200 with other JSON than a translation
        SubtitleDialog.TRANSLATE_URL = StandInServer.start() + "/show_basic_batch.json";
        // The log is cleared so that an earlier "end url..." entry cannot end the wait too soon.
        ShadowLog.clear();
        dialog.findViewById(R.id.fanyi_button_01).performClick();
        HostSetup.settle(() -> ShadowLog.getLogsForTag("wlb").stream().anyMatch(log -> log.msg.equals("end url...")));
        // The text typed into the translation field survives an answer with no translation in it.
        assertEquals("Hello", translation.getText().toString());
    }

    @Test
    public void photoIsSavedListedAndShown() {
        int before = PlaylistFour.getItems().size();
        // The shutter shows the waiting dialog; the capture itself happens on the next draw, which
        // leaves the renderer paused.
        activity.findViewById(R.id.camera_button).performClick();
        assertTrue(activity.waitingDialog.isShowing());
        renderer.onDrawFrame(null);
        assertTrue(renderer.isPaused());

        // New pictures are inserted at index 0, so the playlist grows by one and its head is the
        // shot just taken.
        PictureModel picture = (PictureModel) PlaylistFour.getItems().get(0);
        assertEquals(before + 1, PlaylistFour.getItems().size());
        File file = new File(picture.getPictureId());
        assertEquals(new File(MediaStorage.getMymsDirectory()), file.getParentFile());
        assertTrue(file.getName().endsWith(".jpg") && file.length() > 0);
        assertEquals(318, picture.getWidth());

        // Idling the main looper runs the posts made after the capture: the waiting dialog closes
        // and the result dialog opens with the last bitmap.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.waitingDialog.isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(activity.lastBitmap);
        // goon_button closes the dialog, and the next draw resumes the renderer; a second shot
        // then lets exit_button finish the screen.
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
    public void twoShotsInOneSecondAreBothKept() {
        long second;
        int tries = 0;
        // Both shots are retried until they fall in one clock second, with at most 5 attempts, so
        // that their timestamp names collide.
        do {
            // again until both shots fall within one second of the clock
            assertTrue(tries++ < 5);
            second = System.currentTimeMillis() / 1000;
            for (int shot = 0; shot < 2; shot++) {
                activity.findViewById(R.id.camera_button).performClick();
                renderer.onDrawFrame(null);
            }
        } while (System.currentTimeMillis() / 1000 != second);
        // The older shot sits at index 1 and the newer at index 0; when the names collide, the
        // second file must carry a "_n" suffix to keep both.
        File first = new File(((PictureModel) PlaylistFour.getItems().get(1)).getPictureId());
        File next = new File(((PictureModel) PlaylistFour.getItems().get(0)).getPictureId());
        assertFalse(first.equals(next));
        assertTrue(first.exists() && next.exists());
        // year, then month, day, hour, minute and second in two digits each
        assertTrue(first.getName(), first.getName().matches("\\d{14}(_\\d+)?\\.jpg"));
    }

    @Test
    public void pictureModeShowsTheImagePicked() throws Exception {
        ImagePickerTest.addImages("Pictures/", "picked.png");
        activity.findViewById(R.id.photo_view).performClick();
        // The picker chain runs folder list, then image grid, then finish; results are delivered
        // back in reverse order, grid to folders to camera screen.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        ImgFileListActivity folders = Robolectric.buildActivity(ImgFileListActivity.class, pick).setup().get();
        ListView list = (ListView) folders.findViewById(R.id.listView1);
        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(folders).getNextStartedActivity();
        ImgsActivity images = Robolectric.buildActivity(ImgsActivity.class, open).setup().get();
        GridView grid = (GridView) images.findViewById(R.id.gridView1);
        grid.getAdapter().getView(0, null, grid).performClick();
        images.findViewById(R.id.finish_button).performClick();
        shadowOf(folders).receiveResult(open, Activity.RESULT_OK, shadowOf(images).getResultIntent());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(folders).getResultIntent());

        // A picked image switches to picture mode: the select_photo view is shown and the shutter
        // hidden, and the next draw loads the picked file's size as the preview size.
        assertEquals(ShootPhotoActivity.ShootPhotoConstants.MODE_PICTURE, activity.getShootMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_photo_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.camera_button).getVisibility());
        renderer.onDrawFrame(null);
        assertTrue(activity.selectedPath.endsWith(".png"));
        assertEquals(40, activity.previewWidth);
        assertEquals(30, activity.previewHeight);
    }

    @Test
    public void accelerometerSetsTheOrientation() {
        // Each gravity vector maps to the orientation equal to its index: gravity along +y gives
        // 0, along +x gives 1, along -x gives 2.
        float[][] values = { { 0f, 9.8f, 0f }, { 9.8f, 0.5f, 0f }, { -9.8f, 0.5f, 0f } };
        for (int expected = 0; expected < 3; expected++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(values[expected]).build());
            assertEquals(expected, activity.orientation);
        }
    }

    @Test
    public void frontCameraTapTogglesTheEffectTabsInsteadOfFocusing() {
        activity.findViewById(R.id.paizhao_view).performClick();
        assertTrue(CameraHelper.isFrontCamera());
        // On the front camera a tap shows the effect tabs instead of focusing; a click on
        // camera_layout hides them again once 300 ms of main-looper time has passed.
        activity.onTouchFocus(10, 10);
        assertEquals(View.VISIBLE, activity.viewPager.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.camera_focus).getVisibility());
        assertFalse(shadowOf(CameraHelper.getCamera()).hasRequestedAutoFocus());
        activity.findViewById(R.id.camera_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(View.INVISIBLE, activity.viewPager.getVisibility());
    }

    @Test
    public void aNewGlContextOfTheSameSizeGetsTheScreensSettingsAgain() {
        // the GL view's context is made anew after a pause, and the surface keeps its size
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 320, 480);
        assertEquals(1, queued().size());
        assertTrue(queued().get(0) instanceof ShootTemplateCallback);
        renderer.onDrawFrame(null);
        assertTrue(queued().isEmpty());
    }

    /**
     * Returns the renderer's pending task list, which onDrawFrame drains.
     */
    private List<?> queued() {
        return ReflectionHelpers.getField(renderer, "tasks");
    }

    private int privateInt(String name) throws Exception {
        // getDeclaredField finds only fields declared on ShootPhotoActivity itself, not inherited
        // ones; setAccessible opens them to reading.
        Field field = ShootPhotoActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(activity);
    }
}
