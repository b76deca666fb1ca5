package com.ralneza.pm.glossario;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
