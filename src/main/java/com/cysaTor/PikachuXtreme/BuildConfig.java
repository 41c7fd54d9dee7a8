package com.cysaTor.PikachuXtreme;

public final class BuildConfig {
    // Set to true if this is a debuggable build.
    public static final boolean DEBUG = true;
}
