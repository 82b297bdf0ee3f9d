/*
 * Static, stateless helpers that check connectivity, blank text and email form, and shrink a
 * bitmap before upload.
 */
package com.braroria.mingtie.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

public class Util {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** The longest side of an image after comp. */
    private static final int MAX_SIDE = 800;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /**
     * Scales an image down, for upload, so that its longest side is at most 800 pixels.
     */
    public static Bitmap comp(Bitmap image) {
        int side = Math.max(image.getWidth(), image.getHeight());
        if (side <= MAX_SIDE) {
            // An image that already fits comes back as the same Bitmap object, not a copy.
            return image;
        }
        // For example, 1600x1200 gives scale 0.5 and a result of 800x600, and the rounding keeps
        // the aspect ratio within a pixel.
        float scale = MAX_SIDE / (float) side;
        return Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * scale),
                Math.round(image.getHeight() * scale), true);
    }
}
