package com.sf.business.module.dispatch.retainedParts;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.utils.dialog.RetentionFilterDialog;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * Screen operations the presenter drives on the retained-parts activity.
 */
public interface RetainedPartsView extends BaseView {

  /**
   * Each call replaces the previously shown menu items.
   */
  void showMoreMenu(List<PopupMenuListEntity> listEntities);

  /**
   * 更新选择状态
   *
   * @param isSelectionMode 是否进入选择模式
   * @param batchBtnText    批量按钮文本
   * @param batchMode       传给列表的批量类型
   */
  void updateSelection(boolean isSelectionMode, String batchBtnText, String batchMode);

  /**
   * 显示过滤对话框
   *
   * @param oldFilter       原有过滤条件
   * @param expressInfoList 快递公司
   */
  void showFilterDialog(RetentionFilterDialog.RetentionFilter oldFilter,
      List<ExpressInfoBean> expressInfoList, List<DictTypeBean> noticeSendStatuses,
      List<DictTypeBean> searchDayTypes, List<DictTypeBean> noticeTypes,
      List<DictTypeBean> retentionBillTypes);

  /**
   * 显示仓库信息
   *
   * @param request       查询条件
   * @param count         括号内显示的文本
   */
  void showWarehouseInfo(WarehouseBean.Request request, String count);

  /**
   * 更新过滤器图标
   *
   * @param filter 当前过滤条件
   */
  void updateFilterIcon(RetentionFilterDialog.RetentionFilter filter);

  /**
   * 结束刷新和加载
   */
  void finishRefreshAndLoad();

  /**
   * 刷新adapter数据
   */
  void notifyDataChanged();

  /**
   * 设置列表为空的状态
   */
  void updateEmptyState(boolean isEmpty, boolean isReachEnd);

  /**
   * 停止加载
   */
  void startRefreshing();

  /**
   * Only the first list reference is kept for the adapter. Later calls just refresh it, so the
   * same instance must be updated in place.
   */
  void setListData(List<WarehouseBean> listData);

  /**
   * 更新全选状态和已选数量
   */
  void updateSelectedCount(boolean isSelectedAll, int count);

  /**
   * 显示通知模板选择对话框
   *
   * @param templateList 模板列表
   * @param selectedList 选中的运单列表
   */
  void showNoticeDialog(List<NoticeTemplateBean> templateList, List<WarehouseBean> selectedList);
}
