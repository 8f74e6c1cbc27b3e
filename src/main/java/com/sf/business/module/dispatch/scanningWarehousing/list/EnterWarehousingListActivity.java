/*
 * Hosts the screen where scanned batches are reviewed before being confirmed into the warehouse,
 * acting as the passive view of an MVP pair. The launcher packs the selected delivery details into
 * the intent. onCreate binds the layout, wires every control to a presenter call, and then has the
 * presenter read the intent so that data arrives only after the views exist. The presenter pushes
 * state back through the EnterWarehousingListView methods, and user choices in the lazily built
 * dialogs are forwarded to it.
 */
package com.sf.business.module.dispatch.scanningWarehousing.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.deliver.HomeDeliverListDetailBean;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.adapter.EnterWarehousingListAdapter;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.StationSettingManager;
import com.sf.business.module.personalCenter.device.light.change.SwitchFlashLampActivity;
import com.sf.business.utils.dialog.NoticeTemplateSelectDialog;
import com.sf.business.utils.dialog.NoticeTimeDialog;
import com.sf.business.utils.dialog.TakeCodeModifyDialog;
import com.sf.business.utils.dialog.SelectItemDialog2;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityEnterWarehousingListBinding;

import app.upload.UploadImgManager;
import app.util.ActivityRouter;

import java.util.ArrayList;
import java.util.List;

public class EnterWarehousingListActivity extends BaseMvpActivity<EnterWarehousingListPresenter> implements EnterWarehousingListView {

    /**
     * Assigned in onCreate before initView runs, so every listener and view callback can rely on
     * it being set.
     */
    private ActivityEnterWarehousingListBinding binding;
    /**
     * Stays null until the first showBatchList call, which is why refreshList, refreshAdapter and
     * setBatchEditMode check for null.
     */
    private EnterWarehousingListAdapter adapter;
    /**
     * Each dialog field is built on first use, added to the inherited dialogs list and reused, so
     * later calls only reload its data.
     */
    private TakeCodeModifyDialog takeNumRuleDialog;
    private SelectItemDialog2 noticeModeDialog;
    private NoticeTimeDialog deliverDialog;
    private NoticeTemplateSelectDialog noticeTemplateDialog;

    /**
     * Puts the selection under "intoData" and the type 1 under "intoType", then starts the screen
     * through ActivityRouter for a result with request code 212.
     */
    public static void onStart(Activity activity, ArrayList<HomeDeliverListDetailBean> selList) {
        Intent intent = new Intent(activity, EnterWarehousingListActivity.class);
        intent.putExtra("intoData", selList);
        intent.putExtra("intoType", 1);
        ActivityRouter.startRoutedActivityForResult(activity, 212, intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_enter_warehousing_list);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown, so images queued while the screen was open are uploaded
        // once it closes.
        UploadImgManager.getInstance().startUpload();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN is consumed and passed to the presenter's onExit, so the
        // presenter decides whether to leave. Other keys and the back key's up event fall through
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                mPresenter.onExit();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        binding.bottomBar.confirmButton.setText("确认入库");
        // Starts disabled and is enabled only through setConfirmEnabled when the presenter allows
        // it.
        binding.bottomBar.confirmButton.setEnabled(false);
        binding.titleBar.setLeftClickListener(v -> mPresenter.onExit());
        binding.bottomBar.confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.confirmWarehousing();
            }
        });
        binding.stationInfo.stationText.setOnClickListener(v -> mPresenter.onScanClick());
        binding.stationInfo.tipText.setOnClickListener(v -> mPresenter.onRemoveTip());
        binding.stationInfo.stationSelector.setOnClickListener(v -> {
            // Without the station permission the tap is silently ignored and the presenter is
            // never told.
            if (!StationSettingManager.getInstance().isHasPermission()) {
                return;
            }
            mPresenter.onSelectStation();
        });
        //点击站点选择
        binding.stationInfo.stationName.setViewClickListener(v -> {
            if (!StationSettingManager.getInstance().isHasPermission()) {
                return;
            }
            mPresenter.onSelectStation();
        });
        // The action strings passed here with a null batch are the same channel the adapter uses
        // for per-item actions, so the presenter has to tell them apart by code.
        binding.deliverSelector.setViewClickListener(v -> mPresenter.handleAction("选择快递员", null));
        binding.printLabelButton.setOnClickListener(v -> mPresenter.handleAction("打印标签", null));

        binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(getViewContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray));
        binding.recyclerView.addItemDecoration(divider);
        binding.batchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onBatchDelete();
            }
        });
        // The new state is the inverse of the checkbox's current selected flag. For example, if it
        // is unselected, selectAll becomes true, the presenter is told first, and then the box is
        // marked selected.
        binding.selectAllRow.setOnClickListener(v -> {
            boolean selectAll = !binding.selectAllCheckBox.isSelected();
            mPresenter.onSelectAll(selectAll);
            binding.selectAllCheckBox.setSelected(selectAll);
        });
        binding.saveButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.onSaveClick();
            }
        });
        // The detail area is hidden until showCheckBar is called with checked set to true.
        binding.checkBarLayout.detailContainer.setVisibility(View.GONE);
        binding.checkBarLayout.checkBox.setCheckedChangeListener(checked -> {
            mPresenter.onCheckedChange(checked);
        });

        //加载页面数据，反显
        mPresenter.loadIntentData(getIntent());
    }

    @Override
    protected @NonNull
    EnterWarehousingListPresenter createPresenter() {
        // The base presenter type is abstract, so the scan-specific subclass supplies the
        // behaviour.
        return new ScanWarehousingListPresenter();
    }


    @Override
    public void showTipText(boolean show, String message) {
        // Hiding leaves the previous message text in place; only visibility changes.
        if (show) {
            binding.stationInfo.tipText.setText(message);
            binding.stationInfo.tipText.setVisibility(View.VISIBLE);
        } else {
            binding.stationInfo.tipText.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateTakeNumMessage(String message) {

        // If the take-number dialog has never been opened, the message is dropped.
        if (takeNumRuleDialog != null) {
            takeNumRuleDialog.onRuleResult(message);
        }

    }

    @Override
    public void showDeliverInfo(boolean show,String deliverId, String fName, String time, boolean isSelectTime) {
        // Both labels are parsed as HTML, so callers may pass markup. The second label is
        // clickable only when isSelectTime is true, and stationName receives deliverId. Hiding the
        // row leaves all of these values unchanged.
        if (show) {
            binding.stationInfo.deliverRow.setVisibility(View.VISIBLE);
            binding.stationInfo.deliverFirstText.setText(Html.fromHtml(fName));
            binding.stationInfo.deliverSecondText.setText(Html.fromHtml(time));
            binding.stationInfo.deliverSecondText.setEnabled(isSelectTime);
            binding.stationInfo.stationName.setText(deliverId);
            binding.stationInfo.stationSelector.setSelected(true);
        } else {
            binding.stationInfo.deliverRow.setVisibility(View.GONE);
        }
    }


    @Override
    public void refreshList() {
        // Identical to refreshAdapter; both do nothing before the adapter exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void showTakeNumDialog(TakeNumRuleEntity takeNumRuleEntity, InWarehouseBatchBean batchBean, boolean takeNumRuleEnable) {
        // Created once and then reused. setRuleData runs on every call, so each opening shows the
        // batch and rule passed in this time.
        if (takeNumRuleDialog == null) {
            takeNumRuleDialog = new TakeCodeModifyDialog(this) {
                @Override
                protected void onConfirm(boolean isEdit, String modifyTakeNum, String noticeType, String scrowNum, InWarehouseBatchBean batchBean) {
                    mPresenter.onTakeNumConfirm(isEdit, modifyTakeNum, noticeType, scrowNum, batchBean);
                }
            };
            dialogs.add(takeNumRuleDialog);
        }
        takeNumRuleDialog.setRuleData(takeNumRuleEntity, batchBean, takeNumRuleEnable);
        takeNumRuleDialog.show();
    }

    @Override
    public void showCheckBar(boolean enabled, boolean checked, String printType, String mode, boolean enabledMode) {
        // Row visibility follows enabled while the checkbox state follows checked, so a hidden row
        // can still hold a checked state.
        binding.checkBarLayout.checkBarRow.setVisibility(enabled ? View.VISIBLE : View.GONE);
        binding.checkBarLayout.checkBox.setChecked(checked);
        // The detail texts are refreshed only in the checked case and are parsed as HTML. The
        // second text is clickable only when enabledMode is true.
        if (checked) {
            binding.checkBarLayout.detailContainer.setVisibility(View.VISIBLE);
            binding.checkBarLayout.detailContainer.setSelected(checked);
            binding.checkBarLayout.detailFirstText.setText(Html.fromHtml(printType));
            binding.checkBarLayout.detailSecondText.setText(Html.fromHtml(mode));
            binding.checkBarLayout.detailSecondText.setEnabled(enabledMode);
        } else {
            binding.checkBarLayout.detailContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showBatchList(List<InWarehouseBatchBean> batchList) {
        // The adapter keeps the list from the first call. Later calls ignore their argument and
        // only notify, so the presenter must change that same list instance in place.
        if (adapter == null) {
            adapter = new EnterWarehousingListAdapter(this, batchList);
            adapter.setOnItemActionListener((actionCode, batchBean) -> mPresenter.handleAction(actionCode, batchBean));
            adapter.setOnItemEventListener((position, type, batchBean) -> {
                            // Type 1 opens the lamp-switch screen in replace mode with the item
                            // position, using request code 30000. Type 2 asks the presenter to
                            // switch the item's lamp on using its lightBarCode. Any other type is
                            // ignored.
                            if (type == 1) {
                                Intent intent = new Intent(this, SwitchFlashLampActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "TYPE_REPLACE");
                                bundle.putInt("position", position);
                                intent.putExtras(bundle);
                                intoActivity(30000, intent);
                            } else if (type == 2){
                                mPresenter.switchLamp("on",true,batchBean.lightBarCode);
                            }
            });
            binding.recyclerView.setAdapter(adapter);
            adapter.setOnItemSelectListener((position, selItem) -> {
                mPresenter.onItemClick(position, selItem);
            });
        } else {
            // The batchList argument is not used on this path.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setDeliverName(boolean enabled, String deliver) {
        // The text is set even when the selector is hidden, so it is already current if it is
        // shown later.
        binding.deliverSelector.setText(deliver);
        binding.deliverSelector.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }


    @Override
    public void updateSelection(boolean isSelAll, int selectedCou) {
        binding.selectAllCheckBox.setSelected(isSelAll);
        // The count is formatted into the label. For example, selectedCou 3 gives "已选 3 个".
        binding.selectedCountText.setText(String.format("已选 %s 个", selectedCou));
    }

    @Override
    public void setBatchEditMode(boolean isEdit) {
        // Edit mode swaps the batch-delete bar in for the normal bottom bar and turns the button
        // into a cancel toggle; leaving edit mode reverses both.
        if (isEdit) {
            binding.batchButton.setText("取消");
            binding.batchBottomBar.setVisibility(View.VISIBLE);
            binding.bottomBar.bottomBarLayout.setVisibility(View.GONE);
        } else {
            binding.batchButton.setText("批量删除");
            binding.batchBottomBar.setVisibility(View.GONE);
            binding.bottomBar.bottomBarLayout.setVisibility(View.VISIBLE);
        }
        // If no batch list has been shown yet, the edit mode is not passed on to the adapter.
        if (adapter != null) {
            adapter.setEditMode(isEdit);
        }
    }

    @Override
    public void showNoticeTemplates(List<NoticeTemplateBean> list) {
        if (noticeTemplateDialog == null) {
            noticeTemplateDialog = new NoticeTemplateSelectDialog(this,false) {
                @Override
                protected void checkAdminAndEdit() {
                    super.checkAdminAndEdit();
                }

                @Override
                protected void onTemplateSelected(String typeName,
                                                  NoticeTemplateBean template,
                                                  List<WarehouseBean> warehouseList) {
                    // Only the chosen template is forwarded; typeName and warehouseList are not
                    // passed on.
                    mPresenter.onNoticeTemplateSelected(template);
                }
            };
            dialogs.add(noticeTemplateDialog);
        }
        // Only the template list is supplied; the other two arguments are null.
        noticeTemplateDialog.setData(null, list, null);
        noticeTemplateDialog.show();
    }


    @Override
    public void setStationText(String deliverStation) {
        binding.stationInfo.stationText.setText(deliverStation);
    }

    @Override
    public void showNoticeModes(List<DictTypeBean> noticeList) {
        if (noticeModeDialog == null) {
            noticeModeDialog = new SelectItemDialog2(this, 0.0F) {
                @Override
                protected void onItemSelected(String typeCode, BaseSelectItemEntity item, Object data) {
                    // The cast requires every entry passed in noticeList to be a DictTypeBean,
                    // which the showNoticeModes signature ensures.
                    mPresenter.onNoticeModeSelected((DictTypeBean) item);
                }
            };
            dialogs.add(noticeModeDialog);
        }
        noticeModeDialog.showWithItems("通知方式", "通知方式", noticeList, false, false, null);
        noticeModeDialog.show();
    }


    @Override
    public void setSummary(String summaryText) {
        // The summary is parsed as HTML, so the presenter can style parts of it.
        binding.summaryText.setText(Html.fromHtml(summaryText));
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        binding.bottomBar.confirmButton.setEnabled(enabled);
    }

    @Override
    public void showDeliverDialog(DictTypeBean dictTypeBean) {
        if (deliverDialog == null) {
            deliverDialog = new NoticeTimeDialog(this) {
                @Override
                public void onConfirm(DictTypeBean deliverTime) {
                    mPresenter.onDeliverSelected(deliverTime);
                }
            };
            dialogs.add(deliverDialog);
        }
        // The current choice is set before every show, so the dialog opens on the presenter's
        // latest selection.
        deliverDialog.setInitialSelection(dictTypeBean);
        deliverDialog.show();
    }
}
