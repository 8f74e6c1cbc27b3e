/*
 * Shows function menu entries as a grid of buttons that can be dragged, swiped away and switched
 * between normal, add and remove modes. As the drag callback, it scales the held item, swaps
 * entries in functions and reports the new order to MenuItemListener, refusing moves that involve
 * the "全部功能" entry. The row count is the number of selected or unselected entries depending on
 * selectedOnly, while binding reads functions by position. Mode flags decide the action icon and
 * whether long-press drag is allowed on the shared touch callback. Clicks go to onItemClick in add
 * or remove mode, and to onMenuClick otherwise.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.userSystem.functionMenu.FunctionMenuBean;
import com.sf.business.utils.view.CustomButtonView;
import com.sf.business.utils.view.ItemTouchHelperCallback;
import com.sf.business.utils.view.RecyclerDragCallback;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterFunctionMenuBinding;

import app.shared.CollectionUtils;
import app.util2.ImageUrls;
import app.util2.ViewUtils;

import java.util.Collections;
import java.util.List;

public class MenuAllAdapter extends BaseRecyclerAdapter<MenuAllAdapter.MenuViewHolder> implements RecyclerDragCallback {

    /**
     * Shared with the caller and reordered in place by drags, swipes and sortMenus.
     */
    private List<FunctionMenuBean> functions;
    private ItemTouchHelperCallback touchCallback;
    private MenuItemListener listener;
    private boolean editMode;
    private boolean addMode;
    private boolean selectedOnly;

    @Override
    public void onItemSelected(RecyclerView.ViewHolder viewHolder) {
        // Enlarges the held item by 20% as drag feedback; onItemClear restores it.
        viewHolder.itemView.setScaleX(1.2f);
        viewHolder.itemView.setScaleY(1.2f);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

        // Either position can be RecyclerView.NO_POSITION while a holder is being removed or laid
        // out, and the move is then ignored.
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        // 检查位置是否有效
        if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // 防止数组越界
        if (fromPosition < functions.size() && toPosition < functions.size()) {
            //不允许拖拽更新的类型
            if (!TextUtils.isEmpty(functions.get(fromPosition).getIconName()) && "全部功能".equals(functions.get(fromPosition).getIconName())) {
                return;
            }
            //不允许拖拽更新的类型
            if (!TextUtils.isEmpty(functions.get(toPosition).getIconName()) && "全部功能".equals(functions.get(toPosition).getIconName())) {
                return;
            }


            // Swapping exchanges only the two entries, which matches a move when they are
            // adjacent: dragging index 0 onto 1 in [A, B, C] gives [B, A, C].
            Collections.swap(functions, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }

        // The order is reported even when a position was out of range, but not when a pinned entry
        // blocked the move.
        if (!CollectionUtils.isEmptyCollection(functions)) {
            listener.onOrderChanged(functions);
        }

        // Scale is reset after each move step, not only when the drag ends.
        onItemClear(viewHolder);
    }

    @Override
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder) {
        // Swiping removes the entry from functions directly, with no listener callback.
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        functions.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
    }

    @Override
    public int getDataCount() {
        if (functions == null) {
            return 0;
        }
        // Example: five entries with three selected give 3 when selectedOnly is true and 2
        // otherwise.
        int unSelectedNum = 0;
        int selectedNum = 0;
        for (FunctionMenuBean item : functions) {
            if (item.isSelected()) {
                selectedNum++;
            } else {
                unSelectedNum++;
            }
        }
        // bindItem reads rows 0 to count-1 straight from functions, so the counted entries need to
        // lead the list.
        return selectedOnly ? selectedNum : unSelectedNum;
    }

    @Override
    public void bindItem(@NonNull MenuViewHolder holder, int position) {
        FunctionMenuBean menu = functions.get(position);
        // The "全部功能" entry is forced to status 1, which hides its row further down.
        if ("全部功能".equals(menu.getIconName())) {
            functions.get(position).setStatus(1);
        }
        holder.binding.nameText.setText(menu.iconName);
        if (!TextUtils.isEmpty(menu.getIconUrl())) {
            ViewUtils.loadImageWithPlaceholder(holder.binding.menuLayout.getContext(), holder.binding.iconImage, ImageUrls.getFullImageUrl(menu.getIconUrl()), menu.getDefaultRawId());
        }
        // addMode wins over editMode. The drag setting applies to the whole touch callback, so the
        // last bound row decides it.
        if (addMode) {
            if (touchCallback != null) {
                touchCallback.setLongPressDragEnabled(true);
            }
            holder.binding.actionIcon.setVisibility(View.VISIBLE);
            holder.binding.actionIcon.setImageResource(R.drawable.svg_add_2);
        } else if (editMode) {
            if (touchCallback != null) {
                touchCallback.setLongPressDragEnabled(true);
            }
            holder.binding.actionIcon.setVisibility(View.VISIBLE);
            holder.binding.actionIcon.setImageResource(R.drawable.svg_delete_red);
        } else {
            if (touchCallback != null) {
                touchCallback.setLongPressDragEnabled(false);
            }
            holder.binding.actionIcon.setVisibility(View.GONE);
        }
        //若是状态无效，则隐藏该布局
        if (menu.getStatus() == 1) {
            // Collapsing the row to zero size leaves no empty cell in the grid.
            holder.setItemShown(false);
            holder.binding.buttonLayout.setVisibility(View.GONE);
            holder.binding.actionIcon.setVisibility(View.GONE);
        } else {
            holder.setItemShown(true);
            holder.binding.buttonLayout.setVisibility(View.VISIBLE);
        }
        // The casts assume buttonLayout is a RelativeLayout whose first child is a
        // CustomButtonView. Its prompt text is checked so taps on "全部功能" do nothing.
        holder.binding.buttonLayout.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            RelativeLayout layout = (RelativeLayout) v;
            CustomButtonView childAt = (CustomButtonView) layout.getChildAt(0);
            String charSequence = childAt.getTvPrompt().getText().toString();
            if ("全部功能".equals(charSequence)) {
                return;
            }
            if (addMode || editMode) {
                // getLayoutPosition is read at click time, so the index reflects moves made after
                // binding.
                listener.onItemClick(v, holder.getLayoutPosition());
            } else {
                listener.onMenuClick(functions.get(holder.getLayoutPosition()));
            }
        });

    }

    @Override
    public MenuAllAdapter.MenuViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuViewHolder(inflater.inflate(R.layout.adapter_function_menu, parent, false));
    }

    /**
     * Leaves functions null, so the adapter shows no rows; it passes a null context to the base
     * class.
     */
    protected MenuAllAdapter() {
        super(null, false);
    }

    class MenuViewHolder extends ViewHolder {
        private AdapterFunctionMenuBinding binding;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * Hiding sets both GONE and a 0 by 0 size, and showing restores wrap-content height and
         * full width, so a recycled row that was hidden comes back.
         */
        public void setItemShown(boolean shown) {
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (shown) {
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            itemView.setLayoutParams(param);
        }


    }

    public interface MenuItemListener {
        /**
         * 按照当前顺序排序完毕
         */
        void onOrderChanged(List<FunctionMenuBean> orders);

        /**
         * 删除和添加事件
         */
        void onItemClick(View v, int position);

        /**
         * 点击item事件
         */
        void onMenuClick(FunctionMenuBean menuBean);
    }

    public MenuAllAdapter(Context context, List<FunctionMenuBean> functions, boolean selectedOnly) {
        super(context, false);
        this.functions = functions;
        this.selectedOnly = selectedOnly;
    }

    public List<FunctionMenuBean> getData() {
        return functions;
    }

    public void setOnMenuListener(MenuItemListener listener) {
        this.listener = listener;
    }

    public void setItemDragCallback(ItemTouchHelperCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    /**
     * These setters take effect on the next bind, so callers refresh the list afterwards.
     */
    public void setAddMode(boolean addMode) {
        this.addMode = addMode;
    }

    /**
     * Sets editMode, the state the listener treats as delete mode.
     */
    public void setRemoveMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Keeps the pinned "全部功能" entry last after menus are added; the others keep their order.
     */
    public void sortMenus() {
        // Boolean.compare orders false before true, and Collections.sort is stable, so [X, 全部功能,
        // Y] becomes [X, Y, 全部功能]. The adapter is not notified.
        Collections.sort(functions, (a, b) -> Boolean.compare("全部功能".equals(a.getIconName()), "全部功能".equals(b.getIconName())));
    }
}
