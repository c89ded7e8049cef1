/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding, carrying ciphertext as Base64 text. The
 * constructor derives both the key and the IV from one string. Decrypt therefore returns what
 * encrypt took in only when both sides use an instance built from the same string.
 */
package com.galvedex.busrojeju.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private Key secretKey;
    private String ivSource;

    /**
     * The string needs at least 16 characters, or substring throws
     * StringIndexOutOfBoundsException. The key is its first 16 UTF-8 bytes, giving AES-128, with
     * longer input cut at 16. The IV comes from the first 16 characters.
     */
    public AesCipher(String cipherkey) throws UnsupportedEncodingException {
        this.ivSource = cipherkey.substring(0, 16);

        byte[] bkeybytes = new byte[16];
        byte[] bkeys = cipherkey.getBytes("UTF-8");
        int length = bkeys.length;
        if (length > 16){
            length = 16;
        }
        System.arraycopy(bkeys, 0, bkeybytes, 0, length);
        secretKey = new SecretKeySpec(bkeybytes, "AES");
    }
    public String decrypt(final String textEncrypted) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); // AES 암호화 모드와 패딩 방식 설정
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(ivSource.getBytes("UTF-8"))); // 복호화를 위한 초기화
        byte[] decodedBytes = Base64.decode(textEncrypted.getBytes(), Base64.DEFAULT); // Base64로 인코딩된 텍스트를 디코딩
        // A different key, altered text or a truncated input makes doFinal throw, typically
        // BadPaddingException or IllegalBlockSizeException, which the caller has to handle.
        byte[] decrypted = cipher.doFinal(decodedBytes); // 디코딩된 바이트 배열을 복호화
        return new String(decrypted, "UTF-8"); // 복호화된 텍스트 리턴
    }

    public String encrypt(final String textNotEncrypted) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(ivSource.getBytes()));
        byte[] encrypted = cipher.doFinal(textNotEncrypted.getBytes("UTF-8"));
        // Base64.DEFAULT adds line breaks to the output, and the decoder used in decrypt skips
        // them, so the text round-trips.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

}
