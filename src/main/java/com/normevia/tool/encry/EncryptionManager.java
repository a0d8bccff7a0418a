package com.normevia.tool.encry;

public class EncryptionManager {

    public static String encry(String content){
        try {
            return AESOperator.getInstance().encryptWithHex(content).replace(" ","");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decry(String encry){
        try {
            return AESOperator.getInstance().decryptWithHex(encry);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



}
