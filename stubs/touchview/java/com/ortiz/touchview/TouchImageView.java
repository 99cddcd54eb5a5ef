/*
 * Stand-in for the outside library class com.ortiz.touchview.TouchImageView (a zoomable image
 * view), which no registry here serves. The app only shows a bitmap in it, so it is a plain
 * image view; pinch-zoom is not rebuilt.
 */
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView
{
    public TouchImageView(Context context)
    {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
