/*
 * Stand-in for the Umeng share SDK (an outside service that cannot be had here): a shared picture.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resource) {
    }
}
