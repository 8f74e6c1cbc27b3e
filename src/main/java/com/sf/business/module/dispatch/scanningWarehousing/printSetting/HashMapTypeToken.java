/*
 * Declares the generic type HashMap<String, Object> for Gson, so a JSON object parses into a map
 * with string keys.
 */
package com.sf.business.module.dispatch.scanningWarehousing.printSetting;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HashMapTypeToken extends TypeToken<HashMap<String, Object>> {
    HashMapTypeToken(PrintSettingModel model) {}
}
