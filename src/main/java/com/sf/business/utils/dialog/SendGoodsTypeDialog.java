/*
 * Dialog anchored to the bottom of the window where the user picks a goods type from a
 * three-column grid, sets a weight, can enter length, width and height to get a volume, and can
 * attach photos, then hands the edited OrderGoodInfoBean to a subclass through onConfirm. setData
 * must be called after construction: it supplies the bean that the weight listener, the dimension
 * watchers and the confirm handler all write into, and it creates the type adapter that the
 * confirm handler reads. It ends by showing the size inputs with their watchers attached. The
 * watchers are detached whenever the size fields are filled from code. Subclasses implement
 * onConfirm and onImagePositionChanged and may override openUrl.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sf.api.bean.order.OrderGoodInfoBean;
import com.sf.business.module.adapter.ImageAddAdapter;
import com.sf.business.module.adapter.SelectTextAdapter;
import com.sf.business.module.data.UploadImageData;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.utils.view.CustomGridLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.business.web.WebActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogSendGoodsTypeBinding;
import com.sf.tracer.ClickTracer;

import app.dialog.BaseDialog;
import app.shared.CollectionUtils;
import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.ViewUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 选择物品类型对话框
 */
public abstract class SendGoodsTypeDialog extends AlertDialog {

    private DialogSendGoodsTypeBinding binding;
    /**
     * The bean is edited in place by every listener. It is null until setData, which either keeps
     * the caller's bean or creates a new one.
     */
    private OrderGoodInfoBean goodInfo;
    /**
     * Each watcher is created on the first addTextWatchers call and reused after that, so
     * removeTextWatchers detaches the same instances that were added.
     */
    private SimpleTextWatcher lengthWatcher;
    private SimpleTextWatcher widthWatcher;
    private SimpleTextWatcher heightWatcher;
    private Context context;
    /**
     * The default of 10 is always replaced by the constructor argument, which caps the custom type
     * input and is shown in its hint.
     */
    private int maxInputLength = 10;
    private SelectTextAdapter<OrderGoodInfoBean> goodTypeAdapter;
    private ImageAddAdapter photoAdapter;
    /**
     * When true, confirming with the "其他" item stores that name as goodType instead of the typed
     * text.
     */
    private boolean allowCustomType;

    public SendGoodsTypeDialog(Context context, int maxInputLength) {
        super(context, R.style.dialog_style);
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_send_goods_type, null, false);
        this.maxInputLength = maxInputLength;
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1f, 0, Gravity.BOTTOM);

        // initView only wires up views. Its listeners dereference goodInfo and goodTypeAdapter,
        // which stay null until setData runs.
        initView();
    }

    /**
     * Each watcher parses its field into the matching dimension, sets it to null when
     * StringUtil2.isNumber rejects the text, and then recomputes the volume. toggleVolumeInput
     * removes the watchers before calling this, so each one stays registered only once.
     */
    private void addTextWatchers() {
        if (lengthWatcher == null) {
            lengthWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    String number = editable.toString().trim();
                    if (StringUtil2.isNumber(number)) {
                        goodInfo.length = Double.parseDouble(number);
                    } else {
                        goodInfo.length = null;
                    }
                    updateVolume();
                }
            };
        }
        binding.lengthInput.addTextChangedListener(lengthWatcher);
        if (widthWatcher == null) {
            widthWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    String number = editable.toString().trim();
                    if (StringUtil2.isNumber(number)) {
                        goodInfo.width = Double.parseDouble(number);
                    } else {
                        goodInfo.width = null;
                    }
                    updateVolume();
                }
            };
        }
        binding.widthInput.addTextChangedListener(widthWatcher);
        if (heightWatcher == null) {
            heightWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    String number = editable.toString().trim();
                    if (StringUtil2.isNumber(number)) {
                        goodInfo.height = Double.parseDouble(number);
                    } else {
                        goodInfo.height = null;
                    }
                    updateVolume();
                }
            };
        }
        binding.heightInput.addTextChangedListener(heightWatcher);
    }

    private void updateVolume() {
        // The volume is computed only when all three dimensions are present. The product is
        // divided by 1,000,000 and rounded half-up to four decimals, e.g. 12.3 × 45.6 × 7.8 =
        // 4374.864 → 0.004374864 → 0.0044.
        if (goodInfo.length != null && goodInfo.width != null && goodInfo.height != null) {
            double volume = BigDecimal.valueOf(goodInfo.length * goodInfo.width * goodInfo.height / (1000 * 1000))
                    .setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The volume is clamped, e.g. 500 × 500 × 500 gives 125, which shows the toast and
            // stores 99.
            if (volume > 99.0d) {
                ToastUtil.getInstance().showToast("最大体积不可超过99立方米");
                volume = 99;
            }
            goodInfo.volume = volume;
            binding.volumeText.setText(StringUtil2.formatDouble(goodInfo.volume, "#.####m³"));
            binding.volumeText.setTextColor(ContextCompat.getColor(getContext(), R.color.home_text_normal_color));
        } else {
            // With any dimension missing, both the text and the bean fall back to zero volume.
            binding.volumeText.setText("0m³");
            goodInfo.volume = 0.0d;
        }
    }

    /**
     * 初始化规则
     */
    private void initRuleText() {
        String text = ViewUtils.getStringRes(R.string.caculateRule);
        SpannableString spannableString = new SpannableString(text);
        // The span covers startStr1 plus four characters, which is exactly the length of "计费标准",
        // so only that phrase is clickable and underlined.
        int startStr1 = text.indexOf("计费标准");
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                openUrl("send_calculate_url");
            }
        };

        spannableString.setSpan(clickSpan, startStr1, startStr1 + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ViewUtils.getColor3(R.color.dispatch_detail_blue_color));
            }
        }, startStr1, startStr1 + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.ruleText.setText(spannableString);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        binding.ruleText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 初始化ui
     */
    private void initView() {
        binding.weightInput.setNumber(1);
        binding.goodTypeRecycler.setLayoutManager(new CustomGridLayoutManager(getContext(), 3));
        binding.goodTypeRecycler.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
        // The LengthFilter enforces the same maximum that the hint announces.
        binding.goodTypeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInputLength)});
        binding.goodTypeInput.setHint(String.format("请输入物品类型，限%d个字以内（选填）", maxInputLength));
        initRuleText();

        binding.clauseText.setOnClickListener(view -> openClause());
        // The confirm action needs a selected type, and needs non-empty text when that type
        // accepts input. Only then does it copy the form into goodInfo.
        binding.titleBar.setRightClickListener(v -> {
            OrderGoodInfoBean goodInfoBean = goodTypeAdapter.getSelectedItem();
            String inputContent = binding.goodTypeInput.getText().toString().trim();
            if (goodInfoBean == null) {
                ToastUtil.getInstance().showToast("请先选择物品信息");
            } else if (goodInfoBean.isEnableInput() && TextUtils.isEmpty(inputContent)) {
                ToastUtil.getInstance().showToast("请输入物品信息");
            } else {
                // For "其他" with custom types disallowed, the typed text becomes the type. Every
                // other case keeps the selected item's name.
                goodInfo.goodType = "其他".equals(goodInfoBean.goodType) && !allowCustomType ? inputContent : goodInfoBean.goodType;
                if (!binding.volumeSwitch.isChecked()) {
                    // With the volume switch off, resetVolume discards whatever size data the bean
                    // still holds.
                    goodInfo.resetVolume();
                }
                // Input content is kept only for types that accept input; otherwise it is blanked
                // so a previous entry is not sent.
                if (goodInfoBean.isEnableInput()) {
                    goodInfo.inputContent = inputContent;
                    goodInfo.isEnableInput = goodInfoBean.isEnableInput;
                } else {
                    goodInfo.inputContent = "";
                    goodInfo.isEnableInput = false;
                }
                if (photoAdapter != null && !CollectionUtils.isEmptyCollection(photoAdapter.getCosKeys())) {
                    // The keys are copied into a new list before empty entries are removed, so the
                    // adapter's own key list is left untouched. photoKeyList is only replaced when
                    // the adapter reports at least one key.
                    List<String> photoKeys = new ArrayList<>(photoAdapter.getCosKeys());
                    Iterator<String> iterator = photoKeys.iterator();
                    while (iterator.hasNext()) {
                        String photoKey = iterator.next();
                        if (TextUtils.isEmpty(photoKey)) {
                            iterator.remove();
                        }
                    }
                    goodInfo.photoKeyList = photoKeys;
                }

                // The weight is rounded to two decimals. US symbols keep the decimal point a dot
                // so Double.parseDouble can read the result under any locale, e.g. 1.456 → "1.46"
                // → 1.46, and 0.5 → ".50" → 0.5.
                DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                String weight = df.format(goodInfo.weight);
                goodInfo.weight = Double.parseDouble(weight);
                // The dialog is dismissed before onConfirm, so the subclass receives the finished
                // bean after the dialog has closed.
                dismiss();

                onConfirm(goodInfo);
            }
        });
        binding.volumeSwitch.setCheckedChangeListener(isShow -> toggleVolumeInput(isShow));
        // The weight widget writes straight into goodInfo, so the bean must exist before the user
        // changes the weight.
        binding.weightInput.setValueChangeListener(value -> goodInfo.weight = value);
    }

    @ClickTracer
    private void openClause() {
        WebActivity.start(context, WebLoadData.getClause(WebLoadData.TYPE.FORBID));
    }

    private void removeTextWatchers() {
        binding.lengthInput.removeTextChangedListener(lengthWatcher);
        binding.widthInput.removeTextChangedListener(widthWatcher);
        binding.heightInput.removeTextChangedListener(heightWatcher);
    }

    /**
     * A no-op hook. The rule link calls it with the key "send_calculate_url", and subclasses
     * override it to act on that key.
     */
    protected void openUrl(String url) {
    }

    protected abstract void onConfirm(OrderGoodInfoBean goodInfo);

    /**
     * Receives the from and to positions reported by the photo adapter's onItemAction.
     */
    @ClickTracer
    protected abstract void onImagePositionChanged(int fromPos, int toPos);

    @ClickTracer
    private void toggleVolumeInput(boolean isShow) {
        if (isShow) {
            // The watchers are detached first so that filling the fields from the bean does not
            // run them and rewrite the bean from the formatted text.
            removeTextWatchers();
            // A null dimension shows an empty field. Otherwise the value is formatted with the "#"
            // pattern.
            String length = goodInfo.length != null ? StringUtil2.formatDouble(goodInfo.length, "#") : "";
            binding.lengthInput.setText(length);
            String width = goodInfo.width != null ? StringUtil2.formatDouble(goodInfo.width, "#") : "";
            binding.widthInput.setText(width);
            String height = goodInfo.height != null ? StringUtil2.formatDouble(goodInfo.height, "#") : "";
            binding.heightInput.setText(height);

            binding.volumeSwitch.setChecked(isShow);
            binding.sizeLayout.setVisibility(View.VISIBLE);
            binding.volumeText.setVisibility(View.VISIBLE);
            binding.volumeTip.setVisibility(View.GONE);
            // The watchers are reattached only after all three fields are filled, so later user
            // edits update the bean and the volume.
            addTextWatchers();
        } else {
            binding.sizeLayout.setVisibility(View.GONE);
            binding.volumeText.setVisibility(View.GONE);
            binding.volumeTip.setVisibility(View.VISIBLE);
            // The fields are cleared before removeTextWatchers. While the watchers are still
            // attached, clearing sets each dimension to null and updateVolume stores a volume of
            // 0.
            binding.widthInput.getText().clear();
            binding.lengthInput.getText().clear();
            binding.heightInput.getText().clear();
            binding.volumeText.setText("0m³");
            binding.volumeText.setTextColor(ContextCompat.getColor(getContext(), R.color.home_text_color_66));
            binding.volumeSwitch.setChecked(isShow);
            binding.sizeLayout.setVisibility(View.GONE);
            removeTextWatchers();
        }
    }

    public void setAllowCustomType(boolean allowCustomType) {
        this.allowCustomType = allowCustomType;
    }

    /**
     * Takes the bean to edit (null starts a fresh one), the selectable types and the existing
     * photos. The bean's goodType, weight, input text and volume are restored into the views.
     */
    public void setData(OrderGoodInfoBean selectGoodsTypeBean, List<OrderGoodInfoBean> goodTypeList, List<UploadImageData> uploadImageDataList) {
        goodInfo = selectGoodsTypeBean;
        goodTypeAdapter = new SelectTextAdapter<OrderGoodInfoBean>(getContext(), goodTypeList, true) {
            @Override
            public void onItemClick(OrderGoodInfoBean orderGoodInfoBean) {
                // Tapping the already selected item changes nothing. A new choice shows the type
                // input only when that item accepts input.
                if (!orderGoodInfoBean.equals(getSelectedItem())) {
                    binding.goodTypeInput.setVisibility(orderGoodInfoBean.isEnableInput()? View.VISIBLE : View.GONE);

                    setSelectedItem(orderGoodInfoBean);
                    notifyDataSetChanged();
                }
            }
        };
        if (goodInfo != null) {
            // A weight of 0 or less is not restored, so the input and the bean both take the
            // default of 1.
            if (goodInfo.weight > 0) {
                binding.weightInput.setNumber(goodInfo.weight);
            } else {
                binding.weightInput.setNumber(1);
                goodInfo.weight = 1d;
            }
            // The first list item whose goodType equals the bean's type is preselected. A bean
            // with a null type matches nothing, but each list item needs a non-null goodType for
            // equals to be called.
            for (OrderGoodInfoBean goodInfoBean :
                    goodTypeList) {
                if (goodInfoBean.goodType.equals(goodInfo.goodType)) {
                    goodTypeAdapter.setSelectedItem(goodInfoBean);
                    break;
                }
            }

            // Restored input content is shown only when the bean itself accepts input.
            if (goodInfo.isEnableInput()){
                binding.goodTypeInput.setText(StringUtil2.nullToEmpty(goodInfo.inputContent));
                binding.goodTypeInput.setVisibility(View.VISIBLE);
            }
        } else {
            goodInfo = new OrderGoodInfoBean();
            binding.weightInput.setNumber(1);
            goodInfo.weight = 1d;
        }
        binding.goodTypeRecycler.setAdapter(goodTypeAdapter);

        initImageAdapter(uploadImageDataList);

        // A stored positive volume is shown as text. toggleVolumeInput below does not recompute
        // it, so this text stays until a dimension is edited.
        if (goodInfo.volume != null && goodInfo.volume > 0) {
            binding.volumeText.setText(StringUtil2.formatDouble(goodInfo.volume, "#.####m³"));
        }
        // Opens the size section with the bean's dimensions filled in and the watchers attached.
        toggleVolumeInput(true);
    }

    public void initImageAdapter(List<UploadImageData> uploadImageDataList) {
        // The first call builds the adapter and a four-column grid. Later calls only swap in the
        // new image list and refresh it.
        if (photoAdapter == null) {
            photoAdapter = new ImageAddAdapter(getContext(), uploadImageDataList, ViewUtils.getDimenPixelSize(R.dimen.dp_100)) {
                @Override
                protected void onItemAction(int fromPos, int toPos) {
                    onImagePositionChanged(fromPos, toPos);
                }
            };
            binding.photoRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
            binding.photoRecycler.setAdapter(photoAdapter);
        } else {
            photoAdapter.setUploadImages(uploadImageDataList);
            photoAdapter.notifyDataSetChanged();
        }
    }
}
