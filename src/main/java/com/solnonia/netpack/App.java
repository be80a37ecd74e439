package com.solnonia.netpack;

import android.app.Application;

import com.solnonia.netpack.repertory.share.AppRepertory;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppRepertory.init(this);
    }
}
