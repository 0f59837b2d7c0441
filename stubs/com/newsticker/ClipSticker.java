package com.newsticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in for the sticker view library com.newsticker (outside code that no registry serves), a
 * small working replacement written from its callers. One sticker shows the image at an
 * "assets://folder/file" URI through Universal Image Loader, centred in its FrameLayout parent. It
 * is dragged by touch, framed while it is the active sticker, tinted by setColor and faded by
 * adjustOpacity. A touch without a drag counts as a click.
 */
public class ClipSticker extends ImageView {
    private final Paint framePaint = new Paint();
    private final int touchSlop;
    /** True while the frame shows: from creation until disableAll(). */
    private boolean active = true;
    private boolean dragged;
    private float downX;
    private float downY;
    private float startX;
    private float startY;

    public ClipSticker(Context context, DisplayImageOptions options, String path) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        // The loader must have been initialised by the caller; it delivers the image later on the
        // main thread.
        ImageLoader.getInstance().displayImage(path, this, options);
    }

    /** Hides the frame of this sticker. */
    public void disableAll() {
        active = false;
        invalidate();
    }

    /** Tints the image with the given colour, keeping its transparent parts. */
    public void setColor(int color) {
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /** Removes the tint. */
    public void setColor1() {
        clearColorFilter();
    }

    /** Sets the opacity from 0 (invisible) to 1; larger values, such as 255, mean fully opaque. */
    public void adjustOpacity(float opacity) {
        setAlpha(Math.min(opacity, 1f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates do not change when the sticker itself moves under the finger.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getTranslationX();
                startY = getTranslationY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (dragged || Math.hypot(dx, dy) > touchSlop) {
                    dragged = true;
                    setTranslationX(startX + dx);
                    setTranslationY(startY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    performClick();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (active) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), framePaint);
        }
    }
}
