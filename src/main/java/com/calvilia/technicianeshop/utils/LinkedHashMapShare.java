/*
 * Process-wide singleton holding one insertion-ordered map from string keys to ProdItemModel,
 * created on the first getInstance call under a class lock.
 */
package com.calvilia.technicianeshop.utils;

import com.calvilia.technicianeshop.entity.ProdItemModel;

import java.util.LinkedHashMap;

public class LinkedHashMapShare {
    private static LinkedHashMapShare current;

    public static LinkedHashMapShare getInstance(){
        synchronized (LinkedHashMapShare.class) {
            if (current == null) {
                current = new LinkedHashMapShare();
            }
            return current;
        }
    }

    final LinkedHashMap<String, ProdItemModel> memoryMap = new LinkedHashMap<>();
    public LinkedHashMap<String, ProdItemModel> getMemoryMap() {
        return memoryMap;
    }

    /**
     * Putting an existing key replaces its value but keeps the key's original position in
     * iteration order.
     */
    public void put(String key, ProdItemModel value) {
        memoryMap.put(key, value);
    }

    public ProdItemModel get(String key) {
        return memoryMap.get(key);
    }
}
