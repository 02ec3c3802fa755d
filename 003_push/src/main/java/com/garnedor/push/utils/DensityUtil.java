/*
 * Reads the display metrics from the context's resources once, at construction; the getters return
 * their height and width in pixels.
 */
package com.garnedor.push.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕像素尺寸
 */
public class DensityUtil {

    private final DisplayMetrics metrics;

    public DensityUtil(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public int getHeight() {
        return metrics.heightPixels;
    }

    public int getWidth() {
        return metrics.widthPixels;
    }
}
