package com.normevia.tool.encry;

/** Base64 text of bytes and back (the standard alphabet). */
public class Base64 {

    public Base64() {
    }

    public String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public byte[] decode(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
