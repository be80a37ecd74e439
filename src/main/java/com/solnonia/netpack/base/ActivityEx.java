package com.solnonia.netpack.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.solnonia.netpack.dagger.component.ActivityComponent;
import com.solnonia.netpack.dagger.component.DaggerActivityComponent;
import com.solnonia.netpack.dagger.module.ActivityModule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public abstract class ActivityEx extends Activity implements SwipeRefreshLayout.OnRefreshListener {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(initLayout());
        ButterKnife.bind(this);
        inject(DaggerActivityComponent.builder().activityModule(new ActivityModule(this)).build());
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // no @Subscribe method on this screen
        }
        initView();
    }

    protected abstract int initLayout();

    protected abstract void inject(ActivityComponent activityComponent);

    protected void initView() {
    }

    protected void hiddenToolBar() {
        if (getActionBar() != null) getActionBar().hide();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
