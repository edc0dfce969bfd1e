/*
 * Turns text into its MD5 digest in hex; for example, "abc" gives
 * 900150983cd24fb0d6963f7d28e17f72.
 */
package com.pelvino.xfbroker.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Crypto {
    /** The lower-case hex MD5 digest of the UTF-8 text. */
    public static String getMD5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // The mask turns a byte such as -1 into 255, so it prints as ff rather than
                // ffffffff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
