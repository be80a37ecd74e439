package com.solnonia.netpack.eventbus;

public class DownSuccess {
    public final String savePath;

    public DownSuccess(String savePath) {
        this.savePath = savePath;
    }
}
