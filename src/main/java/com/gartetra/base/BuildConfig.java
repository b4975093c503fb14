package com.gartetra.base;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "opwg";

    public static final String LIBRARY_PACKAGE_NAME = "com.gartetra.base";

    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_All = 0;
    public static final int TYPE_IP = 3;

    /**
     * 服务器类型列表
     */
    public static final int[] SERVER_TYPES = new int[]{
            TYPE_All,
            2
    };
}
