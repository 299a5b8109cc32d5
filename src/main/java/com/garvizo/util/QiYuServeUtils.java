/*
 * Opens the Unicorn customer-service screen for the caller's source page, or, when the service is
 * unavailable, shows an alert whose message depends on whether the network is reachable.
 */
package com.garvizo.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * 七鱼客服工具类
 */

public class QiYuServeUtils {

    public static void startServe(Context context, String soureUrl, String soureTitle){
        String title = "智医宝客服";
        if (!Unicorn.isServiceAvailable()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            if (!Utils.isNetworkAvailable(context)){
                dialog.setMessage("网络状况不佳，请重试。");
            } else {
                dialog.setMessage("客服暂时不可用，请稍后重试。");
            }
            dialog.setPositiveButton("确定",null);
            dialog.show();
        } else {
            ConsultSource source = new ConsultSource(soureUrl, soureTitle, null);
            // The consult source carries only the caller's URL and title, with no product detail
            // attached.
            source.productDetail = null;
            Unicorn.openServiceActivity(context, title, source);
        }
    }
}
