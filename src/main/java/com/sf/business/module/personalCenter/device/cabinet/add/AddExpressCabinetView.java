/*
 * Callbacks the add-cabinet presenter drives on its activity: default selection, the picker, the
 * manufacturer count check and navigation after binding.
 */
package com.sf.business.module.personalCenter.device.cabinet.add;

import com.sf.business.module.data.ManufacturerListEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface AddExpressCabinetView extends BaseView {
    /**
     * Display selected manufacturer
     *
     * @param entity ManufacturerListEntity
     */
    void showSelectedManufacturer(ManufacturerListEntity entity);

    void showManufacturers(@NotNull List<ManufacturerListEntity> manufacturers);

    /**
     * Called with the raw load result, which may be empty, before any default is selected.
     */
    void onManufacturersLoaded(List<ManufacturerListEntity> manufacturers);

    void navigateToBoundList();
}
