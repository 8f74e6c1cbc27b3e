/*
 * Offers two choices, joining an existing site or creating a new one, each opened as its own
 * activity. Both the title bar's left button and the system back key go to the login screen and
 * finish this one.
 */
package com.sf.business.module.home.personal.personalInformation.addSite;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.business.module.home.personal.personalInformation.addSite.create.CreateSiteActivity;
import com.sf.business.module.home.personal.personalInformation.addSite.join.JoinSiteActivity;
import com.sf.business.module.user.login.LoginActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.base.BaseView;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAddSiteBinding;

import app.util.ActivityRouter;

public class AddSiteActivity extends BaseMvpActivity<AddSitePresenter> implements BaseView {

    private ActivityAddSiteBinding binding;
    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing login activity to the top and clears the
     * activities above it. finish() then removes this screen as well.
     */
    private void navigateToLogin(){
        Intent intent = new Intent(getViewContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityRouter.startRoutedActivity(getViewContext(), intent);
        finish();
    }

    @NonNull
    @Override
    protected AddSitePresenter createPresenter() {
        return new AddSitePresenterImpl();
    }



    @Override
    public void onBackPressed() {

        super.onBackPressed();
        navigateToLogin();
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        // The binding has to exist before the listeners below are attached, because they use its
        // views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_site);

        // The presenter's handleIntent has an empty body in AddSitePresenterImpl.
        mPresenter.handleIntent(getIntent());

        binding.tabBarView.setLeftClickListener(v -> {
            navigateToLogin();
        });

        binding.btnJoinSite.setOnClickListener(v -> {
            startActivity(new Intent(getViewContext(), JoinSiteActivity.class));
        });

        binding.btnCreateSite.setOnClickListener(v -> {
            startActivity(new Intent(getViewContext(), CreateSiteActivity.class));
        });
    }
}
