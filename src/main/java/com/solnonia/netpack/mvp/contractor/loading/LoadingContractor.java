package com.solnonia.netpack.mvp.contractor.loading;

import com.solnonia.netpack.mvp.model.home.LoadingAdBean;

public interface LoadingContractor {
    interface IView {
        void setLoadingAd(LoadingAdBean.DataBean dataBean);

        void setDelayVisible();

        void setCurrentTime(int currentTime);

        void toMain();
    }

    interface IPresenter {
        void loading();
    }
}
