package com.solnonia.netpack.repertory.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.solnonia.library.utils.JsonUtils;
import com.solnonia.netpack.mvp.model.home.AdBean;
import com.solnonia.netpack.mvp.model.home.LoadingAdBean;

public class AppRepertory {
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences("app_repertory", Context.MODE_PRIVATE);
    }

    private static void save(String key, Object value) {
        sPreferences.edit().putString(key, JsonUtils.toJson(value)).apply();
    }

    private static <T> T read(String key, Class<T> clazz) {
        return JsonUtils.fromJson(sPreferences.getString(key, null), clazz);
    }

    public static void setAdHome(String url) {
        save("ad_home", url);
    }

    public static String getAdHome() {
        return read("ad_home", String.class);
    }

    public static void saveAd(AdBean adBean) {
        save("ad", adBean);
    }

    public static AdBean getSaveAd() {
        return read("ad", AdBean.class);
    }

    public static void saveLoadingAd(LoadingAdBean loadingAdBean) {
        save("loading_ad", loadingAdBean);
    }

    public static LoadingAdBean getLoadingAd() {
        return read("loading_ad", LoadingAdBean.class);
    }
}
