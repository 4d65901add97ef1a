/*
 * Encrypts bytes with Triple DES in ECB mode with PKCS5 padding. Any cryptographic failure,
 * including a key of the wrong length, becomes an unchecked IllegalStateException.
 */
package com.obsavel.enjoystatisticssdk.a;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求数据加密: 3DES with the 24-byte key that Base64Key makes.
 */
public final class CipherUtils {
    public static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

    public static byte[] encrypt(byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
