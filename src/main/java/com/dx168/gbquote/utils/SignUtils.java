/*
 * Turns a user name into a 32-character hex string; a null name throws a NullPointerException.
 */
package com.dx168.gbquote.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The login's sign field: the MD5 of the user name, as lowercase hex.
 */
public class SignUtils {

    public static String encryptUser(String user) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(user.getBytes(Charset.forName("utf-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits and formats a negative byte as its unsigned
                // value, e.g. -1 as ff, so 16 digest bytes give 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
