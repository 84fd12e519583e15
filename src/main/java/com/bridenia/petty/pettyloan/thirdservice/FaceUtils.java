/*
 * Starts face checks in the FaceCheck SDK from an activity and relays each SDK event to the
 * caller's OnYDCallBack by posting it to the main looper, so callbacks may touch views. One shared
 * instance holds the posting handler. Each check wraps its own callback in a fresh relay listener,
 * so concurrent checks do not mix their answers.
 */
package com.bridenia.petty.pettyloan.thirdservice;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facecheck.FaceCheck;

/**
 * Face recognition through the face-check SDK. Its answers are handed to OnYDCallBack on the main
 * thread: onlyFaceResult with {"living_photo"}, then contrastResult with {"similarity", "session_id"}.
 */
public class FaceUtils {

    private static FaceUtils instance;
    /**
     * Bound to the main looper, so it posts there whichever thread created the instance.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private FaceUtils() {
    }

    /**
     * Synchronized so that concurrent first calls still share one instance.
     */
    public static synchronized FaceUtils getInstence() {
        if (instance == null) {
            instance = new FaceUtils();
        }
        return instance;
    }

    /**
     * 人脸识别: the living face against the person with this name and ID number.
     */
    public void contrastRealNameAndFace(String realName, String idCardNo, Activity activity, OnYDCallBack callBack) {
        FaceCheck.compareWithIdCard(activity, realName, idCardNo, relay(callBack));
    }

    /**
     * 人脸比对: the living face against the face of the earlier session sessionId.
     */
    public void contrastSessionIdAndFace(Activity activity, String sessionId, OnYDCallBack callBack) {
        FaceCheck.compareWithSession(activity, sessionId, relay(callBack));
    }

    /**
     * The three SDK events map to onlyFaceResult, contrastResult and onErrMsg. Each posted
     * Runnable captures the final json, code or msg values it forwards.
     */
    private FaceCheck.Listener relay(final OnYDCallBack callBack) {
        return new FaceCheck.Listener() {
            @Override
            public void onFaceResult(final String json) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onlyFaceResult(json);
                    }
                });
            }

            @Override
            public void onContrastResult(final String json) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.contrastResult(json);
                    }
                });
            }

            @Override
            public void onError(final String code, final String msg) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onErrMsg(code, msg);
                    }
                });
            }
        };
    }

    /**
     * Implementations receive the relayed calls on the main thread, with the SDK's JSON strings
     * passed through unparsed.
     */
    public interface OnYDCallBack {
        void onlyRealNameResult(String result);

        void onlyOCRResult(String realName, String idCardNo, String idcardFrontPhoto, String idcard_back_photo, String result);

        void onlyFaceResult(String result);

        void contrastResult(String result);

        void onErrMsg(String code, String msg);
    }
}
