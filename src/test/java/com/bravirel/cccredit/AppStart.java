package com.bravirel.cccredit;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import static org.junit.Assert.assertNotNull;

/**
 * The app's start, with Robolectric as its host: starts the stand-in server (AppTest), launches
 * the launcher activity of the manifest on a phone with a location fix in Shanghai, waits out the
 * splash, then prints what the screen shows and writes it to target/appstart/screen.png.
 * Run alone with {@code mvn -B test -Dtest=AppStart}: it is no test of the suite (its name keeps it
 * out), and its native graphics would need a second sandbox there.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before launch so the first screens already find a fix.
        fixLocation(31.23, 121.47);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        Activity splash = open(launch);
        System.out.println("== " + splash.getClass().getSimpleName() + " " + screenTexts(splash).toString().replace('\n', ' '));

        // The splash waits 2 s on an Rx computation thread, in real time, then starts the main shell.
        Activity main = open(started());
        // The waits below give up 20 s from here.
        long end = System.currentTimeMillis() + 20000;

        // The screen is ready once its answers have come in and it stays the same for a while.
        List<String> shown = screenTexts(main);
        // Ends once the texts have stayed the same for 1.5 s. Each change restarts that count,
        // e.g. changes at 0.3 s and 0.9 s end it at about 2.4 s.
        for (long still = System.currentTimeMillis(); System.currentTimeMillis() - still < 1500
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            idle();
            List<String> now = screenTexts(main);
            if (!now.equals(shown)) {
                shown = now;
                still = System.currentTimeMillis();
            }
        }
        System.out.println("== " + main.getClass().getSimpleName());
        for (String text : shown) {
            System.out.println("   " + text.replace('\n', ' '));
        }
        System.out.println("   screenshot: " + screenshot(main).getAbsolutePath());
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed. Only a showing one counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The visible texts of the activity's window, then those of a dialog over it. */
    private static List<String> screenTexts(Activity activity) {
        List<String> texts = texts(activity.getWindow().getDecorView());
        if (shownDialog() != null) {
            texts.add("-- dialog:");
            texts.addAll(texts(shownDialog().getWindow().getDecorView()));
        }
        return texts;
    }

    /** Draws the window, with a dialog over it dimmed as a phone shows it, into a PNG. */
    private static File screenshot(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor must be laid out: createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (shownDialog() != null) {
            View window = shownDialog().getWindow().getDecorView();
            // Black at alpha 0x99 (153 of 255), a dim of about 60%.
            canvas.drawColor(0x99000000);
            // Centres the dialog, e.g. a 1080 px screen and a 900 px dialog give a 90 px left
            // offset.
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // Defaults to "target" relative to the working directory when buildDir is not set.
        File file = new File(System.getProperty("buildDir", "target"), "appstart/screen.png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
