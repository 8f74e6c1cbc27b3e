/*
 * Screen where the user types a code and submits it to join a station. Every text change goes to
 * the presenter, which toggles the confirm button, and a confirm click hands the current input to
 * the presenter for lookup and joining.
 */
package com.sf.business.module.home.personal.personalInformation.addSite.join;

import android.os.Bundle;
import android.text.Editable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityJoinSiteBinding;

public class JoinSiteActivity extends BaseMvpActivity<JoinSitePresenter> implements JoinSiteView {

    private ActivityJoinSiteBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be assigned before initView runs, because every listener set there
        // reads its fields.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_join_site);
        initView();
    }

    private void initView(){
        binding.tabBarView.setLeftClickListener(v->finish());
        binding.civAuthCode.setTextWatcher(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                // The input is trimmed before the presenter checks it, so text made only of spaces
                // leaves the button disabled.
                mPresenter.onInputChanged(s.toString().trim());
            }
        });
        binding.btnConfirm.setOnClickListener(v->{
            // No trim is applied on this path, unlike in the watcher above.
            mPresenter.onSubmit(binding.civAuthCode.getInputContent());
        });
        mPresenter.handleIntent(getIntent());
    }

    @Override
    @NonNull
    protected JoinSitePresenter createPresenter() {
        return new JoinSitePresenterImpl();
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // Called by the presenter on each input change.
        binding.btnConfirm.setEnabled(enabled);
    }
}
