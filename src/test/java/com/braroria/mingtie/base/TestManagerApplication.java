package com.braroria.mingtie.base;

import android.provider.ContactsContract;

import com.facebook.soloader.SoLoader;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import mingtie.device.ContactsProvider;

/**
 * The host's part under Robolectric, which takes this class for ManagerApplication by its name:
 * Fresco's native loader in test mode, an empty address book (the stand-in for the device's
 * contacts provider), and the process-wide singletons of the previous test forgotten, since
 * Robolectric keeps the app's classes loaded from one test to the next.
 */
public class TestManagerApplication extends ManagerApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        forget("com.base.common.net.HeadItem", "instance");
        forget("com.braroria.mingtie.utils.PimUtils", "instance");
        forget("com.base.common.volleywrapper.VolleyWrapper", "queue");
        super.onCreate();
    }

    private static void forget(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
