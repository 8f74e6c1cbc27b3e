/*
 * Drives the home-delivery signing screen on top of the scanner: it shows the current waybill and
 * building text, horizontal strips of scanned and door photos, a sign-type picker, a floor dialog
 * and a manual waybill input. The presenter pushes data in through the TakeCodeDeliverSignView
 * methods, and every tap is forwarded back to the presenter, so this class holds almost no
 * delivery state of its own. The chosen sign type lives in the presenter's model; the picker
 * adapter both reads it and writes it. Views are reached only through the binding created in
 * createOverlayView, which must run before initView. Each dialog is built on first use, registered
 * once in the inherited dialogs list, and then reused.
 */
package com.sf.business.module.home.workbench.homedeliver.TakeCodeDeliverSign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.deliver.HomeDeliverFloorBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.adapter.DeliverDoorPicAdapter;
import com.sf.business.module.adapter.DeliverScanPicAdapter;
import com.sf.business.module.adapter.SelectTextAdapter;
import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.business.scan.newScanView.NewBaseScanActivity;
import com.sf.business.utils.dialog.AutoCommonPromptDialog;
import com.sf.business.utils.dialog.BottomBillListDialog;
import com.sf.business.utils.dialog.HomeDeliverFloorDialog;
import com.sf.business.utils.dialog.SignTypeDialog;
import com.sf.business.utils.dialog.WaybillInputDialog;
import com.sf.business.utils.view.CustomGridLayoutManager;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityDeliverTakeCodeBinding;

import app.upload.UploadImgManager;
import app.util.ActivityRouter;
import app.util.ScreenRectCalculator;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;
import app.shared.KvSettings;
import app.dialog.BaseDialog;

import java.util.List;

public class TakeCodeDeliverSignActivity extends NewBaseScanActivity<TakeCodeDeliverSignPresenter> implements TakeCodeDeliverSignView {

    private ActivityDeliverTakeCodeBinding binding;
    private BottomBillListDialog loadingDialog;
    private WaybillInputDialog inputDialog;     //运单号输入对话框
    private HomeDeliverFloorDialog floorDialog; //楼层选择对话框
    private DeliverScanPicAdapter scanPicAdapter;
    private DeliverDoorPicAdapter doorPicAdapter;
    private AutoCommonPromptDialog knowDialog;
    /**
     * Built on the first setupSignTypeAdapter call and kept afterwards; its item clicks write the
     * choice straight into the presenter's model.
     */
    private SelectTextAdapter<DictTypeBean> signTypeAdapter;
    private SignTypeDialog signTypeDialog;

    @Override
    protected TakeCodeDeliverSignPresenter createPresenter() {
        // Every mPresenter call in this class goes to this concrete TakeCodeDeliverSignPresenter2
        // instance.
        return new TakeCodeDeliverSignPresenter2();
    }

    @Override
    public View createOverlayView() {
        // Inflated without attaching to a parent, then bound; every later view access reads this
        // binding, so it must exist before initView runs or those accesses throw
        // NullPointerException.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_deliver_take_code, null, false);
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void showWaybillCount(int count, HomeDeliverFloorBean.HomeDeliverHouseNumInnerBean numInnerBean) {
        binding.x.setVisibility(View.VISIBLE);
        // The total falls back to 1 when no house-number bean is given: count 3 with waybillCount
        // 5 shows "3件/共5件", and count 3 with a null bean shows "3件/共1件".
        binding.x.setText(String.format("%s件/共%s件", count, numInnerBean == null ? Integer.valueOf(1) : numInnerBean.waybillCount));
    }

    @Override
    public Rect calculateScanRect(int statusBarHeight) {
        return ScreenRectCalculator.getScreenRect(this, statusBarHeight,
                ViewUtils.getDimenPixelSize(R.dimen.auto_default_padding), 10f);
    }

    @Override
    public void showTip(boolean state, String content) {
        getScanAreaView().setTextAndFrameVisible(state, content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.auto_translucent, false);
        initView();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseDialog.dismissDialog(loadingDialog);
        UploadImgManager.getInstance().startUpload();
    }

    @Override
    public void showWaitUploadCount(List<OutOrderDetail.OrderDetailSpBean> spBeanList) {
        // A non-empty list shows its size as text, so 4 pending entries show "4"; an empty list
        // hides the badge instead of showing "0".
        if (!CollectionUtils.isEmptyCollection(spBeanList)) {
            binding.B.setVisibility(View.VISIBLE);
            binding.B.setText(String.valueOf(spBeanList.size()));
        } else {
            binding.B.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化View信息
     */
    private void initView() {
        // Each control only forwards to the presenter; whether g is shown is decided once here
        // from isCameraEnabled and is not rechecked later.
        binding.e.setOnClickListener(v -> mPresenter.handleBack());
        binding.f.setOnClickListener(v -> showCodeInputDialog());
        binding.g.setOnClickListener(v -> toggleMark());
        if (!mPresenter.isCameraEnabled()) {
            binding.g.setVisibility(View.GONE);
        } else {
            binding.g.setVisibility(View.VISIBLE);
        }
        binding.h.setOnClickListener(v -> mPresenter.takeDoorPhoto());
        binding.o.setOnClickListener(v -> mPresenter.toggleSignTypeList());
        binding.k.setOnClickListener(v -> mPresenter.toggleSignTypeList());
        binding.a.setOnClickListener(v -> mPresenter.selectFloor());
        binding.n.setOnClickListener(v -> mPresenter.confirmSign());
        // The photo tap is debounced so quick repeated taps reach openWaitUpload only once.
        binding.p.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.openWaitUpload();
            }
        });
        // This listener is not debounced; every tap calls onAddSignTypeClick.
        binding.l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onAddSignTypeClick();
            }
        });
        // Runs after all listeners are attached, so any view callback the presenter triggers while
        // reading the intent finds the screen already wired.
        mPresenter.parseIntent(getIntent());
    }

    /**
     * Builds an explicit intent with no extras and hands it to ActivityRouter, so parseIntent sees
     * an intent without extras when the screen is opened this way.
     */
    public static void onStart(Context context) {
        Intent intent = new Intent(context, TakeCodeDeliverSignActivity.class);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    /**
     * 切换按钮选中状态
     */
    private void toggleMark() {
        // The presenter is notified first, then g's selected state is flipped locally from its
        // current value rather than read back from the presenter.
        mPresenter.onFlashlightClick();
        boolean newState = !binding.g.isSelected();
        binding.g.setSelected(newState);
    }


    /**
     * 显示扫描的运单照片
     */
    @Override
    public void showScanPics(List<OutOrderDetail> pictures) {
        // The first call builds the adapter and the horizontal layout; later calls only swap the
        // data and refresh, so the layout manager and click callback are set up once.
        if (scanPicAdapter == null) {
            scanPicAdapter = new DeliverScanPicAdapter(TakeCodeDeliverSignActivity.this, pictures) {
                @Override
                protected void onPicClick(int position, OutOrderDetail outOrderDetail) {
                    mPresenter.previewScanPic(position, outOrderDetail);
                }
            };
            binding.r.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // A decoration is added only when none exists or the slot at index 0 is null, which
            // keeps repeated setup from stacking spacing.
            if (binding.r.getItemDecorationCount() > 0) {
                if (binding.r.getItemDecorationAt(0) == null) {
                    binding.r.addItemDecoration(new RecyclerViewItemDecoration(10, 13));
                }
            } else {
                binding.r.addItemDecoration(new RecyclerViewItemDecoration(10, 13));
            }

            binding.r.setAdapter(scanPicAdapter);
        } else {
            scanPicAdapter.setDetails(pictures);
            scanPicAdapter.notifyDataSetChanged();
        }

        // Clears the panel when there is no photo left or when the first photo belongs to another
        // waybill: if u shows one waybill and the first photo carries a different waybill text,
        // resetView empties u and v and hides the panel.
        if (CollectionUtils.isEmptyCollection(pictures)
                || !pictures.get(0).getExpressNameAndWaybill().equals(binding.u.getText().toString())) {
            resetView();
        }
    }


    //添加输入运单号布局
    public void showCodeInputDialog() {
        // Created once; the confirmed text goes to submitCode, and the dialog joins the inherited
        // dialogs list only on this first creation.
        if (inputDialog == null) {
            inputDialog = new WaybillInputDialog(this) {
                @Override
                protected void onInputConfirmed(String input) {
                    mPresenter.submitCode(input);
                }
            };
            dialogs.add(inputDialog);
        }
        // Reapplied on every show, so the dialog can only be closed through its own buttons and
        // the input field gets focus each time.
        inputDialog.setCancelable(false);
        inputDialog.focusInput();
        inputDialog.show();
    }

    @Override
    public void showFloorDialog(List<HomeDeliverFloorBean.HomeDeliverFloorInnerBean> list,
                                HomeDeliverFloorBean.HomeDeliverHouseNumInnerBean numInnerBean) {
        // Built once; the floors and the house info are replaced on every call, so the dialog
        // always shows the latest list.
        if (floorDialog == null) {
            floorDialog = new HomeDeliverFloorDialog(this);
            dialogs.add(floorDialog);
        }

        floorDialog.setFloors(list);
        floorDialog.showHouseInfo(numInnerBean);
        // The listener is replaced on each call, so only the latest one passes the sort direction
        // to onFloorDirectionChanged.
        floorDialog.setListener(new HomeDeliverFloorDialog.OnDirectionChangeListener() {
            @Override
            public void onDirectionChanged(boolean desc) {
                mPresenter.onFloorDirectionChanged(desc);
            }
        });
        floorDialog.show();
    }

    /**
     * 显示选中的签收类型
     */
    @Override
    public void showSelectedSignType(DictTypeBean signType) {
        // A null sign type leaves the previous label unchanged.
        if (signType != null) {
            binding.z.setText(String.format("签收方式：%s", signType.dictLabel));
        }
    }

    /**
     * 显示签收类型列表
     */
    @Override
    public void showSignTypeList(List<DictTypeBean> signTypes, boolean signPending) {
        // When signPending is false, the list s and the tip w appear, w takes its text from the
        // "home_delivery_sign_tips" global setting, and the adapter is built or refreshed; when it
        // is true, both are hidden.
        if (!signPending) {
            binding.s.setVisibility(View.VISIBLE);
            binding.w.setVisibility(View.VISIBLE);
            binding.w.setText(KvSettings.getInstance().getGlobalConfig("home_delivery_sign_tips"));
            setupSignTypeAdapter(signTypes);
        } else {
            binding.s.setVisibility(View.GONE);
            binding.w.setVisibility(View.GONE);
        }
        // c's selected state mirrors whether the list is open.
        binding.c.setSelected(!signPending);
    }

    /**
     * 设置签收类型适配器
     */
    private void setupSignTypeAdapter(List<DictTypeBean> signTypes) {
        // On the first call the adapter, a 4-column grid and a decoration are set up; because this
        // branch runs only once, the decoration is never added twice.
        if (signTypeAdapter == null) {
            (signTypeAdapter = new SelectTextAdapter<DictTypeBean>(this, signTypes, true) {
                @Override
                public void onItemClick(DictTypeBean item) {
                    // A tap marks the item, stores it as the model's selected type, clears the
                    // pending flag, updates the z label and then closes the list, leaving the same
                    // view state as showSignTypeList with signPending true.
                    setSelectedItem(item);
                    mPresenter.getModel().setSelectedSignType(item);
                    mPresenter.getModel().setPending(false);
                    binding.z.setText(String.format("签收方式：%s", item.dictLabel));
                    notifyDataSetChanged();
                    binding.c.setSelected(false);
                    binding.s.setVisibility(View.GONE);
                    binding.w.setVisibility(View.GONE);
                }
            }).setLayoutRes(R.layout.adapter_select_sign_type_text);

            binding.s.setLayoutManager(new CustomGridLayoutManager(this, 4));
            binding.s.addItemDecoration(new RecyclerViewItemDecoration(4,
                    ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
            // The selection comes from the model, so a type chosen earlier is already highlighted
            // when the list first appears.
            signTypeAdapter.setSelectedItem(mPresenter.getModel().getSelectedSignType());
            binding.s.setAdapter(signTypeAdapter);
        } else {
            // The model's selection is applied before the new data, so the replaced list keeps the
            // current choice marked.
            signTypeAdapter.setSelectedItem(mPresenter.getModel().getSelectedSignType());
            signTypeAdapter.setData(signTypes);
        }
    }

    /**
     * 隐藏签收类型对话框
     */
    @Override
    public void hideSignTypeDialog() {
        // If the dialog was never shown, this does nothing.
        if (signTypeDialog != null) {
            signTypeDialog.dismissInputDialog();
        }
    }

    /**
     * 显示订单信息
     */
    @Override
    public void showOrderInfo(QueryOutOrder.Result order) {
        setPanelVisible(true);
        // Assumes order and order.currentWaybill are non-null; either being null throws here.
        binding.u.setText(order.currentWaybill.getExpressNameAndWaybill());
        // Building text followed by an optional "-" and the house number: "3栋" with "201" gives
        // "3栋-201", and "3栋" with an empty number gives "3栋".
        if (order.houseInfoVO != null && !TextUtils.isEmpty(order.houseInfoVO.homeBuildInfo)) {
            String sb = String.format("%s%s", order.houseInfoVO.homeBuildInfo, TextUtils.isEmpty(order.houseInfoVO.communityHouseNumber) ? "" : String.format("-%s", order.houseInfoVO.communityHouseNumber));
            binding.v.setText(sb);
        } else {
            // Without building text, the house number alone is shown ("201"); if the house info is
            // null or its number is empty, the fixed "无楼栋信息" text is shown.
            binding.v.setText(order.houseInfoVO == null || TextUtils.isEmpty(order.houseInfoVO.communityHouseNumber) ? "无楼栋信息" : order.houseInfoVO.communityHouseNumber);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showDoorPics(List<ScanTakePicEntity> pictures) {
        // Uses the same build-once or refresh pattern as showScanPics but never resets the panel,
        // because door photos do not carry a waybill to compare.
        if (doorPicAdapter == null) {
            doorPicAdapter = new DeliverDoorPicAdapter(TakeCodeDeliverSignActivity.this, pictures) {
                @Override
                protected void onPicClick(int position, ScanTakePicEntity scanTakePic) {
                    mPresenter.previewDoorPic(position, scanTakePic);
                }
            };
            binding.q.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            if (binding.q.getItemDecorationCount() > 0) {
                if (binding.q.getItemDecorationAt(0) == null) {
                    binding.q.addItemDecoration(new RecyclerViewItemDecoration(10, 13));
                }
            } else {
                binding.q.addItemDecoration(new RecyclerViewItemDecoration(10, 13));
            }
            binding.q.setAdapter(doorPicAdapter);
        } else {
            doorPicAdapter.setEntities(pictures);
            doorPicAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void setInputVisible(boolean isVisible) {
        // GONE removes the input control from the layout, while setFloorVisible below uses
        // INVISIBLE so the floor control keeps its space and the row does not shift.
        binding.f.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFloorVisible(boolean isVisible) {
        binding.a.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void hideLoading() {
        // Does nothing when no loading dialog exists.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showKnowDialog() {
        // Built once with only the "我知道了" confirm button set; later calls just show it again.
        if (knowDialog == null) {
            knowDialog = new AutoCommonPromptDialog(this) {
            };
            knowDialog.setConfirm("我知道了", R.color.auto_sky_blue);
            dialogs.add(knowDialog);
        }
        knowDialog.show();
    }

    /**
     * Refreshes the picker's data and selection without changing whether the list is shown.
     */
    @Override
    public void showSignTypes(List<DictTypeBean> signTypes) {
        setupSignTypeAdapter(signTypes);
    }

    /**
     * 签收类型对话框
     */
    @Override
    public void showSignTypeDialog(List<DictTypeBean> signTypes) {
        // The dialog is built once; later calls only pass the new list to showSignTypes.
        if (signTypeDialog == null) {
            signTypeDialog = new SignTypeDialog(this) {
                @Override
                protected void onSignTypeAction(String action, int index, DictTypeBean signType, String newSignType) {
                    // The base handling runs first; then "add" sends the typed name and "delete"
                    // sends the chosen item to the presenter, and any other action string reaches
                    // only the base class.
                    super.onSignTypeAction(action, index, signType, newSignType);
                    switch (action) {
                        case "add":
                            mPresenter.addSignTypeText(newSignType);
                            break;
                        case "delete":
                            mPresenter.deleteSignType(signType);
                            break;
                    }
                }
            };
            dialogs.add(signTypeDialog);
        }

        // 更新签收类型列表
        signTypeDialog.showSignTypes(signTypes);
    }


    @Override
    public void updateSignTypes(List<DictTypeBean> signTypes) {
        // A list given before the first showSignTypeDialog call is dropped; the dialog gets its
        // data only when it is first shown.
        if (signTypeDialog != null) {
            signTypeDialog.setSignTypes(signTypes);
        }
    }

    /**
     * 清空运单和楼栋信息并隐藏面板
     */
    public void resetView() {
        // Returns the screen to its empty state: texts cleared, count back to "1件/共1件", panel
        // hidden.
        binding.u.setText("");
        binding.v.setText("");
        binding.x.setText(String.format("%s件/共%s件", 1, 1));
        setPanelVisible(false);
    }

    public void setPanelVisible(boolean isVisible) {
        // m and C are always shown or hidden together.
        binding.m.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.C.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onInterceptKeyDown() {
        // The keyboard is hidden before the presenter handles back navigation; returning true is
        // unconditional, so back navigation is left entirely to handleBack.
        hideKeyboard();
        mPresenter.handleBack();
        return true;
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both checks keep hideSoftInputFromWindow from being called with no focused view or a
        // view not yet attached to a window.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so tapping empty
        // screen area hides the keyboard while taps on controls reach their own listeners; the
        // event is still passed to super.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //点击屏幕隐藏虚拟键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

}
