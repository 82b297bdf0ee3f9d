package com.braroria.mingtie.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.braroria.mingtie.AppCase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the sign-in jobs (J1-J5) share: typing into a screen and tapping for a toast.
 */
abstract class AccountCase extends AppCase {

    static final String TEL = "13800000001";

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a view and returns the toast that follows. */
    static String tap(Activity screen, int id) {
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        return toast();
    }

    /** Waits for the app to start a screen of this class and returns its intent, without opening it. */
    static Intent started(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (screen.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
