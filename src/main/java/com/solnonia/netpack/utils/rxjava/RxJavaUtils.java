package com.solnonia.netpack.utils.rxjava;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RxJavaUtils {
    public interface TimeListener {
        void time(int currentTime);
    }

    public static <T> ObservableTransformer<T, T> androidTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Disposable timeDown(int time, TimeListener listener) {
        return Observable.intervalRange(0, time + 1, 0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(tick -> listener.time(time - tick.intValue()));
    }
}
