/*
 * Encrypts text with DES under a string key and decrypts it back, so encrypt's Base64 output
 * passed to decrypt with the same key returns the original text. Each call builds a fresh Cipher,
 * so the methods share no state.
 */
package com.bridenia.petty.pettyloan.encrypt_utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) of UTF-8 text; the cipher text travels as Base64 (NO_WRAP). Only the
 * first 8 bytes of the key count.
 */
public class DesUtil2 {

    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    public static String encrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
        byte[] bytes = cipher.doFinal(data.getBytes("UTF-8"));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getKey(key));
        byte[] bytes = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(bytes, "UTF-8");
    }

    private static SecretKey getKey(String key) throws Exception {
        // A key shorter than 8 UTF-8 bytes makes DESKeySpec throw InvalidKeyException, and a
        // Chinese character counts as 3 of those bytes.
        DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
        return SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
    }
}
