package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics service (not served): logs each call. */
public class MobclickAgent {
    public static void onResume(Context context) {
        Log.i("MobclickAgent", "onResume " + context);
    }

    public static void onPause(Context context) {
        Log.i("MobclickAgent", "onPause " + context);
    }

    /**
     * Ignores context, which the real SDK uses.
     */
    public static void onEvent(Context context, String eventId, String label) {
        Log.i("MobclickAgent", "onEvent " + eventId + " " + label);
    }
}
