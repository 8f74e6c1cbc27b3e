/*
 * Hosts the search screen: an input box, four type tabs, a popup type menu, a pull-to-refresh
 * result list and a header prompt. User input is forwarded to the presenter, and the presenter
 * drives the screen back through DispatchSearchOldView. The result adapter is created on the first
 * showResults call, and view methods that touch it do nothing before then. A scroll listener shows
 * or hides the switch bar and reports the first visible row. The switch button publishes a
 * "switch_search_type" event on RxBus.
 */
package com.sf.business.module.searchOrder.dispatchSearch.fragment.old;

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
import com.sf.business.module.adapter.DispatchManagerNewListAdapter;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.module.scanBarcode.ScanBarcodeActivity;
import com.sf.business.module.searchOrder.dispatchSearch.DispatchOrderSearchActivity;
import com.sf.business.utils.dialog.NoticeTemplateSelectDialog;
import com.sf.business.utils.dialog.PopupListMenu;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentDispatchOrderSearchOldBinding;
import com.sf.tracer.ClickTracer;

import app.util2.SearchTypeUtils;
import app.util2.ViewUtils;
import app.shared.KeyValueBox;
import app.shared.RxBus;

import java.util.List;

public class DispatchSearchOldFragment extends BaseMvpFragment<DispatchSearchOldPresenter> implements DispatchSearchOldView {
    /**
     * Set in createView; every listener and view method reads it afterwards.
     */
    private FragmentDispatchOrderSearchOldBinding binding;
    /**
     * Created in initListeners and used for the scroll-offset estimate and for scrollToTop.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Null until the first showResults call, which binds it to the list passed in at that time.
     */
    private DispatchManagerNewListAdapter resultAdapter;
    /**
     * Built on the first popup open and reused after that.
     */
    private PopupListMenu searchTypePopup;
    /**
     * Built on the first template request and added to dialogs.
     */
    private NoticeTemplateSelectDialog noticeDialog;


    private void initListeners() {
        // Clears focus and hides the keyboard before finishing the host, which is cast to
        // DispatchOrderSearchActivity.
        binding.ivBack.setOnClickListener(v -> {
            binding.searchInputView.getEtInput().clearFocus();
            ViewUtils.hideKeyboard(binding.searchInputView.getEtInput());
            ((DispatchOrderSearchActivity)getView().getContext()).finish();
        });
        layoutManager = new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false);
        binding.refreshList.recyclerView.setLayoutManager(layoutManager);
        // Adds vertical spacing of 30 between result rows.
        RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration(RecyclerView.VERTICAL, 30);
        binding.refreshList.recyclerView.addItemDecoration(decoration);

        binding.refreshList.refreshLayout.setEnableRefresh(true);
        // A pull-to-refresh asks the presenter to search, which only matters when a keyword is
        // set.
        binding.refreshList.refreshLayout.setOnRefreshListener(
                layout -> presenter.searchIfKeywordSet()
        );

        binding.searchInputView.getEtInput().requestFocus();
        // Shows a numeric keyboard by default without restricting what can be typed.
        binding.searchInputView.getEtInput().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        binding.searchInputView.setViewClickListener(viewId -> {
            // A click event with id 1 from the input view opens the barcode scanner.
            if (viewId == 1) {
                openScanActivity();
            }
        });
        // Every text event goes to the presenter so it can reclassify the search type. Event 1
        // also starts a search with that text.
        binding.searchInputView.setSearchTextListener((what, obj) -> {
            presenter.onKeywordChanged(obj);
            if (what == 1) {
                searchByText(obj);
            }
        });
        // The confirm button searches with whatever text is currently in the input box.
        binding.tvConfirmSearch.setOnClickListener(v -> searchByText(binding.searchInputView.getText()));
        binding.ivMoreSearch.setOnClickListener(v -> showSearchTypePopup());
        binding.searchInputView.getEtInput().requestFocus();

        // Each tab hands its label to the presenter, which owns the selected type.
        binding.topBarCode.setOnClickListener(v -> presenter.setSearchType("手机号尾号"));
        binding.topBarOrder.setOnClickListener(v -> presenter.setSearchType("运单尾号"));
        binding.topBarSearch.setOnClickListener(v -> presenter.setSearchType("取件码尾号"));
        binding.topBarTel.setOnClickListener(v -> presenter.setSearchType("收件人姓名"));

        binding.refreshList.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // An offset of 0 or less means the list is at its top, so the switch bar is
                // hidden.
                int scrollOffset = getScrollOffset(layoutManager);
                if (scrollOffset <= 0) {
                    setSwitchSearchTypeVisible(false);
                } else {
                    setSwitchSearchTypeVisible(true);
                }
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // A position of -1, as with an empty list, is not reported to the presenter.
                if (firstVisibleItemPosition < 0) {
                    return;
                }
                presenter.onListScrolled(firstVisibleItemPosition);
            }
        });

        // Publishes without the current text; setSwitchSearchTypeVisible replaces this listener with one
        // that includes the text.
        binding.headTitle.switchButton.setOnClickListener(v -> RxBus.getInstance().publish(new KeyValueBox("switch_search_type", 0)));
    }

    @ClickTracer
    private void openScanActivity() {
        Intent intent = new Intent(getViewContext(), ScanBarcodeActivity.class);
        intent.putExtra("intoData", "扫描运单");
        intent.putExtra("intoData2", "请扫描运单条码");
        intoActivity(110, intent);
    }

    private void searchByText(String keyword) {
        // A blank keyword shows a toast and sends nothing to the presenter.
        if (TextUtils.isEmpty(keyword)) {
            showToastMessage("请先输入内容");
            return;
        }
        // The confirm button's text is passed as the search type. The popup writes the chosen type
        // label into that text.
        presenter.searchByKeyword(binding.tvConfirmSearch.getText().toString().trim(), keyword);
        ViewUtils.hideKeyboard(binding.searchInputView.getEtInput());
        binding.searchInputView.getEtInput().clearFocus();
    }

    @ClickTracer
    private void showSearchTypePopup() {
        // The listener is attached once, when the popup is created. Picking an item stores its
        // content as the type and searches right away with the current text.
        if (searchTypePopup == null) {
            searchTypePopup = new PopupListMenu(getActivity(), ViewUtils.getDimenPixelSize(R.dimen.dp_160));
            searchTypePopup.setListener((index, item) -> {
                binding.tvConfirmSearch.setText(item.content);
                searchByText(binding.searchInputView.getText());
            });
        }
        String currentType = binding.tvConfirmSearch.getText().toString().trim();
        // The menu is rebuilt on every open from the type currently shown on the confirm button.
        List<PopupMenuListEntity> menuItems = SearchTypeUtils.buildSearchMenu(currentType);
        searchTypePopup.setItems(menuItems, R.layout.layout_simple_list_item);
        searchTypePopup.show(binding.ivMoreSearch);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Arguments are loaded here and again each time the fragment is shown after being hidden.
        presenter.loadArguments(getArguments());
    }

    @Override
    protected void initView(View view) {
        initListeners();
        // Starts with the self-query guide visible and the list footer off.
        setLoadMoreState(true, false);
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The layout is inflated without attaching it to the container and is then bound.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_dispatch_order_search_old, container, false));
        return binding.getRoot();
    }

    @Override
    public void setHighlightKeyword(boolean highlight, String keyword) {
        if (resultAdapter != null) {
            resultAdapter.setHtmlKeyword(highlight, keyword);
        }
    }

    @NonNull
    @Override
    protected DispatchSearchOldPresenter createPresenter() {
        return new DispatchSearchPresenter();
    }

    /**
     * Estimates how far the list has scrolled, assuming all rows are as tall as the first visible
     * row. For example, position 2 with a height of 100 and a top of -30 gives 2*100+30 = 230. If
     * there is no view at that position, it returns 0.
     */
    public int getScrollOffset(LinearLayoutManager manager) {
        int firstPosition = manager.findFirstVisibleItemPosition();
        View firstView = manager.findViewByPosition(firstPosition);
        return firstView != null ? firstPosition * firstView.getHeight() - firstView.getTop() : 0;
    }

    @Override
    public void finishRefresh() {
        // Ends both the refresh and the load-more states, so either kind of loading stops.
        binding.refreshList.refreshLayout.finishRefresh();
        binding.refreshList.refreshLayout.finishLoadMore();
    }

    @Override
    public void notifyDataChanged() {
        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void scrollToTop() {
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void setLoadMoreState(boolean showGuide, boolean showFooter) {
        // Each call that shows the guide also reattaches its click listener, which forwards to the
        // presenter.
        binding.refreshList.guideLayout.setVisibility(showGuide ? View.VISIBLE : View.GONE);
        if (showGuide) {
            binding.refreshList.guideText.setVisibility(View.VISIBLE);
            binding.refreshList.guideText.setText("引导用户自助查件?");
            binding.refreshList.guideText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onGuideClicked();
                }
            });
        }
        if (resultAdapter != null) {
            resultAdapter.setShowFooter(showFooter);
        }
    }

    @Override
    public void hideKeyboardAndRefresh() {
        // Hides the keyboard and clears focus before starting the refresh on the layout, instead
        // of calling the presenter directly.
        ViewUtils.hideKeyboard(binding.searchInputView.getEtInput());
        binding.searchInputView.getEtInput().clearFocus();
        binding.refreshList.refreshLayout.autoRefresh();
    }

    @Override
    public void showResults(List<WarehouseBean> warehouses) {
        // Only the first call binds the list. Later calls ignore the argument and redraw the
        // original list, so the presenter must keep reusing the same list instance.
        if (resultAdapter == null) {
            resultAdapter = new DispatchManagerNewListAdapter(true, true, getViewContext(), warehouses);
            resultAdapter.setEmptyText("仅显示90天内运单信息");
            resultAdapter.setListener((action, item) -> {
                presenter.handleItemAction(action, item);
            });

            // The phone filter is set from the presenter's current label on every call, so a type
            // change takes effect on the next redraw.
            resultAdapter.setPhoneFilter(presenter.getSearchTypeLabel());
            binding.refreshList.recyclerView.setAdapter(resultAdapter);
        } else {
            resultAdapter.setPhoneFilter(presenter.getSearchTypeLabel());
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showHeadPrompt(String prompt, int childCount, WarehouseBean bean) {
        // An empty prompt leaves the header text and its listeners as they were.
        if (!TextUtils.isEmpty(prompt)) {
            binding.headTitle.promptText.setText(prompt);
            // The more button appears only when childCount exceeds 1. For example, a count of 3
            // makes both the prompt and the button open "查看更多" for that row, while a count of 1
            // hides the button and clears the prompt's listener.
            if (childCount > 1) {
                binding.headTitle.moreButton.setVisibility(View.VISIBLE);
                binding.headTitle.promptText.setOnClickListener(v -> presenter.handleItemAction("查看更多", bean));
                binding.headTitle.moreButton.setOnClickListener(v -> presenter.handleItemAction("查看更多", bean));
            } else {
                binding.headTitle.moreButton.setVisibility(View.GONE);
                binding.headTitle.promptText.setOnClickListener(null);
            }
        }
    }

    @Override
    public void showNoticeTemplates(List<NoticeTemplateBean> templates, List<WarehouseBean> warehouses) {
        if (noticeDialog == null) {
            noticeDialog = new NoticeTemplateSelectDialog(getActivity(), true) {
                @Override
                protected void onTemplateSelected(String action, NoticeTemplateBean template, List<WarehouseBean> selected) {
                    presenter.sendBatchNotice(action, template, selected);
                }
            };
            dialogs.add(noticeDialog);
        }

        // Templates and rows are replaced on each call before the shared dialog is shown.
        noticeDialog.setData((String) null, templates, warehouses);
        noticeDialog.show();
    }

    /**
     * Showing the bar replaces the switch listener with one that also publishes the current input
     * text. Hiding it only hides the layout and leaves the button's visibility unchanged.
     */
    public void setSwitchSearchTypeVisible(boolean visible) {
        if (visible) {
            binding.headTitle.switchLayout.setVisibility(View.VISIBLE);
            binding.headTitle.switchButton.setVisibility(View.VISIBLE);
            binding.headTitle.switchButton.setOnClickListener(v -> RxBus.getInstance().publish(new KeyValueBox("switch_search_type", 0, binding.searchInputView.getText())));
        } else {
            binding.headTitle.switchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the adapter's timers before the base class tears the fragment down.
        if (resultAdapter != null) {
            resultAdapter.releaseTimers();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Visibility is always forwarded. When shown again, the fragment reloads its arguments so
        // that a preset search can apply.
        presenter.onVisibilityChanged(hidden);
        if (!hidden) {
            presenter.loadArguments(getArguments());
        }
    }

    @Override
    public void updateSearchTypeButtons(boolean phoneSelected, boolean billSelected, boolean pickupCodeSelected, boolean nameSelected) {
        // The switch button is visible only while the phone-tail tab is selected.
        if (phoneSelected) {
            binding.headTitle.switchButton.setVisibility(View.VISIBLE);
        } else {
            binding.headTitle.switchButton.setVisibility(View.GONE);
        }
        binding.topBarCode.setItemSelected(phoneSelected);
        binding.topBarOrder.setItemSelected(billSelected);
        binding.topBarSearch.setItemSelected(pickupCodeSelected);
        binding.topBarTel.setItemSelected(nameSelected);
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
