/*
 * Shows one waybill recipient and the notices sent to them. The launch intent carries a
 * WarehouseBean. The presenter's handleIntent fills the header from it and seeds the list with the
 * bean's own send records. Further pages arrive through load-more. Tapping a record asks the
 * presenter for the feedback menu, and the guide button opens a web page. Pull-to-refresh is
 * disabled, so refreshRecords is not reached from the gesture.
 */
package com.sf.business.module.notice.waybillRecord;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sf.api.bean.notice.NoticeRecordBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.adapter.WaybillNoticeRecordAdapter;
import com.sf.business.module.adapter.ItemClickListener;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityWaybillNoticeRecordBinding;

import app.util2.StringUtil2;
import app.util2.ViewUtils;

import java.util.List;

/**
 * @desc: 运单通知
 */
public class WaybillNoticeRecordActivity extends BaseMvpActivity<WaybillNoticeRecordPresenter> implements WaybillNoticeRecordView {
    private ActivityWaybillNoticeRecordBinding binding;

    /**
     * Built once in setRecords on the model's record list; later changes to that list only call
     * notifyDataChanged.
     */
    private WaybillNoticeRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_waybill_notice_record);

        initView();

    }

    private void initView() {
        binding.titleBar.setLeftClickListener(v -> finish());

        binding.btnGuide.setOnClickListener(v -> mPresenter.openGuidePage());

        binding.layoutResend.tvResend.setText("重新发送");
        // Vertical and not reversed.
        binding.listLayout.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));

        // Only load-more stays enabled, so onRefresh is not triggered by pulling down.
        binding.listLayout.refreshLayout.setEnableRefresh(false);

        binding.listLayout.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refreshRecords();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadNextPage();
            }
        });

        // Called after the views are set up, because the presenter immediately calls back into
        // showRecipientInfo and setRecords.
        mPresenter.handleIntent(getIntent());

    }

    @Override
    protected WaybillNoticeRecordPresenter createPresenter() {
        return new WaybillNoticeRecordPresenterImpl();
    }

    @Override
    public void showRecipientInfo(WarehouseBean bean) {
        // The name-and-phone text is parsed as HTML; a null pickup code is shown as empty text.
        binding.tvNameAndPhone.setText(Html.fromHtml(bean.getNameAndPhone()));
        binding.tvPickupCode.setText(StringUtil2.nullToEmpty(bean.pickupCode));
        binding.tvExpressWaybill.setText(bean.getExpressNameAndWaybill());
        // followWxFlag chooses both the icon and the hint line.
        if (bean.followWxFlag) {
            binding.ivWxFollow.setImageResource(R.mipmap.img_wx_cored_log);
            binding.tvWxHint.setText("该用户已关注微信公众号");
        } else {
            binding.ivWxFollow.setImageResource(R.mipmap.img_wx_uncore_logo);
            binding.tvWxHint.setText("鼓励用户关注微信公众号可提高通知成功率");
        }
        // Without a brand URL, the URL is looked up by brand code and written back into the bean,
        // so later calls reuse it.
        if(bean.expressBrandUrl == null){
            bean.expressBrandUrl = ExpressDataManager.getDefault().findExpressUrlByCode(bean.expressBrandCode); // 兜底方案
        }
        ViewUtils.loadImage(this, binding.ivExpressBrand, bean.expressBrandUrl);
    }

    @Override
    public void finishRefreshAndLoad() {
        binding.listLayout.refreshLayout.finishRefresh();
        binding.listLayout.refreshLayout.finishLoadMore();
    }

    @Override
    public void updateListState(boolean isEmpty, boolean noMoreData) {
        binding.listLayout.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.listLayout.refreshLayout.setEnableLoadMore(!noMoreData);
        // Before setRecords has created the adapter, the footer flag is not applied.
        if (adapter != null) {
            adapter.setShowFooter(noMoreData);
        }
    }

    @Override
    public void setRecords(List<NoticeRecordBean> records) {
        // Only the first call creates the adapter; later calls ignore their argument.
        if (adapter == null) {
            adapter = new WaybillNoticeRecordAdapter(this,records);
            binding.listLayout.recyclerView.setAdapter(adapter);
            adapter.setOnNoticeClickListener(new ItemClickListener<NoticeRecordBean>() {
                @Override
                public void onPositionItem(int position, int itemId, NoticeRecordBean bean) {
                        // Forwards the tapped position, item id and record so the presenter can
                        // store the record for feedback.
                        mPresenter.showMenu(position, itemId, bean);
                }
            });
        }
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
