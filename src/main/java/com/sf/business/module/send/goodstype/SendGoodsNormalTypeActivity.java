/*
 * Lets the user describe a shipment's goods: pick a type from a grid or through a searched
 * association, enter a name, piece count and weight, optionally give length, width and height with
 * a light factor, and attach images. Listeners forward each input to GoodsTypePresenter, which
 * receives the launch intent and calls back through GoodsTypeView methods to fill the screen.
 * Volume and volume weight are computed here from the model's goodInfo: the dimension and
 * light-factor watchers write into it and then call updateVolume, while onVolumeSwitchChanged
 * attaches or detaches those watchers. initView must run after the binding is inflated, and hands
 * over the intent last.
 */
package com.sf.business.module.send.goodstype;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.text.SpannableStringKt;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.order.OrderGoodInfoBean;
import com.sf.api.bean.order.SendGoodAssociationBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.business.module.adapter.GoodAssAdapter;
import com.sf.business.module.adapter.GoodTypeInfoAdapter;
import com.sf.business.module.adapter.ImageAddAdapter;
import com.sf.business.module.data.UploadImageData;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.send.childvolume.SendChildVolumeActivity;
import com.sf.business.utils.view.CustomGridLayoutManager;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.CustomNumberOperationView;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.business.web.WebActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivitySendGoodsNormalTypeBinding;
import com.sf.tracer.ClickTracer;

import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.ViewUtils;
import app.util2.Validator;
import app.shared.KvSettings;
import app.shared.Logger;
import app.shared.MainHandler;

import java.math.BigDecimal;
import java.util.List;

/**
 * 寄件商品类型
 */
public class SendGoodsNormalTypeActivity extends BaseMvpActivity<GoodsTypePresenter> implements GoodsTypeView {

    /**
     * Inflated in onCreate before initView; every view access below goes through it.
     */
    private ActivitySendGoodsNormalTypeBinding binding;

    private GoodTypeInfoAdapter goodTypeAdapter;
    /**
     * Created on the first showAssociationList call and reused afterwards, with only its items and
     * keyword replaced.
     */
    private GoodAssAdapter goodAssAdapter;
    /**
     * Created lazily by showImages; getImageAdapter returns null until then.
     */
    private ImageAddAdapter imageAdapter;
    
    // 文本监听器
    private SimpleTextWatcher lengthWatcher;
    private SimpleTextWatcher widthWatcher;
    private SimpleTextWatcher heightWatcher;
    private SimpleTextWatcher lightFactorWatcher;

    /**
     * Caps the goods name input and is also formatted into its hint, so the limit and the hint
     * text stay in step.
     */
    private int maxInputLength = 10;
    /**
     * Made clickable inside the rule text by initRuleText; a tap hands the action key
     * send_calculate_url to the presenter.
     */
    private ClickableSpan calculateRuleSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            mPresenter.handleAction("send_calculate_url");
        }
    };

    /**
     * Underlines the same range as calculateRuleSpan and recolours it to the sky-blue resource
     * colour.
     */
    private UnderlineSpan underlineSpan = new UnderlineSpan() {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ViewUtils.getColor3(R.color.auto_sky_blue));
        }
    };
    /**
     * Kept until onDestroy, which clears the spans on the displayed text and nulls this field.
     */
    private SpannableString ruleText;


    /**
     * Convenience launcher that passes false for the boolean intoType extra.
     */
    public static void onStart(Activity activity, OrderGoodInfoBean data, SendOrderBean sendOrderBean, OrderGoodInfoBean.GoodsInfoDataList goodsType) {
        onStart(activity, data, sendOrderBean, goodsType, false);
    }

    /**
     * Packs the three beans under the keys intoData, intoData2 and intoData3 and the flag under
     * intoType; the presenter receives this intent through initIntentData.
     */
    public static void onStart(Activity activity, OrderGoodInfoBean data, SendOrderBean sendOrderBean, OrderGoodInfoBean.GoodsInfoDataList goodsType, boolean from) {
        Intent intent = new Intent(activity, SendGoodsNormalTypeActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("intoData", data);
        extras.putSerializable("intoData2", sendOrderBean);
        extras.putSerializable("intoData3", goodsType);
        extras.putBoolean("intoType", from);
        intent.putExtras(extras);
        // Request code 191 is what the caller sees in onActivityResult when this screen returns.
        activity.startActivityForResult(intent, 191);
    }

    /**
     * Switches to the search panel: hides the goods content and bottom bar, focuses the search box
     * and opens the keyboard.
     */
    private void hideSearchInput() {
        binding.llSearch.setVisibility(View.VISIBLE);
        binding.llGoodsContent.setVisibility(View.GONE);
        binding.searchView.getEtInput().requestFocus();
        // The keyboard call is posted 50 ms later, so it runs after the focus request rather than
        // in the same pass.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtils.showKeyboard(binding.searchView.getEtInput());
            }
        }, 50);
        binding.bottomBar.llBottom.setVisibility(View.GONE);
    }

    /**
     * Reverse of hideSearchInput: returns to the goods content and bottom bar, drops focus from
     * the search box and closes the keyboard after the same 50 ms delay.
     */
    private void showSearchInput() {
        binding.llGoodsContent.setVisibility(View.VISIBLE);
        binding.llSearch.setVisibility(View.GONE);
        // 将焦点从搜索框移除
        binding.searchView.getEtInput().clearFocus();
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtils.hideKeyboard(binding.searchView.getEtInput());
            }
        }, 50);
        binding.bottomBar.llBottom.setVisibility(View.VISIBLE);
    }

    /**
     * 设置商品类型列表是否显示
     *
     * @param isShow 是否展示
     */
    private void setAssociationVisible(boolean isShow) {
        // The presenter's association state is reset on every toggle, whichever way the entry and
        // the type grid go.
        binding.llSearchEntry.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mPresenter.resetAssociation();
        binding.rvGoodType.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the web clause page of the FORBID type when tvClause is tapped.
     */
    @ClickTracer
    private void openClauseWeb() {
        WebActivity.start(this, WebLoadData.getClause(WebLoadData.TYPE.FORBID));
    }

    /**
     * Wires the view listeners, then hands the launch intent to the presenter; call it only after
     * binding is set, as onCreate does.
     */
    public void initView() {
        binding.titleView.setLeftClickListener(v -> {
            // 返回时退出软键盘
            ViewUtils.hideKeyboard(binding.searchView.getEtInput());
            finish();
        });
        // The type grid has three columns with a dp_10 gap added by the item decoration.
        binding.rvGoodType.setLayoutManager(new CustomGridLayoutManager(this, 3));
        binding.rvGoodType.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
        binding.rvAssociation.setLayoutManager(new CustomLinearLayoutManager(this));

        // 限制输入长度
        binding.etGoodsName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInputLength)});
        binding.etGoodsName.setHint(String.format("请输入物品类型，限%d个字以内（选填）", maxInputLength));
        initRuleText();

        binding.tvClause.setOnClickListener(v -> {
            openClauseWeb();
        });

        binding.bottomBar.btnConfirm.setText("确定");
        // The name is trimmed before submit, so an all-space entry reaches the presenter as an
        // empty string.
        binding.bottomBar.btnConfirm.setOnClickListener(v -> {
            String text = binding.etGoodsName.getText().toString().trim();
            mPresenter.submitGoodsInfo(text);
        });

        // The new state is stored through KvSettings before the screen reacts to it.
        binding.switchVolume.setCheckedChangeListener(isChecked -> {
            KvSettings.setSendVolumeSwitch(isChecked);
            onVolumeSwitchChanged(isChecked);
        });
        binding.weightView.setValueChangeListener(value -> {
            mPresenter.onWeightChanged(value);
        });
        binding.llSearchEntry.setOnClickListener(v -> {
            hideSearchInput();
        });

        // The right button's label doubles as the search state: 取消 while the box is empty and 确定
        // once it holds text, and the button and keyboard branches both decide between confirm and
        // search from it.
        binding.searchView.setSearchTextListener((type, keyword) -> {
            // A right-button tap labelled 取消 leaves the search panel, one labelled 确定 confirms the
            // typed keyword as the association, and any other label just runs a search.
            if (1 == type) {
                // 右侧按钮点击
                String text = binding.searchView.getTvSearch().getText().toString();
                if ("取消".equals(text)) {
                    showSearchInput();
                } else {
                    if ("确定".equals(text)) {
                        mPresenter.confirmAssociation(keyword);
                    } else {
                        mPresenter.searchAssociation(keyword);
                    }
                }
            } else if (2 == type || 3 == type) {
                // 键盘搜索键点击
                if ("确定".equals(binding.searchView.getTvSearch().getText().toString())) {
                    mPresenter.confirmAssociation(keyword);
                } else {
                    mPresenter.searchAssociation(keyword);
                }
            } else if (0 == type) {
                // 输入框文本变化监听
                mPresenter.onSearchTextChanged(keyword);
                // Empty text resets the association and flips the button back to 取消; any text
                // triggers a live search and sets it to 确定.
                if (TextUtils.isEmpty(keyword)) {
                    binding.searchView.setSearchButton("取消");
                    mPresenter.resetAssociation();
                } else {
                    binding.searchView.setSearchButton("确定");
                    mPresenter.searchAssociation(keyword);
                }
            }
        });

        binding.tvReset.setOnClickListener(v -> {
            mPresenter.onResetClick();
        });

        // 数量输入框
        // 设置输入框类型为纯数字
        binding.quantityView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The piece count takes only whole-number input, with its minimum set to 1.
        binding.quantityView.setMinNum(1);
        // 添加按钮点击监听，锁定时提示不允许修改
        binding.quantityView.setAddClickListener(() -> {
            // While the count is locked the tap is answered with a toast and true is returned,
            // otherwise false; the reduce listener below follows the same rule.
            if(mPresenter.isCountLocked()) {
                showToastMessage("不允许修改总件数");
                return true;
            } else {
                return false;
            }
        });
        // 增加减少的监听
        binding.quantityView.setOnReduceClickListener(() -> {
            // 是否处于锁定状态
            if( mPresenter.isCountLocked()) {
                showToastMessage("不允许修改总件数");
                return true;
            } else {
                return false;
            }
        });
        // 数量变化监听
        binding.quantityView.setValueChangeListener(new CustomNumberOperationView.OnValueChangeListener() {
            @Override
            public void onValueChanged(double value) {
                // On every change the presenter first records the quantity, then refreshVolume
                // runs, in that order.
                mPresenter.onQuantityChanged(value);
                mPresenter.refreshVolume();
            }
        });
        // Opens the child volume screen with the current goodInfo; its last argument is 1.0 while
        // the child volume text is empty and goodInfo.largestWeight() once it has text.
        binding.childVolumeItem.setViewClickListener(id -> {
            SendChildVolumeActivity.startActivity(SendGoodsNormalTypeActivity.this,
                    mPresenter.getModel().getGoodInfo(),
                    TextUtils.isEmpty(getChildVolumeText()) ? 1.0 : mPresenter.getModel().getGoodInfo().largestWeight());
        });

        // The intent is handed over only after the listeners above are attached, so view calls the
        // presenter makes while loading find them in place.
        mPresenter.initIntentData(getIntent());
        // The lock is known only once the intent data is read.
        binding.quantityView.setEtNumberEnabled(!mPresenter.isCountLocked());
    }

    /**
     * 初始化显示规则
     */
    private void initRuleText() {
        // Builds the calculation rule text with a clickable, underlined link over the phrase 计费标准.
        String tipStr = ViewUtils.getStringRes(R.string.caculateRule);
        ruleText = new SpannableString(tipStr);
        //"《计费标准》"
        int startPosition = tipStr.indexOf("计费标准");
        // The span covers exactly the four characters of 计费标准: if the phrase starts at index 5,
        // the range is 5 to 9.
        int endPosition = startPosition + 4;
        ruleText.setSpan(calculateRuleSpan, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ruleText.setSpan(underlineSpan, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvCalculateRule.setText(ruleText);
        // LinkMovementMethod is what lets the ClickableSpan receive taps inside the TextView.
        binding.tvCalculateRule.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 添加文本输入监听器
     */
    private void initTextWatchers() {
        // Each watcher is built once and reused, so removeTextWatchers can detach the same
        // instance; it is added to its field again on every call.
        if (lengthWatcher == null) {
            lengthWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString().trim();
                    // Text that Validator.isDigits accepts becomes the model's length; anything
                    // else sets it to null, and updateVolume then clears volume and volume weight.
                    // Width and height below work the same way.
                    if (Validator.isDigits(text)) {
                        mPresenter.getModel().getGoodInfo().length = Double.parseDouble(text);
                    } else {
                        mPresenter.getModel().getGoodInfo().length = null;
                    }
                    updateVolume(getLightFactor());
                }
            };
        }
        binding.etLength.addTextChangedListener(lengthWatcher);

        if (widthWatcher == null) {
            widthWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString().trim();
                    if (Validator.isDigits(text)) {
                        mPresenter.getModel().getGoodInfo().width = Double.parseDouble(text);
                    } else {
                        mPresenter.getModel().getGoodInfo().width = null;
                    }
                    updateVolume(getLightFactor());
                }
            };
        }
        binding.etWidth.addTextChangedListener(widthWatcher);

        if (heightWatcher == null) {
            heightWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString().trim();
                    if (Validator.isDigits(text)) {
                        mPresenter.getModel().getGoodInfo().height = Double.parseDouble(text);
                    } else {
                        mPresenter.getModel().getGoodInfo().height = null;
                    }
                    updateVolume(getLightFactor());
                }
            };
        }
        binding.etHeight.addTextChangedListener(heightWatcher);

        if (lightFactorWatcher == null) {
            lightFactorWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString().trim();
                    // Only a positive whole number is stored and recomputes with that factor.
                    // The single character "0" shows a toast and passes -1, which restores the
                    // order's coefficient outside volume mode. Anything else, including empty
                    // text or "00", passes -2 and clears the weight.
                    if (Validator.isDigits(text) && Integer.parseInt(text) > 0) {
                        // 更新轻抛系数
                        mPresenter.getModel().getGoodInfo().lightFactor = Integer.parseInt(text);
                        updateVolume(Integer.parseInt(text));
                    } else if (!TextUtils.isEmpty(text) && text.length() <= 1 && Integer.parseInt(text) <= 0) {
                        // 输入值不大于 0，提示“轻抛系数必须大于0”
                        ToastUtil.getInstance().showToastForce("轻抛系数必须大于0");
                        updateVolume(-1);
                    } else {
                        updateVolume(-2);
                    }
                }
            };
        }
        binding.etLightFactor.addTextChangedListener(lightFactorWatcher);
    }


    /**
     * 更新体积
     *
     * @param lightFactor 轻抛系数
     */
    private void updateVolume(int lightFactor) {
        // All three dimensions are needed; with any of them null, volume, volume weight and their
        // texts are zeroed or emptied and no light-factor handling happens.
        if (mPresenter.getModel().getGoodInfo().length == null
                || mPresenter.getModel().getGoodInfo().width == null
                || mPresenter.getModel().getGoodInfo().height == null) {
            if (!mPresenter.getModel().isDouyin()) {
                binding.tvVolumeWeight.setText("");
            } else {
                binding.tvVolumeWeight.setText("");
            }
            mPresenter.getModel().setVolumeWeight(0);
            binding.tvVolume.setText("");
            mPresenter.getModel().getGoodInfo().volume = 0D;
            return;
        }
        // A factor of -1, or 0 from getLightFactor when the model has none, takes this branch
        // instead of a weight calculation.
        if (lightFactor == -1 || lightFactor == 0) {

            if (!mPresenter.getModel().isDouyin()) {
                // Writing the order's coefficient into the edit box fires the attached
                // lightFactorWatcher, which, for a positive coefficient, stores it and calls
                // updateVolume again with it; the cursor is then moved to the end of the text.
                binding.etLightFactor.setText(String.valueOf(StringUtil2.getCoefficient(mPresenter.getModel().getSendOrder())));
                binding.etLightFactor.setSelection(binding.etLightFactor.getText().toString().trim().length());
            } else {
                // When isDouyin() is true only the volume is set: the product divided by
                // 1,000,000, rounded half-up to four places, e.g. 50×40×30 = 60000 gives 0.06;
                // volume weight is left untouched.
                double x = BigDecimal.valueOf(mPresenter.getModel().getGoodInfo().length * mPresenter.getModel().getGoodInfo().width * mPresenter.getModel().getGoodInfo().height / 1000000).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                double volume;
                // Volumes above 99 are clamped to 99 with a toast; the main path below applies the
                // same cap.
                if (x > 99.0) {
                    volume = 99.0;
                    ToastUtil.getInstance().showToast("最大体积不可超过99立方米");
                } else {
                    volume = x;
                }
                mPresenter.getModel().getGoodInfo().volume = volume;
                binding.tvVolume.setText((StringUtil2.formatDouble(volume, "#.####")));
            }
            return;
        }

        // Main path: the volume comes from the product as above, while volume weight divides the
        // raw, unclamped product by the light factor.
        double product = mPresenter.getModel().getGoodInfo().length * mPresenter.getModel().getGoodInfo().width * mPresenter.getModel().getGoodInfo().height;
        double volume;
        double x = BigDecimal.valueOf(product / 1000000).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (x > 99.0) {
            volume = 99.0;
            ToastUtil.getInstance().showToast("最大体积不可超过99立方米");
        } else {
            volume = x;
        }
        // -2 marks an invalid factor entry and is stored in the model, so later dimension edits,
        // which pass getLightFactor(), keep the weight cleared as well.
        if (lightFactor == -2) {
            mPresenter.getModel().getGoodInfo().lightFactor = -2;
            binding.tvVolumeWeight.setText("");
            mPresenter.getModel().setVolumeWeight(0);
        } else {
            // 使用 BigDecimal 计算，避免精度丢失
            BigDecimal bv = BigDecimal.valueOf(product);
            // 计算体积重量
            BigDecimal bd = lightFactor > 0 ? bv.divide(BigDecimal.valueOf(lightFactor), 2, BigDecimal.ROUND_CEILING)
                    : bv.divide(BigDecimal.valueOf(mPresenter.getModel().getGoodInfo().lightFactor), 2, BigDecimal.ROUND_CEILING);
            // bd is rounded up at two places, e.g. 6001 / 6000 = 1.000166… shows as 1.01 and 60000
            // / 8000 as 7.50; a negative factor other than -1 or -2 falls back to the model's
            // stored lightFactor.
            binding.tvVolumeWeight.setText(String.format("%s", bd));
            mPresenter.getModel().setVolumeWeight(bd.doubleValue());
        }

        mPresenter.getModel().getGoodInfo().volume = volume;
        binding.tvVolume.setText(StringUtil2.formatDouble(volume, "#.####"));
    }


    /**
     * Maps a missing model factor to 0, which updateVolume handles like -1.
     */
    private int getLightFactor() {
        Integer lightFactor = mPresenter.getModel().getGoodInfo().lightFactor;
        return lightFactor == null ? 0 : lightFactor;
    }


    /**
     * 移除文本监听器
     */
    private void removeTextWatchers() {
        // All four watchers are detached here, so initTextWatchers can attach them again without
        // duplicates.
        binding.etLength.removeTextChangedListener(lengthWatcher);
        binding.etWidth.removeTextChangedListener(widthWatcher);
        binding.etHeight.removeTextChangedListener(heightWatcher);
        binding.etLightFactor.removeTextChangedListener(lightFactorWatcher);
    }

    @Override
    public void onImagesUploaded(List<UploadImageData> imageList) {
        showImages(imageList);
    }

    @Override
    public void showImages(List<UploadImageData> imageList) {
        // The adapter is built once with a four-column grid and the dp_100 dimension; later calls
        // swap in the new list and redraw all items.
        if(imageAdapter==null) {
            // 初始化图片适配器
            imageAdapter = new ImageAddAdapter(this, imageList, ViewUtils.getDimenPixelSize(R.dimen.dp_100)) {
                @Override
                protected void onItemAction(int action, int position) {
                    mPresenter.onImageAction(action, position);
                }
            };
            // 设置布局管理器
            binding.rvImages.setLayoutManager(new GridLayoutManager(this, 4));
            // 设置适配器
            binding.rvImages.setAdapter(imageAdapter);
        } else {
            // 如果适配器已存在，直接更新列表数据
            imageAdapter.setUploadImages(imageList);
            // 通知适配器数据变更
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isSwitchChecked() {
        return binding.switchVolume.isChecked();
    }

    @Override
    public void setupWeightInput(boolean needLimitCount) {
        // Without a count limit the weight view just starts at 1.0 with minimum 1, and no add or
        // reduce listeners are set here.
        if (!needLimitCount) {
            binding.weightView.setNumber(1.0);
            binding.weightView.setMinNum(1);
            return;
        }
        binding.weightView.setNumber(-1.0);
        binding.weightView.setMinNum(1);
        binding.weightView.setAutoDouble(false);  // 计算加减时，不自动根据是否为小数切换结果格式
        binding.weightView.setAddClickListener(() -> {
            // Each add or reduce tap picks the result format from the current text, #.0# when
            // StringUtil2.isValidDecimal accepts it and #.## otherwise, and returns true either
            // way.
            if (StringUtil2.isValidDecimal(binding.weightView.getNumberText())) {
                binding.weightView.setAddEditTextText("#.0#");
            } else {
                binding.weightView.setAddEditTextText("#.##");
            }
            return true;
        });
        binding.weightView.setOnReduceClickListener(() -> {
            if (StringUtil2.isValidDecimal(binding.weightView.getNumberText())) {
                binding.weightView.setReduceEditText("#.0#");
            } else {
                binding.weightView.setReduceEditText("#.##");
            }
            return true;
        });
    }

    @Override
    public String getWeightText() {
        return binding.weightView.getNumberText();
    }

    @Override
    public RecyclerView getGoodTypeList() {
        return binding.rvGoodType;
    }

    @Override
    public GoodTypeInfoAdapter getGoodTypeAdapter() {
        return goodTypeAdapter;
    }

    @Override
    public ImageAddAdapter getImageAdapter() {
       return imageAdapter;
    }

    @Override
    protected GoodsTypePresenter createPresenter() {
        return new GoodsTypePresenter2();
    }

    @Override
    public void showVolumeTips(boolean visible, double quantity) {
        if (visible) {
            binding.llWeightTips.setVisibility(View.VISIBLE);
            binding.tvWeightTips.setVisibility(View.VISIBLE);
            // A quantity of 2 or more swaps the single volume row for the child volume item. Below
            // 2, or when the tips are hidden, the single row is shown.
            if (quantity >= 2) {
                binding.llVolume.setVisibility(View.GONE);
                binding.childVolumeItem.setVisibility(View.VISIBLE);
                binding.llChildVolumeTips.setVisibility(View.VISIBLE);
            } else {
                binding.llVolume.setVisibility(View.VISIBLE);
                binding.childVolumeItem.setVisibility(View.GONE);
                binding.llChildVolumeTips.setVisibility(View.GONE);
            }
        } else {
            binding.llWeightTips.setVisibility(View.GONE);
            binding.tvWeightTips.setVisibility(View.GONE);

            binding.llVolume.setVisibility(View.VISIBLE);
            binding.childVolumeItem.setVisibility(View.GONE);
            binding.llChildVolumeTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void showQuantity(int quantity) {
        binding.quantityView.setNumber(quantity);
    }

    @Override
    public void showGoodTypeList(List<OrderGoodInfoBean> goodTypeList) {
        // A new adapter and listener replace the old ones on each call, unlike the association and
        // image lists, which reuse theirs.
        goodTypeAdapter = new GoodTypeInfoAdapter(this, goodTypeList);
        goodTypeAdapter.setListener((position, id, data) -> {
            mPresenter.onGoodTypeSelected(position, id, data);
        });
        binding.rvGoodType.setAdapter(goodTypeAdapter);
    }

    @Override
    public void showAssociationList(List<SendGoodAssociationBean.GoodAssociationBean> associationList, String inputSearch) {
        if (goodAssAdapter == null) {
            goodAssAdapter = new GoodAssAdapter(this, associationList);
            goodAssAdapter.setKeyword(inputSearch);
            goodAssAdapter.setListener((position, id, data) -> {
                mPresenter.onAssociationSelected(position, id, data);
            });
            binding.rvAssociation.setAdapter(goodAssAdapter);
        } else {
            goodAssAdapter.setItems(associationList);
            goodAssAdapter.setKeyword(inputSearch);
            goodAssAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAssociation(SendGoodAssociationBean.GoodAssociationBean association, boolean isShowRemark) {
        // With isShowRemark the chosen association is shown as a row, the entry and type grid are
        // hidden and the goods content returns, and a null association keeps the previous name;
        // otherwise the row hides and entry and grid come back.
        if (isShowRemark) {
            binding.llAssociation.setVisibility(View.VISIBLE);
            if (association != null) {
                binding.tvAssociationName.setText(association.associationName);
            }
            binding.tvAssociationName.setSelected(true);
            setAssociationVisible(false);
            // 选中后失去焦点
            showSearchInput();
        } else {
            binding.llAssociation.setVisibility(View.GONE);
            setAssociationVisible( true);
        }
    }

    @Override
    public void showWeightValue(double number) {
        // Decimal mode uses the #.0# pattern only when the number's String.valueOf form, e.g. 2.5
        // gives "2.5", passes isValidDecimal; otherwise the raw number is set.
        if (mPresenter.isDecimalMode() && StringUtil2.isValidDecimal(String.valueOf(number))) {
            binding.weightView.setNumberFormatted(number, "#.0#");
        } else {
            binding.weightView.setNumber(number);
        }
    }

    @Override
    public void showLightFactor(Integer lightFactor) {
        // Null or non-positive factors leave the read-only text as it was.
        if (lightFactor != null && lightFactor > 0) {
            binding.tvLightFactor.setText(String.valueOf(lightFactor));
        }
    }

    @Override
    public void showVolume(Double volume) {
        // Likewise a null or non-positive volume leaves the current text in place.
        if (volume != null && volume > 0) {
            binding.tvVolume.setText(StringUtil2.formatDouble(volume, "#.####"));
        }
    }

    @Override
    public void clearSearchInput() {
        binding.searchView.getEtInput().setText("");
    }

    @Override
    public void setChildVolumeText(String text) {
        binding.childVolumeItem.setText(text);
    }

    @Override
    public String getChildVolumeText() {
        return binding.childVolumeItem.getText();
    }

    @Override
    public void showLightFactorEdit(boolean locked) {
        // locked shows the read-only factor text, whose tap only toasts that the factor cannot be
        // changed, and hides the edit box; unlocked does the reverse.
        binding.tvLightFactor.setVisibility(locked ? View.VISIBLE : View.GONE);
        binding.tvLightFactor.setOnClickListener(view -> {
            ToastUtil.getInstance().showToastForce("本单不支持修改轻抛系数");
        });
        binding.etLightFactor.setVisibility(locked ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getLightFactorText() {
        // Returns the edit box text untrimmed.
        return binding.etLightFactor.getText().toString().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_send_goods_normal_type);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Spans are cleared from the shown rule text; any exception here is printed and logged,
        // not rethrown.
        try {
            // 释放资源引用
            if (binding.tvCalculateRule != null && binding.tvCalculateRule.getText() instanceof Spannable) {
                SpannableStringKt.clearSpans((Spannable) binding.tvCalculateRule.getText());
                if (ruleText != null) {
                    ruleText = null; // 释放引用
                }
            }
        }  catch (Exception e) {
            e.printStackTrace();
            Logger.error(String.format("%s destroy :%s", SendGoodsNormalTypeActivity.class.getCanonicalName(), e.getMessage()));
        }
    }

    @Override
    public boolean onInterceptKeyDown() {
        // 退出软键盘
        ViewUtils.hideKeyboard(binding.searchView.getEtInput());
        // The keyboard is closed before the base key handling decides the result.
        return super.onInterceptKeyDown();
    }

    @Override
    @ClickTracer
    public void onVolumeSwitchChanged(boolean isChecked) {
        // Turning on refills length, width and height from goodInfo with the # pattern, shows the
        // volume and light factor rows, then attaches the watchers and computes once.
        if (isChecked) {
            String length;
            if (mPresenter.getModel().getGoodInfo() != null && mPresenter.getModel().getGoodInfo().length != null) {
                length = StringUtil2.formatDouble(mPresenter.getModel().getGoodInfo().length,
                        "#");
            } else {
                length = "";
            }
            // These setText calls come before initTextWatchers, so watchers that were detached or
            // not yet created do not fire for them; updateVolume below does the one computation.
            binding.etLength.setText(length);

            String width;
            if (mPresenter.getModel().getGoodInfo() != null && mPresenter.getModel().getGoodInfo().width != null) {
                width = StringUtil2.formatDouble(mPresenter.getModel().getGoodInfo().width,
                        "#");
            } else {
                width = "";
            }
            binding.etWidth.setText(width);

            String height;
            if (mPresenter.getModel().getGoodInfo() != null && mPresenter.getModel().getGoodInfo().height != null) {
                height = StringUtil2.formatDouble(mPresenter.getModel().getGoodInfo().height,
                        "#");
            } else {
                height = "";
            }
            binding.etHeight.setText(height);
            binding.switchVolume.setChecked(isChecked);

            binding.llVolumeInput.setVisibility(View.VISIBLE);
            binding.llVolumeResult.setVisibility(View.VISIBLE);
            binding.llVolumeOff.setVisibility(View.GONE);
            binding.llLightFactor.setVisibility(View.VISIBLE);

            // 显示轻抛系数UI
            if (!mPresenter.getModel().isDouyin()) {
                // When isDouyin() is false, a missing or zero factor is taken from the send
                // order's coefficient before being shown in the edit box; when it is true the edit
                // box is not filled here.
                if (mPresenter.getModel().getGoodInfo() == null || mPresenter.getModel().getGoodInfo().lightFactor == null || mPresenter.getModel().getGoodInfo().lightFactor == 0) {
                    // 从寄件单获取轻抛系数
                    int coefficient = StringUtil2.getCoefficient(mPresenter.getModel().getSendOrder());
                    mPresenter.getModel().getGoodInfo().lightFactor = coefficient;
                }
                binding.etLightFactor.setText(String.valueOf(getLightFactor()));

            }

            initTextWatchers();
            updateVolume(getLightFactor());
        } else {
            binding.llVolumeInput.setVisibility(View.GONE);
            binding.llVolumeResult.setVisibility(View.GONE);
            binding.llVolumeOff.setVisibility(View.VISIBLE);
            // The watchers are still attached while these fields are cleared, so they react to the
            // empty text and update the model's dimensions before removeTextWatchers detaches them
            // at the end.
            binding.etWidth.getText().clear();
            binding.etLength.getText().clear();
            binding.etHeight.getText().clear();
            binding.tvVolume.setText("");
            binding.tvVolumeWeight.setText("");
            mPresenter.getModel().setVolumeWeight(0);
            binding.switchVolume.setChecked(isChecked);
            binding.llVolumeInput.setVisibility(View.GONE);
            binding.llLightFactor.setVisibility(View.GONE);
            removeTextWatchers();
        }
    }
}
