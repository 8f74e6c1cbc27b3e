/*
 * Holds a resource key and a hit counter that starts at zero; a null or empty key leaves key null.
 */
package com.melravan.mapcore;

/**
 * 描述资源key
 */
class CacheKey {
    String key;

    public CacheKey(String key, int lifetime) {
        hitCount = 0;
        try {
            if (key == null || key.length() == 0) {
                return;
            }
            long l = System.currentTimeMillis() / 1000L;
            this.key = key;
        } catch (ArrayIndexOutOfBoundsException exception) {
            this.key = null;
        }
    }

    int hitCount;
}
