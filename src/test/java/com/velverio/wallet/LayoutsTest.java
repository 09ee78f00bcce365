/*
 * Inflates every XML file under the layout resource folder with the app's theme and collects each
 * failure by name, so one run reports all broken layouts at once.
 */
package com.velverio.wallet;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout of the app inflates with the app's theme, custom views and all. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The theme is set before the inflater is taken from the activity, so attributes that
        // layouts or custom views resolve from the theme come from the app's theme.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        // The path is relative to the working directory, so the test must run from the module
        // folder; otherwise listFiles returns null and the loop throws.
        File[] files = new File("src/main/res/layout").listFiles();
        for (File file : files) {
            String name = file.getName().replace(".xml", "");
            // A name with no layout resource gives 0 here, and inflating 0 throws a
            // RuntimeException that is then recorded like any other failure.
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            try {
                // A throwaway parent supplies layout params without attaching, since false keeps
                // the view out of it.
                inflater.inflate(id, new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        assertTrue(files.length + " layouts, failed: " + failed, failed.isEmpty());
    }
}
