/*
 * Subclassing TypeToken keeps the List<ManufacturerListEntity> type available at runtime for JSON
 * parsing.
 */
package com.sf.business.module.personalCenter.device.cabinet.add;

import com.google.gson.reflect.TypeToken;
import com.sf.business.module.data.ManufacturerListEntity;

import java.util.List;

class ManufacturerListTypeToken extends TypeToken<List<ManufacturerListEntity>> {
}
