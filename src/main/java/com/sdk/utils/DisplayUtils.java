/*
 * Converts density-independent pixels to screen pixels, rounded to the nearest pixel.
 */
package com.sdk.utils;

import android.content.Context;

public class DisplayUtils {
    public static int dip2px(Context context, float dpValue) {
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }
}
