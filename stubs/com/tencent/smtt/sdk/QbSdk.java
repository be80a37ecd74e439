package com.tencent.smtt.sdk;

import android.content.Context;

/** Stand-in for the X5 browser engine (not served): no X5 core is loaded, the platform web view is used. */
public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean x5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
