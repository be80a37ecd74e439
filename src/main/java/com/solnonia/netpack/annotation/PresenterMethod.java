package com.solnonia.netpack.annotation;

public @interface PresenterMethod {
}
