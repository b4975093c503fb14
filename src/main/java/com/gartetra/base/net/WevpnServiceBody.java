/*
 * Turns a fastjson object into the UTF-8 JSON RequestBody that the POST calls of ServiceSmartApi
 * take.
 */
package com.gartetra.base.net;

import com.alibaba.fastjson.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The JSON request body of a backend call.
 */
public class WevpnServiceBody {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody create(JSONObject jsonObject) {
        return RequestBody.create(JSON, jsonObject.toJSONString());
    }
}
