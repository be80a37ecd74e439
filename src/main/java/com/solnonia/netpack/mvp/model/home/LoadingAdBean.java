package com.solnonia.netpack.mvp.model.home;

import java.util.List;

public class LoadingAdBean {
    public List<DataBean> data;

    public static class DataBean extends AdBean.DataBean {
    }
}
