package com.solnonia.netpack.base;

import com.solnonia.netpack.retrofit.api.ApiService;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseImpPresenter<V> {
    protected ApiService mApiService;
    protected V mView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public BaseImpPresenter(ApiService apiService) {
        mApiService = apiService;
    }

    public void bindView(V view) {
        mView = view;
    }

    public void addSubscriptions(Disposable disposable) {
        mDisposables.add(disposable);
    }

    public void unSubscribe() {
        mDisposables.clear();
    }
}
