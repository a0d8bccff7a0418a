/*
 * Reads typed values from a String-keyed Object map, converting the stored object where it can and
 * otherwise returning a default instead of throwing. The numeric getters return -1 for a missing
 * or null entry and 0 for unsupported types or unparsable strings, so a stored -1 or 0 looks the
 * same as those cases. The collection getters return a new empty Map or List. Failures print a
 * stack trace first. params must not be null, because every lookup runs outside any try.
 */
package com.normevia.tool.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapUtil {

    /**
     * A Double is truncated toward zero (2.9 gives 2, and -2.9 gives -2). A String must hold a
     * plain integer, so "3.5" returns 0, as do Long, Float and other types.
     */
    public static int getInt(Map<String, Object> params,String key){
        Object objInt = params.get(key);
        if (objInt == null) {
            return -1;
        } else if (objInt instanceof Integer) {
            return (int) objInt;
        } else if (objInt instanceof Double) {
            int i = 0;
            try {
                i = (int) (double) (Double) objInt;
            }catch (Exception e){
                e.printStackTrace();
                return i;
            }
            return i;
        } else if (objInt instanceof String) {
            int i = 0 ;
            try {
                i = Integer.parseInt((String) objInt);
            }catch (NumberFormatException  e){
                e.printStackTrace();
                return i;
            }
            return i;
        } else {
            return 0;
        }
    }

    /**
     * An Integer widens to long; a Float reaches the last branch and gives 0, and the string "3.5"
     * also gives 0.
     */
    public static long getLong(Map<String, Object> params,String key){
        Object objLong = params.get(key);
        if (objLong == null) {
            return -1;
        } else if (objLong instanceof Integer) {
            return (int) objLong;
        } else if (objLong instanceof Long) {
            return (long) objLong;
        } else if (objLong instanceof Double) {
            long i = 0;
            try {
                i = (long) (double) (Double) objLong;
            }catch (Exception e){
                e.printStackTrace();
                return i;
            }
            return i;
        } else if (objLong instanceof String) {
            long i = 0 ;
            try {
                i = Long.parseLong((String) objLong);
            }catch (NumberFormatException  e){
                e.printStackTrace();
                return i;
            }
            return i;
        } else {
            return 0;
        }
    }

    /**
     * Only Float, Double and String are converted, so an Integer 5 returns 0; a Double beyond
     * float range becomes Infinity.
     */
    public static float getFloat(Map<String, Object> params,String key){
        Object objFloat = params.get(key);
        if (objFloat == null) {
            return -1;
        } else if (objFloat instanceof Float) {
            return (float) objFloat;
        } else if (objFloat instanceof Double) {
            float f = 0;
            try{
                f = (float) (double) (Double) objFloat;
            }catch (Exception e){
                e.printStackTrace();
                return f;
            }
            return f;
        } else if (objFloat instanceof String) {
            float f = 0;
            try{
                f = Float.parseFloat((String) objFloat);
            }catch (NumberFormatException e){
                e.printStackTrace();
                return f;
            }
            return f;
        } else {
            return 0;
        }
    }

    public static double getDouble(Map<String, Object> params,String key){
        Object objDouble = params.get(key);
        if (objDouble == null) {
            return -1;
        }
        try {
            // Any Number goes through doubleValue; anything else throws ClassCastException, which
            // sends a String to parsing. The parse uses Float.parseFloat, so "0.1" yields
            // 0.10000000149011612.
            return ((Number) objDouble).doubleValue();
        }catch (Exception e){
            if (objDouble instanceof String) {
                double f = 0;
                try{
                    f = Float.parseFloat((String) objDouble);
                }catch (NumberFormatException ex){
                    ex.printStackTrace();
                    return f;
                }
                return f;
            }else{
                e.printStackTrace();
                return 0;
            }
        }
    }

    public static String getString(Map<String, Object> params,String key){
        Object objString = params.get(key);
        if (objString == null) {
            return null;
        }
        try {
            // A non-String fails the cast and becomes String.valueOf text, so Integer 7 gives "7".
            return (String) objString;
        }catch (Exception e){
            e.printStackTrace();
            return String.valueOf(objString);
        }
    }

    public static Boolean getBoolean(Map<String, Object> params,String key){
        Object objBoolean = params.get(key);
        Boolean boo = false ;
        if (objBoolean == null) {
            return boo;
        }
        try {
            // Only a real Boolean passes, so the string "true" gives false, just as a missing key
            // does.
            return (Boolean) objBoolean;
        }catch (Exception e){
            e.printStackTrace();
            return boo;
        }
    }

    public static Map<String,Object> getMap(Map<String, Object> params,String key){
        Object objMap = params.get(key);
        if (objMap == null) {
            return new HashMap<String,Object>();
        }
        try {
            // The cast checks only that the object is a Map, not its key or value types. A non-Map
            // gives a new empty map that is not stored in params, so writes to it are lost.
            return (Map<String,Object>) objMap;
        }catch (Exception e){
            e.printStackTrace();
            return new HashMap<String,Object>();
        }
    }

    public static List<Map<String,Object>> getList(Map<String, Object> params, String key){
        Object objList = params.get(key);
        if (objList == null) {
            return new ArrayList<>();
        }
        try {
            // Only List-ness is checked here; wrong element types show up later as
            // ClassCastException when the caller reads elements.
            return (List<Map<String, Object>>) objList;
        }catch (Exception e){
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static List<String> getStringList(Map<String, Object> params,String key){
        Object objList = params.get(key);
        if (objList == null) {
            return new ArrayList<>();
        }
        try {
            return (List<String>) objList;
        }catch (Exception e){
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
