package com.solnonia.netpack;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.*;

import com.solnonia.netpack.widget.X5WebView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** The start (README), not a test: the host's part under Robolectric, twice. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        for (int run = 1; run <= 2; run++) {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.solnonia.netpack");
            Activity screen = null;
            String shown = "", loaded = null;
            for (int tick = 0; tick < 100; tick++) {
                if (intent != null) System.out.println("start " + run + ": " + intent);
                if (intent != null && intent.getComponent() != null) {
                    screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                }
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                X5WebView web = screen.findViewById(R.id.x5_webView);
                TextView time = screen.findViewById(R.id.delay_time);
                ImageView ad = screen.findViewById(web == null ? R.id.loading_ad : R.id.advices);
                Drawable image = ad.isShown() ? ad.getDrawable() : null;
                String url = web == null ? null : shadowOf(web).getLastLoadedUrl(), now = screen.getClass().getSimpleName()
                        + (web == null ? ", countdown " + (time.isShown() ? time.getText() : "hidden") : ", url " + url)
                        + (image == null ? ", no ad" : ", ad image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight());
                if (!now.equals(shown)) System.out.println("start " + run + ": " + (shown = now));
                if (url != null && !url.equals(loaded)) {
                    shadowOf(web).getWebChromeClient().onProgressChanged(web, 50);
                    shadowOf(web).getWebViewClient().onPageFinished(web, loaded = url);
                }
                intent = shadowOf(screen).getNextStartedActivity();
            }
        }
    }
}
