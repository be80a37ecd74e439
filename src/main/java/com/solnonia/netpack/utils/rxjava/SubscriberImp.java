package com.solnonia.netpack.utils.rxjava;

import com.solnonia.library.utils.LogUtils;
import com.solnonia.netpack.base.BaseImpPresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SubscriberImp<T> implements Observer<T> {
    private BaseImpPresenter<?> mPresenter;

    public SubscriberImp() {
    }

    public SubscriberImp(BaseImpPresenter<?> presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mPresenter != null) mPresenter.addSubscriptions(d);
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.log(e.toString());
    }

    @Override
    public void onComplete() {
    }
}
