package com.velverio.wallet;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): starts the backend and chain stand-ins, then the app from its
 * launcher as Android would, and follows each screen the app starts, printing its class and the
 * texts it shows. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @After
    public void stop() {
        AppHost.stopStandIns();
    }

    @Test
    public void start() throws Exception {
        AppHost.startStandIns();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<Activity> screens = new ArrayList<>();
        while (intent != null && screens.size() < 10) {
            Activity screen = AppHost.launch(intent);
            screens.add(screen);
            AppHost.waitFor(() -> false, 2000);
            System.out.println("== " + screen.getClass().getName());
            for (String text : AppHost.visibleTexts(screen)) {
                System.out.println("   " + text);
            }
            intent = AppHost.nextStarted(3000);
        }
    }
}
