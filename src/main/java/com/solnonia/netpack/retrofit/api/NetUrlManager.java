package com.solnonia.netpack.retrofit.api;

import android.net.Uri;

public class NetUrlManager {
    public static String getAppHome(String key) {
        return "home/" + key + ".json";
    }

    public static String getErrorUrl(String key) {
        return "error.json?key=" + key;
    }

    public static String getAdUrl() {
        return "ad.json";
    }

    public static String getAppendOpen() {
        return "append/open.json";
    }

    public static String getAppendAdUrl() {
        return "append/ad.json";
    }

    public static String getLoadingAdUrl() {
        return "loading/ad.json";
    }

    public static String getTongJiUrl(String sc, String url) {
        return "tongji.json?sc=" + Uri.encode(sc) + "&url=" + Uri.encode(url);
    }
}
