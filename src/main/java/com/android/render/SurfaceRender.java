/*
 * Binds the base render to a Surface or SurfaceTexture target and can later move it to another
 * RenderContext. Only the Surface constructor keeps the target in a field. So setContext works
 * only for renders built from a Surface, and release frees that Surface only when releaseSurface
 * was set.
 */
package com.android.render;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class SurfaceRender extends BaseRender {
    private Surface surface;
    private boolean releaseSurface;

    public SurfaceRender(RenderContext context, SurfaceTexture surface) {
        super(context);
        setSurface(surface);
    }

    public SurfaceRender(RenderContext context, Surface surface, boolean releaseSurface) {
        super(context);
        setSurface(surface);
        this.surface = surface;
        this.releaseSurface = releaseSurface;
    }

    public void release() {
        releaseRender();
        if (surface != null) {
            if (releaseSurface) {
                surface.release();
            }
            // Clearing the field makes a repeated release skip the Surface, and later setContext
            // calls throw.
            surface = null;
        }
    }

    public void setContext(RenderContext context) {
        if (surface == null) {
            throw new RuntimeException("not yet implemented for SurfaceTexture");
        }
        this.context = context;
        setSurface(surface);
    }
}
