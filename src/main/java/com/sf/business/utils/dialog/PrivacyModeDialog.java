/*
 * Lets the user choose one of two privacy pick-code modes, held as privacyPickCodeSwitch: 0 for
 * the first row and 1 for the second. initView finds both rows, makes each click set the switch
 * and move the selection mark, sets the title and buttons, and then calls the afterInitView hook.
 * setData takes the caller's object as the bean and marks its current mode, so it needs the views
 * from initView. A button press dismisses the dialog and reports to the subclass.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sf.api.bean.estation.SaveConfigBean;
import com.sf.mylibrary.R;

import app.dialog.BaseDialog;

public abstract class PrivacyModeDialog extends BaseDialog {

    private SaveConfigBean.PrivacyWayBillBean bean;
    /**
     * Kept as passed and handed back unchanged to both callbacks. bean is the same object after
     * the cast, so row clicks change the caller's object directly, even if the user then cancels.
     */
    private Object data;
    private ImageView firstSelect,secondSelect;

    private RelativeLayout firstRow,secondRow;

    public void setData(Object data){
        this.data = data;
        // Any object that is not a PrivacyWayBillBean makes this cast throw ClassCastException.
        this.bean = (SaveConfigBean.PrivacyWayBillBean) data;
        if (this.bean == null){
            this.bean = new SaveConfigBean.PrivacyWayBillBean();
            this.bean.privacyPickCodeSwitch = 0;
        }
        // A switch value other than 0 or 1 leaves both rows unselected.
        updateSelection(this.bean.privacyPickCodeSwitch == 0,this.bean.privacyPickCodeSwitch == 1);

    }


    public PrivacyModeDialog(Context context) {
        super(context, 0.85f, 0, Gravity.CENTER, false);

    }

    protected void updateSelection(boolean first,boolean second){
        firstSelect.setSelected(first);
        secondSelect.setSelected(second);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_privacy_mode_check;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
            firstRow = view.findViewById(R.id.rl_first);
            secondRow = view.findViewById(R.id.rl_second);
            firstSelect = view.findViewById(R.id.img_first_select);
            secondSelect = view.findViewById(R.id.img_second_select);
            firstRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bean is only set by setData, so setData must have been called before a row
                    // is tapped.
                    bean.privacyPickCodeSwitch = 0;
                    updateSelection(true,false);
                }
            });
        secondRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.privacyPickCodeSwitch = 1;
                updateSelection(false,true);
            }
        });
        setTitleText("模式选择");
        setConfirm("确定",R.color.auto_sky_blue);
        setConfirmBold(true);
        setCancel("取消",R.color.home_text_color_66);
        // Runs after the title and buttons are set, so a subclass override can replace those
        // texts.
        afterInitView();
    }

    /**
     * Both branches dismiss first. Confirm reports the chosen switch value through
     * onModeConfirmed; cancel calls onModeCancelled.
     */
    @Override
    protected void onItemClick(int action) {
        if (action == 1){
            dismiss();
            onModeConfirmed(null,data,bean.privacyPickCodeSwitch);
        }else {
            dismiss();
            onModeCancelled(null,data);
        }

    }

    @Override
    public void setTitleText(String title) {
        super.setTitleText(title);
    }

    @Override
    public void show() {
        super.show();
    }

    protected abstract void onModeConfirmed(String action, Object data,int privacyPickCodeSwitch);

    protected void onModeCancelled(String action, Object data){}


    protected void afterInitView(){}


}
