/*
 * Handles two push broadcasts. A received custom message is posted on the default EventBus as a
 * NumberEvent with the message text and the raw extras. An opened notification starts
 * NoticeDialogActivity with the alert text and the extras. Any other action is ignored.
 */
package com.garvizo.zyb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import de.greenrobot.event.EventBus;

import com.garvizo.util.JSONUtil;
import com.garvizo.zyb.activity.NoticeDialogActivity;
import com.garvizo.zyb.eventbus.NumberEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送的接收器：自定义消息交给正在显示的页面（EventBus 的 NumberEvent，带文字的为 8，图片为 6）；
 * 用户点开通知时打开通知弹窗 NoticeDialogActivity（"message"、"extras"）。
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            JSONObject extObj = null;
            try {
                // Missing extras parse as an empty object; on malformed JSON extObj stays null and
                // is still passed to JSONUtil.getString.
                extObj = new JSONObject(extras == null ? "{}" : extras);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int number = TextUtils.isEmpty(JSONUtil.getString(extObj, "text1")) ? 6 : 8;
            EventBus.getDefault().post(new NumberEvent(number, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE), extras));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent notice = new Intent(context, NoticeDialogActivity.class);
            notice.putExtra("message", intent.getStringExtra(JPushInterface.EXTRA_ALERT));
            notice.putExtra("extras", extras);
            // Needed because a receiver's Context is not an Activity; starting an activity from
            // such a context without a new task throws.
            notice.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(notice);
        }
    }
}
