package com.solnonia.netpack.mvp.contractor.home;

import com.solnonia.netpack.mvp.model.home.AdBean;

public interface MainContractor {
    interface IView {
        void setAd(AdBean.DataBean random);

        void loadUrl(String url);
    }

    interface IPresenter {
        void loading();
    }
}
