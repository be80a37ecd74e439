package com.solnonia.netpack.mvp.model.home;

public class HomeUrlBean {
    public String data;

    public static class HomePage {
        public String url;
    }
}
