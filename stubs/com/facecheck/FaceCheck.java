// Stand-in for the face-check vendor's SDK (living-face capture and face comparison), which cannot be had here.
package com.facecheck;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * A plain face check: "capturing" gives a reference to a new living photo, and every comparison
 * passes with a similarity of 0.90-0.99 and a new session id. Answers are JSON texts, given to the
 * listener on the calling thread, capture first.
 */
public final class FaceCheck {

    public interface Listener {
        /** {"living_photo": reference of the captured photo} */
        void onFaceResult(String json);

        /** {"similarity": "0.9x", "session_id": new id} */
        void onContrastResult(String json);

        void onError(String code, String msg);
    }

    private static final Random RANDOM = new Random();

    private FaceCheck() {
    }

    /** Captures a living face and compares it with the photo registered for this name and ID number. */
    public static void compareWithIdCard(Activity activity, String realName, String idCardNo, Listener listener) {
        run(listener);
    }

    /** Captures a living face and compares it with the face of an earlier session. */
    public static void compareWithSession(Activity activity, String sessionId, Listener listener) {
        run(listener);
    }

    private static void run(Listener listener) {
        try {
            String livingPhoto = "facecheck://living/" + UUID.randomUUID().toString();
            listener.onFaceResult(new JSONObject().put("living_photo", livingPhoto).toString());
            String similarity = String.format(Locale.US, "%.2f", 0.90 + RANDOM.nextInt(10) / 100.0);
            String sessionId = UUID.randomUUID().toString().replace("-", "");
            listener.onContrastResult(new JSONObject()
                    .put("similarity", similarity)
                    .put("session_id", sessionId)
                    .toString());
        } catch (JSONException e) {
            listener.onError("-1", e.getMessage());
        }
    }
}
