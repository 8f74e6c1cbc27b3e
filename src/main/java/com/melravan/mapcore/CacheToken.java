/*
 * Value object that TokenRegistry stores once for each registered key.
 */
package com.melravan.mapcore;

class CacheToken {

    public CacheToken(String key, int lifetime) {}
}
