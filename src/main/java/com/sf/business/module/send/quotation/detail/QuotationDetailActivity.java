/*
 * Edits one courier brand's quotation: a brand picker, a list of province price entries, an add
 * link, a save button and a delete action in the title bar. Every click goes to the presenter as
 * an action string with null data, except row actions, which carry their bean. The presenter
 * pushes state back through the setters: company name, tip text, title, enabled flags, list and
 * footer. The adapter and the brand dialog are each created on first use and then reused.
 */
package com.sf.business.module.send.quotation.detail;

import android.os.Bundle;
import android.text.Html;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.order.quotation.OrderQuotationBean;
import com.sf.business.module.adapter.QuotationDetailAdapter;
import com.sf.business.module.data.BaseSelectIconItemEntity;
import com.sf.business.utils.dialog.ExpressBrandDialog;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityQuotationDetailBinding;

import java.util.List;

public class QuotationDetailActivity extends BaseMvpActivity<QuotationDetailPresenter> implements QuotationDetailView {

    private ActivityQuotationDetailBinding binding;
    private QuotationDetailAdapter adapter;
    /**
     * The dialog is created on the first showBrandDialog call and kept for later ones.
     */
    private ExpressBrandDialog brandDialog;

    private void initView() {
        this.binding.tabBarView.setLeftClickListener(v -> finish());
        this.binding.layoutBottomOne.tvConfirm.setText("保存");
        this.binding.tvAdded.setOnClickListener(v -> mPresenter.handleAction("添加", null));
        // The title bar's right slot sends the delete action. setTitle writes its text into the
        // same slot.
        this.binding.tabBarView.setRightClickListener(v -> mPresenter.handleAction("删除报价单详情", null));
        this.binding.layoutBottomOne.llConfirm.setOnClickListener(v -> mPresenter.handleAction("保存", null));
        this.binding.civExpress.setViewClickListener(v -> mPresenter.handleAction("选择快递公司", null));
        this.binding.layoutRefreshList.recyclerView.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getViewContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray));
        this.binding.layoutRefreshList.recyclerView.addItemDecoration(dividerItemDecoration);

        // The presenter is started only after every listener and the recycler view are set up,
        // since it may call back into any of them.
        this.mPresenter.onIntentReceived(getIntent());
    }

    @Override
    public void setCompanyName(String name) {
        this.binding.civExpress.setText(name);
    }

    @Override
    protected QuotationDetailPresenter createPresenter() {
        return new QuotationDetailPresenter2();
    }

    @Override
    public void setTipText(String tipText) {
        // The tip is parsed as HTML, so markup in the text from the presenter renders as
        // formatting.
        this.binding.tvProvinceDes.setText(Html.fromHtml(tipText));
    }

    @Override
    public void refreshList() {
        if (this.adapter != null) this.adapter.notifyDataSetChanged();
    }

    @Override
    public void showQuotations(List<OrderQuotationBean> items) {
        // Only the first list is bound. Later changes must be made to that same instance and then
        // shown through refreshList.
        if (this.adapter == null) {
            this.adapter = new QuotationDetailAdapter(this, items);
            this.adapter.setActionListener((action, data) -> mPresenter.handleAction(action, data));
            this.binding.layoutRefreshList.recyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_quotation_detail);
        this.initView();
    }

    @Override
    public void setAdapterEnabled(boolean enabled, boolean showFooter) {
        // Only showFooter reaches the adapter, and only once it exists, so a call before
        // showQuotations has no effect.
        if (this.adapter != null) this.adapter.setShowFooter(showFooter);
    }

    @Override
    public void showBrandDialog(List<BillCodeSourceBean> brands) {
        // On first use the dialog is built and added to dialogs. Later calls only reset its items
        // and show it again.
        if (this.brandDialog == null) {
            this.brandDialog = new ExpressBrandDialog(this) {
                @Override
                protected void onItemSelected(String identify, BaseSelectIconItemEntity entity, Object data) {
                    // The picked entity is cast back to BillCodeSourceBean, so every item passed
                    // to setItems must be one. showBrandDialog passes only such items.
                    QuotationDetailActivity.this.mPresenter.onBrandSelected((BillCodeSourceBean) entity);
                }
            };
            this.dialogs.add(this.brandDialog);
        }

        this.brandDialog.setItems("品牌选择", "选择品牌", brands, null);
        this.brandDialog.setRightButton(null);
        this.brandDialog.show();
    }

    @Override
    public void setTitle(String title) {
        this.binding.tabBarView.setRightContent(-1, title);
    }

    @Override
    public void setCompanyEnabled(boolean enabled) {
        this.binding.civExpress.setEnabled(enabled);
        // When enabled, the right arrow icon is shown; when disabled, -1 is passed instead.
        this.binding.civExpress.setRightIconResource(enabled ? R.drawable.auto_svg_arrow_right_gray_small : -1);
    }
}
