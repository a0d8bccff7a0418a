package com.normevia.tool.encry;

public class EncryptionManager {

    public static String encry(String content){
        String wangLuoString = "";
        try {
            wangLuoString = AESOperator.getInstance().encryptWithHex(content);
            return wangLuoString.replace(" ","");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decry(String encry){
        String jieMiString = "";
        try {
            jieMiString = AESOperator.getInstance().decryptWithHex(encry);
            return jieMiString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



}
