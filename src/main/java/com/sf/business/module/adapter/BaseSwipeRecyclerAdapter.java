/*
 * Gives adapters built on the swipe library's RecyclerSwipeAdapter the same footer scheme as
 * BaseRecyclerAdapter. It reuses that class's ViewHolder, its EmptyViewHolder and the same footer
 * layout. Subclasses provide the data count, the holder factory and the bind step. Unlike
 * BaseRecyclerAdapter, it stores no Context and has no setter for the footer text, so its own
 * default text is always the one shown.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.sf.mylibrary.R;

/**
 * The holder type is fixed to BaseRecyclerAdapter.ViewHolder, so subclass holders must extend it
 * for the casts in creation and binding to succeed.
 */
public abstract class BaseSwipeRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerSwipeAdapter<BaseRecyclerAdapter.ViewHolder> {
    protected LayoutInflater inflater;
    private boolean loadMore;
    private boolean showFooter;

    /**
     * Fixed footer text, since this class offers no way to change it.
     */
    private String emptyText = "我也是有底线的~~~";
    public final static int ITEM_TYPE_CONTENT = 0x00;
    public final static int ITEM_TYPE_FOOTER = 0x01;

    private BaseRecyclerAdapter.EmptyViewHolder emptyViewHolder;

    public BaseSwipeRecyclerAdapter(Context context, boolean loadMore) {
        // Only the inflater is kept from the context. Subclasses needing a Context must hold their
        // own.
        this.inflater = LayoutInflater.from(context);
        this.loadMore = loadMore;
    }

    @Override
    public final void onBindViewHolder(@NonNull BaseRecyclerAdapter.ViewHolder holder, int position) {
        if (holder.getItemViewType() == ITEM_TYPE_FOOTER) {
            emptyViewHolder.bind(showFooter, emptyText);
        } else {
            bindItem((VH) holder, position);
        }
    }

    /**
     * 绑定数据
     */
    public abstract void bindItem(@NonNull VH holder, int position);

    /**
     * 绑定视图
     */
    public abstract VH createItemViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public final int getItemCount() {
        // Same rule as BaseRecyclerAdapter: no rows when the data is empty, otherwise one extra
        // footer row when loadMore is set.
        int count = getDataCount();
        if (count == 0) {
            return 0;
        } else {
            if (loadMore) {
                count++;
            }
            return count;
        }
    }

    /**
     * 数据条数
     */
    public abstract int getDataCount();

    @CallSuper
    @Override
    public int getItemViewType(int position) {
        // The footer sits at index dataCount, which only exists when loadMore added the extra row.
        if (position > 0 && position == getDataCount()) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_CONTENT;
    }

    @NonNull
    @Override
    public final BaseRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The newest footer holder is remembered so that setShowFooter can update it in place.
        if (viewType == ITEM_TYPE_FOOTER) {
            View emptyView = inflater.inflate(R.layout.layout_no_more_data, parent, false);
            emptyViewHolder = new BaseRecyclerAdapter.EmptyViewHolder(emptyView);
            emptyViewHolder.bind(showFooter, emptyText);
            return emptyViewHolder;
        }
        return (BaseRecyclerAdapter.ViewHolder) createItemViewHolder(parent, viewType);
    }

    /**
     * 是否显示底部提示
     */
    public void setShowFooter(boolean showFooter) {
        // Applies at once to an existing footer. Otherwise it is used when the footer is created.
        this.showFooter = showFooter;
        if (emptyViewHolder != null) {
            emptyViewHolder.bind(showFooter, emptyText);
        }
    }
}
