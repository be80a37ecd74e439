/*
 * Secondary browser screen that reuses the main layout and MainPresenter: it loads the URL passed
 * in the intent and opens every link in a new WebActivity. It shows the same ad overlay, but it
 * calls queryAD(false), so ads come only from the saved list, never from the network. Refresh
 * reloads the intent URL, and onDestroy stops and destroys the web view.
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
import com.solnonia.netpack.R;
import com.solnonia.netpack.base.ActivityEx;
import com.solnonia.netpack.dagger.component.ActivityComponent;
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

public class WebActivity extends ActivityEx implements MainContractor.IView, X5WebView.WebClickListener {
    /**
     * Same key string as MainActivity's URL extra, written by toActivity and read in initView.
     */
    private static final String INTENT_URL = "intent_url";
    @BindView(R.id.x5_webView)
    X5WebView mX5WebView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @Inject
    MainPresenter mMainPresenter;
    @BindView(R.id.advices)
    ImageView mAdvices;
    @BindView(R.id.advice_layer)
    RelativeLayout mAdviceLayer;
    private AndroidInstaller mAndroidInstaller;
    private AppBackUtil mAppBackUtil;
    private DownUtils mDownUtils;
    private String mUrl;
    private AdBean.DataBean mAdData;

    /**
     * Limits a download-type ad to one download per activity instance.
     */
    private boolean mIsClick = false;

    public static void toActivity(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(INTENT_URL, url);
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
        initWebView();
        mMainPresenter.bindView(this);
        // Kept in a field so onRefresh can reload the original address.
        mUrl = getIntent().getStringExtra(INTENT_URL);
        loadUrl(mUrl);
        mX5WebView.setWebClickListener(this);
    }

    @Override
    public void setAd(AdBean.DataBean random) {
        mAdData = random;
        mAdviceLayer.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadUrlDefault(mAdvices, random.cover);
    }

    @Override
    public void loadUrl(String url) {
        mX5WebView.loadUrl(url);
    }

    private void initWebView() {
        mX5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                mMainPresenter.getHomePage();
                try {
                    // Each link opens its own WebActivity. Exceptions from starting it are printed
                    // and swallowed, and returning true keeps this view on its current page.
                    WebActivity.toActivity(WebActivity.this, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                mSwipeRefresh.setRefreshing(false);
                // false means the cached list only; once a cached ad has been shown, further calls
                // return at once.
                mMainPresenter.queryAD(false);
            }
        });
        mX5WebView.setWebChromeClient(new WebChromeClient() {//进度条
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                try {
                    mProgress.setProgress(progress);
                    // Here the bar hides at 95 percent, not on page finish.
                    if (progress >= 95) {
                        mProgress.setVisibility(View.GONE);
                    }
                    if (progress >= 50) {
                        mMainPresenter.queryAD(false);
                    }
                } catch (Exception e) {

                }
            }
        });
        mX5WebView.setOnScrollChangedCallback((x, y) -> {
            if (y == 0) {
                mSwipeRefresh.setEnabled(true);
            } else {
                mSwipeRefresh.setEnabled(false);
            }
        });
        mX5WebView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
        // Type 0 starts a download only on the first click, type 1 opens the ad URL in another
        // WebActivity, and other types are only reported.
        if (mAdData.type == 0 && !mIsClick) {
            mDownUtils.startToDown(mAdData.url);
            mIsClick = true;
        } else if (mAdData.type == 1) {
            WebActivity.toActivity(mContext, mAdData.url);
        }

    }

    @Override
    protected void onDestroy() {
        // The web view stops loading and is destroyed before super.onDestroy tears the activity
        // down.
        mX5WebView.stopLoading();
        mX5WebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Reloads the address from the intent, not whatever page the view has reached.
        loadUrl(mUrl);
    }

    @Override
    public void webClick() {
        // Only records the event; this screen sends every link to a new activity regardless of
        // taps.
        MobclickAgent.onEvent(mContext, "clickPage", "clickPage");
    }
}
