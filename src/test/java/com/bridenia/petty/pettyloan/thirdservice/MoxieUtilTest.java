/*
 * Checks how MoxieUtil.moxieCallBack reads an import result. result wraps a JSON string as the
 * result extra, calls moxieCallBack with a listener that keeps the task id, and returns that id
 * with the latest toast. In these cases code 1 gives the task id. Codes 2, 0 and -1 to -4, or an
 * empty string, give a toast instead.
 */
package com.bridenia.petty.pettyloan.thirdservice;

import android.app.Activity;
import android.content.Intent;

import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.RuntimeEnvironment.getApplication;

@RunWith(RobolectricTestRunner.class)
public class MoxieUtilTest {

    private String taskId;

    @Test
    public void importResultsGiveTheTaskIdOrTheirMessage() {
        assertEquals("t1 / null", result(0, Activity.RESULT_OK, "{code:1,taskType:'taobao',taskId:'t1'}"));
        // The taskType is stored as conditionName, here on success and also on code 2.
        assertEquals("taobao", SharedPerferenceUtil.getData(getApplication(), "conditionName", ""));
        assertEquals("null / 导入中", result(0, Activity.RESULT_OK, "{code:2,taskType:'carrier'}"));
        assertEquals("carrier", SharedPerferenceUtil.getData(getApplication(), "conditionName", ""));
        assertEquals("null / 导入失败", result(0, Activity.RESULT_OK, "{code:0,taskType:'carrier'}"));
        assertEquals("null / 用户没有进行导入操作", result(0, Activity.RESULT_OK, "{code:-1,taskType:'carrier'}"));
        assertEquals("null / 导入失败(平台方服务问题)", result(0, Activity.RESULT_OK, "{code:-2,taskType:'carrier'}"));
        assertEquals("null / 导入失败(魔蝎数据服务异常)", result(0, Activity.RESULT_OK, "{code:-3,taskType:'carrier'}"));
        // For code -4 the message field is shown inside the brackets.
        assertEquals("null / 导入失败(密码错误)", result(0, Activity.RESULT_OK, "{code:-4,taskType:'carrier',message:'密码错误'}"));
        // An empty result gives the same toast as code -1.
        assertEquals("null / 用户没有进行导入操作", result(0, Activity.RESULT_OK, ""));
        // cancelled imports and other request codes are left alone
        String done = "{code:1,taskType:'carrier',taskId:'t2'}";
        assertEquals("null / null", result(0, Activity.RESULT_CANCELED, done));
        assertEquals("null / null", result(1, Activity.RESULT_OK, done));
    }

    private String result(int requestCode, int resultCode, String json) {
        ShadowToast.reset();
        // Cleared so that each call's id comes only from that call.
        taskId = null;
        Intent data = new Intent().putExtra("result", json);
        MoxieUtil.moxieCallBack(requestCode, resultCode, data, getApplication(), id -> taskId = id);
        return taskId + " / " + ShadowToast.getTextOfLatestToast();
    }
}
