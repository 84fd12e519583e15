/*
 * Registers a JPush alias or tag set by posting messages to a static Handler, which makes the
 * actual JPushInterface calls. setTags builds tags from the stored userName with a "JD360_"
 * prefix, splits them on commas and validates each one. setAlias validates a single alias. Both
 * share mTagsCallback. On result code 6002 with a network connection, it re-posts the same request
 * a minute later, so retries go back through the handler.
 */
package com.bridenia.petty.pettyloan.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bridenia.petty.pettyloan.MyApp;

import java.util.LinkedHashSet;
import java.util.Set;

public class JpushUtil {
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;
    private static Context context;
    /**
     * The no-argument Handler binds to the looper of the thread that loads this class and
     * dispatches each request by msg.what.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAlias(MyApp.getAppContext(), (String) msg.obj, mTagsCallback);
                    break;
                case MSG_SET_TAGS:
                    // Passes null for the alias, so only the tag set is sent.
                    JPushInterface.setAliasAndTags(MyApp.getAppContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;
            }
        }
    };
    /**
     * Only code 6002 is retried, and only while the device is connected. Each retry queues the
     * failed call again, 60000 ms later: MSG_SET_ALIAS for a reported alias, else MSG_SET_TAGS.
     */
    private static final TagAliasCallback mTagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 6002:
                    //判断是否有网络
                    if (ExampleUtil.isConnected(MyApp.getAppContext())) {
                        // retry setting the alias or the tags after one minute
                        handler.sendMessageDelayed(alias != null ? handler.obtainMessage(MSG_SET_ALIAS, alias)
                                : handler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    }
                    break;
            }
        }
    };

    /**
     * The context is used only for the failure toasts. The handler and the JPush calls use the
     * application context instead.
     */
    public static void setTags(Context context) {

        // When nothing is stored, the default "userName" is returned, so the tag becomes
        // "JD360_userName".
        Object userName = SharedPerferenceUtil.getData(MyApp.getAppContext(), "userName", "userName");
        String tag = "JD360_" + userName;
        if (TextUtils.isEmpty(tag)) {
            Toast.makeText(context, "设置tag失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // ","隔开的多个 转换成 Set
        String[] sArray = tag.split(",");
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String sTagItme : sArray) {
            // One invalid item aborts the whole call, and no tags are sent. For example,
            // "JD360_a,b" yields two items, and each must pass validation.
            if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
                Toast.makeText(context, "设置tag失败", Toast.LENGTH_SHORT).show();
                return;
            }
            tagSet.add(sTagItme);
        }

        // 调用JPush API设置Tag
        handler.sendMessage(handler.obtainMessage(MSG_SET_TAGS, tagSet));
    }

    public static void setAlias(Context context, String alias) {
        if (TextUtils.isEmpty(alias)) {
            ToastUtils.showToast(context, "alias为空");
            return;
        }
        // An alias that fails the format check is rejected with a toast and is never queued.
        if (!ExampleUtil.isValidTagAndAlias(alias)) {
            ToastUtils.showToast(context, "格式不对");
            return;
        }

        //调用api设置alias
        handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, alias));
    }
}
