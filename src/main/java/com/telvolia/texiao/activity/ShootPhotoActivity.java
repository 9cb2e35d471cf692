/*
 * Camera screen that shows either the live camera or a picked gallery photo through a
 * CameraGLSurfaceView renderer, with scene, filter, model and frame panels in a sliding ViewPager
 * and a subtitle overlay. onCreate builds the views, registers an accelerometer listener and
 * queues an empty subtitle. onResume opens the camera only while shootMode is MODE_NONE, and
 * onPause always releases it. The shared fields ratio, orientation and shootMode decide how
 * takePhoto sizes the capture and how onDragMove turns drags into offsets. takePhoto saves a
 * timestamped JPEG, prepends it to PlaylistFour and sends analytics events built from the selected
 * ids.
 */
package com.telvolia.texiao.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.android.gl2jni.GL2JNILib;
import com.telvolia.media.MediaStorage;
import com.telvolia.media.io.FileUtils;
import com.telvolia.playlist.PlaylistFour;
import com.telvolia.media.project.PictureModel;
import com.telvolia.texiao.MyActivity;
import com.telvolia.texiao.R;
import com.telvolia.texiao.activity.quote.SubtitleDialog;
import com.telvolia.texiao.activity.quote.SubtitlePagerAdapter;
import com.telvolia.texiao.glview.camera.CameraGLSurfaceView;
import com.telvolia.texiao.glview.camera.device.CameraHelper;
import com.telvolia.texiao.view.WaitingDialog;
import com.telvolia.texiao.view.effect.FilterPanel;
import com.telvolia.texiao.view.effect.ScenePanel;
import com.telvolia.texiao.view.effect.FramePanel;
import com.telvolia.texiao.view.effect.ModelPanel;
import com.telvolia.texiao.view.localfileimg.ImgFileListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ShootPhotoActivity extends Activity {

    public CameraGLSurfaceView getGlSurfaceView() {
        return this.glSurfaceView;
    }

    public int getShootMode() {
        return shootMode;
    }

    public int getRatio() {
        return this.ratio;
    }

    /**
     * Stores the new ratio first, then replaces the renderer's scene callback with a fresh
     * ShootCameraSceneCallback bound to this activity.
     */
    public void setRatio(int ratio) {
        this.ratio = ratio;
        this.glSurfaceView.getRenderer().setSceneCallback(new ShootCameraSceneCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the no-title and fullscreen
        // setup comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.layout_camera_picture_view);
        // initViews assigns glSurfaceView, which drawSubtitles needs to reach the renderer, so it
        // must run before the subtitle call.
        this.initViews();
        this.registerSensor();
        // Empty text and translation make createSubtitleBitmap skip both drawText calls.
        drawSubtitles("", "");
    }

    /**
     * Builds a new WaitingDialog on every call and overwrites the previous reference. Outside
     * touches don't dismiss it, and key presses go to DialogKeyListener.
     */
    public void showWaitingDialog() {
        waitingDialog = new WaitingDialog(this);
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.setOnKeyListener(new DialogKeyListener(this));
        waitingDialog.show();
    }

    private SensorManager sensorManager;

    /**
     * Created once by openCamera and reused on later resumes, so the renderer keeps the same
     * texture across pause and resume.
     */
    SurfaceTexture surfaceTexture = null;

    Handler handler = new Handler();

    /**
     * Read by takePhoto and onDragMove. 1 and 2 size the capture to 16:9, 6 to 4:3, and 3, 4 and 5
     * to a square. 3 also turns drags into degrees, and 4 ignores drags. 0 keeps the full surface
     * in camera mode and uses the picture's own aspect in picture mode.
     */
    int ratio = 0;// 1 为 16:9

    /**
     * onDragMove also handles 2, while takePhoto treats every nonzero value as the
     * swapped-dimension case.
     */
    int orientation = 0;// 0 为竖屏 1为横屏

    View focusView = null;

    private ViewPager.OnPageChangeListener pageChangeListener = null;
    /**
     * Aspect source for the picture shown in picture mode; passed to computePreviewSize, swapped
     * when orientation is not 0.
     */
    int previewWidth;
    int previewHeight;

    /**
     * -1 until initTabs sets it to 0; toggleTabs uses it to choose which tab button to highlight.
     */
    int currentPage = -1;

    SeekBar seekBar = null;

    WaitingDialog waitingDialog = null;

    /**
     * Called by switchMode and onResume, so a focus ring left from an earlier tap is hidden after
     * a mode switch or a resume.
     */
    public void hideFocus() {
        this.focusView.setVisibility(View.INVISIBLE);
    }

    CameraGLSurfaceView glSurfaceView;

    /**
     * In 360 mode both deltas are divided by the surface width and scaled to 360: on a 1080-wide
     * surface, a 540-pixel drag becomes 180. Ratio 4 ignores drags. Any other ratio moves the
     * image only in picture mode, as a fraction of the fitted preview size.
     */
    public void onDragMove(float dx, float dy) {
        if (ratio == 3) // 360度
        {
            GL2JNILib.setMoveXY(dx * 360 / this.glSurfaceView.getRenderer().getSurfaceWidth(),
                    dy * 360 / this.glSurfaceView.getRenderer().getSurfaceWidth());
        } else if (ratio == 4) {

        } else
        // 普通模式
        {
            if (shootMode == ShootPhotoConstants.MODE_PICTURE) {

                if (orientation == 0) {
                    int[] size = new int[2];
                    computePreviewSize(previewWidth, previewHeight, size);
                    // Example: a 1000x500 picture on a 1080x1920 surface fits to 1080x540, so dx =
                    // 108 gives an x move of -0.1.
                    GL2JNILib.setMoveXY(1.0f / size[0] * -dx, -(1.0f / size[1] * dy));
                } else if (orientation == 1) {
                    int[] size = new int[2];
                    computePreviewSize(previewHeight, previewWidth, size);
                    // Landscape swaps the preview dimensions and the axes, so a vertical drag
                    // moves along x and a horizontal drag along y.
                    GL2JNILib.setMoveXY(-(1.0f / size[1] * dy), -(1.0f / size[0] * (-dx)));
                } else if (orientation == 2) {
                    int[] size = new int[2];
                    computePreviewSize(previewWidth, previewHeight, size);
                    // Orientation 2 fits with the unswapped dimensions but still swaps the axes,
                    // with the vertical sign flipped compared with orientation 1.
                    GL2JNILib.setMoveXY((1.0f / size[1] * dy), (1.0f / size[0] * (-dx)));
                }
            }
        }
    }

    /**
     * In picture mode or with the front camera, a tap only toggles the tab panel and never
     * autofocuses. Otherwise it hides the tabs, centres the focus ring on the tap, animates it,
     * and starts autofocus.
     */
    public void onTouchFocus(float cx, float cy) {
        if (shootMode == ShootPhotoConstants.MODE_PICTURE || CameraHelper.isFrontCamera()) {
            toggleTabs();
            return;
        } else {
            if (viewPager.getVisibility() == View.VISIBLE) {
                hideTabs();
            }
            this.focusView.setVisibility(View.VISIBLE);
            focusView.clearAnimation();
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(focusView.getLayoutParams());
            // Left and top margins put the ring's centre at (cx, cy), using the width and height
            // from its current layout params.
            params.setMargins((int) cx - params.width / 2, (int) cy - params.height / 2, (int) cx + params.width / 2,
                    (int) cy + params.height / 2);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(params);
            this.focusView.setLayoutParams(layoutParams);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.6f, 1.0f, 1.6f, 1.0f);
            scaleAnimation.setDuration(500);
            int focusWidth = this.focusView.getWidth();
            int focusHeight = this.focusView.getHeight();
            // ScaleAnimation without a pivot scales from the top-left corner. Starting the
            // translate at minus 0.3 of the size (1.6 minus 1, halved) keeps the shrinking ring
            // visually centred; for a 100-pixel ring the start offset is -30.
            TranslateAnimation translateAnimation = new TranslateAnimation(-focusWidth * (1.6f - 1.0f) / 2.0f, 0,
                    -focusHeight * (1.6f - 1.0f) / 2.0f, 0);
            translateAnimation.setDuration(500);
            AnimationSet animation = new AnimationSet(true);
            animation.addAnimation(scaleAnimation);
            animation.addAnimation(translateAnimation);
            this.focusView.startAnimation(animation);
            // Any exception from getting the camera or starting autofocus is printed and ignored,
            // so a tap never crashes the screen.
            try {
                CameraHelper.getCamera().autoFocus(new AutoFocusCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    List<View> pageViews = null;
    ViewPager viewPager;
    private int filterId = 0;

    private void initTabs() {
        if (pageViews == null) {
            pageViews = new ArrayList<>();

        }
        ScenePanel ep = new ScenePanel(this);
        ModelPanel mp = new ModelPanel(this);
        FilterPanel em = new FilterPanel(this);
        FramePanel fp = new FramePanel(this);
        // The page order differs from the construction order: 0 scene, 1 filter, 2 model, 3 frame.
        // toggleTabs relies on this order when it highlights buttons.
        pageViews.add(ep.getView(this));
        pageViews.add(em.getView(this));
        pageViews.add(mp.getView(this));
        pageViews.add(fp.getView(this));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new SubtitlePagerAdapter(pageViews));
        pageChangeListener = new PageChangeListener(this);

        viewPager.setOnPageChangeListener(pageChangeListener);
        findViewById(R.id.myvideo_button).setSelected(false);
        currentPage = 0;
        // The pager starts hidden; showTabs and toggleTabs slide it in later.
        viewPager.setVisibility(View.INVISIBLE);
        findViewById(R.id.mytvideo_layout).setOnClickListener(new VideoClickListener(this));

        findViewById(R.id.mytphoto_layout).setOnClickListener(new PhotoClickListener(this));
        findViewById(R.id.picture_layout).setOnClickListener(new PictureClickListener(this));

        findViewById(R.id.mytemplate_layout).setOnClickListener(new TemplateClickListener(this));
    }

    /**
     * true switches to camera mode and false to picture mode. Only buttons and shootMode change;
     * the camera itself is opened or released only in onResume and onPause.
     */
    void switchMode(boolean cameraMode) {
        hideFocus();

        if (cameraMode) {
            ImageView photoImg = (ImageView) findViewById(R.id.photo_img);
            photoImg.setImageResource(R.drawable.button_camera_paizhao);
            findViewById(R.id.paizhao_view).setSelected(true);
            findViewById(R.id.photo_view).setSelected(false);
            findViewById(R.id.camera_button).setVisibility(View.VISIBLE);
            findViewById(R.id.select_photo_view).setVisibility(View.GONE);
            shootMode = ShootPhotoConstants.MODE_NONE;
        } else {
            ImageView photoImg = (ImageView) findViewById(R.id.photo_img);
            photoImg.setImageResource(R.drawable.button_save_paizhao);
            findViewById(R.id.photo_view).setSelected(true);
            findViewById(R.id.paizhao_view).setSelected(false);
            findViewById(R.id.camera_button).setVisibility(View.GONE);
            findViewById(R.id.select_photo_view).setVisibility(View.VISIBLE);
            shootMode = ShootPhotoConstants.MODE_PICTURE;
        }
    }

    private void initSeekBar() {
        seekBar = (SeekBar) this.findViewById(R.id.seekbar_view);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    /**
     * Defaults to 0, which equals MODE_NONE, so the screen starts in camera mode and the first
     * onResume opens the camera.
     */
    int shootMode;

    /**
     * focusView and glSurfaceView are assigned here before any listener or later method can use
     * them. initTabs runs after the mode buttons so the panels are built once the views are wired.
     */
    private void initViews() {
        this.focusView = this.findViewById(R.id.camera_focus);

        // 底部seekbar
        initSeekBar();
        // GLSurfaceView
        glSurfaceView = (CameraGLSurfaceView) findViewById(R.id.gl_surface_view);
        glSurfaceView.getRenderer().setTemplateCallback(new ShootTemplateCallback(this));
        // 返回按钮(顶部)
        findViewById(R.id.top_bar_lift_button).setOnClickListener(new ShootFinishClickListener(this));

        findViewById(R.id.add_zimu_view).setOnClickListener(new SubtitleClickListener(this));

        // 拍照按钮
        findViewById(R.id.camera_button).setOnClickListener(new TakePhotoClickListener(this));
        // 选择照片 文本按钮
        findViewById(R.id.select_photo_view).setOnClickListener(new SelectPhotoClickListener(this));

        // 摄像头按钮选[摄像 相册]
        findViewById(R.id.paizhao_view).setSelected(true);
        // The initial button state matches the default MODE_NONE: capture button shown,
        // select-photo button hidden.
        findViewById(R.id.camera_button).setVisibility(View.VISIBLE);
        findViewById(R.id.select_photo_view).setVisibility(View.GONE);
        findViewById(R.id.paizhao_view).setOnClickListener(new ShootCameraSwitchClickListener(this));
        findViewById(R.id.photo_view).setSelected(false);
        findViewById(R.id.photo_view).setOnClickListener(new ShootPhotoSelectClickListener(this));
        initTabs();

        // 主布局
        this.findViewById(R.id.camera_layout).setOnClickListener(new HideTabsClickListener(this));
    }

    /**
     * When showing, highlights the button for currentPage: 0 myvideo, 1 picture, 2 myphoto, 3
     * mytemplate. Any other value leaves every button unselected.
     */
    public void toggleTabs() {

        if (viewPager.getVisibility() == View.VISIBLE) {
            hideTabs();
        } else {
            showTabs();
            if (currentPage == 0) {
                findViewById(R.id.myvideo_button).setSelected(true);
            } else if (currentPage == 2) {
                findViewById(R.id.myphoto_button).setSelected(true);
            } else if (currentPage == 1) {
                findViewById(R.id.picture_button).setSelected(true);
            } else if (currentPage == 3) {
                findViewById(R.id.mytemplate_button).setSelected(true);
            }
        }
    }

    /**
     * Fits a pw:ph aspect inside the renderer surface and writes the largest fitting width and
     * height into size. If the aspect is taller than the surface, the full height is kept;
     * otherwise the full width is kept. Example: a 1080x1920 surface with (4, 4) keeps width 1080,
     * so height is 1080; with (16, 9) height is 1080 x 0.5625 = 607.
     */
    private void computePreviewSize(int pw, int ph, int[] size) {
        int width = this.glSurfaceView.getRenderer().getSurfaceWidth();
        int height = this.glSurfaceView.getRenderer().getSurfaceHeight();

        if ((ph * 1.0f / pw) > (height * 1.0f / width)) {
            width = (int) (height / (ph * 1.0f / pw));
        } else {
            height = (int) (width * (ph * 1.0f / pw));
        }
        size[0] = width;
        size[1] = height;
    }

    /**
     * Picks the capture size from ratio, orientation and shootMode, captures the rendered frame
     * and posts it to the handler. It then saves a uniquely named JPEG, posts a record-saving
     * task, prepends the picture to PlaylistFour and sends analytics events.
     */
    final void takePhoto() {
        int width = this.glSurfaceView.getRenderer().getSurfaceWidth();
        int height = this.glSurfaceView.getRenderer().getSurfaceHeight();
        final int[] size = new int[2];
        // In camera mode, ratio 0 skips every computePreviewSize call and captures at the full
        // surface size.
        if (ratio == 0) {

            if (shootMode == ShootPhotoConstants.MODE_PICTURE) {
                if (orientation == 0) {
                    computePreviewSize(previewWidth, previewHeight, size);
                    width = size[0];
                    height = size[1];
                } else {
                    computePreviewSize(previewHeight, previewWidth, size);
                    width = size[0];
                    height = size[1];
                }
            }
        } else if (ratio == 1) {
            if (orientation == 0) {
                computePreviewSize(16, 9, size);
                width = size[0];
                height = size[1];
            } else {
                computePreviewSize(9, 16, size);
                width = size[0];
                height = size[1];
            }
        } else if (ratio == 5) {
            // Ratios 5, 3 and 4 all use a square crop whatever the orientation.
            computePreviewSize(4, 4, size);
            width = size[0];
            height = size[1];
        } else if (ratio == 2) {
            if (orientation == 0) {
                computePreviewSize(16, 9, size);
                width = size[0];
                height = size[1];
            } else {
                computePreviewSize(9, 16, size);
                width = size[0];
                height = size[1];
            }
        } else if (ratio == 3) {
            computePreviewSize(4, 4, size);
            width = size[0];
            height = size[1];
        } else if (ratio == 4) {
            computePreviewSize(4, 4, size);
            width = size[0];
            height = size[1];
        } else if (ratio == 6) {
            if (orientation == 0) {
                computePreviewSize(4, 3, size);
                width = size[0];
                height = size[1];
            } else {
                computePreviewSize(3, 4, size);
                width = size[0];
                height = size[1];
            }
        }

        // The bitmap is posted to the handler before saving, so the on-screen result does not wait
        // for the file write.
        Bitmap bitmap = this.glSurfaceView.getRenderer().captureBitmap(orientation, width - 2, height - 2);
        handler.post(new BitmapPostRunnable(this, bitmap));

        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int day = cal.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);

        FileUtils.ensureDirectory(MediaStorage.getMymsDirectory());
        StringBuilder sb = new StringBuilder();
        sb.append(MediaStorage.getMymsDirectory());
        sb.append("/");
        // Locale.US keeps the digits in ASCII whatever the device locale. The name is the year
        // followed by two-digit month, day, hour, minute and second.
        sb.append(String.format(Locale.US, "%d%02d%02d%02d%02d%02d", year, month, day, date.getHours(), date.getMinutes(), date.getSeconds()));
        String path = sb + ".jpg";
        // a second shot within the same second gets a suffix rather than replacing the first
        for (int n = 1; new File(path).exists(); n++) {
            path = sb + "_" + n + ".jpg";
        }
        // Written only after the loop above has found a path that does not exist yet.
        this.glSurfaceView.getRenderer().saveBitmap(bitmap, path);
        handler.post(new SaveRecordRunnable(this, path, year, month, day, date));

        PictureModel picture = new PictureModel();
        picture.setPictureId(path);
        picture.setWidth(bitmap.getWidth());
        picture.setHeight(bitmap.getHeight());
        // Inserting at index 0 keeps the newest capture first in the playlist.
        PlaylistFour.getItems().add(0, picture);
        PlaylistFour.saveInBackground();
        PlaylistFour.setLoaded(true);

        // Camera shots are tagged by which camera was active; shots from picture mode share one
        // tag.
        if (shootMode == ShootPhotoConstants.MODE_NONE) {

            if (CameraHelper.isFrontCamera()) {
                trackEvent("camera_frount");
            } else {
                trackEvent("camera_back");
            }
        } else {
            trackEvent("picture_moshi");
        }

        // Counts as subtitled when either the text or the translation is non-null and non-empty.
        if (SubtitleDialog.getStore().getText() != null && SubtitleDialog.getStore().getText().length() != 0
                || SubtitleDialog.getStore().getTranslation() != null && SubtitleDialog.getStore().getTranslation().length() != 0) {
            trackEvent("have_zimu");
        }

        // The ratio and the three ids are sent as part of the event names, so each value produces
        // its own event.
        trackEvent("screen_" + ratio);
        trackEvent("filter_" + this.filterId);
        trackEvent("framId_" + this.frameId);
        trackEvent("mdId_" + this.materialId);
    }

    private int frameId = 0;
    private int materialId = 0;

    /**
     * The frame, material and filter ids set through these setters are read only by takePhoto's
     * analytics events.
     */
    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    /**
     * shootMode holds the MODE_ values. openCamera passes CAMERA_TEXTURE_ID as the texture name
     * when it creates the SurfaceTexture.
     */
    public class ShootPhotoConstants {
        // 拍照模式
        public static final int MODE_NONE = 0;
        // 相册照片模式
        public static final int MODE_PICTURE = 1;

        public static final int CAMERA_TEXTURE_ID = 100;
        public static final int CODE_101 = 101;
        public static final int FILTER_TEXTURE_ID = 112;
        public static final int FRAME_TEXTURE_ID = 113;
        public static final int MODEL_TEXTURE_ID = 114;
        // 字幕纹理
        public static final int SUBTITLE_TEXTURE_ID = 115;
    }

    /**
     * Queues the subtitle update on the renderer instead of drawing directly.
     */
    public void drawSubtitles(String text, String translation) {
        this.glSurfaceView.getRenderer().addTask(new SubtitleDrawRunnable(this, text, translation));
    }

    /**
     * Builds an overlay one and a half times the screen width. Example: on a 1080-wide screen the
     * scale is 1.5, giving a 1620x142 bitmap, a 54 text size, a first baseline at 63 and a second
     * at 126 + 6 = 132. Returns null if allocation fails, and null or empty strings are not drawn.
     */
    Bitmap createSubtitleBitmap(String text, String translation) {
        int SUBTITLE_BITMAP_WIDTH = MyActivity.screenWidth * 3 / 2;
        float scale = MyActivity.screenWidth * 1.0f / 1080f * 3.0f / 2.0f;
        int SUBTITLE_BITMAP_HEIGHT = (int) (95f * scale);
        Bitmap subtitleBitmap = null;

        try {
            subtitleBitmap = Bitmap.createBitmap(SUBTITLE_BITMAP_WIDTH, SUBTITLE_BITMAP_HEIGHT,
                    Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {

            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }

        if (subtitleBitmap != null) {
            // 画笔
            Paint tp = new Paint();
            tp.setColor(Color.WHITE);// 设置字体颜色
            tp.setAntiAlias(true);// 抗锯齿
            float TEXT_SIZE = 36f * scale;
            tp.setTextSize(TEXT_SIZE);
            Canvas canvas = new Canvas(subtitleBitmap);

            if (text != null && text.length() > 0) {
                float textWidth = tp.measureText(text);
                // Clamping the width keeps startX at 0 or more, so overlong text starts at the
                // left edge and runs past the right edge.
                if (textWidth > SUBTITLE_BITMAP_WIDTH) {
                    textWidth = SUBTITLE_BITMAP_WIDTH;
                }
                float startX = (SUBTITLE_BITMAP_WIDTH - textWidth) / 2f;

                // Text and translation baselines are fixed multiples of the text size, so both
                // lines scale with the screen width.
                float y = TEXT_SIZE * 7f / 6f;
                canvas.drawText(text, startX, y, tp);
            }
            if (translation != null && translation.length() > 0) {
                float textWidth = tp.measureText(translation);
                if (textWidth > SUBTITLE_BITMAP_WIDTH) {
                    textWidth = SUBTITLE_BITMAP_WIDTH;
                }
                float startX = (SUBTITLE_BITMAP_WIDTH - textWidth) / 2f;
                float y = TEXT_SIZE * 14f / 6f + TEXT_SIZE / 9f;
                canvas.drawText(translation, startX, y, tp);
            }
        }
        return subtitleBitmap;
    }

    /**
     * Path of the picture last loaded in picture mode; picking the same path again skips the
     * reload.
     */
    String selectedPath = null;

    /**
     * In picture mode the camera stays closed, so the renderer keeps showing the picked picture.
     */
    @Override
    public void onResume() {
        super.onResume();

        StatHelper.onResume(this);

        if (shootMode == ShootPhotoConstants.MODE_NONE)
            this.openCamera();
        this.hideFocus();

    }

    /**
     * The SurfaceTexture is created and handed to the renderer before the camera is opened, and is
     * reused afterwards. The preview callback is installed again on every open.
     */
    final void openCamera() {
        if (this.surfaceTexture == null) {
            this.surfaceTexture = new SurfaceTexture(ShootPhotoConstants.CAMERA_TEXTURE_ID);
            this.glSurfaceView.getRenderer().setSurfaceTexture(surfaceTexture);
        }
        CameraHelper.open(this, surfaceTexture, !CameraHelper.isFrontCamera());
        this.glSurfaceView.getRenderer().setPreviewCallback(new PreviewFrameListener(this));
    }

    /**
     * Releases the camera on every pause, in either mode, pairing with the open in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        StatHelper.onPause(this);

        CameraHelper.releaseCamera();
    }

    /**
     * Releases the GL view, native resources and camera, recycles lastBitmap only if it is set and
     * not already recycled, then stops sensor updates.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        this.glSurfaceView.release();
        GL2JNILib.free();
        CameraHelper.releaseCamera();
        if (lastBitmap != null && !lastBitmap.isRecycled()) {
            lastBitmap.recycle();
        }
        this.unregisterSensor();
        MediaStorage.collectGarbage();
    }

    Bitmap lastBitmap = null;

    /**
     * Full-screen preview of a captured bitmap. Tapping the image or the continue button goes to
     * GoOnClickListener with this dialog; the exit button goes to ShootFinishClickListener.
     */
    void showPhotoDialog(Bitmap bitmap) {
        final Dialog dialog = new Dialog(this, R.style.Lam_Dialog_FullScreen2);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.camera_bmpshow_dilog_layout);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imageview);
        dialog.findViewById(R.id.imageview).setOnClickListener(new GoOnClickListener(this, dialog));
        dialog.findViewById(R.id.exit_button).setOnClickListener(new ShootFinishClickListener(this));
        dialog.findViewById(R.id.goon_button).setOnClickListener(new GoOnClickListener(this, dialog));
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Asks for one photo under request code 1002, which onActivityResult handles.
     */
    public void openImagePicker() {
        Intent intent = new Intent(this, ImgFileListActivity.class);
        intent.putExtra("photocount", 1);
        this.startActivityForResult(intent, 1002);
    }

    /**
     * For code 1002 only the first returned path is used. The screen switches to picture mode even
     * when the same path is picked again; the reload is what gets skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                getPickedFiles(data);
            }
        } else if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> files = getPickedFiles(data);
                if (files != null && files.size() > 0) {

                    final String path = files.get(0);

                    this.switchMode(false);

                    if (path.equals(selectedPath)) {
                        return;
                    }
                    selectedPath = path;
                    // The seek bar is reset both before and after queuing the image-load task on
                    // the renderer.
                    seekBar.setProgress(0);
                    this.glSurfaceView.getRenderer().addTask(new ImageLoadRunnable(this));
                    seekBar.setProgress(0);
                }
            }
        }

    }

    /**
     * Returns null when the result has no extras or no files list, so callers must check for null.
     * data itself must not be null.
     */
    private ArrayList<String> getPickedFiles(Intent data) {
        ArrayList<String> files = null;
        Bundle bundle = data.getExtras();

        if (bundle != null) {
            files = bundle.getStringArrayList("files");
        }

        return files;
    }

    private SensorEventListener sensorListener = null;

    /**
     * Any exception while unregistering is printed and ignored.
     */
    private void unregisterSensor() {
        try {
            this.sensorManager.unregisterListener(this.sensorListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens to the default accelerometer at the normal rate until unregisterSensor runs in
     * onDestroy.
     */
    private void registerSensor() {
        sensorManager = (SensorManager) this.getSystemService(Service.SENSOR_SERVICE);
        this.sensorListener = new SensorListener(this);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Queues a ResetPreviewRunnable on the renderer instead of resetting directly.
     */
    final void refreshPreview() {
        glSurfaceView.getRenderer().addTask(new ResetPreviewRunnable(this));
    }

    public void trackEvent(String action) {
        StatHelper.trackEvent(this, action);
    }

    /**
     * onShown is called only after show, once the dialog is on screen.
     */
    final void showSubtitleDialog() {
        SubtitleDialog subtitledialog = new SubtitleDialog(this,
                R.style.Lam_Dialog_FullScreen2);
        subtitledialog.show();
        subtitledialog.onShown();
    }

    /**
     * Starts a 200 ms slide down by the pager's height but does not change its visibility here;
     * that is left to AnimationEndListener. The four tab buttons are deselected on every call,
     * even when the pager is already hidden.
     */
    final void hideTabs() {
        if (viewPager.getVisibility() == View.VISIBLE) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, viewPager.getHeight());
            animation.setAnimationListener(new AnimationEndListener(this));
            animation.setDuration(200);
            viewPager.startAnimation(animation);
        }
        findViewById(R.id.myvideo_button).setSelected(false);
        findViewById(R.id.myphoto_button).setSelected(false);
        findViewById(R.id.picture_button).setSelected(false);
        findViewById(R.id.mytemplate_button).setSelected(false);
    }

    /**
     * Calling onPageSelected directly makes the listener run on every call, not only when the
     * pager reports a page change.
     */
    final void showPage(int page) {
        showTabs();
        viewPager.setCurrentItem(page);
        pageChangeListener.onPageSelected(page);
    }

    /**
     * Does nothing when the pager is already visible. Otherwise it makes the pager visible and
     * slides it up from its own height over 200 ms.
     */
    final void showTabs() {
        if (viewPager.getVisibility() != View.VISIBLE) {
            viewPager.setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(0, 0, viewPager.getHeight(), 0);
            animation.setDuration(200);
            viewPager.startAnimation(animation);
        }
    }
}
