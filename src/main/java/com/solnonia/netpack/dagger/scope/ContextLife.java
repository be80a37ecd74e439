package com.solnonia.netpack.dagger.scope;

import javax.inject.Qualifier;

@Qualifier
public @interface ContextLife {
}
