package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import java.util.List;

/**
 * Stand-in for the WeChat Open SDK's add-to-card-package request (the members WxPayHelper uses).
 */
public class AddCardToWXCardPackage {

    public static class Req extends BaseReq {
        public List<WXCardItem> cardArrary;
    }

    public static class WXCardItem {
        public String cardId;
        public String cardExtMsg;
    }
}
