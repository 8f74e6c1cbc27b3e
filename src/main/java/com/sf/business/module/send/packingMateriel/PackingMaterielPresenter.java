/*
 * Declares what the activity needs from its presenter: selection edits and totals, confirm or
 * cancel, startup from the launching intent, search filtering and sticky-header updates while
 * scrolling.
 */
package com.sf.business.module.send.packingMateriel;

import android.content.Intent;

import com.sf.api.bean.order.MaterialDetailBean;
import com.sf.frame.base.BasePresenter;

import java.util.List;

public abstract class PackingMaterielPresenter extends BasePresenter<PackingMaterielView, PackingMaterielModel> {

    abstract void clearPacked();

    abstract List<MaterialDetailBean> getPackedMaterials();

    abstract int getSelectedCount();

    abstract void confirmPacking();

    abstract void cancelPacking();

    abstract void loadIntentData(Intent intent);

    abstract void search(int oper, String filterExp);

    public abstract void onFirstItemChanged(int firstVisibleItemPosition);
}
