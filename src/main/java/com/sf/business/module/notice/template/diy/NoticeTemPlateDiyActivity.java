/*
 * Screen for creating or editing a custom notice template. It has a title field, a tag-aware
 * content editor, a row of variable tags that can be inserted, and a submit button. It shows live
 * length counters and forwards tag clicks and submit to the presenter. The presenter loads the
 * tags, fills the fields in edit mode and calls back through NoticeTemplateDiyView. onStart opens
 * it, passing an optional detail bean under "intoData".
 */
package com.sf.business.module.notice.template.diy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.notice.NoticeDiyDetailBean;
import com.sf.business.module.adapter.DispatchCallBtnAdapter;
import com.sf.business.module.adapter.SpecialListAdapter;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.MyLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.business.utils.view.TagEditTextView;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityNoticeTemplateDiyBinding;

import input.filter.ForbiddenCharFilter;

import java.util.List;

public class NoticeTemPlateDiyActivity extends BaseMvpActivity<NoticeTemplateDiyPresenter> implements NoticeTemplateDiyView {

    private ActivityNoticeTemplateDiyBinding binding;
    /**
     * Created by the first showTags call; later calls only redraw it.
     */
    private DispatchCallBtnAdapter adapter;

    /** tips提示内容 */
    private String tipHtml = "<font color='#FF4849'>1. 严禁发放违法短信内容、与快递无关内容；</font><br/>" +
            "<font color='#FF4849'>2. 一条短信最大长度70个字（包含标点符号），</font>超出部分会分多条发送；<br/>" +
            "3. 模板中插入的快递品牌、取件码等变量信息，在发送短信时会自动根据收件人信息填充；<br/>" +
            "<font color='#FF4849'>4. 取件码以8位估计长度、快递品牌以4位估计长度，</font>字数若有出入请以实际为准；<br/>" +
            "5. 若需要修改驿站地址，可在【我的-驿站详情】中修改。";

    /**
     * data may be null to create a new template. The presenter reads this extra with
     * getSerializableExtra and treats a bean without a code as new.
     */
    public static void onStart(Context context, NoticeDiyDetailBean data) {
        Intent intent = new Intent(context, NoticeTemPlateDiyActivity.class);
        intent.putExtra("intoData", data);
        context.startActivity(intent);
    }

    @Override
    public void setTitleText(String title) {
        binding.etTitle.setText(title);
    }

    @NonNull
    @Override
    protected NoticeTemplateDiyPresenter createPresenter() {
        return new NoticeTemplateDiyPresenterImpl();
    }

    @Override
    public void setWordCountText(String text) {
        binding.tvContentCount.setText(text);
    }

    @Override
    public void showTags(List<SpecialTagEntity> datas) {
        if (null == adapter) {
            // datas is the model's own tag list. The click position indexes that same list in the
            // presenter, so the order must match.
            adapter = new DispatchCallBtnAdapter(getViewContext(), datas);
            adapter.setListener(new SpecialListAdapter.OnSpecialTagClickListener() {
                @Override
                public void onTagClick(int position, String tagName) {
                    mPresenter.onTagSelected(position, tagName);
                }
            });
            binding.rvTags.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getTitleText() {
        return binding.etTitle.getText().toString();
    }

    @Override
    public void setToolbarTitle(String title) {
        binding.titleView.setTitle(title);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_template_diy);

        binding.titleView.setLeftClickListener(v -> finish());

        binding.tvTips.setText(Html.fromHtml(tipHtml));

        MyLayoutManager lm = new MyLayoutManager();
        lm.setAutoMeasureEnabled(true);
        binding.rvTags.setLayoutManager(lm);
        binding.rvTags.addItemDecoration(new RecyclerViewItemDecoration(4, 16));

        binding.etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.e("etTitle", String.format("CharSequence:%s,start:%s,before%s,count%s,selectIndex:%s", charSequence, start, before, count, binding.etTitle.getSelectionStart()));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counter shows the title length against 10, for example "7/10" after seven
                // characters.
                binding.tvTitleCount.setText(String.format("%s/10", editable.length()));
            }
        });

        binding.etContent.setOnTextAfterChangeListener(new TagEditTextView.OnTextAfterChangeListener() {
            @Override
            public void onTextAfterChanged(Editable editable) {
                // The count adds the fixed text length to the editor's word count. For example, 20
                // fixed and 45 entered shows "65/135".
                setWordCountText(String.format("%s/%s", binding.tvFixedContent.length() + binding.etContent.getWordsCount(), 135));
            }
        });

        InputFilter filterContent = new ForbiddenCharFilter(0);
        // setFilters replaces any filters set from the layout, so each field keeps only its
        // ForbiddenCharFilter.
        binding.etContent.setFilters(new InputFilter[]{filterContent});

        InputFilter filterTitle = new ForbiddenCharFilter(10);
        binding.etTitle.setFilters(new InputFilter[]{filterTitle});

        binding.bottomLayout.btnConfirm.setText("提交");
        binding.bottomLayout.btnConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.submit();
            }
        });

        // Runs last so the watchers and listeners exist before the presenter loads tags and fills
        // the title and content.
        mPresenter.initData(getIntent());
    }

    @Override
    public TagEditTextView getTagEditText() {
        return binding.etContent;
    }
}
