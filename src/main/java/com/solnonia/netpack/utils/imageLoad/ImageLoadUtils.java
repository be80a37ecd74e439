package com.solnonia.netpack.utils.imageLoad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.solnonia.library.utils.LogUtils;
import com.solnonia.netpack.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageLoadUtils {
    public static void loadUrlDefault(ImageView imageView, String url) {
        imageView.setImageResource(R.drawable.default_ad);
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) imageView.post(() -> imageView.setImageBitmap(bitmap));
            } catch (IOException e) {
                LogUtils.log("image failed: " + e);
            }
        }).start();
    }
}
