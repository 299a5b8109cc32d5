package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the JPush SDK (a device push service that needs its vendor's servers): there is
 * no push service to register with, so setAliasAndTags only keeps the alias and tags for this
 * device and answers the callback with code 0 on the main thread. A push reaches the app as the
 * SDK's broadcasts (the actions and extras below), sent by whoever stands in for the service.
 */
public class JPushInterface {

    /** Broadcast to the app's receiver: a custom message arrived (text in EXTRA_MESSAGE). */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** Broadcast to the app's receiver: the user opened a notification (text in EXTRA_ALERT). */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    /** The push's extras, a JSON object as text. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String sAlias;
    private static Set<String> sTags;

    private JPushInterface() {
    }

    /** Keeps alias and tags (null leaves that one unchanged) and reports success. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, final TagAliasCallback callback) {
        final String answerAlias;
        final Set<String> answerTags;
        synchronized (JPushInterface.class) {
            if (alias != null) sAlias = alias;
            if (tags != null) sTags = Collections.unmodifiableSet(new LinkedHashSet<>(tags));
            answerAlias = sAlias;
            answerTags = sTags;
        }
        if (callback == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, answerAlias, answerTags);
            }
        });
    }
}
