package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat Open SDK's request base class (only what the app's WxPayHelper uses).
 */
public abstract class BaseReq {
}
