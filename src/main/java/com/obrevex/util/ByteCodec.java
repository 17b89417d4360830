package com.obrevex.util;

import android.util.Base64;

/**
 * Base64 without line breaks, the text form AesCipher uses.
 */
public class ByteCodec {
    public static byte[] encode(byte[] bytes) {
        return Base64.encode(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] bytes) {
        return Base64.decode(bytes, Base64.NO_WRAP);
    }
}
