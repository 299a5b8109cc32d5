/*
 * Builds WeChat SDK requests and passes them to the WeChat app. One request pays for an order
 * result, the other adds a server-signed card to the card package. Both go through send, which
 * creates and registers a fresh IWXAPI for each call, keyed by the app id when one is given. The
 * pay path takes its fields unchanged from a BridgeConfig. The card path packs the card's
 * signature fields into a JSON string.
 */
package com.garvizo.helper;

import android.app.Activity;

import com.garvizo.vo.BridgeConfig;
import com.garvizo.vo.UnifiedorderResult;
import com.garvizo.vo.WxCardExt;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.AddCardToWXCardPackage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 调起微信：支付下单结果、把电子出生证加入微信卡包。
 */
public class WxPayHelper {

    /**
     * 用服务端签好的调起参数（conf）发起支付；没有 conf 时按下单结果签名。payType 随请求带回：
     * "1" 出生证邮寄，"3" 大师起名。
     */
    public static void sendReq(Activity activity, UnifiedorderResult r, String payType) {
        // Each PayReq field below is copied unchanged from conf, so the signature stays consistent
        // with the values it signed.
        BridgeConfig conf = r.conf != null ? r.conf : BridgeConfig.sign(r.appid, r.prepayId, r.mchId);
        PayReq req = new PayReq();
        req.appId = conf.appId;
        req.partnerId = conf.partnerId;
        req.prepayId = conf.prepayId;
        req.nonceStr = conf.nonceStr;
        req.timeStamp = conf.timeStamp;
        req.packageValue = conf.packageValue;
        req.sign = conf.sign;
        req.extData = payType;
        // The pay request's own appId is used to create and register the API object.
        send(activity, req.appId, req);
    }

    /** 把服务端签名的卡券加入微信卡包 */
    public static void sendReq(Activity activity, WxCardExt card) {
        AddCardToWXCardPackage.WXCardItem item = new AddCardToWXCardPackage.WXCardItem();
        item.cardId = card.cardId;
        try {
            // The timestamp is written as a JSON string rather than a number, and the other values
            // are added as they are.
            item.cardExtMsg = new JSONObject()
                    .put("openid", card.openid)
                    .put("timestamp", String.valueOf(card.timestamp))
                    .put("nonce_str", card.nonceStr)
                    .put("signature", card.signature)
                    .put("outer_str", card.outerStr)
                    .toString();
        } catch (JSONException e) {
            // JSONObject.put declares a checked JSONException, so it is rethrown as an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
        AddCardToWXCardPackage.Req req = new AddCardToWXCardPackage.Req();
        req.cardArrary = new ArrayList<>();
        // The card list holds exactly one item per call.
        req.cardArrary.add(item);
        // 卡券请求不带应用 id，由微信按卡券所属公众号处理
        send(activity, null, req);
    }

    private static void send(Activity activity, String appId, BaseReq req) {
        // A new API object is created and registered on every send. No instance is kept between
        // calls.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        api.sendReq(req);
    }
}
