/*
 * A stateless hash helper. It passes the checked exceptions of MessageDigest and getBytes on to
 * its callers instead of handling them.
 */
package com.landania.youmiam.util.Crypter;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 digest of a text, used to sign picture urls.
 */
public class ShaCrypter {

    private ShaCrypter() {
    }

    /**
     * Lower-case hex SHA-1 of the UTF-8 bytes of text, e.g. "abc" gives
     * "a9993e364706816aba3e25717850c26c9cd0d89d".
     */
    public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        byte[] digest = md.digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking with 0xff turns the signed byte into 0 to 255, and "%02x" pads it to two
            // digits. For example, byte -1 gives "ff" and byte 10 gives "0a", so the result is
            // always 40 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
