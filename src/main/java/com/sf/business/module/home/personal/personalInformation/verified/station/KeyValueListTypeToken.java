/*
 * Captures the generic type List<KeyValueEntity> through Gson's TypeToken, so a JSON array can be
 * parsed into that list type.
 */
package com.sf.business.module.home.personal.personalInformation.verified.station;

import com.google.gson.reflect.TypeToken;
import com.sf.api.bean.estation.KeyValueEntity;

import java.util.List;

class KeyValueListTypeToken extends TypeToken<List<KeyValueEntity>> {
    KeyValueListTypeToken(StationVerifiedModel model) {
    }
}
