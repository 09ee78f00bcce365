/*
 * Wraps android.util.Log so that each level writes only while the static enabled flag is true and
 * the message is not null. Each method returns the value Log gives back, or -1 when the call is
 * skipped.
 */
package app.log;

import android.util.Log;

@SuppressWarnings( "unused" )
public final class Logger {
    /**
     * Defaults to false, so nothing is logged until some caller sets it.
     */
    public static boolean enabled;

    public static int d( String tag, String msg ) {
        if (enabled && msg != null) {
            return Log.d(tag, msg);
        }

        return -1;
    }

    public static int e( String tag, String msg ) {
        if (enabled && msg != null) {
            return Log.e(tag, msg);
        }

        return -1;
    }

    public static int i( String tag, String msg ) {
        if (enabled && msg != null) {
            return Log.i(tag, msg);
        }

        return -1;
    }

    public static int w( String tag, String msg ) {
        if (enabled && msg != null) {
            return Log.w(tag, msg);
        }

        return -1;
    }

    public static int v( String tag, String msg ) {
        if (enabled && msg != null) {
            return Log.v(tag, msg);
        }

        return -1;
    }
}
