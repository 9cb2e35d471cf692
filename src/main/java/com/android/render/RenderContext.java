/*
 * Sets up EGL once, in the constructor: it initialises the default display, picks one 8-bit RGBA
 * config that supports ES 2 and is marked recordable, and creates an ES 2 context on it with no
 * share context. BaseRender uses display, config and context through package access to create its
 * surfaces. release unbinds and tears the display down.
 */
package com.android.render;

import android.annotation.SuppressLint;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

/**
 * The EGL display and an OpenGL ES 2 context whose config can also feed a video encoder's input
 * surface. The renders made on it share the context.
 */
@SuppressLint("NewApi")
public class RenderContext {
    /**
     * Attribute key of the Android recordable-config extension; the attribute list below sets it
     * to 1.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    EGLDisplay display;
    EGLConfig config;
    EGLContext context;

    public RenderContext() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // At most one config is asked for, and count[0] receives how many were returned.
        EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0);
        config = configs[0];
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
    }

    public void release() {
        // Unbinding first lets the context be destroyed at once rather than when it stops being
        // current.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroyContext(display, context);
        EGL14.eglReleaseThread();
        EGL14.eglTerminate(display);
    }
}
