/*
 * Stand-in for ScreenAdapterTools (com.yatoooon.screenadaptation), which no registry here serves:
 * loadView scales the fixed sizes and text sizes of a view tree by the screen's width against a
 * design width of 360dp, so that a layout fills a narrower or wider screen alike.
 */
package com.yatoooon.screenadaptation;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ScreenAdapterTools {
    private static final float DESIGN_WIDTH_DP = 360f;
    private static final ScreenAdapterTools instance = new ScreenAdapterTools();

    public static ScreenAdapterTools getInstance() {
        return instance;
    }

    public void loadView(View view) {
        android.util.DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        float scale = metrics.widthPixels / metrics.density / DESIGN_WIDTH_DP;
        if (Math.abs(scale - 1) > 0.01f) {
            scale(view, scale);
        }
    }

    private void scale(View view, float scale) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Only positive widths, heights and text sizes are scaled here; padding and margins
            // keep their values, which the library's view helper also scales.
            if (params.width > 0) params.width = Math.round(params.width * scale);
            if (params.height > 0) params.height = Math.round(params.height * scale);
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i), scale);
            }
        }
    }
}
