/*
 * Screen that lists the device's contacts in an indexed list, lets the user search, tick single
 * contacts or every shown one, and import the ticked ones. onCreate builds the views, then hands
 * the launch intent to the presenter, which asks for permission, loads data and later calls back
 * through showContacts, showEmptyState, refreshList and updateSelectState. Search text, item taps,
 * select-all and confirm are forwarded to the presenter, which keeps all selection state in the
 * model; the activity only mirrors it.
 */
package com.sf.business.module.personalCenter.customerManager.addContact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.userSystem.AddContactBean;
import com.sf.business.module.adapter.AddContactAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.SearchInputView;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAddContactBinding;
import com.sf.tracer.ClickTracer;

import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;
import app.util.ActivityRouter;

public class AddContactActivity extends BaseMvpActivity<AddContactPresenter> implements AddContactView {
    private ActivityAddContactBinding binding;
    private AddContactAdapter adapter;

    @ClickTracer
    private void onSelectAllClick() {
        // The icon's selected state tells which mode is current: if it is already ticked the
        // presenter gets the deselect-all string, otherwise the select-all string. The presenter
        // updates the bar during that call, and the view is then set to the opposite of what was
        // read.
        boolean selected = binding.bottomOperation.selectAllView.getIvIcon().isSelected();
        mPresenter.onSelectModeChanged(selected ? "取消所有选中数据" : "选择所有数据");
        binding.bottomOperation.selectAllView.setSelected(!selected);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_contact);

        binding.tabBarView.setLeftClickListener(v -> finish());
        initView();
        // Loading starts only after the views and listeners exist, because the presenter's
        // callbacks write into the binding and the list.
        mPresenter.handleIntent(getIntent());
    }

    private void initView() {
        binding.indexLayout.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.bottomOperation.confirmButton.setText("确认导入");
        binding.bottomOperation.selectAllView.setIcon(R.drawable.check_circle_selector);
        binding.bottomOperation.noticeView.setVisibility(View.GONE);
        binding.searchInputView.setSearchTextListener(new SearchInputView.SearchTextListener() {
            @Override
            public void onSearch(int type, String searchKey) {
                mPresenter.onSearch(searchKey);
            }
        });

        binding.bottomOperation.selectAllView.setOnClickListener(v -> onSelectAllClick());
        binding.bottomOperation.confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.importSelected();
            }
        });
    }

    public static void onStartActivity(Context context) {
        ActivityRouter.startRoutedActivity(context, new Intent(context, AddContactActivity.class));
    }

    @Override
    @NonNull
    protected AddContactPresenter createPresenter() {
        return new AddContactPresenterImpl();
    }

    @Override
    public void showEmptyState(boolean isEmpty, String emptyText) {
        if (isEmpty) {
            binding.emptyDataLayout.setVisibility(View.VISIBLE);
            binding.indexLayout.setVisibility(View.GONE);
            // A blank emptyText falls back to the default no-contacts message, and the select-all
            // bar is hidden because there is nothing to select.
            binding.tvEmptyDataText.setText(TextUtils.isEmpty(emptyText) ? "暂无联系人" : emptyText);
            binding.bottomOperation.selectAllContainer.setVisibility(View.GONE);
        } else {
            binding.emptyDataLayout.setVisibility(View.GONE);
            binding.indexLayout.setVisibility(View.VISIBLE);
            binding.bottomOperation.selectAllContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showContacts(List<AddContactBean> data) {
        // The first call builds the adapter, attaches it and registers the item click forwarder;
        // later calls only swap the data and redraw, so the listener is attached once.
        if (adapter == null) {
            adapter = new AddContactAdapter(this);
            binding.indexLayout.setAdapter(adapter);
            binding.indexLayout.setOverlayStyle_MaterialDesign(ContextCompat.getColor(this, R.color.transparent));
            adapter.setDatas(data);
            binding.indexLayout.setCompareMode(IndexableLayout.MODE_FAST);
            adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<AddContactBean>() {
                @Override
                public void onItemClick(View view, int originalPosition, int currentPosition, AddContactBean entity) {
                    // Both positions and the tapped bean go to the presenter, which toggles
                    // selection on the bean itself.
                    mPresenter.onItemClick(originalPosition, currentPosition, entity);
                }
            });
        } else {
            adapter.setDatas(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshList() {
        // Does nothing before the first showContacts call, when no adapter exists yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateSelectState(boolean allSelected, int selectCount) {
        binding.bottomOperation.selectAllView.setSelected(allSelected);
        // The count is built as HTML so the number can carry its own font colour; with 3 selected
        // only the 3 is coloured.
        binding.bottomOperation.selectedCountView.setText(Html.fromHtml(String.format("已选 <font color='#FAAD14'>%s</font> 个", selectCount)));
        // Confirm stays disabled until at least one contact is ticked.
        binding.bottomOperation.confirmButton.setEnabled(selectCount > 0);
    }
}
