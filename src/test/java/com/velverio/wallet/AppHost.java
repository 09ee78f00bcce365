package com.velverio.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.env.EnvSettings;
import backend.BackendServer;
import chain.ChainNode;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays Android's part for the tests and the start command: starts activities from intents as the
 * system would, runs the main looper while the app's background work answers, and reads the screen.
 */
public final class AppHost {
    public static ChainNode chain;
    public static BackendServer backend;
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    private AppHost() {
    }

    /**
     * Starts the chain node and the backend stand-ins on free loopback ports and points the app's
     * settings at them, as a user's settings would point at real servers.
     */
    public static void startStandIns() throws IOException {
        chain = ChainNode.start("http://127.0.0.1:0/", "stubs/chain-data.json");
        String rpcUrl = "http://127.0.0.1:" + chain.getPort() + "/";
        backend = BackendServer.start(0, rpcUrl, "stubs/backend-data.json");
        RuntimeEnvironment.getApplication().getSharedPreferences("env_settings", Context.MODE_PRIVATE)
                .edit().putString("api_url", "http://127.0.0.1:" + backend.getPort() + "/").commit();
        EnvSettings.setRpcFromServer(rpcUrl);
    }

    /**
     * Ends the activities that launch() started, as Android does when the app's process goes, so
     * that their timers stop; then stops the stand-ins.
     */
    public static void stopStandIns() {
        for (ActivityController<?> controller : launched) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already paused, stopped or destroyed by the app's own flow
            }
        }
        launched.clear();
        if (backend != null) {
            backend.stop();
        }
        if (chain != null) {
            chain.stop();
        }
    }

    /** The web page at url, as a browser gets it. */
    public static String page(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The user's part in the browser: opens the page at url and submits its form (a POST back to
     * the page). Returns the page it answers with.
     */
    public static String submitForm(String url) throws IOException {
        if (!page(url).contains("<form method=\"post\">")) {
            throw new IllegalStateException("no form on " + url);
        }
        HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.getOutputStream().close();
        try (InputStream in = post.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            launched.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity intent that the app started, waiting up to the given time for one. */
    public static Intent nextStarted(long millis) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null, millis);
        return next[0];
    }

    /** The texts that the activity's window shows. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The first visible view under view that shows exactly the text. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
