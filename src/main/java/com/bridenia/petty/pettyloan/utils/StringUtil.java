package com.bridenia.petty.pettyloan.utils;

public class StringUtil {

    /**
     * True for null, "" and the text "null", which is what a null server field becomes once the
     * app stores it as getX() + "".
     */
    public static boolean isTextEmpty(String text) {
        return text == null || text.length() == 0 || "null".equals(text);
    }
}
