/*
 * Launches the Moxie client's import screen for a chosen data source and interprets the result it
 * sends back. Each confirmMoxie overload reads the user's stored identity values, decrypts the
 * card id and fills an MxParam. It then starts MainActivity with request code 0, either from a
 * Fragment or from an Activity. The caller must pass its onActivityResult arguments on to
 * moxieCallBack. That method records the returned task type under the conditionName preference,
 * shows a toast for failure or pending codes, and hands the task id to a listener on success.
 */
package com.bridenia.petty.pettyloan.thirdservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.encrypt_utils.DesUtil2;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.bridenia.petty.pettyloan.utils.ToastUtils;
import com.moxie.client.MainActivity;
import com.moxie.client.model.MxParam;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Moxie Util同时支持Activity调用和Fragment调用
 */
public class MoxieUtil {

    private final static String TAG = MoxieUtil.class.getSimpleName();
    /**
     * Captured once when the class is first loaded; every later call reuses this same context for
     * preference reads.
     */
    private static Context mContext = MyApp.getAppContext();

    /**
     * 跳转到魔蝎导入界面(用fragment调用)
     */
    public static void confirmMoxie(String title, Fragment fragment) {

        // All identity values default to an empty string when nothing is stored, and they are
        // passed to the import screen as they are.
        String userId = (String) SharedPerferenceUtil.getData(mContext, "userId", "");
        String realPhone = (String) SharedPerferenceUtil.getData(mContext, "realPhone", "");
        String realName = (String) SharedPerferenceUtil.getData(mContext, "realName", "");
        String realCardId = (String) SharedPerferenceUtil.getData(mContext, "cardId", "");
        String randomCode = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "randomCode", "");
        String desKey = "DES_KEY_PREFIX_PLACEHOLDER";
        // The decryption key is the fixed prefix followed by the stored randomCode. If randomCode
        // is absent, the key is the prefix alone.
        desKey = desKey + randomCode;

        // On failure the stored (encrypted) value is kept
        try {
            // The cardId preference holds an encrypted value; only the carrier import uses the
            // decrypted result.
            realCardId = DesUtil2.decrypt(realCardId, desKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e(TAG, "realPhone = " + realPhone + " realName = " + realName);

        Bundle bundle = new Bundle();
        // Every data source shares the same base parameters: user id, colours, api key and
        // agreement entry. Only the function code and a few extras differ per case.
        MxParam param = new MxParam();
        param.setUserId(userId);
        param.setThemeColor("#1b82b2");
        param.setApiKey("MOXIE_API_KEY_PLACEHOLDER");

        param.setAgreementUrl("https://api.51datakey.com/h5/agreement.html");
        param.setAgreementEntryText("同意数据获取协议");
        param.setBannerBgColor("#1b82b2");
        // Needs the fragment to be attached, so that getActivity() returns its host to build the
        // Intent from.
        Intent intent = new Intent(fragment.getActivity(), MainActivity.class);

        // Maps the on-screen label to the Moxie function code, for example "淘宝" to "taobao". A
        // title matching no case launches nothing, and a null title throws NullPointerException
        // from the String switch.
        switch (title) {
            case "运营商":
                // Only the carrier case writes conditionName before launching; the other sources
                // get it written later by moxieCallBack from the returned taskType.
                SharedPerferenceUtil.saveData(MyApp.getAppContext(), "conditionName", "carrier");
                HashMap<String, String> extendParam = new HashMap<>();

                // Prefills the carrier login with the user's decrypted id card, phone and name, so
                // the import screen does not ask for them again.
                extendParam.put("carrier_idcard", realCardId);
                extendParam.put("carrier_phone", realPhone);
                extendParam.put("carrier_name", realName);

                param.setExtendParams(extendParam);
                param.setFunction("carrier");
                bundle.putParcelable("param", param);
                intent.putExtras(bundle);
                // Request code 0 is the only code moxieCallBack handles, so changing it here
                // requires the same change there. Starting from the fragment routes the result to
                // that fragment's onActivityResult.
                fragment.startActivityForResult(intent, 0);
                break;
            case "淘宝":
                param.setFunction("taobao");
                bundle.putParcelable("param", param);
                intent.putExtras(bundle);
                fragment.startActivityForResult(intent, 0);
                break;
            case "京东":
                param.setFunction("jingdong");
                bundle.putParcelable("param", param);
                intent.putExtras(bundle);
                fragment.startActivityForResult(intent, 0);
                break;
            case "支付宝":
                param.setFunction("alipay");
                bundle.putParcelable("param", param);
                intent.putExtras(bundle);
                fragment.startActivityForResult(intent, 0);
                break;
            case "银行账单":
                param.setFunction("email");
                bundle.putParcelable("param", param);
                intent.putExtras(bundle);
                fragment.startActivityForResult(intent, 0);
                break;
            case "社保":
                param.setFunction("security");
                bundle.putParcelable("param", param);
                intent.putExtras(bundle);
                fragment.startActivityForResult(intent, 0);
                break;
            case "学信网":
                param.setFunction("chsi");
                bundle.putParcelable("param", param);
                intent.putExtras(bundle);
                fragment.startActivityForResult(intent, 0);
                break;
            case "公积金":
                param.setFunction("fund");
                bundle.putParcelable("param", param);
                intent.putExtras(bundle);
                fragment.startActivityForResult(intent, 0);
                break;
            case "信用卡":
                param.setFunction("bank");
                bundle.putParcelable("param", param);
                intent.putExtras(bundle);
                fragment.startActivityForResult(intent, 0);
                break;
            case "个人征信":
                param.setFunction("zhengxin");
                // The credit-report import is the only case that also sets a login version.
                param.setLoginVersion("v2");
                bundle.putParcelable("param", param);
                intent.putExtras(bundle);
                fragment.startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * 跳转到魔蝎导入界面(用activity调用)
     */
    public static void confirmMoxie(String title, AppCompatActivity activity) {
        // Reads, decrypts and launches exactly like the Fragment overload; only the Intent's
        // context and the object calling startActivityForResult differ.
        String userId = (String) SharedPerferenceUtil.getData(mContext, "userId", "");
        String realPhone = (String) SharedPerferenceUtil.getData(mContext, "realPhone", "");
        String realName = (String) SharedPerferenceUtil.getData(mContext, "realName", "");
        String realCardId = (String) SharedPerferenceUtil.getData(mContext, "cardId", "");
        String randomCode = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "randomCode", "");
        String desKey = "DES_KEY_PREFIX_PLACEHOLDER";
        desKey = desKey + randomCode;

        // On failure the stored (encrypted) value is kept
        try {
            realCardId = DesUtil2.decrypt(realCardId, desKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e(TAG, "realPhone = " + realPhone + " realName = " + realName);

        Bundle bundle = new Bundle();
        MxParam param = new MxParam();
        param.setUserId(userId);
        param.setThemeColor("#1b82b2");
        param.setBannerBgColor("#1b82b2");
        param.setApiKey("MOXIE_API_KEY_PLACEHOLDER");
        param.setAgreementUrl("https://api.51datakey.com/h5/agreement.html");
        param.setAgreementEntryText("同意数据获取协议");

        Intent intent = new Intent(activity, MainActivity.class);

        switch (title) {
            case "运营商":
                // As in the Fragment overload, carrier records conditionName up front and passes
                // the prefilled identity values.
                SharedPerferenceUtil.saveData(MyApp.getAppContext(), "conditionName", "carrier");
                HashMap<String, String> paramMap = new HashMap<>();

                paramMap.put("carrier_idcard", realCardId);
                paramMap.put("carrier_phone", realPhone);
                paramMap.put("carrier_name", realName);

                param.setExtendParams(paramMap);
                param.setFunction("carrier");
                bundle.putParcelable("param", param);
                intent.putExtras(bundle);
                // Must stay 0 to match the request code checked in moxieCallBack.
                activity.startActivityForResult(intent, 0);
                break;
            case "淘宝":
                param.setFunction("taobao");
                bundle.putParcelable("param", param);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 0);
                break;
            case "京东":
                param.setFunction("jingdong");
                bundle.putParcelable("param", param);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 0);
                break;
            case "支付宝":
                param.setFunction("alipay");
                bundle.putParcelable("param", param);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 0);
                break;
            case "银行账单":
                param.setFunction("email");
                bundle.putParcelable("param", param);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 0);
                break;
            case "社保":
                param.setFunction("security");
                bundle.putParcelable("param", param);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 0);
                break;
            case "学信网":
                param.setFunction("chsi");
                bundle.putParcelable("param", param);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 0);
                break;
            case "公积金":
                param.setFunction("fund");
                bundle.putParcelable("param", param);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 0);
                break;
            case "信用卡":
                param.setFunction("bank");
                bundle.putParcelable("param", param);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 0);
                break;
            case "个人征信":
                param.setFunction("zhengxin");
                param.setLoginVersion("v2");
                bundle.putParcelable("param", param);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 0);
                break;
        }
    }


    /**
     * 处理魔蝎导入界面返回的结果
     */
    public static void moxieCallBack(int requestCode, int resultCode, Intent data, Context context, MoxieCallBackListener moxieCallBackListener) {
        // Results from any other request code pass through untouched, so callers can forward every
        // onActivityResult here.
        switch (requestCode) {
            case 0:
                switch (resultCode) {
                    // Only RESULT_OK is handled, and other result codes are ignored. In that case
                    // data must be non-null and carry extras, or getExtras() and getString()
                    // throw.
                    case Activity.RESULT_OK:
                        Bundle bundle = data.getExtras();
                        String result = bundle.getString("result");
                        Log.e(TAG, "moxieCallBack:  == " + result);
                        // An empty or absent "result" string is treated the same as code -1: the
                        // user did not import.
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject resultObject = new JSONObject(result);
                                // Both "code" and "taskType" must be present; if either is
                                // missing, getInt or getString throws JSONException and nothing is
                                // shown.
                                int code = resultObject.getInt("code");
                                String taskType = resultObject.getString("taskType");

                                // The task type is stored before the code is examined, so
                                // conditionName is updated even when the import failed or is still
                                // running. An unrecognised taskType leaves the previous value in
                                // place.
                                switch (taskType) {
                                    case "carrier":
                                        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "conditionName", "carrier");
                                        break;
                                    case "taobao":
                                        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "conditionName", "taobao");
                                        break;
                                    case "jingdong":
                                        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "conditionName", "jingdong");
                                        break;
                                    case "alipay":
                                        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "conditionName", "alipay");
                                        break;
                                    case "email":
                                        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "conditionName", "email");
                                        break;
                                    case "security":
                                        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "conditionName", "security");
                                        break;
                                    case "chsi":
                                        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "conditionName", "chsi");
                                        break;
                                    case "fund":
                                        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "conditionName", "fund");
                                        break;
                                    case "bank":
                                        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "conditionName", "bank");
                                        break;
                                    case "zhengxin":
                                        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "conditionName", "zhengxin");
                                        break;
                                }
                                // Negative codes and 0 show a failure toast, and 2 shows an
                                // in-progress toast. Only 1 reaches the listener; any other code
                                // does nothing.
                                switch (code) {
                                    case -4:
                                        // Code -4 also needs a "message" field. Without it a
                                        // JSONException is thrown and no toast appears.
                                        String message = resultObject.getString("message");
                                        ToastUtils.showToast(context, "导入失败(" + message + ")");
                                        break;
                                    case -3:
                                        ToastUtils.showToast(context, "导入失败(魔蝎数据服务异常)");
                                        break;
                                    case -2:
                                        ToastUtils.showToast(context, "导入失败(平台方服务问题)");
                                        break;
                                    case -1:
                                        ToastUtils.showToast(context, "用户没有进行导入操作");
                                        break;
                                    case 0:
                                        ToastUtils.showToast(context, "导入失败");
                                        break;
                                    case 1:
                                        // Example: result
                                        // {"code":1,"taskType":"taobao","taskId":"t1"} stores
                                        // conditionName "taobao" and then passes "t1" to the
                                        // listener.
                                        String taskId = resultObject.getString("taskId");

                                        // A null listener is allowed; the task id is then dropped
                                        // silently, with no toast.
                                        if (moxieCallBackListener != null) {
                                            moxieCallBackListener.moxieCallBack(taskId);
                                        }
                                        break;
                                    case 2:
                                        ToastUtils.showToast(context, "导入中");
                                        break;

                                }
                            } catch (JSONException e) {
                                // Malformed or incomplete JSON ends handling here. No toast is
                                // shown and the listener is not called, although conditionName may
                                // already have been written.
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showToast(context, "用户没有进行导入操作");
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Receives the task id of a completed import (code 1); it is called on the same thread that
     * invoked moxieCallBack.
     */
    public interface MoxieCallBackListener{
        void moxieCallBack(String taskId);
    }

}
