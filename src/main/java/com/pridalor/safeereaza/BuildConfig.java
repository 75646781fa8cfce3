package com.pridalor.safeereaza;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
