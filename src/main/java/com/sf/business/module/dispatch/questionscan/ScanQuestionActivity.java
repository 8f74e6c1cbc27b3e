/*
 * Screen where waybill codes are scanned or typed to build a list of problem items, a problem type
 * is chosen, and the list is uploaded. Every click, key and input event is forwarded to the
 * presenter, which drives the screen back through the ScanQuestionView callbacks such as
 * showProblemList, showExceptionType and the two dialogs. The layout is inflated as the scan
 * overlay in createOverlayView, the only place binding4 is set, so initView, run from onCreate,
 * needs that to have happened first. With the camera disabled, the scan area is replaced by a text
 * input and a white title bar.
 */
package com.sf.business.module.dispatch.questionscan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ActivityRouter;
import app.util.ScreenRectCalculator;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;

import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.adapter.ScanQuestionDataListAdapter;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.scanproblem.ScanProblemDataBean;
import com.sf.business.scan.newScanView.NewBaseScanActivity;
import com.sf.business.utils.dialog.WaybillInputDialog;
import com.sf.business.utils.dialog.SelectNewItemDialog;
import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityScanQuestionBinding;

import java.util.List;

public class ScanQuestionActivity extends NewBaseScanActivity<ScanQuestionPresenter> implements ScanQuestionView {

    /**
     * View binding of the overlay layout; null until createOverlayView runs.
     */
    private ActivityScanQuestionBinding binding4;
    /**
     * Created on the first showProblemList call and bound to that call's list; later calls only
     * refresh it, so the presenter must keep passing the same list instance for changes to show.
     */
    private ScanQuestionDataListAdapter adapter;
    /**
     * Both dialogs are built on first use and reused on later calls.
     */
    private WaybillInputDialog inputDialog;
    private SelectNewItemDialog exceptionTypeDialog;

    /**
     * Starts this screen by handing an explicit intent to ActivityRouter.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ScanQuestionActivity.class);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    @Override
    protected ScanQuestionPresenter createPresenter() {
        return new QuestionScanPresenter();
    }

    @Override
    protected boolean isStatusBarDarkColor() {
        return false;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    private void initView() {
        getScanAreaView().setTextAndFrameVisible(true, "请扫描运单号条形码");
        binding4.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onBackPressed();
            }
        });

        // Camera mode resizes the scan area inside post, so the block runs after the current UI
        // message rather than during initView.
        if (mPresenter.isCameraEnabled()) {
            binding4.contentLayout.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding4.scanLayout.getLayoutParams();
                    // Keeps a 375:185 width-to-height ratio: on a 1080 px wide screen, 1080 * 185
                    // / 375 = 532 px after integer division. Multiplying first avoids losing
                    // precision to the division.
                    params.height = ViewUtils.getScreenWidth() * 185 / 375;
                    binding4.scanLayout.setLayoutParams(params);
                }
            });
        } else {
            // 隐藏扫描区域
            binding4.scanLayout.setVisibility(View.GONE);

            // 显示输入区域
            binding4.inputLayout.inputContainer.setVisibility(View.VISIBLE);
            // Input mode switches to a white title bar with dark text and hides the select-all and
            // clearAllView controls.
            setStatusBarColor(R.color.auto_white, true);
            binding4.titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.auto_white));
            binding4.backIcon.setImageResource(R.drawable.svg_back_black);
            binding4.titleText.setTextColor(ContextCompat.getColor(getViewContext(), R.color.auto_black));
            binding4.titleText.setTypeface(Typeface.DEFAULT_BOLD);
            binding4.selectAllView.setVisibility(View.GONE);
            binding4.clearAllView.setVisibility(View.GONE);

            // The keyboard's search action submits the upper-cased field content and returns true
            // to consume the event; other actions return false so the default handling still runs.
            binding4.inputLayout.inputView.getEtInput().setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ViewUtils.hideKeyboard(binding4.inputLayout.inputView.getEtInput());
                    mPresenter.onInputSubmit(binding4.inputLayout.inputView.getInputContentUpperCase());
                    return true;
                }
                return false;
            });

            // Leaving the field also submits its content, so a code reaches the presenter even
            // when search is never pressed.
            binding4.inputLayout.inputView.getEtInput().setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    mPresenter.onInputSubmit(binding4.inputLayout.inputView.getInputContentUpperCase());
                }
            });

            binding4.inputLayout.inputView.getEtInput().addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit reports the trimmed text, so surrounding spaces never reach
                    // onInputChanged.
                    mPresenter.onInputChanged(s.toString().trim());
                }
            });

            binding4.inputLayout.inputView.getEtInput().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Shows the cursor on touch; returning false lets the field still handle the
                    // touch normally.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        binding4.inputLayout.inputView.getEtInput().setCursorVisible(true);
                    }
                    return false;
                }
            });
        }

        binding4.bottomLayout.uploadButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Debounced so rapid taps do not start several uploads; false is passed for
                // showPresetTips.
                mPresenter.onUploadClick(false);
            }
        });
        binding4.recyclerView.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Vertical list with a 1 dp divider between rows.
        binding4.recyclerView.addItemDecoration(new RecyclerViewItemDecoration(RecyclerView.VERTICAL, ViewUtils.getDimenPixelSize(R.dimen.dp_1)));
        binding4.bottomLayout.uploadButton.setText("上传数据");
        // A click on clearAllView is routed to onManualInputClick.
        binding4.clearAllView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.onManualInputClick();
            }
        });
        binding4.selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectAll();
            }
        });

        binding4.exceptionTypeLayout.exceptionTypeItem.setViewClickListener(new CustomItemView.ViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                // A click on the problem-type row, whatever its viewId, asks the presenter to open
                // the type picker.
                mPresenter.onExceptionTypeClick();
            }
        });
        // Runs last, after every listener is attached, so presenter callbacks triggered by the
        // intent find the views wired.
        mPresenter.handleIntent(getIntent());
    }

    @Override
    public void showExceptionType(DictTypeBean bean) {
        // A null type clears the shown text.
        binding4.exceptionTypeLayout.exceptionTypeItem.setText(bean != null ? bean.getText() : "");
    }

    @Override
    public void showProblemList(List<ScanProblemDataBean> scanDataList, boolean isErrorAction) {
        // The count is the full list size, not only selected items; it stays 0 for an empty or
        // null list.
        int uploadCount = 0;
        if (!CollectionUtils.isEmptyCollection(scanDataList)) {
            uploadCount = scanDataList.size();
            binding4.recyclerView.setVisibility(View.VISIBLE);
            binding4.emptyView.setVisibility(View.GONE);
        } else {
            binding4.recyclerView.setVisibility(View.GONE);
            binding4.emptyView.setVisibility(View.VISIBLE);
            // An empty or null list shows the empty view, clears the problem type and resets
            // select-all.
            mPresenter.resetExceptionType();

            // 重置全选
            mPresenter.updateSelectAll(false);
        }

        // Upload is enabled only while the list has at least one item.
        binding4.bottomLayout.uploadButton.setEnabled(!CollectionUtils.isEmptyCollection(scanDataList));

        updateUploadCount(uploadCount);
        if (adapter == null) {
            adapter = new ScanQuestionDataListAdapter(getViewContext(), scanDataList);
            // Item actions go to onItemAction; the edit callback below is routed to onItemDelete
            // with the row position.
            adapter.setListener((action, bean) -> mPresenter.onItemAction(action, bean));
            binding4.recyclerView.setAdapter(adapter);

            adapter.setItemEditListener(new ScanQuestionDataListAdapter.OnQuestionEditListener() {
                @Override
                public void onEdit(int position, ScanProblemDataBean bean) {
                    mPresenter.onItemDelete(position, bean);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showExceptionTypeDialog(List<DictTypeBean> exceptionTypes, DictTypeBean type) {
        if (exceptionTypeDialog == null) {
            exceptionTypeDialog = new SelectNewItemDialog(getViewContext(), 0.0F) {
                @Override
                protected void onItemSelected(String dialogId, BaseSelectItemEntity entity, Object data) {
                    // Each pick in the dialog is passed to onItemSelected.
                    mPresenter.onItemSelected(entity);
                }
            };
        }

        exceptionTypeDialog.show("选择问题件类型", null, exceptionTypes, null);
        exceptionTypeDialog.show();
    }


    @Override
    public void showInputDialog() {
        if (inputDialog == null) {
            inputDialog = new WaybillInputDialog(this) {
                @Override
                protected void onInputConfirmed(String content) {
                    mPresenter.onInputDialogConfirm(content);
                }
            };

            // Registered once in the inherited dialogs collection, when first created.
            dialogs.add(inputDialog);
        }

        // Focus moves to the input on every opening, not only the first.
        inputDialog.focusInput();
        inputDialog.show();
    }

    @Override
    public void refreshList() {
        // Does nothing before the first showProblemList has created the adapter.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onPageStateChanged(boolean isExpanded, int pageStackSize) {

    }

    @Override
    public void onBillCodeError(String errMsg) {

    }

    @Override
    public Rect calculateScanRect(int margin) {
        // Passes half the given margin, the default padding dimension and 10.0F to
        // ScreenRectCalculator.
        return ScreenRectCalculator.getScreenRect(this, margin / 2, ViewUtils.getDimenPixelSize(R.dimen.auto_default_padding), 10.0F);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent status bar is set before initView, which replaces it with white in input
        // mode.
        setStatusBarColor(R.color.transparent, false);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses are consumed and handed to the presenter, so the default back handling
        // does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            mPresenter.onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The presenter gets the negation of the current state before the view flips: an unselected
     * view sends updateSelectAll(true) and then becomes selected.
     */
    private void toggleSelectAll() {
        mPresenter.updateSelectAll(!binding4.selectAllView.isSelected());
        boolean isSelected = !binding4.selectAllView.isSelected();
        binding4.selectAllView.setSelected(isSelected);
    }


    @Override
    public View createOverlayView() {
        // Inflated with no parent and bound here; this is the only assignment of binding4.
        View overlay = LayoutInflater.from(this).inflate(R.layout.activity_scan_question, null, false);
        binding4 = DataBindingUtil.bind(overlay);
        return overlay;
    }

    public void updateUploadCount(int count) {
        // A positive count is shown in HTML, e.g. 3 gives 上传数据 (<font color='#181818'>3</font>);
        // zero or less shows the plain label.
        if (count > 0) {
            String text = String.format("上传数据 (<font color='%s'>%s</font>)", "#181818", count);
            binding4.bottomLayout.uploadButton.setText(Html.fromHtml(text));
        } else {
            binding4.bottomLayout.uploadButton.setText("上传数据");
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    @Override
    public void setBillCode(String value) {
        // Writes a code into the manual input field.
        binding4.inputLayout.inputView.setInputText(value);
    }

}
