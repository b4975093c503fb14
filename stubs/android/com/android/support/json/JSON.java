// Stand-in for the in-house com.android.support library's JSON helper: hands on to fastjson.
package com.android.support.json;

public final class JSON {
    private JSON() {
    }

    public static String toJSONString(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }
}
