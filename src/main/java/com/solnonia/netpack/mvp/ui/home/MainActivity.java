/*
 * Home screen that shows the home page in an X5WebView, with pull-to-refresh, a progress bar, a
 * banner ad overlay and APK download and install. initView binds itself to MainPresenter and calls
 * queryHomePage, which answers through loadUrl. onPageFinished and page progress of 50 or more
 * then request an ad, which comes back through setAd. When the splash starts it with a URL and
 * type, type 1 opens the URL in WebActivity, any other type downloads it, and the action is
 * reported. Links load in place until the user taps the page; after that, each opens in a new
 * WebActivity.
 */
package com.solnonia.netpack.mvp.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnonia.library.utils.AndroidInstaller;
import com.solnonia.library.utils.AppBackUtil;
import com.solnonia.library.utils.LogUtils;
import com.solnonia.library.utils.NetworkUtils;
import com.solnonia.netpack.R;
import com.solnonia.netpack.base.ActivityEx;
import com.solnonia.netpack.dagger.component.ActivityComponent;
import com.solnonia.netpack.eventbus.DownSuccess;
import com.solnonia.netpack.mvp.contractor.home.MainContractor;
import com.solnonia.netpack.mvp.model.home.AdBean;
import com.solnonia.netpack.mvp.presenter.home.MainPresenter;
import com.solnonia.netpack.utils.DownUtils;
import com.solnonia.netpack.utils.imageLoad.ImageLoadUtils;
import com.solnonia.netpack.widget.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends ActivityEx implements MainContractor.IView, X5WebView.WebClickListener {
    /**
     * Intent extra keys written by toActivity and read by checkLoadingDown.
     */
    private static final String INTENT_URL = "intent_url";
    private static final String INTENT_SC = "intent_sc";
    private static final String INTENT_TYPE = "intent_type";
    @BindView(R.id.x5_webView)
    X5WebView mX5WebView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @Inject
    MainPresenter mMainPresenter;
    @BindView(R.id.advices)
    ImageView mAdvices;
    @BindView(R.id.advice_layer)
    RelativeLayout mAdviceLayer;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    private AndroidInstaller mAndroidInstaller;
    private AppBackUtil mAppBackUtil;
    private DownUtils mDownUtils;
    private AdBean.DataBean mAdData;

    /**
     * Limits a download-type ad to one download per activity instance.
     */
    private boolean mIsClick = false;
    /**
     * Set by webClick on the first user tap; before it, redirects load in place.
     */
    private boolean mWebClick = false;

    public static void toActivity(Context context, String url, int type, String sc) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(INTENT_URL, url);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_SC, sc);
        context.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected void initView() {
        super.initView();
        hiddenToolBar();
        mAndroidInstaller = new AndroidInstaller();
        mAppBackUtil = new AppBackUtil(this, getResources().getString(R.string.app_name));
        mMainPresenter.loading();
        mSwipeRefresh.setOnRefreshListener(this);
        mDownUtils = new DownUtils(getApplicationContext());
        mX5WebView.setWebClickListener(this);
        initWebView();
        // The view is bound before queryHomePage, whose callbacks reach it through loadUrl.
        mMainPresenter.bindView(this);
        mMainPresenter.queryHomePage();

        checkLoadingDown();
    }

    private void checkLoadingDown() {//loading页需要下载

        // -1 means the intent carried no splash action; for example, type 1 opens WebActivity,
        // while 0 or any other value starts a download.
        int downType = getIntent().getIntExtra(INTENT_TYPE, -1);
        if (downType != -1) {
            if (downType == 1) {
                WebActivity.toActivity(mContext, getIntent().getStringExtra(INTENT_URL));
            } else {
                mDownUtils.startToDown(getIntent().getStringExtra(INTENT_URL));
            }
            mMainPresenter.tongJi(getIntent().getStringExtra(INTENT_SC), getIntent().getStringExtra(INTENT_URL));
        }
    }

    @Override
    public void setAd(AdBean.DataBean random) {
        mAdData = random;
        mAdviceLayer.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadUrlDefault(mAdvices,random.cover);

    }

    @Override
    public void loadUrl(String url) {
        mX5WebView.loadUrl(url);
    }

    private void initWebView() {
        mX5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true makes this code decide the target: loading in place before a tap,
                // or a new WebActivity after one.
                if (!mWebClick) {
                    webView.loadUrl(url);
                } else {
                    WebActivity.toActivity(MainActivity.this, url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only reported while the network is connected, so offline failures are not sent
                // as page errors.
                if (NetworkUtils.isNetworkConnected(mContext)) {
                    LogUtils.log("抛异常网页");
                    mMainPresenter.sendError();
                }

            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                mSwipeRefresh.setRefreshing(false);
                // These calls repeat for each page and progress update, but MainPresenter ignores
                // them once an ad has been shown.
                mMainPresenter.queryAD(true);
                mProgress.setVisibility(View.GONE);
            }
        });
        mX5WebView.setWebChromeClient(new WebChromeClient() {//进度条
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                mProgress.setProgress(progress);
                if (progress >= 50) {

                    mMainPresenter.queryAD(true);
                }

            }
        });
        mX5WebView.setOnScrollChangedCallback((x, y) -> {
            // Pull-to-refresh is enabled only at the very top (y == 0), so scrolling up inside the
            // page does not trigger a refresh.
            if (y == 0) {
                mSwipeRefresh.setEnabled(true);
            } else {
                mSwipeRefresh.setEnabled(false);
            }
        });
        mX5WebView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    @Override
    public void onBackPressed() {
        // Back presses go to AppBackUtil rather than the default finish.
        mAppBackUtil.onBackPress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the installer can carry on after the settings or permission screen returns.
        mAndroidInstaller.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mAndroidInstaller.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.close)
    public void adClick() {
        mMainPresenter.tongJi(mAdData);
        MobclickAgent.onEvent(this, "click", "clickGG");
        // Type 0 starts a download only on the first click, type 1 opens the ad URL in
        // WebActivity, and other types are only reported.
        if (mAdData.type == 0 && !mIsClick) {
            mDownUtils.startToDown(mAdData.url);
            mIsClick = true;
        } else if (mAdData.type == 1) {
            WebActivity.toActivity(mContext, mAdData.url);
        }

    }

    @Override
    public void onRefresh() {
        // Reruns the full home-page lookup, which also reruns queryOpen.
        mMainPresenter.queryHomePage();
    }

    @Subscribe
    public void onEvent(DownSuccess downSuccess) {
        // Installs the APK at the path carried by the download-complete event.
        mAndroidInstaller.installApk(mContext, downSuccess.savePath);
    }

    @Override
    public void webClick() {
        mWebClick = true;
        MobclickAgent.onEvent(this, "clickPage", "clickPage");
    }
}
