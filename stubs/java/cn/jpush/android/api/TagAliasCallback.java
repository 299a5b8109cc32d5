package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush SDK (a device push service, not on Maven Central): the answer to a
 * setAliasAndTags call; responseCode 0 means success.
 */
public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
