/*
 * Shows a pending task in a dialog that cannot be cancelled: its title, plus a sentence holding
 * its digest and title. Tapping the first text reports the task to the subclass and then closes
 * the dialog. A close image and divider appear only for tasks marked notMust. updateTask swaps in
 * a new task and rebinds every view and listener.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.home.MyTaskBean;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogTaskHomeBinding;

import app.util2.StringUtil2;
import app.dialog.BaseDialog;

/**
 * 任务首页dialog
 */
public abstract class TaskHomeDialog extends AlertDialog {
    private DialogTaskHomeBinding binding;
    private MyTaskBean task;
    public TaskHomeDialog(Context context, MyTaskBean task) {
        super(context, R.style.dialog_style);
        setCancelable(false);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_task_home,null,false);
        BaseDialog.initDialogWindow(this,binding.getRoot(),0.87f,0f, Gravity.CENTER);
        this.task = task;
        bindTask();
    }

    private void bindTask(){
        binding.thirdText.setText(task.title);
        // Null parts become empty, so digest "A" with a null title yields "A | " inside the
        // brackets.
        binding.secondText.setText(String.format("您好，有新的待办任务【%s】 需要您处理。"
                , String.format("%s | %s"
                        , StringUtil2.nullToEmpty(task.digest)
                        , StringUtil2.nullToEmpty(task.title))));
        // Each bindTask call replaces this listener. The task passed on is the field's value at
        // the time of the click.
        binding.firstText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                onTaskClick(task);
                dismiss();
            }
        });
        // When notMust is false, the image is hidden. Because the dialog is not cancelable,
        // tapping the first text is then the only way to close it.
        binding.image.setVisibility(task.notMust ? View.VISIBLE : View.GONE);
        binding.divider.setVisibility(task.notMust ? View.VISIBLE : View.GONE);
        binding.image.setOnClickListener(view -> dismiss());

    }

    public void updateTask(MyTaskBean task){
        // A null task is ignored, and the previous task stays shown.
        if (task == null){
            return;
        }
        this.task = task;
        bindTask();
    }

    public abstract void onTaskClick(MyTaskBean task);


}
