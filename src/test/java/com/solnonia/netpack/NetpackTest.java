package com.solnonia.netpack;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import com.solnonia.library.utils.*;
import com.solnonia.netpack.base.ActivityEx;
import com.solnonia.netpack.mvp.model.home.*;
import com.solnonia.netpack.mvp.ui.home.*;
import com.solnonia.netpack.mvp.ui.loading.LoadingActivity;
import com.solnonia.netpack.repertory.share.AppRepertory;
import com.solnonia.netpack.widget.X5WebView;

import java.io.FileInputStream;
import java.net.InetAddress;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.*;
import okio.Buffer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetpackTest extends Dispatcher {
    private static final String U = "http://localhost:8090/", HOME = U + "index.html";
    private final Map<String, String> answers = new HashMap<>();
    private final List<String> hits = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();
    private ActivityEx activity;
    private X5WebView view;
    private ShadowWebView web;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("localhost"), 8090);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        hits.add(request.getPath());
        String path = request.getRequestUrl().encodedPath(), body = answers.get(path);
        try {
            if (body != null) return new MockResponse().setBody(body);
            if (!path.endsWith(".json")) return new MockResponse().setBody(new Buffer().readFrom(new FileInputStream("stubs/server" + path)));
        } catch (Exception ignored) {
        }
        return new MockResponse().setResponseCode(404);
    }

    private long hits(String prefix) {
        return hits.stream().filter(path -> path.startsWith(prefix)).count();
    }

    private static String ads(int type, String key) {
        return "{\"data\":[{\"adkey\":\"" + key + "\",\"type\":" + type + ",\"url\":\"" + U + (type == 1 ? "page.html" : "app.apk")
                + "\",\"cover\":\"" + U + "ad.png\"}]}";
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void launch(Class<? extends ActivityEx> screen, Intent intent) {
        activity = Robolectric.buildActivity(screen, intent).setup().get();
        view = activity.findViewById(R.id.x5_webView);
        web = view == null ? null : shadowOf(view);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void opened(String url) {
        assertEquals(U + url, next().getStringExtra("intent_url"));
    }

    private int adLayer() {
        return activity.findViewById(R.id.advice_layer).getVisibility();
    }

    private void showAd(int type) throws Exception {
        answers.put("/ad.json", ads(type, "k"));
        launch(MainActivity.class, null);
        web.getWebViewClient().onPageFinished(view, HOME);
        waitFor(() -> adLayer() == View.VISIBLE);
        click(R.id.close);
    }

    @Test
    public void splashCountsDownToMainOnceWhenTheAdQueryFails() throws Exception {
        server.shutdown();
        launch(LoadingActivity.class, null);
        TextView time = activity.findViewById(R.id.delay_time);
        for (String second : new String[]{"3", "2", "1"}) waitFor(() -> second.equals(time.getText().toString()));
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertNull(next());
    }

    @Test
    public void splashShowsStoredAdThenStoresServerAdTapOpensMain() throws Exception {
        AppRepertory.saveLoadingAd(JsonUtils.fromJson(ads(1, "S"), LoadingAdBean.class));
        launch(LoadingActivity.class, null);
        click(R.id.loading_ad);
        assertEquals("S", next().getStringExtra("intent_sc"));
        answers.put("/loading/ad.json", ads(0, "L"));
        launch(LoadingActivity.class, null);
        waitFor(() -> "L".equals(AppRepertory.getLoadingAd().data.get(0).adkey));
        click(R.id.loading_ad);
        Intent main = next();
        assertEquals(0, main.getIntExtra("intent_type", -1));
        assertEquals(U + "app.apk", main.getStringExtra("intent_url"));
        assertEquals("L", main.getStringExtra("intent_sc"));
    }

    @Test
    public void homeUrlFromConfigIsStoredElseHomePageAndAnEmptyAdListShowsNoAd() throws Exception {
        answers.put("/ad.json", "{\"data\":[]}");
        launch(MainActivity.class, null);
        waitFor(() -> HOME.equals(web.getLastLoadedUrl()));
        web.getWebViewClient().onPageFinished(view, HOME);
        answers.put("/home/" + MD5.md5(HOME) + ".json", "{\"data\":\"{\\\"url\\\":\\\"" + U + "site.html\\\"}\"}");
        activity.onRefresh();
        waitFor(() -> (U + "site.html").equals(web.getLastLoadedUrl()));
        assertEquals(View.GONE, adLayer());
        server.shutdown();
        launch(MainActivity.class, null);
        waitFor(() -> (U + "site.html").equals(web.getLastLoadedUrl()));
    }

    @Test
    public void halfLoadedPageShowsAdImageMergedWithAppendAds() throws Exception {
        answers.put("/ad.json", ads(0, "a"));
        answers.put("/append/open.json", "{\"open\":true}");
        answers.put("/append/ad.json", ads(1, "b"));
        launch(MainActivity.class, null);
        web.getWebChromeClient().onProgressChanged(view, 50);
        waitFor(() -> AppRepertory.getSaveAd() != null && AppRepertory.getSaveAd().data.size() == 2);
        assertEquals(View.VISIBLE, adLayer());
        ImageView ad = activity.findViewById(R.id.advices);
        waitFor(() -> ad.getDrawable().getIntrinsicWidth() == ad.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void apkAdDownloadsOnceAndInstallsWhenSettingGrants() throws Exception {
        showAd(0);
        click(R.id.close);
        waitFor(() -> hits("/tongji.json?sc=k&url=http%3A%2F%2Flocalhost%3A8090%2Fapp.apk") == 2);
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(1, hits("/app.apk"));
        activity.onRequestPermissionsResult(101, new String[0], new int[]{-1});
        Intent setting = next();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, setting.getAction());
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(activity).receiveResult(setting, Activity.RESULT_OK, null);
        assertEquals("application/vnd.android.package-archive", next().getType());
    }

    @Test
    public void pageAdsOpenTheAdPage() throws Exception {
        showAd(1);
        opened("page.html");
        launch(MainActivity.class, new Intent().putExtra("intent_url", U + "l.html").putExtra("intent_type", 1).putExtra("intent_sc", "L"));
        Intent page = next();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(U + "l.html", page.getStringExtra("intent_url"));
        waitFor(() -> hits("/tongji.json?sc=L&") == 1);
    }

    @Test
    public void linksLoadInPlaceUntilPageTouchedAndPageErrorIsReported() throws Exception {
        launch(MainActivity.class, null);
        web.getWebViewClient().shouldOverrideUrlLoading(view, U + "a.html");
        assertEquals(U + "a.html", web.getLastLoadedUrl());
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        web.getWebViewClient().shouldOverrideUrlLoading(view, U + "b.html");
        opened("b.html");
        web.getWebViewClient().onReceivedError(view, -2, "down", HOME);
        waitFor(() -> hits("/error.json?key=" + MD5.md5(HOME)) == 1);
    }

    @Test
    public void backTwiceLeavesAndRefreshIsEnabledOnlyAtTheTop() throws Exception {
        launch(MainActivity.class, null);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("netpack"));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        view.scrollTo(0, 300);
        assertFalse(activity.findViewById(R.id.swipe_refresh).isEnabled());
        view.scrollTo(0, 0);
        assertTrue(activity.findViewById(R.id.swipe_refresh).isEnabled());
    }

    @Test
    public void webActivityLoadsUrlShowsStoredAdOpensLinksReloads() throws Exception {
        AppRepertory.saveAd(JsonUtils.fromJson(ads(1, "s"), AdBean.class));
        launch(WebActivity.class, new Intent().putExtra("intent_url", U + "w.html"));
        assertEquals(U + "w.html", web.getLastLoadedUrl());
        web.getWebChromeClient().onProgressChanged(view, 50);
        click(R.id.close);
        opened("page.html");
        waitFor(() -> hits("/tongji.json?sc=s&") == 1);
        web.getWebViewClient().shouldOverrideUrlLoading(view, U + "x.html");
        opened("x.html");
        view.loadUrl("about:blank");
        activity.onRefresh();
        assertEquals(U + "w.html", web.getLastLoadedUrl());
    }
}
