/*
 * Static wrappers around the shared AESOperator's hex methods; they print any exception's stack
 * trace and return null instead of throwing.
 */
package com.normevia.tool.encry;

public class EncryptionManager {

    public static String encrypt(String content){
        try {
            return AESOperator.getInstance().encryptWithHex(content).replace(" ","");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decrypt(String cipherText){
        try {
            return AESOperator.getInstance().decryptWithHex(cipherText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



}
