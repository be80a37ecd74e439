package com.solnonia.netpack.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.solnonia.library.utils.LogUtils;
import com.solnonia.netpack.eventbus.DownSuccess;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownUtils {
    private final Context mContext;

    public DownUtils(Context context) {
        mContext = context;
    }

    public void startToDown(String url) {
        File file = new File(mContext.getCacheDir(), Uri.parse(url).getLastPathSegment());
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            } catch (IOException e) {
                LogUtils.log("download failed: " + e);
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new DownSuccess(file.getPath())));
        }).start();
    }
}
