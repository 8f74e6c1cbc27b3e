/*
 * Carries the generic type List of ManufacturerListEntity so Gson can parse a JSON array into
 * typed manufacturer entries.
 */
package com.sf.business.module.personalCenter.device.light.device.add;

import com.google.gson.reflect.TypeToken;
import com.sf.business.module.data.ManufacturerListEntity;

import java.util.List;

class ManufacturerListTypeToken extends TypeToken<List<ManufacturerListEntity>> {
    ManufacturerListTypeToken(AddFlashLampModel addFlashLampModel) {

    }
}
