/*
 * Android screen that lists shelf codes in a RecyclerView and forwards every tap to the presenter.
 * The two bottom buttons send their current trimmed label, so what they do depends on the text
 * setButtonTexts last set. The title's back arrow and the hardware back key both go through
 * finishWithResult, so a changed list can be returned. The adapter is built on the first showRules
 * and reused afterwards.
 */
package com.sf.business.module.dispatch.shelfCode;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.adapter.SelectCheckAdapter;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityTakeNumberSettingBinding;

import java.util.List;

public class ShelfCodeSettingActivity extends BaseMvpActivity<ShelfCodePresenter> implements ShelfCodeView {
    private ActivityTakeNumberSettingBinding binding;
    private SelectCheckAdapter<TakeNumRuleEntity> adapter;
    private void initView() {
        binding.layoutBottomTwo3.btnAdd.setText("新增");
        binding.layoutBottomTwo3.btnPrint.setText("一键打印");
        binding.titleView.setLeftClickListener(v -> mPresenter.finishWithResult());
        binding.layoutBottomTwo3.btnAdd.setOnClickListener(v -> mPresenter.handleButtonClick(binding.layoutBottomTwo3.btnAdd.getText().toString().trim()));
        binding.layoutBottomTwo3.btnPrint.setOnClickListener(v -> mPresenter.handleButtonClick(binding.layoutBottomTwo3.btnPrint.getText().toString().trim()));

        mPresenter.init(getIntent());
    }

    @Override
    public void setCheckState(boolean choose, boolean showAction) {
        // A call before the first successful load does nothing; showRules applies the mode itself
        // once the list arrives.
        if (adapter != null) {
            adapter.setSelectable(choose);
            adapter.setActionMode(showAction);
            adapter.notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    protected ShelfCodePresenter createPresenter() {
        return new ShelfCodePresenterImpl();
    }

    @Override
    public void showRules(List<TakeNumRuleEntity> list, boolean choose, boolean showAction) {
        if (adapter == null) {
            // The adapter keeps the first list it gets. Later calls pass the same model list,
            // which loadRules refills in place, so notifyDataSetChanged is enough to show new
            // content.
            adapter = new SelectCheckAdapter<TakeNumRuleEntity>(this, list, "删除", "打印") {
                @Override
                protected void onItemAction(int itemAction, int position, TakeNumRuleEntity entity) {
                    mPresenter.handleItemAction(itemAction, position, entity);
                }
            };
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            binding.recyclerView.setAdapter(adapter);
        }
        adapter.setSelectable(choose);
        adapter.setActionMode(showAction);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setButtonTexts(String print, String add) {
        // In mode 1 the print button reads "取消" and the add button reads "打印", so a tap on the add
        // button then starts printing.
        binding.layoutBottomTwo3.btnPrint.setText(print);
        binding.layoutBottomTwo3.btnAdd.setText(add);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_take_number_setting);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the screen closes through the presenter, which may set a result
        // first.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            mPresenter.finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
