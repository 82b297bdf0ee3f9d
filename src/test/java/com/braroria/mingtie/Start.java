/*
 * Runs the app once as a smoke test. It starts a MingtieServer, points the request layer at it
 * through a system property, and launches the activity the manifest lists as launcher. It then
 * runs the main looper in 100 ms steps and opens each activity the app starts. Once about 5 s pass
 * with no new one, it prints the last screen's visible view tree and saves that screen's drawing
 * as a PNG.
 */
package com.braroria.mingtie;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.common.volleywrapper.request.BaseRequestEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import mingtie.server.MingtieServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the stand-in server, the app pointed at it, and the launcher screen opened
 * under Robolectric as Android would, each screen it opens followed, until it settles; then the
 * showing screen's view tree is printed and its picture written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MingtieServer server = new MingtieServer(0).start();
        System.setProperty(BaseRequestEntity.SERVER_PROPERTY, server.getBaseUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // Takes the first match, so the app needs at least one launcher activity; the class name
        // is set so open can load it.
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        Activity showing = open(launcher);
        // quiet counts the time since the last screen opened. Resetting it to 0 restarts the wait,
        // so the loop ends only after about 5 s with no new start.
        for (long quiet = 0; quiet < 5000; quiet += 100) {
            AppCase.run(100);
            // Each started intent is taken from the queue once, and the newly opened screen
            // becomes the one printed.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                showing = open(next);
                quiet = 0;
            }
        }
        System.out.println("Showing: " + showing.getClass().getName());
        print(showing.getWindow().getDecorView(), "");
        View root = showing.getWindow().getDecorView();
        // The decor view must have a nonzero size; NATIVE graphics mode makes draw render real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Loads the class named in the intent, so any screen the app starts can be opened.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void print(View view, String indent) {
        String id = "";
        try {
            // getResourceEntryName throws for an id with no resource name, and the catch leaves
            // the id blank.
            id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            // an id made in code has no name
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views that are not visible are not printed, and neither are their children.
        if (view.getVisibility() == View.VISIBLE) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
