package com.welromex.stressrelief;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.welromex.stressrelief";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 4;
    public static final String VERSION_NAME = "1.0";
}
