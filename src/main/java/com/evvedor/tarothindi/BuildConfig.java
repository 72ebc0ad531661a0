package com.evvedor.tarothindi;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
