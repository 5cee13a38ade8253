package com.drateno.sdk.kit;

public class SHAUtils {

    /**
     * SHA-1 of the text's UTF-8 bytes, as upper-case hex bytes joined by "-".
     */
    public static String getSHA(String text) {
        // 20 digest bytes give 40 hex digits plus 19 dashes, 59 characters in all.
        return MD5EncodeUtil.digest("SHA-1", text, "-");
    }
}
