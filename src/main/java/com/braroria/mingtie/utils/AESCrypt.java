package com.braroria.mingtie.utils;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the ids put in share links and QR codes: AES/CBC with the app's key, the text padded
 * with zero bytes (trim the decrypted text), base64 without line breaks.
 */
public class AESCrypt {

    public static final String charset = "UTF-8";

    private static final byte[] KEY = "mingtie.card.key".getBytes();
    private static final byte[] IV = "mingtie.card.ivv".getBytes();

    public static String encryptBase64(String plain) {
        try {
            byte[] data = plain.getBytes(charset);
            byte[] padded = Arrays.copyOf(data, (data.length / 16 + 1) * 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return Base64.encodeToString(cipher.doFinal(padded), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher.doFinal(Base64.decode(base64, Base64.DEFAULT));
    }
}
