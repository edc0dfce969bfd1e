package com.pelvino.xfbroker.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** The digits of a phone number, without spaces, dashes and other symbols. */
    public static String filterSymbol(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }
}
