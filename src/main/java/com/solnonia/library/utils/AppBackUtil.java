package com.solnonia.library.utils;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

public class AppBackUtil {
    private static final long EXIT_TIME = 2000;
    private final Activity mActivity;
    private final String mAppName;
    private long mLastPress;

    public AppBackUtil(Activity activity, String appName) {
        mActivity = activity;
        mAppName = appName;
    }

    public void onBackPress() {
        long now = SystemClock.uptimeMillis();
        if (mLastPress != 0 && now - mLastPress < EXIT_TIME) {
            mActivity.finish();
        } else {
            mLastPress = now;
            Toast.makeText(mActivity, "再按一次退出" + mAppName, Toast.LENGTH_SHORT).show();
        }
    }
}
