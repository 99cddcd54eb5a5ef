/*
 * Reverses the backend's encryption of a single field: decode the Base64, decrypt with a new
 * Cipher on each call, and read the bytes as UTF-8. Any failure, such as bad Base64 or a padding
 * error from a mismatched key, reaches the caller as an exception.
 */
package com.zennenor.empoweredtls.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the profile fields that the backend sends encrypted: Base64 text of AES/CBC with
 * PKCS5 padding, under the key and IV of {@link AppConfig}.
 */
public class CryptoUtils
{
    public static String decrypt(String encrypted) throws Exception
    {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(AppConfig.cryptoKey.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AppConfig.cryptoIv.getBytes(StandardCharsets.UTF_8)));
        byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
