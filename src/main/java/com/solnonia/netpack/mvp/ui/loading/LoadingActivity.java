package com.solnonia.netpack.mvp.ui.loading;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnonia.netpack.R;
import com.solnonia.netpack.base.ActivityEx;
import com.solnonia.netpack.dagger.component.ActivityComponent;
import com.solnonia.netpack.mvp.contractor.loading.LoadingContractor;
import com.solnonia.netpack.mvp.model.home.LoadingAdBean;
import com.solnonia.netpack.mvp.presenter.loading.LoadingPresenter;
import com.solnonia.netpack.mvp.ui.home.MainActivity;
import com.solnonia.netpack.utils.imageLoad.ImageLoadUtils;

import javax.inject.Inject;

public class LoadingActivity extends ActivityEx implements LoadingContractor.IView {
    @BindView(R.id.loading_ad)
    ImageView mLoadingAd;
    @BindView(R.id.delay_time)
    TextView mDelayTime;
    @Inject
    LoadingPresenter mLoadingPresenter;
    private LoadingAdBean.DataBean mAdData;

    @Override
    protected int initLayout() {
        return R.layout.activity_loading;
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected void initView() {
        super.initView();
        hiddenToolBar();
        mLoadingPresenter.bindView(this);
        mLoadingPresenter.loading();
        mLoadingPresenter.queryAd();
    }

    @Override
    public void setLoadingAd(LoadingAdBean.DataBean dataBean) {
        mAdData = dataBean;
        ImageLoadUtils.loadUrlDefault(mLoadingAd, dataBean.cover);
    }

    @Override
    public void setDelayVisible() {
        mDelayTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCurrentTime(int currentTime) {
        mDelayTime.setText(String.valueOf(currentTime));
    }

    @Override
    public void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @OnClick(R.id.loading_ad)
    public void adClick() {
        if (mAdData == null) return;
        MainActivity.toActivity(this, mAdData.url, mAdData.type, mAdData.adkey);
        finish();
    }

    @Override
    protected void onDestroy() {
        mLoadingPresenter.unSubscribe();
        super.onDestroy();
    }
}
