package com.bridenia.petty.pettyloan.contants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Values shared by every request.
 */
public class CommonValue {

    // 客户端版本号
    public static final String VERSION = "1.0.0";

    // 4-digit number drawn once per process; the login builds randomCode and its DES key from it.
    public static final int randomNum = 1000 + new Random().nextInt(9000);

    public static final String SYS_LEVEL = "10000001";//系统id
    public static final String BUSINESS_LEVE = "1001";//业务id
    public static final String SOFT_TYPE = "kdb_android";//app类型

    /**
     * A new map for each request, already holding the common keys; callers add theirs.
     */
    public static Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("sysLevel", SYS_LEVEL);
        map.put("businessLeve", BUSINESS_LEVE);
        map.put("version", VERSION);
        map.put("softType", SOFT_TYPE);
        return map;
    }

    /**
     * 借款用途. Entry 0 is the prompt; orders draw one of the entries after it.
     */
    public static List<String> getLoanTypeList() {
        List<String> list = new ArrayList<>();
        list.add("请选择借款用途");
        list.add("日常消费");
        list.add("教育培训");
        list.add("旅游出行");
        list.add("装修家居");
        list.add("医疗健康");
        return list;
    }
}
