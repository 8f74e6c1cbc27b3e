/*
 * Declares the actions the warehousing list screen can ask of its presenter: loading the launch
 * intent, exiting, station and courier selection, notice mode and template choice, list selection
 * and batch delete, take-number edits, lamp switching and the final confirmation. The activity
 * calls each of these from a listener or a dialog callback, and a concrete subclass implements
 * them and reports back through EnterWarehousingListView.
 */
package com.sf.business.module.dispatch.scanningWarehousing.list;

import android.content.Intent;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.frame.base.BasePresenter;

public abstract class EnterWarehousingListPresenter extends BasePresenter<EnterWarehousingListView, EnterWarehousingListModel> {
    /**
     * Called once from the activity's initView, after all listeners are wired.
     */
    abstract void loadIntentData(Intent intent);

    abstract void  onExit();

    abstract void  onScanClick();
    abstract void  onRemoveTip();
    abstract void  onSelectStation();
    abstract void  onDeliverSelected(DictTypeBean deliverTime);

    abstract void onNoticeModeSelected(DictTypeBean noticeMode);
    abstract void onSelectAll(boolean isSelAll);
    abstract void  onSaveClick();
    abstract void  onBatchDelete();
    public abstract void onCheckedChange(boolean checked);
    /**
     * Receives fixed action strings from the screen's own buttons with a null batch, and adapter
     * action codes with the tapped batch.
     */
    abstract void  handleAction(String actionCode, InWarehouseBatchBean batchBean);
    abstract void  onTakeNumConfirm(boolean isSelect,String takeNum, String noticeType, String scrowNum, InWarehouseBatchBean batchBean);
    abstract void  onNoticeTemplateSelected(NoticeTemplateBean selItem);
    abstract void confirmWarehousing();
    abstract void  onItemClick(int position, InWarehouseBatchBean selItem);
    /**
     * The activity calls this with "on", true and the item's lightBarCode when an item reports
     * event type 2.
     */
    abstract void switchLamp(String replace, boolean replace1, String lightBarCode);
}
