/*
 * Turns a serializable object into a text string by Java serialization followed by ByteCodec
 * encoding, and deserialize reverses both steps. Null and the empty string stand for each other.
 * The two CJK helpers test characters against fixed Unicode ranges.
 */
package com.melnovio.search;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 用于将对象序列化成可传输的字符串，或者从字符串逆序列化回对象。
 * 方便传输和储存。
 */
public class ObjectCodec {

    /**
     * 将一个可以序列化的对象转换成可传输的字符串。
     */
    public static String serialize(Object obj) throws IOException {
        // A null object becomes the empty string, which deserialize maps back to null.
        if(obj == null) {
            return "";
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = new ObjectOutputStream(bo);

        oo.writeObject(obj);
        // The stream is closed before toByteArray so that buffered block data is flushed into bo.
        oo.close();

        byte [] bytes = bo.toByteArray();
        return new String(ByteCodec.encode(bytes, 0, bytes.length));
    }

    /**
     * 从可传输的字符串重新转换成序列化后的对象。
     */
    public static Object deserialize(String str) throws IOException, ClassNotFoundException {
        if(str.length() == 0) {
            return null;
        }

        byte [] bytes = ByteCodec.decode(str);
        ObjectInputStream oi = new ObjectInputStream(new ByteArrayInputStream(bytes));

        Object o = oi.readObject();
        oi.close();

        return o;
    }

    public static boolean isCjkChar(char c) {
        // The ranges are the Hangul syllables block (0xAC00–0xD7A3) and the CJK unified ideographs
        // up to 0x9FCC.
        return ((0xac00 <= c && c <= 0xd7a3) || (0x4e00 <= c && c <= 0x9fcc));
    }

    public static boolean containsCjk(String str) {
        char [] chars = str.toCharArray();
        for(char c : chars) {
            if(isCjkChar(c)) {
                return true;
            }
        }

        return false;
    }
}
