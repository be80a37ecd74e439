/*
 * Drives the home screen: it decides which URL the web view opens and picks, merges and caches a
 * random banner ad. queryHomePage looks up a server-side home URL keyed by the MD5 of the
 * home_page resource and stores it. On success or failure it has the view load getHomePage(),
 * which prefers that stored URL over the resource. It also starts queryOpen, which fetches an
 * extra ad batch only when the server's open flag is set. mOrigin holds the main ad list and
 * mAppend the extra batch, and whichever arrives second merges the two. initSuccess turns queryAD
 * into a no-op once an ad has been shown.
 */
package com.solnonia.netpack.mvp.presenter.home;

import android.content.Context;
import android.text.TextUtils;

import com.solnonia.library.utils.JsonUtils;
import com.solnonia.library.utils.MD5;
import com.solnonia.netpack.R;
import com.solnonia.netpack.base.BaseImpPresenter;
import com.solnonia.netpack.base.CommonBean;
import com.solnonia.netpack.dagger.scope.ApiLife;
import com.solnonia.netpack.dagger.scope.ContextLife;
import com.solnonia.netpack.mvp.contractor.home.MainContractor;
import com.solnonia.netpack.mvp.model.home.AdBean;
import com.solnonia.netpack.mvp.model.home.HomeUrlBean;
import com.solnonia.netpack.repertory.share.AppRepertory;
import com.solnonia.netpack.retrofit.api.ApiService;
import com.solnonia.netpack.retrofit.api.NetUrlManager;
import com.solnonia.netpack.utils.rxjava.RxJavaResponseDeal;
import com.solnonia.netpack.utils.rxjava.RxJavaUtils;
import com.solnonia.netpack.utils.rxjava.SubscriberImp;

import java.util.Random;

import javax.inject.Inject;

public class MainPresenter extends BaseImpPresenter<MainContractor.IView> implements MainContractor.IPresenter {

    @Inject
    @ContextLife
    Context mContext;

    @Inject
    public MainPresenter(@ApiLife ApiService apiService) {
        super(apiService);
    }

    @Override
    public void loading() {
    }

    public void sendError() {
        String homePage = mContext.getResources().getString(R.string.home_page);
        // The error report keys the page by the lower-cased MD5 hex, while queryHomePage passes
        // the MD5 string exactly as MD5.md5 returns it.
        homePage = MD5.md5(homePage).toLowerCase();
        mApiService.sendError(NetUrlManager.getErrorUrl(homePage))
                .compose(RxJavaUtils.androidTransformer())
                .subscribe(new SubscriberImp<CommonBean>() {
                    @Override
                    public void onNext(CommonBean commonBean) {
                        super.onNext(commonBean);
                    }
                });
    }

    public void queryHomePage() {
        String homePage = mContext.getResources().getString(R.string.home_page);
        homePage = MD5.md5(homePage);
        mApiService.homePage(NetUrlManager.getAppHome(homePage))
                .compose(RxJavaResponseDeal.<HomeUrlBean>create(this)
                        .commonDeal(new RxJavaResponseDeal.ResponseWithErrorListener<HomeUrlBean>() {
                            @Override
                            public void failure(Throwable throwable) {
                                // On any failure the view still gets a URL: the previously stored
                                // ad home if one exists, otherwise the home_page resource.
                                loadUrl();
                            }

                            @Override
                            public void netError() {
                                super.netError();
                                loadUrl();
                            }

                            @Override
                            public void success(HomeUrlBean homeUrlBean) {
                                // Empty data leaves any earlier stored ad home in place, so
                                // loadUrl below falls back to that value or to the resource.
                                if (!TextUtils.isEmpty(homeUrlBean.data)) {
                                    HomeUrlBean.HomePage homePage = JsonUtils.fromJson(homeUrlBean.data, HomeUrlBean.HomePage.class);
                                    AppRepertory.setAdHome(homePage.url);
                                }
                                loadUrl();
                            }
                        })
                );
        // Runs alongside the home-page request rather than after it, so the extra ad batch may
        // arrive before or after mOrigin is set.
        queryOpen();
    }

    /**
     * Set when an ad is first shown, from the network or the cache; nothing here resets it, so
     * later queryAD calls return at once.
     */
    private boolean initSuccess = false;

    private void queryOpen() {
        mApiService.appendOpen(NetUrlManager.getAppendOpen())
                .compose(RxJavaUtils.androidTransformer())
                .subscribe(new SubscriberImp<CommonBean>(this) {
                    @Override
                    public void onNext(CommonBean commonBean) {
                        super.onNext(commonBean);
                        if (commonBean.open) {
                            queryAppend();
                        }
                    }
                });
    }

    private void queryAppend() {
        mApiService.queryAd(NetUrlManager.getAppendAdUrl())
                .compose(RxJavaUtils.androidTransformer())
                .subscribe(new SubscriberImp<AdBean>() {
                    @Override
                    public void onNext(AdBean adBean) {
                        // Entries equal to the previous extra batch are taken out before the new
                        // batch is added, so repeated appends replace rather than pile up. If
                        // mOrigin is still null, the batch waits in mAppend until queryAD merges
                        // it.
                        if (mOrigin != null && mAppend != null) mOrigin.data.removeAll(mAppend.data);
                        mAppend = adBean;
                        if (mOrigin != null) {
                            mOrigin.data.addAll(adBean.data);
                            mView.setAd(getRandom(mOrigin));
                            AppRepertory.saveAd(mOrigin);
                        }
                    }
                });
    }

    private void loadUrl() {
        mView.loadUrl(getHomePage());
    }

    /**
     * Example: with a stored ad home of "" or null, TextUtils.isEmpty is true and the resource
     * string is returned.
     */
    public String getHomePage() {
        String homePage = mContext.getResources().getString(R.string.home_page);
        String adHome = AppRepertory.getAdHome();
        if (!TextUtils.isEmpty(adHome)) {
            homePage = adHome;
        }
        return homePage;
    }

    private AdBean mOrigin;
    private AdBean mAppend;

    /**
     * firstInstall false reads only the saved list; true fetches the list from the network.
     */
    public void queryAD(boolean firstInstall) {
        if (initSuccess) return;
        if (!firstInstall) {
            queryFromCache();
        } else {
            mApiService.queryAd(NetUrlManager.getAdUrl())
                    .compose(RxJavaResponseDeal.<AdBean>create(this).commonDeal(response -> {
                        mOrigin = response;
                        // Merges an extra batch that arrived before this response.
                        if (mAppend != null) {
                            mOrigin.data.addAll(mAppend.data);
                        }
                        AdBean.DataBean random = getRandom(response);
                        // An empty list yields null, so nothing is saved and initSuccess stays
                        // false, which lets a later call try again.
                        if (random != null) {
                            AppRepertory.saveAd(response);
                            initSuccess = true;
                            mView.setAd(random);
                        }
                    }));
        }
    }

    private void queryFromCache() {
        AdBean adBean = AppRepertory.getSaveAd();
        mOrigin = adBean;
        // The cache counts only with at least one entry, yet mOrigin is set either way so a later
        // extra batch can merge into it.
        if (adBean != null && adBean.data.size() != 0) {
            initSuccess = true;
            mView.setAd(getRandom(adBean));
        }
    }

    private AdBean.DataBean getRandom(AdBean bean) {
        // nextInt(size) gives an index from 0 to size-1; for example, with 3 ads it returns 0, 1
        // or 2.
        return bean.data.isEmpty() ? null : bean.data.get(new Random().nextInt(bean.data.size()));
    }

    public void tongJi(AdBean.DataBean adData) {
        // Reports the ad using its adkey as the sc value together with its url.
        tongJi(adData.adkey, adData.url);
    }

    public void tongJi(String sc, String url) {
        mApiService.tongji(NetUrlManager.getTongJiUrl(sc, url))
                .compose(RxJavaUtils.androidTransformer())
                .subscribe(new SubscriberImp());
    }
}
