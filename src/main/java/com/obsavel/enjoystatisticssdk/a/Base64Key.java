/*
 * Base64-encodes a string in the given charset and forces the result to exactly 24 characters, by
 * padding short results or cutting long ones.
 */
package com.obsavel.enjoystatisticssdk.a;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64编码后补齐或截取为24位
 */
public final class Base64Key {
    public static String encodeBase64Padded(String rawString, String encode) {
        String encoded = "";
        try {
            byte[] bytes = Base64.encode(rawString.getBytes(encode), Base64.DEFAULT);
            encoded = new String(bytes, encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        encoded = encoded.replace("\n", "");
        int encodedLength = encoded.length();
        // Example: "abc" encodes to the 4 characters YWJj, which get 20 X appended. An unsupported
        // charset leaves encoded empty, which gives 24 X.
        if (24 > encodedLength) {
            for (int i = encodedLength; i < 24; i++) {
                encoded = encoded + "X";
            }
        } else if (24 < encodedLength) {
            // A 40-character encoding keeps characters 0 to 11 and 28 to 39 and drops the middle.
            encoded = encoded.substring(0, 12) + encoded.substring(encodedLength - 12);
        }
        return encoded;
    }
}
