package com.melnovio.search;

import android.util.Base64;

/**
 * Base64 text for bytes that are kept in prefs or sent by the server.
 */
public class ByteCodec {

    public static byte[] encode(byte[] data, int offset, int len) {
        return Base64.encode(data, offset, len, Base64.DEFAULT);
    }

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
