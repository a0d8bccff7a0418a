/*
 * Hashes a string with MD5 and returns 32 lowercase hex characters, or an empty string if MD5 is
 * unavailable.
 */
package com.normevia.tool.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Manager {

    // 传入参数，返回MD5后的字符串
    public static String getMd5Code(String s) {
        String strDes = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII text may hash differently
            // on different platforms.
            md.update(s.getBytes());
            byte[] digest = md.digest();

            StringBuffer sb = new StringBuffer("");
            int i;

            for (int offset = 0; offset < digest.length; offset++) {
                i = digest[offset];
                // Adding 256 maps -1 to 255 ("ff"), and values below 16 get a leading zero, so 5
                // prints "05".
                if (i < 0){
                    i += 256;
                }
                if (i < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(i));
            }
            strDes = sb.toString();



        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return strDes;
    }
}
