/*
 * Scan view contract extended with calls to show the material list and its total count.
 */
package com.sf.business.module.send.sendmaterial;

import com.sf.api.bean.order.MaterialDetailBean;
import com.sf.business.scan.newScanView.ScanView;

import java.util.List;

public interface SendMaterialView extends ScanView {

    void showMaterials(List<MaterialDetailBean> materialList);

    void showTotalCount(int count);
}
