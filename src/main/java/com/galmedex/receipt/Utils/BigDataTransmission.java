/*
 * Keeps objects in a static, process-wide map, so one screen can leave data under a string key and
 * another can fetch it later. The key list is separate and plain, and put and get never read it.
 * The map is a ConcurrentHashMap, while the key list is an ordinary ArrayList.
 */
package com.galmedex.receipt.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按 key 在内存中保存数据的静态存储
 */

public class BigDataTransmission {
    private static List<String> keys = new ArrayList<>();
    private static Map<String,Object> map = new ConcurrentHashMap<>();

    public static List<String> getKeys() {
        return keys;
    }

    public static void addKey(String key) {
        BigDataTransmission.keys.add(key);
    }

    public static void removeKey(String key) {
        BigDataTransmission.keys.remove(key);
    }

    public static String getKey(int index) {
        return BigDataTransmission.keys.get(index);
    }

    public static boolean put(Object object, String key){
        if(object != null){
            map.put(key,object);
            return true;
        }
        return false;
    }
    public static Object get(String key){
        if(key == null) return null;
        return map.get(key);
    }
}
