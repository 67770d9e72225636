package com.telrania.ixdarex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.ixdarex.ui.utils.PhotoTouchListener;

/**
 * Holds the photo and its drawing overlay. While zoom is enabled it takes every touch from its
 * children and pinch-zooms and pans itself; otherwise touches go to the children (the overlay
 * paints). The zoom is kept when it is turned off, so painting can go on at that zoom: children
 * get their touches in their own coordinates.
 */
public class ContainerLayout extends RelativeLayout {
    public boolean zoomEnabled = false;
    public final PhotoTouchListener zoomGesture = new PhotoTouchListener(null);

    public ContainerLayout(Context context) {
        super(context);
    }

    public ContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return zoomEnabled || super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            return zoomGesture.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }
}
