/*
 * Generic BaseAdapter that inflates one layout per row and hands holder creation and binding to
 * subclasses. The holder is stored as the row view's tag, so getView can reuse a recycled view by
 * reading the tag back instead of inflating again.
 */
package com.sf.business.module.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 抽象适配器，展示可以包含多种类型的数据
 * 子类需要实现布局加载createViewHolder和数据装饰bindViewHolder
 * @param <E> 展示类型
 * @param <H> 持有View的ViewHolder类型
 */

public abstract class ViewHolderListAdapter<E, H extends ViewHolderListAdapter.ItemViewHolder> extends BaseAdapter {
    private int layoutId;
    protected List<E> items;

    public ViewHolderListAdapter(int layoutId, List<E> items) {
        this.layoutId = layoutId;
        this.items = items;
    }

    public boolean addItems(List<E> newItems) {
        if (items != null) {
            // Appends to the current list without calling notifyDataSetChanged, so the caller must
            // refresh the view after adding.
            return items.addAll(newItems);
        }
        return false;
    }

    public void clearItems() {
        if (items != null && !items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list show after the
     * next notify.
     */
    public void setItems(List<E> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public E getItem(int position) {
        // A null or empty list or an out-of-range position returns null, so bindViewHolder can
        // receive a null item.
        if (items != null && !items.isEmpty() && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            ItemViewHolder vh = createViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false));
            view = vh.getItemView();
            vh.onBind(position);
            // The unchecked cast relies on createViewHolder returning an H.
            bindViewHolder(position, (H) vh, this.getItem(position));
        } else {
            // Reading the tag works because each ItemViewHolder sets itself as its view's tag in
            // its constructor.
            ItemViewHolder vh = (ItemViewHolder) view.getTag();
            vh.onBind(position);
            bindViewHolder(position, (H) vh, this.getItem(position));
        }
        return view;
    }

    public static class ItemViewHolder {

        private View itemView;
        public ItemViewHolder(View view) {
            itemView = view;
            view.setTag(this);
        }

        public View getItemView() {
            return itemView;
        }

        void onBind(int position) {
        }
    }

    public abstract H createViewHolder(View view);

    public abstract void bindViewHolder(int position, H viewHolder, E item);

}
