/*
 * Search screen for waybill child orders. The user types a keyword, picks a search type from a
 * popup or scans a waybill, and the abstract presenter runs the search. The presenter then drives
 * this activity through DispatchChildOrderSearchView: it shows the list, sets the header and
 * station titles, toggles the empty view and the footer, and opens a notice-template dialog. The
 * view sends list actions, template choices, suffix filter clicks, text changes, refreshes and
 * scroll positions back to the presenter. The text of the title bar doubles as the selected search
 * type and is passed with every keyword search.
 */
package com.sf.business.module.searchOrder.childsearch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.adapter.DispatchManagerNewListAdapter;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.module.scanBarcode.ScanBarcodeActivity;
import com.sf.business.utils.dialog.NoticeTemplateSelectDialog;
import com.sf.business.utils.dialog.PopupListMenu;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityDispatchOrderChildSearchBinding;

import app.util2.SearchTypeUtils;
import app.util2.ViewUtils;

import java.util.List;

public class DispatchChildOrderSearchActivity extends BaseMvpActivity<DispatchChildOrderSearchPresenter>
        implements DispatchChildOrderSearchView {

    private ActivityDispatchOrderChildSearchBinding binding;
    /**
     * Built lazily on the first arrow click and reused afterwards; only its items are rebuilt on
     * each opening.
     */
    private PopupListMenu suggestPopup;
    /**
     * Created by the first showList call and kept for the life of the activity; it stays null
     * until then, so the view callbacks check for it.
     */
    private DispatchManagerNewListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Created on first use and registered in the inherited dialogs list, then reused with new data
     * on every later call.
     */
    private NoticeTemplateSelectDialog templateDialog;

    /**
     * 通过关键词执行搜索
     */
    private void searchWithKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            showToastMessage("请先输入内容");
            return;
        }
        // The title text is passed as the search type, so whatever showSuggestions last wrote into
        // the title decides how the keyword is read.
        mPresenter.search(binding.titleTextView.getText().toString().trim(), keyword);
        ViewUtils.hideKeyboard(binding.searchInputView.getEtInput());
        binding.searchInputView.getEtInput().clearFocus();
    }

    /**
     * 显示搜索类型提示弹窗
     */
    private void showSuggestions() {
        if (suggestPopup == null) {
            suggestPopup = new PopupListMenu(this, ViewUtils.getDimenPixelSize(R.dimen.dp_160));
            // Picking an entry writes its content into the title, then re-runs the search with the
            // current input. An empty input only shows the "enter content first" toast.
            suggestPopup.setListener((position, bean) -> {
                binding.titleTextView.setText(bean.content);
                searchWithKeyword(binding.searchInputView.getText());
            });
        }
        String selectedName = binding.titleTextView.getText().toString().trim();
        // The menu is rebuilt from the current title each time, so the list can reflect which type
        // is already selected.
        List<PopupMenuListEntity> menuItems = SearchTypeUtils.buildSearchMenu(selectedName);
        suggestPopup.setItems(menuItems, R.layout.layout_simple_list_item);
        suggestPopup.show(binding.rightImageView);
    }

    private void initView() {
        binding.leftImageView.setOnClickListener(v -> {
            binding.searchInputView.getEtInput().clearFocus();
            ViewUtils.hideKeyboard(binding.searchInputView.getEtInput());
            finish();
        });

        // 列表设置
        layoutManager = new LinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false);
        binding.refreshListBinding.recyclerView.setLayoutManager(layoutManager);
        RecyclerViewItemDecoration itemDecoration = new RecyclerViewItemDecoration(1,30);
        binding.refreshListBinding.recyclerView.addItemDecoration(itemDecoration);

        // 刷新控件
        binding.refreshListBinding.refreshLayout.setEnableRefresh(true);
        // Pulling to refresh asks the presenter to search again; hideKeyboardAndRefresh starts the
        // same refresh from code.
        binding.refreshListBinding.refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.searchIfTextSet());

        // 搜索输入框获取焦点
        binding.searchInputView.getEtInput().requestFocus();

        // 输入框右侧按钮点击事件
        binding.searchInputView.setViewClickListener(viewId -> {
            // viewId 1 is the scan button. It opens ScanBarcodeActivity with a title and hint and
            // request code 110, and sets no CodeType, so any barcode is returned.
            if (viewId == 1) {
                // 跳转扫描
                Intent intent = new Intent(getViewContext(), ScanBarcodeActivity.class);
                intent.putExtra("intoData", "扫描运单");
                intent.putExtra("intoData2", "请扫描运单条码");
                intoActivity(110, intent);
            }
        });

        // 输入框文本变化及软键盘事件监听
        binding.searchInputView.setSearchTextListener((actionId, searchText) -> {
            // Every change is sent to the presenter first. actionId 1 also submits the search, and
            // it still goes through the empty-keyword check.
            mPresenter.onSearchTextChanged(searchText);
            if (actionId == 1) {
                searchWithKeyword(searchText);
            }
        });

        // 标题点击搜索
        binding.titleTextView.setOnClickListener(v -> searchWithKeyword(binding.searchInputView.getText()));

        // 右侧箭头点击显示提示
        binding.rightImageView.setOnClickListener(v -> showSuggestions());

        // 再次确保输入框获取焦点
        binding.searchInputView.getEtInput().requestFocus();

        // 初始化数据
        mPresenter.initFromBundle(getIntent().getExtras());

        // 快捷筛选按钮
        binding.tertiaryTopBarView.setOnClickListener(v -> mPresenter.searchBySuffix("手机号尾号"));
        binding.secondaryTopBarView.setOnClickListener(v -> mPresenter.searchBySuffix("运单尾号"));
        binding.primaryTopBarView.setOnClickListener(v -> mPresenter.searchBySuffix("取件码尾号"));

        // 滚动监听
        binding.refreshListBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // An offset of 0 or less means the list is at the top. headLayout shows at the top
                // and stationLayout shows once scrolled.
                if (getScrollOffset(layoutManager) <= 0) {
                    setStationTitleVisible(false);
                } else {
                    setStationTitleVisible(true);
                }
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Reported on every scroll step, not only when the position changes; the presenter
                // gets each call.
                mPresenter.onFirstVisibleItemChanged(firstVisiblePosition);
            }
        });
    }

    @NonNull
    @Override
    protected DispatchChildOrderSearchPresenter createPresenter() {
        return new ChildSearchPresenter();
    }

    /**
     * 计算列表当前的滚动偏移量
     */
    public int getScrollOffset(LinearLayoutManager layoutManager) {
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstItemView = layoutManager.findViewByPosition(position);
        if (firstItemView != null) {
            int itemHeight = firstItemView.getHeight();
            return (position) * itemHeight - firstItemView.getTop();
        }
        return 0;
    }

    // ========== View 接口实现 ==========

    @Override
    public void setHighlightKeyword(boolean highlight, String keyword) {
        if (adapter != null) {
            adapter.setHtmlKeyword(highlight, keyword);
        }
    }

    @Override
    public void finishLoading() {
        binding.refreshListBinding.refreshLayout.finishRefresh();
        binding.refreshListBinding.refreshLayout.finishLoadMore();
    }


    /**
     * The header and the station title are mutually exclusive; true shows the station title and
     * false shows the header.
     */
    public void setStationTitleVisible(boolean visible) {
        if (visible) {
            binding.headTitleBinding.headLayout.setVisibility(View.GONE);
            binding.stationNameTitleBinding.stationLayout.setVisibility(View.VISIBLE);
        } else {
            binding.headTitleBinding.headLayout.setVisibility(View.VISIBLE);
            binding.stationNameTitleBinding.stationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void scrollToTop() {
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void showResultState(boolean isEmpty, boolean showFooter) {
        // 显示空布局/列表切换
        binding.refreshListBinding.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        if (adapter != null) {
            adapter.setShowFooter(showFooter);
        }
    }

    @Override
    public void hideKeyboardAndRefresh() {
        // 隐藏键盘并取消焦点
        ViewUtils.hideKeyboard(binding.searchInputView.getEtInput());
        binding.searchInputView.getEtInput().clearFocus();
        // 刷新控件
        binding.refreshListBinding.refreshLayout.autoRefresh();


    }

    @Override
    public void showList(List<WarehouseBean> waitOutWarehouseList) {
        // Only the first call attaches a list. Later calls just notify, so the caller must keep
        // passing the same list instance, which the model's reused and refilled results list
        // allows.
        if (adapter == null) {
            adapter = new DispatchManagerNewListAdapter(true, getViewContext(), waitOutWarehouseList, true);
            // Every row action is forwarded to the presenter together with its action key and row
            // bean.
            adapter.setListener((actionKey, bean) -> {
                mPresenter.handleItemAction(actionKey, bean);
            });
            binding.refreshListBinding.recyclerView.setAdapter(adapter);
        } else {
            // 通知刷新
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTemplateDialog(List<NoticeTemplateBean> templateList, List<WarehouseBean> unnotifiedList) {
        if (templateDialog == null) {
            templateDialog = new NoticeTemplateSelectDialog(this, true) {
                @Override
                protected void onTemplateSelected(String templateId, NoticeTemplateBean template, List<WarehouseBean> list) {
                    // The chosen template and the unnotified rows go straight to the presenter's
                    // batch notice send.
                    mPresenter.sendBatchNotice(templateId, template, list);
                }
            };
            dialogs.add(templateDialog);
        }
        // The first argument of setData is always null here.
        templateDialog.setData(null, templateList, unnotifiedList);
        templateDialog.show();
    }

    @Override
    public void showHeaderInfo(String title, String stationName, int count, WarehouseBean bean) {
        // A count above 1 makes both the title and the arrow open the "view more" action for the
        // given bean. For a count of 1 or less, the title listener is cleared and the arrow is
        // hidden.
        if (!TextUtils.isEmpty(title)) {
            binding.headTitleBinding.tvTitle.setText(title);
            if (count > 1) {
                binding.headTitleBinding.ivMore.setVisibility(View.VISIBLE);
                binding.headTitleBinding.tvTitle.setOnClickListener(v -> mPresenter.handleItemAction("查看更多", bean));
                binding.headTitleBinding.ivMore.setOnClickListener(v -> mPresenter.handleItemAction("查看更多", bean));
            } else {
                binding.headTitleBinding.ivMore.setVisibility(View.GONE);
                binding.headTitleBinding.tvTitle.setOnClickListener(null);
            }
        } else {
            // An empty title hides the header, but scrolling back to the top shows it again
            // through setStationTitleVisible(false).
            binding.headTitleBinding.headLayout.setVisibility(View.GONE);
        }
        // An empty station name leaves the previous station text in place.
        if (!TextUtils.isEmpty(stationName)) {
            binding.stationNameTitleBinding.tvStationName.setText(stationName);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, which reads it throughout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dispatch_order_child_search);
        initView();
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // Releases the adapter's timers before the base teardown; nothing is released if no
            // list was ever shown.
            adapter.releaseTimers();
        }
        super.onDestroy();
    }

    @Override
    public void setFilterChecked(boolean phoneSelected, boolean billSelected, boolean pickupCodeSelected) {
        binding.tertiaryTopBarView.setItemSelected(phoneSelected);
        binding.secondaryTopBarView.setItemSelected(billSelected);
        binding.primaryTopBarView.setItemSelected(pickupCodeSelected);
    }

    @Override
    public void setSearchText(String text) {
        binding.searchInputView.setText(text);
    }

    @Override
    public String getSearchText() {
        return binding.searchInputView.getText();
    }
}
