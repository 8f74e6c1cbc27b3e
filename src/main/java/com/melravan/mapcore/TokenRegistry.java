/*
 * Tracks a set of key strings in a ConcurrentHashMap, each mapped to a new CacheToken. Adding a
 * key that is already present replaces its token.
 */
package com.melravan.mapcore;

import java.util.concurrent.ConcurrentHashMap;

class TokenRegistry {
    private final ConcurrentHashMap<String, CacheToken> entries;

    public TokenRegistry() {
        entries = new ConcurrentHashMap<>();
        System.currentTimeMillis();
    }

    public boolean contains(String token){
        // ConcurrentHashMap rejects null keys, so contains(null) and add(null) throw
        // NullPointerException.
        return entries.get(token) != null;
    }

    public void add(String key){
        entries.put(key, new CacheToken(key,0));
    }

    public void remove(String key){
        entries.remove(key);
    }

    public void clear(){
        entries.clear();
    }
}
