/*
 * Drives the gateway replacement directly over HTTP, with no app screen. A first SMS code request
 * for a number succeeds and a second one within a minute is refused with 200005. A login with a
 * wrong code is refused, while the issued code works once and is refused when reused. An unknown
 * tokenId is answered with 6666.
 */
package com.bridenia.petty.gateway;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GatewayServerTest extends GatewayTestCase {

    @Test
    public void refusesWrongOrUsedCodesASecondCodeWithinAMinuteAndUnknownTokens() throws Exception {
        String mobile = "13920000091";
        assertEquals("0000", answer("funCode", "100003", "mobile", mobile).get("retCode").getAsString());
        JsonObject again = answer("funCode", "100003", "mobile", mobile);
        assertEquals("200005", again.get("retCode").getAsString());
        assertEquals("同一手机号，一分钟之内只能获取一次验证码", again.get("retMsg").getAsString());

        String code = gateway.lastSmsCode(mobile);
        // One more than the issued code, kept to six digits: 123456 gives 123457 and 999999 wraps
        // to 000000, so it always differs from the issued code.
        String wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
        String cipher = GatewayDes.encrypt(mobile, "abcd#$%^1234");
        assertEquals("验证码错误", login(cipher, wrong).get("retMsg").getAsString());
        assertEquals("0000", login(cipher, code).get("retCode").getAsString());
        assertEquals("验证码错误", login(cipher, code).get("retMsg").getAsString());

        JsonObject unknown = answer("funCode", "100018", "tokenId", "no-such-token");
        assertEquals("6666", unknown.get("retCode").getAsString());
    }

    private static JsonObject login(String cipher, String checkCode) {
        return answer("funCode", "100002", "mobile", cipher, "randomCode", "1234", "checkCode", checkCode);
    }

    private static JsonObject answer(String... keyValues) {
        return new JsonParser().parse(post(keyValues)).getAsJsonObject();
    }
}
