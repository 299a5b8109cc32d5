package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat Open SDK's API handle (the members WxPayHelper uses).
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    /** true when WeChat took the request */
    boolean sendReq(BaseReq req);
}
