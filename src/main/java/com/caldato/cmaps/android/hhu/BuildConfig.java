package com.caldato.cmaps.android.hhu;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
