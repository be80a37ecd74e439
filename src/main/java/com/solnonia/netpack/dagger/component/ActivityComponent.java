package com.solnonia.netpack.dagger.component;

import com.solnonia.netpack.dagger.module.ActivityModule;
import com.solnonia.netpack.mvp.ui.home.MainActivity;
import com.solnonia.netpack.mvp.ui.home.WebActivity;
import com.solnonia.netpack.mvp.ui.loading.LoadingActivity;

import dagger.Component;

@Component(modules = ActivityModule.class)
public interface ActivityComponent {
    void inject(MainActivity activity);

    void inject(WebActivity activity);

    void inject(LoadingActivity activity);
}
