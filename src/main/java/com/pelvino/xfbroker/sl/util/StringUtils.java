/*
 * Forwards isEmpty to com.pelvino.xfbroker.util.StringUtils, so both classes give the same answer.
 */
package com.pelvino.xfbroker.sl.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return com.pelvino.xfbroker.util.StringUtils.isEmpty(s);
    }
}
