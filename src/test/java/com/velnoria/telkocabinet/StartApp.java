/*
 * Prints which screen the launcher leads to: the WebView's loaded URL, or the message of the
 * activity it started instead.
 */
package com.velnoria.telkocabinet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: runs the app in Robolectric, its host here. It starts the manifest's
 * launcher activity and prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent next = shadowOf(app).getNextStartedActivity();
        // No recorded intent means the launcher activity stayed in front, so its WebView shows the
        // result. Otherwise the started activity is launched and its message read.
        if (next == null) {
            System.out.println(shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl());
        } else {
            System.out.println(((TextView) launch(next).findViewById(R.id.msgHolder)).getText());
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The target class is resolved by name from the intent, so any Activity the app starts can
        // be built and set up the same way.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
