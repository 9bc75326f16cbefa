// Stand-in for the outside ImageViewTouch: an ImageView that zooms with a pinch (1x to 4x) and
// toggles a 2x zoom with a double tap, around the touch point.
package com.external.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class ImageViewTouch extends ImageView {
    private final ScaleGestureDetector pinch;
    private final GestureDetector taps;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(getScaleX() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoom(getScaleX() > 1 ? 1 : 2, e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pinch.onTouchEvent(event);
        taps.onTouchEvent(event);
        return true;
    }

    /**
     * Scales the whole view around the touch point, and a zoomed image cannot be dragged; the
     * library scales the image matrix inside the view and lets a zoomed image be scrolled.
     */
    private void zoom(float scale, float x, float y) {
        setPivotX(x);
        setPivotY(y);
        setScaleX(Math.max(1, Math.min(4, scale)));
        setScaleY(getScaleX());
    }
}
