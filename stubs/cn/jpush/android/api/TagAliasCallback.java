/*
 * Stand-in for the JPush push client: the answer to setAlias / setAliasAndTags.
 * code 0 means the alias and tags were kept.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
