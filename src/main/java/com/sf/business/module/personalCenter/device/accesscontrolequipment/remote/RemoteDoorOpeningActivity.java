/*
 * Screen for opening a door remotely. Tapping the status text asks the presenter to load devices.
 * The presenter either opens the only device at once or calls showDeviceList so the user can
 * choose. The chooser dialog is built once, refilled on each call, and passes the user's pick back
 * to the presenter's openDoor. onOpenDoorResult shows the outcome and closes the chooser only on
 * success, so a failed attempt can be retried from the same list.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.remote;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.personalCenter.device.accesscontrolequipment.list.dialog.BoundAccessControlDialog;
import com.sf.business.module.personalCenter.device.accesscontrolequipment.remote.setting.RemoteSettingActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityRemoteDoorOpeningBinding;

import app.analytics.EventTracker;
import app.util2.ToastUtil;
import app.shared.CollectionUtils;
import app.shared.Logger;

import java.util.List;

/**
 * 远程开门
 */
public class RemoteDoorOpeningActivity extends BaseMvpActivity<RemoteDoorOpeningPresenter> implements RemoteDoorOpeningView {
    private ActivityRemoteDoorOpeningBinding binding;
    private BoundAccessControlDialog boundDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_remote_door_opening);
        initView();
        // Runs after initView so the listeners are in place before the presenter acts; the
        // presenter implementation's handleIntent does nothing.
        mPresenter.handleIntent(getIntent());
    }

    private void initView() {
        binding.tabBarView.setLeftClickListener(v -> finish());
        binding.tabBarView.setRightClickListener(v -> {
            EventTracker.trackMenuClick("远程开门-设置");
            intoActivity(new Intent(getViewContext(), RemoteSettingActivity.class));
        });
        binding.textViewRemoteDoorOpenStatus.setOnClickListener(v -> {
            EventTracker.trackMenuClick("远程开门-开门");
            mPresenter.loadDevices();
        });
    }

    @Override
    protected RemoteDoorOpeningPresenter createPresenter() {
        return new RemoteDoorOpeningPresenterImpl();
    }

    @Override
    public void showDeviceList(List<TerminalEquipmentEntity> entities) {
        if (CollectionUtils.isEmptyCollection(entities)) {
            showToastMessage("");
            return;
        }
        // Created lazily once and reused; the anonymous subclass forwards the chosen device's
        // snCode to the presenter's openDoor.
        if (boundDialog == null) {
            boundDialog = new BoundAccessControlDialog(getViewContext()) {
                @Override
                protected void onEntitySelected(TerminalEquipmentEntity selectItemEntity) {
                    Logger.info("RemoteDoorOpeningActivity", "selectItemEntity.snCode = " +  selectItemEntity.snCode);
                    mPresenter.openDoor(selectItemEntity.snCode);
                }
            };
            // Registered in the inherited dialogs list, alongside the screen's other dialogs.
            dialogs.add(boundDialog);
        }
        // Refilling also clears any earlier pick, so each showing starts without a confirmed
        // selection.
        boundDialog.setEntities(entities);
        boundDialog.show();
    }

    @Override
    public void onOpenDoorResult(boolean opened) {
        ToastUtil.getInstance().showToastForce(opened ? "开门成功" : "开门失败，请重试");

        // When only one device exists, the presenter opens it without a chooser, so the dialog may
        // never have been created; the toast above is still shown in that case.
        if (boundDialog == null) {
            Logger.error("RemoteDoorOpeningActivity", "mBoundAccessControlDialog is null");
            return;
        }

        if (opened) {
            boundDialog.close();
        }
    }
}
