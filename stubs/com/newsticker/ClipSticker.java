package com.newsticker;

import android.content.Context;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

// SKELETON: to be written (issue 4).
public class ClipSticker extends View {

    public ClipSticker(Context context, DisplayImageOptions options, String path) {
        super(context);
    }

    public void disableAll() {
    }

    public void setColor(int color) {
    }

    public void setColor1() {
    }

    public void adjustOpacity(float opacity) {
    }
}
