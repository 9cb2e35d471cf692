package com.android.render;

import android.annotation.SuppressLint;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

/**
 * One EGL surface of a RenderContext: a window surface on a Surface or SurfaceTexture, or a
 * fixed-size offscreen surface. GL draws into it once it is made current.
 */
@SuppressLint("NewApi")
public class BaseRender {
    protected RenderContext context;
    /**
     * Starts as EGL_NO_SURFACE, so makeCurrent before setSurface or setSize binds the context with
     * no draw or read surface.
     */
    private EGLSurface surface = EGL14.EGL_NO_SURFACE;

    public BaseRender(RenderContext context) {
        this.context = context;
    }

    /** Window surface on a Surface or a SurfaceTexture. */
    public void setSurface(Object window) {
        int[] attributes = {EGL14.EGL_NONE};
        // Replaces the held surface. releaseRender destroys only the surface held at that time.
        surface = EGL14.eglCreateWindowSurface(context.display, context.config, window, attributes, 0);
    }

    /** Offscreen surface of the given size. */
    public void setSize(int width, int height) {
        int[] attributes = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
        surface = EGL14.eglCreatePbufferSurface(context.display, context.config, attributes, 0);
    }

    public void makeCurrent() {
        // The same surface is used for drawing and reading. GL calls on this thread go to it until
        // another surface is made current.
        EGL14.eglMakeCurrent(context.display, surface, surface, context.context);
    }

    /** Time stamp of the frame that the next swap hands on, in nanoseconds. */
    public void setPresentationTime(long nanos) {
        // Call before swapBuffers. The time applies to the next frame swapped.
        EGLExt.eglPresentationTimeANDROID(context.display, surface, nanos);
    }

    public boolean swapBuffers() {
        // False when the swap fails.
        return EGL14.eglSwapBuffers(context.display, surface);
    }

    public void releaseRender() {
        EGL14.eglDestroySurface(context.display, surface);
        // After this, makeCurrent binds no surface until setSurface or setSize runs again.
        surface = EGL14.EGL_NO_SURFACE;
    }
}
