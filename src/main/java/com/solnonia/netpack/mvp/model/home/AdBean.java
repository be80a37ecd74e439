package com.solnonia.netpack.mvp.model.home;

import java.util.List;

public class AdBean {
    public List<DataBean> data;

    public static class DataBean {
        public String adkey;
        public String url;
        public String cover;
        public int type;
    }
}
