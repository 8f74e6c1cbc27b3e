/*
 * Screen for a station with no child stations, offering debounced buttons to add a child station
 * or to show an authorization code. It only forwards clicks to AddedStationPresenter and shows
 * what the presenter returns. The presenter decides whether a cached code is reused, and moves on
 * to the child station list once a station is added.
 */
package com.sf.business.module.parentAndChildStation.added;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.business.utils.dialog.ChildAuthCodeDialog;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAddedStationBinding;

public class AddedStationActivity extends BaseMvpActivity<AddedStationPresenter> implements AddedStationView {
    private ActivityAddedStationBinding binding;
    private ChildAuthCodeDialog stationDialog;

    private void initView() {
        binding.tabBarView.setLeftClickListener(v -> onFinish());

        binding.addStationButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.onAddStationClick();
            }
        });

        binding.authCodeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.onAuthCodeClick();
            }
        });

        mPresenter.handleIntent(getIntent());
    }

    @Override
    protected AddedStationPresenter createPresenter() {
        return new AddedStationPresenterImpl();
    }

    @Override
    public void showAuthorizationCode(String authCode) {
        // The dialog is built once and registered in the inherited dialogs list; later calls only
        // replace the code and show the same dialog again.
        if (stationDialog == null){
            stationDialog = new ChildAuthCodeDialog(this);
            dialogs.add(stationDialog);
        }
        stationDialog.setAuthCode(authCode);
        stationDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before initView, which reads its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_added_station);
        initView();
    }
}
