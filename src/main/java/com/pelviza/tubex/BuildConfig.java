package com.pelviza.tubex;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
