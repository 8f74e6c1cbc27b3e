/*
 * Declares the calls the retained-parts screen makes into its presenter, with the logic left to a
 * subclass. Most of these abstract methods are package-private, so only classes in this package
 * can invoke them; onNoticeClick is public.
 */
package com.sf.business.module.dispatch.retainedParts;

import android.os.Bundle;

import com.sf.business.utils.dialog.RetentionFilterDialog;

import app.warehouse.outbound.BaseWarehouseOutPresenter;

public abstract class RetainedPartsPresenter extends
    BaseWarehouseOutPresenter<RetainedPartsView, RetainedPartsModel> {

  /**
   * 处理更多操作
   */
  abstract void onMoreOperation(String content);

  /**
   * 点击更多按钮
   */
  abstract void onMoreClick();

  /**
   * 下拉刷新
   */
  abstract void onRefresh();

  /**
   * 加载更多数据
   */
  abstract void onLoadMore();

  /**
   * 初始化数据
   */
  abstract void initData(Bundle extras);

  /**
   * 点击过滤器
   */
  abstract void onFilterClick();

  /**
   * 确认过滤条件
   */
  abstract void onFilterConfirm(RetentionFilterDialog.RetentionFilter filter);

  /**
   * 点击通知
   */
  public abstract void onNoticeClick();

}
