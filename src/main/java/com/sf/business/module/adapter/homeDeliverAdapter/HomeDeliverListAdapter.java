/*
 * Shows a two-level delivery list with BaseNodeAdapter, where HomeDeliverListOutBean nodes are
 * drawn by a full-span provider and HomeDeliverListDetailBean nodes by a detail provider. The
 * constructor creates and registers both providers, and their click callbacks forward to listener
 * fields that the caller sets later. Selection mode and the text-action listeners go straight to
 * the providers.
 */
package com.sf.business.module.adapter.homeDeliverAdapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.sf.api.bean.deliver.HomeDeliverListDetailBean;
import com.sf.api.bean.deliver.HomeDeliverListOutBean;
import com.sf.business.module.adapter.ActionListener;

import java.util.List;

public class HomeDeliverListAdapter extends BaseNodeAdapter {

    private OnDetailClickListener detailClickListener;

    private OnOutClickListener outClickListener;

    private HomeDeliverSpanProvider outProvider = new HomeDeliverSpanProvider();

    private HomeDeliverDetailProvider detailProvider;

    public HomeDeliverListAdapter() {
        // The null check runs at click time, so setOutClickListener can be called after
        // construction, and a click is ignored while no listener is set.
        outProvider.setGroupClickListener(new HomeDeliverSpanProvider.OnGroupSelectListener() {
            @Override
            public void onGroupSelect(int position, HomeDeliverListOutBean data) {
                if (outClickListener != null) {
                    outClickListener.onOutItemClick(position, data);
                }
            }
        });
        // Registered as full span, so outer rows take the whole width in a multi-column layout.
        addFullSpanNodeProvider(outProvider);

        detailProvider = new HomeDeliverDetailProvider();
        detailProvider.setClickListener(new HomeDeliverDetailProvider.OnDetailSelectListener() {
            @Override
            public void onItemSelect(int position, HomeDeliverListDetailBean data) {
                if (detailClickListener != null) {
                    detailClickListener.onDetailItemClick(position, data);
                }
            }
        });
        addNodeProvider(detailProvider);
    }

    public void setDetailListener(ActionListener<HomeDeliverListDetailBean> actionListener) {
        detailProvider.setActionListener(actionListener);
    }

    public void setDetailClickListener(OnDetailClickListener detailClickListener) {
        this.detailClickListener = detailClickListener;
    }

    public void setOutClickListener(OnOutClickListener outClickListener) {
        this.outClickListener = outClickListener;
    }

    public void setOutListener(ActionListener<HomeDeliverListOutBean> actionListener) {
        outProvider.setExpandListener(actionListener);
    }

    /**
     * Sets the same mode on both providers so outer and detail rows switch together.
     */
    public void setSelectionMode(boolean isSelection) {
        outProvider.setSelectMode(isSelection);
        detailProvider. setSelectMode(isSelection);
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> list, int position) {
        // Type 0 marks outer nodes and 1 marks detail nodes, and these values pick the registered
        // provider; any other node type gets -1.
        BaseNode baseNode = list.get(position);

        if (baseNode instanceof HomeDeliverListOutBean) {
            return 0;
        }else if (baseNode instanceof HomeDeliverListDetailBean) {
            return 1;
        }

        return -1;
    }

    public interface OnDetailClickListener {

        void onDetailItemClick(int position, HomeDeliverListDetailBean detailBean);
    }

    public interface OnOutClickListener {

        void onOutItemClick(int position, HomeDeliverListOutBean outBean);
    }
}
