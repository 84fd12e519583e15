package com.bridenia.petty.pettyloan.encrypt_utils;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Turns a parameter map into the body of an encrypted call: the map as JSON, DES-encrypted with
 * KEY, sent as text.
 */
public class ParameterEncryptionUtil {

    public static final String KEY = "param#$%";

    private static ParameterEncryptionUtil instance;
    private Gson gson = new Gson();

    private ParameterEncryptionUtil() {
    }

    public static synchronized ParameterEncryptionUtil getInstance() {
        if (instance == null) {
            instance = new ParameterEncryptionUtil();
        }
        return instance;
    }

    public RequestBody getRequestBody(Map<String, String> map) {
        String json = gson.toJson(map);
        String cipher;
        try {
            cipher = DesUtil2.encrypt(json, KEY);
        } catch (Exception e) {
            // DES/ECB/PKCS5Padding is always present, so this means a broken runtime
            throw new IllegalStateException("参数加密失败", e);
        }
        return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), cipher);
    }
}
