/*
 * Checks that DesUtil2 and the gateway's GatewayDes can read each other's ciphertext in both
 * directions. It also checks that ParameterEncryptionUtil sends the request map as JSON encrypted
 * under the key param#$%. The second test decrypts the written body with GatewayDes and compares
 * it to the map, including non-ASCII values.
 */
package com.bridenia.petty.pettyloan.encrypt_utils;

import com.bridenia.petty.gateway.GatewayDes;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import okhttp3.RequestBody;
import okio.Buffer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DesUtil2Test {

    // longer than 57 bytes, so a wrapped Base64 text would break the gateway's decoder
    private static final String TEXT = "13920000081 张三 330102199001011234 浙江省杭州市西湖区文三路1号";

    @Test
    public void theGatewayReadsWhatDesUtil2WritesAndBack() throws Exception {
        // only the first 8 bytes of a key count: the login key is "abcd#$%^" + randomCode
        assertEquals(TEXT, GatewayDes.decrypt(DesUtil2.encrypt(TEXT, "abcd#$%^12345678"), "abcd#$%^"));
        assertEquals(TEXT, DesUtil2.decrypt(GatewayDes.encrypt(TEXT, "abcd#$%^"), "abcd#$%^87654321"));
    }

    @Test
    public void encryptedParametersAreTheMapAsJsonUnderTheParameterKey() throws Exception {
        Map<String, String> map = CommonValue.getMap();
        map.put("funCode", "100027");
        map.put("loanAmount", "¥ 1000");
        map.put("address", TEXT);
        RequestBody body = ParameterEncryptionUtil.getInstance().getRequestBody(map);
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        String json = GatewayDes.decrypt(buffer.readUtf8(), "param#$%");
        assertEquals(map, new Gson().fromJson(json, new TypeToken<Map<String, String>>() { }.getType()));
        // The encrypted body goes out as UTF-8 plain text.
        assertEquals("text/plain; charset=utf-8", body.contentType().toString());
    }
}
