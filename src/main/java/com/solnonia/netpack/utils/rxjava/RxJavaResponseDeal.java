package com.solnonia.netpack.utils.rxjava;

import com.solnonia.netpack.base.BaseImpPresenter;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public class RxJavaResponseDeal<T> {
    private final BaseImpPresenter<?> mPresenter;

    private RxJavaResponseDeal(BaseImpPresenter<?> presenter) {
        mPresenter = presenter;
    }

    public static <T> RxJavaResponseDeal<T> create(BaseImpPresenter<?> presenter) {
        return new RxJavaResponseDeal<>(presenter);
    }

    public ObservableTransformer<T, T> commonDeal(ResponseListener<T> listener) {
        return upstream -> {
            upstream.compose(RxJavaUtils.androidTransformer()).subscribe(new SubscriberImp<T>(mPresenter) {
                @Override
                public void onNext(T t) {
                    listener.success(t);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (!(listener instanceof ResponseWithErrorListener)) return;
                    ResponseWithErrorListener<T> errorListener = (ResponseWithErrorListener<T>) listener;
                    if (e instanceof IOException) errorListener.netError();
                    else errorListener.failure(e);
                }
            });
            return Observable.empty();
        };
    }

    public interface ResponseListener<T> {
        void success(T t);
    }

    public abstract static class ResponseWithErrorListener<T> implements ResponseListener<T> {
        public abstract void failure(Throwable throwable);

        public void netError() {
        }
    }
}
