/*
 * Static helpers that read images and raw streams from the classpath and look up Android resource
 * ids by name and type in the context's package.
 */
package com.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class ResUtil {
    public static Bitmap getBitmap(String path) {
        // Class.getResourceAsStream resolves a leading "/" from the classpath root, as in the
        // dialog's "/assets/..." paths. The stream is closed after decoding, and an IOException
        // while closing gives null.
        try (InputStream in = ResUtil.class.getResourceAsStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
    public static Drawable getDrawable(String path) {
        // Class-loader lookups take paths without a leading slash, unlike getBitmap, so one path
        // string does not work for both.
        final ClassLoader classLoader = ResUtil.class.getClassLoader();
        try (InputStream inputStream = classLoader.getResourceAsStream(path)) {
            return Drawable.createFromStream(inputStream, null);
        } catch (IOException e) {
            return null;
        }
    }
    public static int string(Context context, String param) {
        return getId(context, param, "string");
    }

    public static int layout(Context context, String param) {
        return getId(context, param, "layout");
    }

    public static int drawable(Context context, String param) {
        return getId(context, param, "drawable");
    }

    public static int id(Context context, String param) {
        return getId(context, param, "id");
    }

    public static int anim(Context context, String param) {
        return getId(context, param, "anim");
    }

    /**
     * The five wrappers above only fix resType. getIdentifier returns 0 when nothing matches; for
     * example, id(context, "btn_ok") with no such id gives 0, so callers must check for 0.
     */
    public static int getId(Context context, String param, String resType) {
        return context.getResources().getIdentifier(param, resType, context.getPackageName());
    }

    /**
     * The returned stream is not closed here; the caller owns it.
     */
    public static InputStream getInputStream(String url) {
        return  ResUtil.class.getResourceAsStream(url);
    }
}
