package com.melnovio.app;

public final class PushPermission {
    /**
     * Built from the application id, giving "com.melnovio.browser4g.permission.C2D_MESSAGE".
     */
    public static final String PUSH_PERMISSION = BuildConfig.APPLICATION_ID + ".permission.C2D_MESSAGE";
}
