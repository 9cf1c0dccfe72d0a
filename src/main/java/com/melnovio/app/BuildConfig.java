package com.melnovio.app;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.melnovio.browser4g";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "hindi";
    public static final int VERSION_CODE = 21;
    public static final String VERSION_NAME = "1.2.1";
    public static final String BRAND = "HindiBrowserGP";

    public static final String APP_NAME = "HindiBrowser";

    public final static String PARTNER_ID = "11016_6001_00";
}
