/*
 * Lists what the presenter may ask of the goods-type screen: pushing quantity, the type grid,
 * association search results, weight, light factor, volume and images into views, and reading back
 * entered text, the volume switch and the list adapters. SendGoodsNormalTypeActivity implements it
 * over its data-bound layout.
 */
package com.sf.business.module.send.goodstype;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.order.OrderGoodInfoBean;
import com.sf.api.bean.order.SendGoodAssociationBean;
import com.sf.business.module.adapter.GoodTypeInfoAdapter;
import com.sf.business.module.adapter.ImageAddAdapter;
import com.sf.business.module.data.UploadImageData;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface GoodsTypeView extends BaseView {
    void showQuantity(int quantity);

    void showGoodTypeList(List<OrderGoodInfoBean> goodInfoList);

    void showAssociationList(List<SendGoodAssociationBean.GoodAssociationBean> associationList, String keyword);

    void showAssociation(SendGoodAssociationBean.GoodAssociationBean association, boolean isShowRemark);

    void showWeightValue(double number);

    void showLightFactor(Integer lightFactor);

    void showVolume(Double volume);

    void clearSearchInput();

    boolean isSwitchChecked();

    void setupWeightInput(boolean needLimitCount);

    String getWeightText();

    RecyclerView getGoodTypeList();

    /**
     * In the activity this is null until showGoodTypeList has created the adapter.
     */
    GoodTypeInfoAdapter getGoodTypeAdapter();

    ImageAddAdapter getImageAdapter();

    void showVolumeTips(boolean visible, double quantity);

    void onImagesUploaded(List<UploadImageData> imageList);

    void showImages(List<UploadImageData> imageList);

    void setChildVolumeText(String text);

    String getChildVolumeText();

    void showLightFactorEdit(boolean locked);

    String getLightFactorText();

    /**
     * The activity also calls this itself when its volume switch toggles, so a presenter call and
     * a user toggle run the same path.
     */
    void onVolumeSwitchChanged(boolean isChecked);
}
