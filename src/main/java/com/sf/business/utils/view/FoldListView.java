/*
 * Shows a vertical list with a fold toggle below it. When folded, the adapter limits the list, and
 * `defaultCount` is both that limit and the item count above which the toggle appears. Tapping the
 * toggle flips `fold`, updates the adapter's limit and swaps the label and arrow icon. setData
 * creates the adapter; the toggle ignores clicks until setData has been called once.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.adapter.FoldListAdapter;
import com.sf.business.module.data.BaseSelectFoldItemEntity;
import com.sf.mylibrary.R;

import java.util.List;

/**
 * 折叠list view
 */
public class FoldListView extends LinearLayout {

    private RecyclerView recyclerView;
    private FoldListAdapter adapter;
    private TextView foldTextView;
    private LinearLayout foldView;
    private ImageView arrowView;
    private int defaultCount = 1;
    private boolean fold;

    public FoldListView(Context context) {
        this(context, null);
    }

    public FoldListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FoldListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FoldListView, defStyleAttr, defStyleAttr);
            // Without attrs the list starts folded (field default false is overridden only here),
            // and defaultCount stays 1.
            fold = array.getBoolean(R.styleable.FoldListView_fold, true);
            defaultCount = array.getInt(R.styleable.FoldListView_defaultCount, 1);
            array.recycle();
        }
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.layout_fold_list_view, this);
        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.rlvList);
        foldTextView = findViewById(R.id.tvFold);
        foldView = findViewById(R.id.llFoldView);
        arrowView = findViewById(R.id.ivArrow);
        // Hidden until setData knows whether the list exceeds defaultCount.
        foldView.setVisibility(GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray));
        recyclerView.addItemDecoration(itemDecoration);

        // Ignored before the first setData, because setFolded calls into the adapter.
        foldTextView.setOnClickListener(v -> {
            if (adapter != null) {
                setFolded(!fold);
            }
        });
    }

    private void setFolded(boolean fold) {
        this.fold = fold;
        adapter.setLimited(fold);
        if (fold) {
            //折叠状态
            foldTextView.setText("展开");
            arrowView.setImageResource(R.drawable.svg_down_arrow);
        } else {
            //展开状态
            foldTextView.setText("收起");
            arrowView.setImageResource(R.drawable.svg_up_arrow);
        }
    }

    /**
     * The first call builds the adapter with this list and the current fold state. Later calls
     * build a new adapter with the new list and fold again.
     */
    public <T extends BaseSelectFoldItemEntity> void setData(List<T> list) {
        if (adapter == null) {
            adapter = new FoldListAdapter(getContext(), list, fold, defaultCount);
            recyclerView.setAdapter(adapter);
        } else {
            adapter = new FoldListAdapter(getContext(), list, true, defaultCount);
            recyclerView.setAdapter(adapter);
            setFolded(true);
        }
        foldView.setVisibility(list.size() > defaultCount ? VISIBLE : GONE);
    }

}
