/*
 * Abstract RecyclerView adapter that subclasses supply with a data count, a holder factory and a
 * bind step. When loadMore is set and there is at least one item, it adds one footer row after the
 * data, inflated from a shared layout and bound through EmptyViewHolder. The footer's visibility
 * and text come from showFooter and emptyText, and setShowFooter rebinds the most recently created
 * footer holder straight away. Subclass holders must extend the nested ViewHolder, because
 * creation and binding cast between VH and that type.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.mylibrary.R;

import app.util2.ViewUtils;

/**
 * The adapter's holder type is fixed to the nested ViewHolder, while VH is the concrete subclass
 * holder passed to bindItem and createItemViewHolder.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {
    protected Context context;
    private boolean loadMore;
    protected LayoutInflater inflater;
    private boolean showFooter;

    /**
     * View type for data rows. The footer uses ITEM_TYPE_FOOTER.
     */
    public final static int ITEM_TYPE_CONTENT = 0x00;
    /**
     * Default footer text, which setEmptyText can replace.
     */
    private String emptyText = "暂无更多数据";
    public final static int ITEM_TYPE_FOOTER = 0x01;

    /**
     * Holds the most recently created footer holder, so setShowFooter can update it without a full
     * refresh. It stays null until a footer row is first created.
     */
    private EmptyViewHolder emptyViewHolder;

    public BaseRecyclerAdapter(Context context, boolean loadMore) {
        this.context = context;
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
        // For example, 5 items with loadMore give 6 rows, the last being the footer. 0 items give
        // 0 rows even with loadMore, so an empty list shows no footer.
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
        // With 5 items, position 5 is the footer. The position > 0 guard keeps position 0 as
        // content when the data count is 0. Without loadMore no position reaches the data count,
        // so every row is content.
        if (position > 0 && position == getDataCount()) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_CONTENT;
    }

    @NonNull
    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A new footer holder replaces the stored one and is bound at once with the current flags.
        if (viewType == ITEM_TYPE_FOOTER) {
            View emptyView = inflater.inflate(R.layout.layout_no_more_data, parent, false);
            emptyViewHolder = new EmptyViewHolder(emptyView);
            emptyViewHolder.bind(showFooter, emptyText);
            return emptyViewHolder;
        }
        // The cast succeeds only if the subclass holder extends the nested ViewHolder.
        return (ViewHolder) createItemViewHolder(parent, viewType);
    }

    /**
     * 是否显示底部提示
     */
    public void setShowFooter(boolean showFooter) {
        // Takes effect immediately on an existing footer. Otherwise the flag is applied when the
        // footer is created.
        this.showFooter = showFooter;
        if (emptyViewHolder != null) {
            emptyViewHolder.bind(showFooter, emptyText);
        }
    }

    /**
     * 设置底部提示文本
     */
    public void setEmptyText(String emptyText) {
        // Only stored; an existing footer shows the new text at its next bind or at the next
        // setShowFooter call.
        this.emptyText = emptyText;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static final class EmptyViewHolder extends ViewHolder {
        private TextView textView;
        private int minHeight;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tvNoMoreData);
            // The footer's minimum height comes from the 36dp dimension resource and is resolved
            // once per holder.
            minHeight = ViewUtils.getDimenPixelSize(R.dimen.dp_36);
        }

        /**
         * 绑定数据
         */
        public void bind(boolean showFooter, String text) {
            // A hidden footer keeps its row but collapses its minimum height to 0 and shows empty
            // text.
            this.itemView.setMinimumHeight(showFooter ? minHeight : 0);
            textView.setText(showFooter ? text : "");
        }
    }
}
