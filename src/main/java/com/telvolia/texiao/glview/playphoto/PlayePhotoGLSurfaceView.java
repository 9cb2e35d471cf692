/*
 * GLSurfaceView for the photo playback page. It sets up an OpenGL ES 2 context with
 * Gles2ConfigChooser, renders continuously through PlayPhotoRenderer and routes touches by page
 * type. Page 0 is a horizontal strip of templates that drags and selects on tap. Page 1 plays a
 * template: a tap toggles the activity's controls and a horizontal drag seeks. setAlbum starts the
 * flow by finding the template, switching native code to it, starting PhotoLoadThread and queuing
 * the album's LUT.
 */
package com.telvolia.texiao.glview.playphoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.gl2jni.GL2JNILib;
import com.telvolia.media.MediaStorage;
import com.telvolia.playlist.EmptyPlaylist;
import com.telvolia.media.project.AlbumInfoModel;
import com.telvolia.media.project.TemplateModel;
import com.telvolia.texiao.activity.PlayerEditPhotoActivity;
import com.telvolia.texiao.glview.playphoto.playback.PlaybackController;
import com.telvolia.texiao.template.OrderHelper;
import com.telvolia.texiao.view.effect.LutPanel;

@SuppressLint("NewApi")
public class PlayePhotoGLSurfaceView extends GLSurfaceView {
    PlayPhotoRenderer renderer;
    private PlayerEditPhotoActivity activity;
    private int viewWidth;
    private int viewHeight;
    private float touchDownX;
    private float touchDownY;
    private float lastTouchX;
    /**
     * 0 is the template strip and 1 is playback; other values leave touches unhandled but still
     * consumed.
     */
    private int pageType = 0;
    /**
     * Accumulated horizontal drag in pixels, turned into strip units by dividing by viewWidth and
     * multiplying by pageSpan.
     */
    private float scrollOffset = 0;
    private float pageSpan = 4.0f;
    private int pageCount = 5;
    private float pageWidth = 1.28125f;
    /**
     * A move under this many pixels counts as a tap, and one over it makes a seek step.
     */
    private float touchSlop = 4.0f;

    AlbumInfoModel album = null;
    TemplateModel templateInfo = null;

    public PlayePhotoGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayePhotoGLSurfaceView(Context context) {
        super(context);
        initView(context);
    }

    public PlayPhotoRenderer getRenderer() {
        return renderer;
    }

    private void initView(Context context) {
        // The client version and config chooser must be set before setRenderer, because
        // GLSurfaceView rejects them after it.
        setEGLContextClientVersion(2);
        // The context must be a PlayerEditPhotoActivity, or the cast throws ClassCastException.
        activity = (PlayerEditPhotoActivity) context;
        PlaybackController.setActivity(activity);
        setEGLConfigChooser(new Gles2ConfigChooser());
        renderer = new PlayPhotoRenderer(this);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_CONTINUOUSLY);
        // Before layout these are 0; onSurfaceChanged later stores the real size through
        // setViewSize.
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Needs renderer to exist already, because setPageType forwards to it.
        setPageType(1);
    }

    public void release() {
        // After this, the renderer holds no photos to re-upload on a new surface.
        renderer.releasePhotos();
        PlaybackController.setActivity(null);
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        if (pageType == 0) {
            handled = handleScrollTouch(event);
        } else if (pageType == 1) {
            handled = handleGalleryTouch(event);
        }
        return handled;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
        GL2JNILib.setPageType(pageType);
        renderer.setPageType(pageType);
    }

    public boolean handleGalleryTouch(MotionEvent event) {
        float y = event.getY();
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                break;

            case MotionEvent.ACTION_UP:
                // A tap is an up event less than touchSlop from the down point on both axes.
                if (x - touchDownX > -touchSlop && x - touchDownX < touchSlop &&
                        (y - touchDownY) > -touchSlop && (y - touchDownY) < touchSlop) {
                    activity.toggleControls();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // lastTouchX is updated on every event, so each move is measured from the previous
                // event, and a drag of 4 pixels or less per event never seeks.
                float deltaX = x - lastTouchX;
                if (deltaX > touchSlop) {
                    int pos = PlaybackController.getPosition();
                    // For example, a move from x 100 to 110 gives 10 > 4, so the position goes up
                    // by 50.
                    PlaybackController.seekTo(pos + 50);
                } else if (deltaX < -touchSlop) {
                    int pos = PlaybackController.getPosition();
                    PlaybackController.seekTo(pos - 50);
                }
                break;
        }
        lastTouchX = x;
        return true;
    }

    public boolean handleScrollTouch(MotionEvent event) {
        float y = event.getY();
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                break;

            case MotionEvent.ACTION_UP:
                if (x - touchDownX > -touchSlop && x - touchDownX < touchSlop &&
                        (y - touchDownY) > -touchSlop && (y - touchDownY) < touchSlop) {
                    // Item i sits at offset + i * pageWidth and is picked when it lies within half
                    // a page width of 0. With viewWidth 1080 and scrollOffset -540, offset is
                    // -2.0: item 2 is at 0.5625, inside 0.640625, and item 1 at -0.71875 is not.
                    for (int i = 0; i < pageCount; i++) {
                        float itemOffset = scrollOffset / viewWidth * pageSpan + i * pageWidth;
                        if (itemOffset > -pageWidth / 2.0f && itemOffset < pageWidth / 2.0f) {
                            selectPage(i);
                            break;
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                scrollOffset += (x - lastTouchX);
                // viewWidth is 0 until onSurfaceChanged calls setViewSize.
                float offset = scrollOffset / viewWidth * pageSpan;
                // With the default sizes the strip stays between -5.4453125 and 0.3203125.
                // scrollOffset is recomputed from the clamped value, so the next drag starts from
                // the bound.
                if (offset < -pageCount * pageWidth + pageWidth * 3.0f / 4.0f) {
                    offset = -pageCount * pageWidth + pageWidth * 3.0f / 4.0f;
                    scrollOffset = offset / pageSpan * viewWidth;
                }
                if (offset > pageWidth / 4.0f) {
                    offset = pageWidth / 4.0f;
                    scrollOffset = offset / pageSpan * viewWidth;
                }
                GL2JNILib.setLiftHomeLiftX(offset);
                break;
        }
        lastTouchX = x;
        return true;
    }

    private void selectPage(int index) {
        TemplateModel template = OrderHelper.getTemplate(index);
        // getTemplateBackgrounds() needs at least one entry. A non-empty path is taken as relative to
        // externalRoot, and an empty one is left as is.
        String musicPath = template.getTemplateBackgrounds().get(0);
        if (musicPath != null && !musicPath.isEmpty()) {
            musicPath = MediaStorage.externalRoot + "/" + musicPath;
        }
        // The first background path, prefixed when non-empty, is loaded as texture 100 and handed
        // to the renderer.
        SurfaceTexture texture = PlaybackController.loadTexture(100, musicPath);
        renderer.setVideoTexture(texture);
        setPageType(1);
        // Native template numbers are index + 2, the same offset setAlbum adds to template ids.
        GL2JNILib.switchTemplate(index + 2);
        GL2JNILib.setBgTextureId(100);
    }

    public AlbumInfoModel getAlbum() {
        return album;
    }

    public void setAlbum(AlbumInfoModel album) {
        this.album = album;
        // If no template matches the id, only album changes.
        templateInfo = EmptyPlaylist.findById(album.getTemplateId());
        if (templateInfo != null) {
            GL2JNILib.switchTemplate(templateInfo.getTemplateId() + 2);
            renderer.setTemplate(templateInfo);
            // The thread reads album and templateInfo, so both must be set before this
            // call.
            startPhotoLoad();
            // The LUT is queued, so it loads on the GL thread at the end of a frame.
            int filterId = LutPanel.getLutResId(album.getCurveFilter());
            renderer.loadRawResource(filterId);
        }
    }

    private void startPhotoLoad() {
        new PhotoLoadThread(this).start();
    }
}
