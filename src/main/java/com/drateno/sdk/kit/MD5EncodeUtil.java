/*
 * Hashes text to upper-case hex. The public method fixes MD5 with no separator, and the
 * package-level digest takes any algorithm name and separator, which SHAUtils reuses for SHA-1.
 */
package com.drateno.sdk.kit;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5EncodeUtil {

    /**
     * MD5 of the text's UTF-8 bytes, as upper-case hex.
     */
    public static String MD5Encode(String text) {
        return digest("MD5", text, "");
    }

    static String digest(String algorithm, String text, String separator) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                if (builder.length() > 0) builder.append(separator);
                // Masking gives a value from 0 to 255, so each byte prints as exactly two digits;
                // for example, -1 prints as FF.
                builder.append(String.format("%02X", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
