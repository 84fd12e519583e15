/*
 * Part of the stand-in for the loan platform's gateway: the server side of the app's DesUtil2
 * (DES/ECB/PKCS5Padding, key = DESKeySpec of the key's UTF-8 bytes so only the first 8 bytes
 * count, ciphertext as standard Base64).
 */
package com.bridenia.petty.gateway;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class GatewayDes {

    private GatewayDes() {
    }

    public static String encrypt(String data, String key) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8")));
    }

    public static String decrypt(String data, String key) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(data.trim())), "UTF-8");
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        return cipher;
    }
}
