package com.app.beautyfinder;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
