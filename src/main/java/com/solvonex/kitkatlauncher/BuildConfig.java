package com.solvonex.kitkatlauncher;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
