/*
 * Hosts the add-courier fragment as a page of its own that other screens can open. onCreate sets
 * the bound layout and wires the title's back action to finish. It then adds a new
 * AddCurrierFragment into fl_content and passes the launch intent to the presenter.
 */
package com.sf.business.module.personalCenter.personalSetting.qrCode.addcurrier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.sf.business.module.personalCenter.personalSetting.qrCode.addCurrierFragment.AddCurrierFragment;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.base.BaseView;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAddCurrierCodeBinding;

import app.util.ActivityRouter;

/**
 * @Description: 加快递员可单独跳转的activity
 */
public class AddCurrierCodeActivity extends BaseMvpActivity<AddCurrierCodePresenter> implements BaseView {
    private ActivityAddCurrierCodeBinding binding;

    @Override
    protected AddCurrierCodePresenter createPresenter() {
        return new AddCurrierCodePresenterImpl();
    }

    /**
     * 跳转至添加快递员界面
     *
     * @param context 上下文
     */
    public static void onStartActivity(Context context) {
        // Starts through ActivityRouter with an explicit intent that carries no extras.
        ActivityRouter.startRoutedActivity(context, new Intent(context, AddCurrierCodeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_currier_code);
        initView();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        AddCurrierFragment fragment = AddCurrierFragment.newInstance();
        transaction.add(R.id.fl_content, fragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved; the cost
        // is that the transaction may not be restored with that state.
        transaction.show(fragment).commitAllowingStateLoss();
        mPresenter.handleIntent(getIntent());
    }
}
