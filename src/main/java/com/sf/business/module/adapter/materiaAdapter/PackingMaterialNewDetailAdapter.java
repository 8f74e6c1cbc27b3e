/*
 * Builds a two-level list of packing materials: category titles that span the whole row and expand
 * or collapse, and detail rows with quantity steppers. The adapter creates and holds the detail
 * provider. It forwards that provider's quantity changes to an outside listener and passes the
 * search keyword down to it.
 */
package com.sf.business.module.adapter.materiaAdapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.sf.api.bean.order.MaterialDetailBean;
import com.sf.api.bean.order.MaterialListDetailBean;

import java.util.List;

/**
 * Rows come in two kinds: MaterialListDetailBean titles and MaterialDetailBean details, told apart
 * by getItemType.
 */
public class PackingMaterialNewDetailAdapter extends BaseNodeAdapter {

    private OnDetailChangeListener detailListener;

    private PackingMaterialDetailProvider detailProvider;

    public PackingMaterialNewDetailAdapter() {
        // Titles are registered as full-span so they take a whole row even in a grid layout.
        addFullSpanNodeProvider(new PackingMaterialTitleProvider());
        detailProvider = new PackingMaterialDetailProvider();
        // Relays each change, checking detailListener at call time so a listener set after
        // construction still receives it.
        detailProvider.setValueChangeListener(new PackingMaterialDetailProvider.DetailValueChangeListener() {
            @Override
            public void onValueChanged(int position, MaterialDetailBean detailSubBean) {
                if (detailListener != null) {
                    detailListener.onDetailChanged(position, detailSubBean);
                }
            }
        });
        addNodeProvider(detailProvider);
    }

    public void setDetailListener(OnDetailChangeListener detailListener) {
        this.detailListener = detailListener;
    }

    /**
     * Only stores the keyword; rows already bound keep their old text until they are bound again.
     */
    public void setKeyword(String keyword) {
        if (detailProvider != null) {
            detailProvider.setKeyword(keyword);
        }
    }

    @Override
    protected int getItemType(@NonNull List<? extends com.chad.library.adapter.base.entity.node.BaseNode> list, int position) {
        com.chad.library.adapter.base.entity.node.BaseNode bean = list.get(position);
        if (bean instanceof MaterialListDetailBean) {
            return 0;
        } else if (bean instanceof MaterialDetailBean) {
            return 1;
        }
        // Any other node type gets -1, which neither provider here declares.
        return -1;
    }

    /**
     * 规格数量值改变监听
     */
    public interface OnDetailChangeListener {
        /**
         * 值改变
         */
        void onDetailChanged(int position, MaterialDetailBean detailSubBean);
    }
}
