/*
 * ProgressBar that draws the current percentage as text centered over the bar. setProgress
 * recomputes the label before the base class stores the value, and onDraw paints that label after
 * the bar itself.
 */
package com.zl.nuitest.demo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

class TextProgressBar extends ProgressBar {

    String text;
    Paint paint;

    public TextProgressBar(Context context) {
        super(context);
        init();
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void setProgress(int progress) {
        updateText(progress);
        super.setProgress(progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        paint.setColor(Color.RED);
        // Text bounds are measured from the baseline origin, so subtracting their center from the
        // view center centers the glyphs both ways.
        int x = getWidth() / 2 - bounds.centerX();
        int y = getHeight() / 2 - bounds.centerY();
        canvas.drawText(text, x, y, paint);
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(38);

    }

    private void updateText(int progress) {
        // Integer percent of getMax, truncated: progress 37 of max 200 gives 18.5, shown as 18%.
        int percent = (int) (progress * 1.0f / getMax() * 100f);
        text = percent + "%";
    }

}
