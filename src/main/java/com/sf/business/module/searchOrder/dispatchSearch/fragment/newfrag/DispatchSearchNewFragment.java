/*
 * Fragment that serves as the MVP view for the dispatch order search screen. It offers a numeric
 * search box, barcode scanning, a popup for choosing the search type, four filter tabs and one
 * RecyclerView. That RecyclerView shows either warehouse results or phone-tail results, depending
 * on which list the presenter last asked for. User actions go to the presenter, which is created
 * as DispatchSearchNewPresenter2. The presenter calls back into the view methods to fill lists,
 * headers, tips and dialogs. While the list scrolls, the fragment switches between the group
 * header and the tip bar and reports the first visible position to the presenter.
 */
package com.sf.business.module.searchOrder.dispatchSearch.fragment.newfrag;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.scrowWarehouse.searchPhoneEndBean;
import com.sf.business.module.adapter.DispatchManagerNewListAdapter;
import com.sf.business.module.adapter.DispatchSearchPhoneListAdapter;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.module.scanBarcode.ScanBarcodeActivity;
import com.sf.business.module.searchOrder.dispatchSearch.DispatchOrderSearchActivity;
import com.sf.business.module.searchOrder.searchdetail.DispatchSearchPhoneDetailActivity;
import com.sf.business.utils.dialog.NoticeTemplateSelectDialog;
import com.sf.business.utils.dialog.PopupListMenu;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentDispatchOrderSearchNewBinding;
import com.sf.tracer.ClickTracer;

import app.shared.KeyValueBox;
import app.shared.RxBus;
import app.util2.SearchTypeUtils;
import app.util2.ViewUtils;

import java.util.List;

public class DispatchSearchNewFragment extends BaseMvpFragment<DispatchSearchNewPresenter> implements DispatchSearchNewView {

    /**
     * Assigned in createView. Every other method dereferences it, so none of them may run before
     * the view is created.
     */
    private FragmentDispatchOrderSearchNewBinding binding;
    /**
     * Shared by the scroll listener and getScrollOffset to find the first visible item.
     */
    private LinearLayoutManager layoutManager;
    /**
     * The search-type popup menu. It is built once on the first open and then reused, with its
     * items rebuilt on each open.
     */
    private PopupListMenu searchHistoryDialog;

    /**
     * Created on the first showNoticeDialog call and added to the inherited dialogs list only that
     * once.
     */
    private NoticeTemplateSelectDialog noticeDialog;

    /**
     * Both adapters are created lazily the first time their list is shown, then refreshed with new
     * data. They take turns owning the same RecyclerView.
     */
    private DispatchManagerNewListAdapter warehouseAdapter;
    private DispatchSearchPhoneListAdapter phoneAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The fragment arguments go straight to the presenter. onHiddenChanged repeats this call
        // each time the fragment is shown again.
        presenter.initData(getArguments());
    }

    @Override
    protected void initView(View rootView) {
        initListeners();
        // Starts with the empty layout shown and no load-more footer. warehouseAdapter is still
        // null here, so only the empty view is affected.
        showListState(true, false);
    }

    @Override
    protected View createView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent) {
        // Inflates without attaching to the parent, then binds the root so the generated binding
        // fields are available.
        binding = DataBindingUtil.bind(layoutInflater.inflate(R.layout.fragment_dispatch_order_search_new, parent, false));
        return binding.getRoot();
    }

    @Override
    @NonNull
    protected DispatchSearchNewPresenter createPresenter() {
        // The abstract presenter type cannot be instantiated, so the concrete subclass
        // DispatchSearchNewPresenter2 is returned.
        return new DispatchSearchNewPresenter2();
    }

    /**
     * 切换展示的数据列表类型
     */
    @Override
    public void setFilterTabs(boolean phoneSelected, boolean billSelected, boolean pickupCodeSelected, boolean nameSelected) {
        // Each tab is set independently. The presenter decides which combination is selected.
        binding.topBarCode.setItemSelected(phoneSelected);
        binding.topBarOrder.setItemSelected(billSelected);
        binding.topBarSearch.setItemSelected(pickupCodeSelected);
        binding.topBarTel.setItemSelected(nameSelected);
    }

    private void initListeners() {
        // Clears focus and hides the keyboard before finishing the host. The cast throws
        // ClassCastException if the host is not a DispatchOrderSearchActivity.
        binding.ivBack.setOnClickListener(v -> {
            binding.searchInputView.getEtInput().clearFocus();
            ViewUtils.hideKeyboard(binding.searchInputView.getEtInput());
            ((DispatchOrderSearchActivity) (getView().getContext())).finish();
        });
        layoutManager = new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false);
        binding.refreshListTop.recyclerView.setLayoutManager(layoutManager);
        RecyclerViewItemDecoration itemDivider =
            new RecyclerViewItemDecoration(1, ViewUtils.getDimenPixelSize(R.dimen.dp_16));
        binding.refreshListTop.recyclerView.addItemDecoration(itemDivider);

        binding.refreshListTop.refreshLayout.setEnableRefresh(true);
        // Pull-to-refresh is delegated to the presenter. finishLoading later stops the indicator.
        binding.refreshListTop.refreshLayout.setOnRefreshListener(listener -> presenter.refreshData());

        binding.searchInputView.getEtInput().requestFocus();
        // Brings up a numeric keypad without replacing the field's other input settings.
        binding.searchInputView.getEtInput().setRawInputType(InputType.TYPE_CLASS_NUMBER);

        //扫码
        binding.searchInputView.setViewClickListener(type -> {
            // Only click type 1 starts the scanner. Other click types are ignored here.
            if (type == 1) {
                startScanActivity();
            }
        });
        //模糊搜索
        binding.searchInputView.setSearchTextListener((type, content) -> {
            // Every text change reaches the presenter first. Type 1 additionally runs a full
            // search with the same content.
            presenter.onSearchTextChanged(content);

            if (type == 1) {
                search(content);
            }
        });

        //输入框确认
        binding.tvConfirmSearch.setOnClickListener(v -> search(binding.searchInputView.getText()));
        //输入框 搜索框类型
        binding.ivMoreSearch.setOnClickListener(v -> showSearchHistoryDialog());
        binding.searchInputView.getEtInput().requestFocus();

        binding.topBarCode.setOnClickListener(v -> {
            // Each tab passes its Chinese label as the type. The presenter interprets these
            // strings, so the labels must match what it expects.
            presenter.searchByType("手机号尾号");
        });
        binding.topBarOrder.setOnClickListener(v -> {
            presenter.searchByType("运单尾号");
        });
        binding.topBarSearch.setOnClickListener(v -> {
            presenter.searchByType("取件码尾号");
        });
        binding.topBarTel.setOnClickListener(v -> {
            presenter.searchByType("收件人姓名");
        });

        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // At the top both bars are hidden. Once scrolled, exactly one of the group header
                // or the tip bar is shown, chosen by isWarehouseSearch.
                if (getScrollOffset(layoutManager) <= 0) {
                    setHeaderVisible(false);
                    setFloatBarVisible(false);
                } else {
                    setHeaderVisible(presenter.isWarehouseSearch());
                    setFloatBarVisible(!presenter.isWarehouseSearch());
                }

                //滑动 显示当前item 对应的title
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition < 0) {
                    return;
                }
                presenter.onFirstVisibleItemChanged(firstVisibleItemPosition);

            }
        };
        binding.refreshListTop.recyclerView.addOnScrollListener(scrollListener);

        binding.searchPhoneTitle.tvSwitchSearchType.setOnClickListener(view -> {
            // Publishes a "switch_search_type" event with value 1 and the current input text, for
            // any RxBus subscriber to handle.
            RxBus.getInstance()
                .publish(new KeyValueBox("switch_search_type", 1, getSearchText()));
        });
    }

    /**
     * Estimates the scroll distance as minus the first visible view's top plus its position times
     * that view's height. For example, position 3, height 100 and top -40 give 40 + 300 = 340. It
     * returns 0 when that view is not laid out. Despite its name, the parameter is the layout
     * manager.
     */
    public int getScrollOffset(LinearLayoutManager recyclerView) {
        int firstVisibleItemPosition = recyclerView.findFirstVisibleItemPosition();
        View view = recyclerView.findViewByPosition(firstVisibleItemPosition);
        if (view == null) {
            return 0;
        }
        int itemHeight = view.getHeight();
        int firstVisibleItem = firstVisibleItemPosition;
        return -view.getTop() + firstVisibleItem * itemHeight;
    }

    @ClickTracer
    private void startScanActivity() {
        // Request code 110 identifies this scan when its result comes back. The two extras carry
        // the scanner's title and prompt text.
        Intent scanbarIntent = new Intent(getViewContext(), ScanBarcodeActivity.class);
        scanbarIntent.putExtra("intoData", "扫描运单");
        scanbarIntent.putExtra("intoData2", "请扫描运单条码");
        intoActivity(110, scanbarIntent);
    }

    private void search(String editStr) {
        // Empty input only shows a toast. Otherwise the text on tvConfirmSearch, which the type
        // popup sets, is passed as the search type along with the input.
        if (TextUtils.isEmpty(editStr)) {
            showToastMessage("请先输入内容");
        } else {
            presenter.searchWarehouse(binding.tvConfirmSearch.getText().toString().trim(), editStr);
            ViewUtils.hideKeyboard(binding.searchInputView.getEtInput());
            binding.searchInputView.getEtInput().clearFocus();
        }
    }

    //搜索类型选择
    @ClickTracer
    private void showSearchHistoryDialog() {
        // Picking a menu item writes its content into tvConfirmSearch and immediately searches
        // with the current input.
        if (searchHistoryDialog == null) {
            searchHistoryDialog = new PopupListMenu(getActivity(), ViewUtils.getDimenPixelSize(R.dimen.dp_160));
            searchHistoryDialog.setListener((position, item) -> {
                binding.tvConfirmSearch.setText(item.content);
                search(binding.searchInputView.getText());
            });
        }

        String current = binding.tvConfirmSearch.getText().toString().trim();
        // The menu is rebuilt from the currently shown type label every time it opens.
        List<PopupMenuListEntity> searchMenu = SearchTypeUtils.buildSearchMenu(current);

        searchHistoryDialog.setItems(searchMenu, R.layout.layout_simple_list_item);
        searchHistoryDialog.show(binding.ivMoreSearch);
    }

    @Override
    public void finishLoading() {
        // Ends both indicators, since either a refresh or a load-more may be in progress.
        binding.refreshListTop.refreshLayout.finishRefresh();
        binding.refreshListTop.refreshLayout.finishLoadMore();
    }

    @Override
    public void notifyAdaptersChanged() {
        // Null checks are needed because each adapter exists only after its list has been shown
        // once.
        if (warehouseAdapter != null) {
            warehouseAdapter.notifyDataSetChanged();
        }
        if (phoneAdapter != null) {
            phoneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showListState(boolean showEmpty, boolean showLoadMore) {
        // When showEmpty is true, the self-query link is also shown and wired to the presenter.
        // When it is false, only the empty layout is hidden and tvSelfQuery keeps its last state.
        binding.refreshListTop.llEmpty.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        if (showEmpty) {
            binding.refreshListTop.tvSelfQuery.setVisibility(View.VISIBLE);
            binding.refreshListTop.tvSelfQuery.setText("引导用户自助查件?");
            binding.refreshListTop.tvSelfQuery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.openSelfQueryGuide();
                }
            });
        }

        // The footer and its text apply only to the warehouse adapter. This call replaces the
        // creation-time empty text with "暂无更多数据".
        if (warehouseAdapter != null) {
            warehouseAdapter.setShowFooter(showLoadMore);
            warehouseAdapter.setEmptyText("暂无更多数据");
        }
    }

    @Override
    public void hideKeyboardAndRefresh() {
        ViewUtils.hideKeyboard(binding.searchInputView.getEtInput());
        binding.searchInputView.getEtInput().clearFocus();
        // Hides the keyboard and drops focus before starting a refresh programmatically.
        binding.refreshListTop.refreshLayout.autoRefresh();
    }

    @Override
    public void showSelfQueryGuide(boolean showWarehouseGuide, boolean showWorkerGuide) {
        // Same empty-view handling as showListState, but the warehouse adapter's footer is left
        // untouched.
        binding.refreshListTop.llEmpty.setVisibility(showWarehouseGuide ? View.VISIBLE : View.GONE);
        if (showWarehouseGuide) {
            binding.refreshListTop.tvSelfQuery.setVisibility(View.VISIBLE);
            binding.refreshListTop.tvSelfQuery.setText("引导用户自助查件?");
            binding.refreshListTop.tvSelfQuery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.openSelfQueryGuide();
                }
            });
        }
    }

    @Override
    public void showWarehouseList(List<WarehouseBean> list) {
        if (warehouseAdapter == null) {
            // On first creation, the empty text is "仅显示90天内运单信息" and item actions are forwarded to
            // presenter.handleItemAction. Later calls only swap the data.
            warehouseAdapter = new DispatchManagerNewListAdapter(true, true,getViewContext(), list);
            warehouseAdapter.setEmptyText("仅显示90天内运单信息");
            warehouseAdapter.setListener((actionType, obj) -> {
                presenter.handleItemAction(actionType, obj);
            });
        } else {
            warehouseAdapter.setWarehouseList(list);
        }
        // The adapter is set on every call so the list switches back from the phone adapter.
        binding.refreshListTop.recyclerView.setAdapter(warehouseAdapter);
    }

    @Override
    public void setWarehouseHighlight(boolean highlightSearch,String searchContent) {
        // Highlight requests made before the first warehouse list is shown are dropped.
        if (warehouseAdapter != null) {
            warehouseAdapter.setHtmlKeyword(highlightSearch,searchContent);
        }
    }

    @Override
    public void showWaitOutHeader(String titleText, int groupCount, WarehouseBean bean) {
        // An empty title leaves the header unchanged. With more than one group, both the title and
        // the arrow open "查看更多" for bean; otherwise the arrow is hidden and the title click is
        // removed.
        if (!TextUtils.isEmpty(titleText)) {
            binding.headTitle.tvTitle.setText(titleText);
            if (groupCount > 1 && !TextUtils.isEmpty(titleText)) {
                binding.headTitle.ivMore.setVisibility(View.VISIBLE);
                binding.headTitle.tvTitle.setOnClickListener(v -> presenter.handleItemAction("查看更多", bean));
                binding.headTitle.ivMore.setOnClickListener(v -> presenter.handleItemAction("查看更多", bean));
            } else {
                binding.headTitle.ivMore.setVisibility(View.GONE);
                binding.headTitle.tvTitle.setOnClickListener(null);
            }
        }
    }

    @Override
    public void showNoticeDialog(List<NoticeTemplateBean> noticeTemplates, List<WarehouseBean> selectedItems) {
        if (noticeDialog == null) {
            // An anonymous subclass routes the chosen template and selected items to
            // presenter.sendBatchNotice.
            noticeDialog = new NoticeTemplateSelectDialog(getActivity(), true) {
                @Override
                protected void onTemplateSelected(String activeValue, NoticeTemplateBean template, List<WarehouseBean> selectedItems) {
                    presenter.sendBatchNotice(activeValue, template, selectedItems);
                }
            };
            dialogs.add(noticeDialog);
        }
        // Data is reset on every show, so the reused dialog reflects the current templates and
        // selection.
        noticeDialog.setData(null, noticeTemplates, selectedItems);
        noticeDialog.show();
    }

    @Override
    public void onDestroy() {
        if (warehouseAdapter != null) {
            // Releases the warehouse adapter's timers before the base class teardown runs.
            warehouseAdapter.releaseTimers();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The presenter is told about every hide and show. Showing again also reloads from the
        // fragment arguments.
        presenter.onVisibilityChanged(hidden);
        if (!hidden) {
            presenter.initData(getArguments());
        }
    }

    @Override
    public void showTopTip(String s) {
        binding.searchPhoneTitle.tvTip.setText(s);
    }

    @Override
    public void showPhoneList(List<searchPhoneEndBean> list) {
        if (phoneAdapter == null) {
            // Tapping a phone item opens DispatchSearchPhoneDetailActivity for that item.
            phoneAdapter = new DispatchSearchPhoneListAdapter(getActivity(), list);
            phoneAdapter.setPhoneClickListener((position, item) -> DispatchSearchPhoneDetailActivity.onStart(getActivity(), item));
        } else {
            phoneAdapter.setPhoneList(list);
        }
        // Setting the adapter here takes the RecyclerView over from the warehouse adapter.
        binding.refreshListTop.recyclerView.setAdapter(phoneAdapter);
    }

    @Override
    public void setPhoneHighlight(boolean keepHighlight, String searchText) {
        if (phoneAdapter != null) {
            // Dropped if no phone list has been shown yet.
            phoneAdapter.setHighlight(keepHighlight, searchText);
        }
    }

    /**
     * Showing the bar reveals the tip and the switch button and hides the group header. Hiding
     * only removes the tip; the switch button keeps its visibility.
     */
    private void setFloatBarVisible(boolean show) {
        if (show) {
            binding.searchPhoneTitle.tvTip.setVisibility(View.VISIBLE);
            binding.searchPhoneTitle.tvSwitchSearchType.setVisibility(View.VISIBLE);
            binding.headTitle.llHead.setVisibility(View.GONE);
        } else {
            binding.searchPhoneTitle.tvTip.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the header hides the tip. Hiding it leaves the tip alone. The scroll listener calls
     * this method before setFloatBarVisible.
     */
    public void setHeaderVisible(boolean show) {
        if (show) {
            binding.headTitle.llHead.setVisibility(View.VISIBLE);
            binding.searchPhoneTitle.tvTip.setVisibility(View.GONE);
        } else {
            binding.headTitle.llHead.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSearchText(String text) {
        binding.searchInputView.setText(text);
    }

    @Override
    public String getSearchText() {
        // Reads the current input text. This is also the text sent with the switch_search_type
        // event.
        return binding.searchInputView.getText();
    }


}
