// Stand-in for the JPush push SDK class cn.jpush.android.b.f, written from the app's callers only:
// a local push service that keeps its state (debug flag, initialised, resumed) and no network.
package cn.jpush.android.b;

import android.content.Context;
import android.util.Log;

public class f {
    private static final String TAG = "JPushStandIn";

    private static boolean debug;
    private static boolean initialised;
    private static boolean resumed;

    private f() {
    }

    /** Turns debug logging on or off. */
    public static synchronized void a(boolean debugMode) {
        debug = debugMode;
    }

    /** Starts the push service for this application. */
    public static synchronized void a(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (!initialised) {
            initialised = true;
            resumed = true;
            log("init " + context.getPackageName());
        }
    }

    /** A screen came forward: the service is active again (ignored before init). */
    public static synchronized void b(Context context) {
        if (initialised && !resumed) {
            resumed = true;
            log("resume");
        }
    }

    /** A screen went away: the service is paused (ignored before init). */
    public static synchronized void c(Context context) {
        if (initialised && resumed) {
            resumed = false;
            log("pause");
        }
    }

    private static void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
