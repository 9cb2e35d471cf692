/*
 * Picks an EGL config for OpenGL ES 2 window surfaces with 8-bit red, green and blue, a 16-bit
 * depth buffer and 4-sample multisampling. eglChooseConfig is called twice, first to count the
 * matches and then to fetch them, and the first match is returned. No match throws
 * IllegalArgumentException.
 */
package com.telvolia.texiao.glview.playphoto;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class Gles2ConfigChooser implements GLSurfaceView.EGLConfigChooser {
    @Override
    public EGLConfig chooseConfig(EGL10 egl,EGLDisplay display)
    {
        // Attribute and value pairs ending in EGL_NONE; each size is a minimum for matching.
        int[] configSpec = {
                egl.EGL_RENDERABLE_TYPE, 4, // EGL_OPENGL_ES2_BIT
                egl.EGL_SURFACE_TYPE, egl.EGL_WINDOW_BIT,
                egl.EGL_BUFFER_SIZE, 16,
                egl.EGL_RED_SIZE, 8,
                egl.EGL_GREEN_SIZE, 8,
                egl.EGL_BLUE_SIZE, 8,
                egl.EGL_DEPTH_SIZE,16,
                egl.EGL_SAMPLE_BUFFERS,1,
                egl.EGL_SAMPLES,4,
                egl.EGL_NONE
        };

        int[] num_config = new int[1];
        // With a null config array, this call only reports the match count.
        egl.eglChooseConfig(display, configSpec, null, 0, num_config);

        final int numConfigs = num_config[0];
        if (numConfigs <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        EGLConfig[] configs = new EGLConfig[numConfigs];
        egl.eglChooseConfig(display, configSpec, configs, numConfigs,
                num_config);

        EGLConfig config = configs[0];
        if (config == null) {
            throw new IllegalArgumentException("No config chosen");
        }
        return config;
    }
}
