/*
 * Subclassing Gson's TypeToken keeps the generic List<ManufacturerListEntity> type, so getType()
 * can drive parsing of the manufacturer JSON.
 */
package com.sf.business.module.personalCenter.device.light.station.add;

import com.google.gson.reflect.TypeToken;
import com.sf.business.module.data.ManufacturerListEntity;

import java.util.List;

class ManufacturerListTypeToken extends TypeToken<List<ManufacturerListEntity>> {
}
