package com.solnonia.netpack.base;

public class CommonBean {
    public boolean open;
}
