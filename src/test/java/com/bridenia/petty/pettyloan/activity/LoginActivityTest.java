package com.bridenia.petty.pettyloan.activity;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends GatewayTestCase {

    @Test
    public void loggingInWithTheIssuedCodeStoresTheSession() {
        String token = login("13800000001");
        assertFalse(token.isEmpty());
        assertTrue((boolean) SharedPerferenceUtil.getData(RuntimeEnvironment.getApplication(), "isLogin", false));
        assertEquals("13800000001", SharedPerferenceUtil.getData(RuntimeEnvironment.getApplication(), "realPhone", ""));
    }
}
