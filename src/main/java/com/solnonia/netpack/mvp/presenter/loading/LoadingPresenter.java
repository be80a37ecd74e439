/*
 * Runs the splash screen: it initialises the X5 web engine, shows a random loading ad, first from
 * the cache and then from the network, and counts down before sending the view to the main screen.
 * The countdown is started by an X5 init callback or by a failed ad request. A successful ad
 * response does not start it. Each starter checks mDisposable first, so once delayJump has stored
 * a disposable, later callbacks do not start a second countdown.
 */
package com.solnonia.netpack.mvp.presenter.loading;

import android.content.Context;

import com.solnonia.netpack.annotation.PresenterMethod;
import com.solnonia.netpack.base.BaseImpPresenter;
import com.solnonia.netpack.dagger.scope.ApiLife;
import com.solnonia.netpack.dagger.scope.ContextLife;
import com.solnonia.netpack.mvp.contractor.loading.LoadingContractor;
import com.solnonia.netpack.mvp.model.home.LoadingAdBean;
import com.solnonia.netpack.repertory.share.AppRepertory;
import com.solnonia.netpack.retrofit.api.ApiService;
import com.solnonia.netpack.retrofit.api.NetUrlManager;
import com.solnonia.netpack.utils.rxjava.RxJavaResponseDeal;
import com.solnonia.netpack.utils.rxjava.RxJavaUtils;
import com.tencent.smtt.sdk.QbSdk;

import io.reactivex.disposables.Disposable;

import java.util.Random;

import javax.inject.Inject;

public class LoadingPresenter extends BaseImpPresenter<LoadingContractor.IView> implements LoadingContractor.IPresenter {
    /**
     * Start value handed to RxJavaUtils.timeDown; the view moves on when a tick reports 0.
     */
    private static final int DELAY_TIME = 3;

    @Inject
    @ContextLife
    Context mContext;

    @Inject
    public LoadingPresenter(@ApiLife ApiService apiService) {
        super(apiService);
    }

    @Override
    public void loading() {
        // Either callback can start the countdown; the mDisposable check keeps it to one.
        QbSdk.initX5Environment(mContext, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean x5Core) {//x5内核初始化完成回调
                mTencentSuccess = true;
                if (mDisposable == null) {
                    delayJump();
                }

            }

            @Override
            public void onCoreInitFinished() {//x5内核初始化完成回调
                mTencentSuccess = true;

                if (mDisposable == null) {
                    delayJump();
                }
            }
        });
    }

    @PresenterMethod
    public void queryAd() {
        // A cached ad is shown right away so the splash has content while the request runs; a
        // fresh ad from the network replaces it.
        LoadingAdBean loadingAd = AppRepertory.getLoadingAd();
        if (loadingAd != null) {
            mView.setLoadingAd(getRandom(loadingAd));
        }
        mApiService.queryLoadingAd(NetUrlManager.getLoadingAdUrl())
                .compose(RxJavaResponseDeal.<LoadingAdBean>create(this)
                        .commonDeal(new RxJavaResponseDeal.ResponseWithErrorListener<LoadingAdBean>() {
                            @Override
                            public void failure(Throwable e) {
                                // A failed request starts the countdown so the splash does not
                                // hang waiting for an ad.
                                if (mDisposable == null) {
                                    delayJump();
                                }
                            }

                            @Override
                            public void netError() {
                                super.netError();
                                if (mDisposable == null) {
                                    delayJump();
                                }
                            }

                            @Override
                            public void success(LoadingAdBean loadingAdBean) {
                                LoadingAdBean.DataBean randomData = getRandom(loadingAdBean);
                                // An empty fresh list is neither saved nor shown, so the cached ad
                                // stays on screen and in storage.
                                if (randomData != null) {
                                    AppRepertory.saveLoadingAd(loadingAdBean);
                                    mView.setLoadingAd(randomData);
                                }
                            }
                        }));
    }

    private LoadingAdBean.DataBean getRandom(LoadingAdBean adBean) {
        return adBean.data.isEmpty() ? null : adBean.data.get(new Random().nextInt(adBean.data.size()));
    }

    private Disposable mDisposable;

    /**
     * Each non-zero tick updates the displayed time and the tick of 0 opens the main screen. The
     * disposable is added to the presenter's subscriptions alongside its other requests.
     */
    public void delayJump() {
        mView.setDelayVisible();
        mDisposable = RxJavaUtils.timeDown(DELAY_TIME, currentTime -> {
            if (currentTime == 0) {
                mView.toMain();
            } else {
                mView.setCurrentTime(currentTime);
            }
        });
        addSubscriptions(mDisposable);
    }

    private boolean mTencentSuccess = false;

}
