package com.solnonia.library.utils;

import android.util.Log;

public class LogUtils {
    public static void log(String message) {
        Log.d("netpack", message);
    }
}
