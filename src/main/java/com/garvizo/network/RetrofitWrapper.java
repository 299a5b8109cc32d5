/*
 * Single enum instance that hands out the Retrofit built by HelperApplication for the URL from
 * serverUrl.
 */
package com.garvizo.network;

import android.content.Context;

import com.garvizo.zyb.HelperApplication;

import retrofit2.Retrofit;

/**
 * ServiceApi 使用的 Retrofit：与 HelperApplication.createApp 同一个服务端地址。
 */
public enum RetrofitWrapper {
    INSTANCE;

    public Retrofit getInstance(Context context) {
        return HelperApplication.retrofit(HelperApplication.serverUrl());
    }
}
