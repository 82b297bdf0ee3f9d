package com.braroria.mingtie.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.braroria.mingtie.R;

import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the device and Android do for the screens under test: the gallery and the crop app of the
 * photo flow, and handing a finished picker's result back to the screen that started it.
 */
final class Device {

    private Device() {
    }

    /**
     * Taps the photo row, chooses the gallery in the photo dialog, picks an image there and crops
     * it: the gallery answers with the image's content Uri, the crop app with the bitmap under
     * "data", which the screen then uploads.
     */
    static void pickPhoto(Activity screen, int photoRow) {
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        crop(screen, photoRow, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    /**
     * The same photo flow, but the crop app answers with resultCode and cropped (an intent with no
     * extras when it is cancelled).
     */
    static void crop(Activity screen, int photoRow, int resultCode, Intent cropped) {
        screen.findViewById(photoRow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_img).performClick();
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(picked, crop.intent.getData());
        shadowOf(screen).receiveResult(crop.intent, resultCode, cropped);
    }

    /** Hands a picker's result to the screen that started it, as Android does when it closes. */
    static void answer(Activity caller, Activity picker) {
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    /** The image a server URL serves, decoded. */
    static Bitmap image(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
