/*
 * Wraps the base render with a size fixed at construction; release only calls releaseRender.
 */
package com.android.render;

public class FixedSizeRender extends BaseRender {
    public FixedSizeRender(RenderContext context, int width, int height) {
        super(context);
        setSize(width, height);
    }

    public void release() {
        releaseRender();
    }
}
