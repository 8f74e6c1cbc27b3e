/*
 * Assembles one chunk of items on a pool thread. Every item goes through a shared AssembleUnit
 * into a local list, and every entry gets its image end flag. The list is added to this chunk's
 * CombineDataEntity only after all items succeed.
 */
package com.elmelix.feature;

import com.elmelix.common.bean.CombineDataEntity;
import com.elmelix.common.data.AbsDataProvider;
import com.elmelix.feature.bean.ItemBizData;
import com.elmelix.lib.cloudprint.bean.TemplateContent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

public class AssembleWorker implements Runnable {
    private final CyclicBarrier cyclicBarrier;
    private final List<ItemBizData> dataList;
    private final BizDataToken bizDataToken;
    private final AbsDataProvider dataProvider;
    private CombineDataEntity orderTargetData;

    public AssembleWorker(CyclicBarrier cyclicBarrier, List<ItemBizData> dataList, BizDataToken bizDataToken, AbsDataProvider absDataProvider, CombineDataEntity orderTargetData) {
        this.cyclicBarrier = cyclicBarrier;
        this.dataList = dataList;
        this.bizDataToken = bizDataToken;
        this.dataProvider = absDataProvider;
        this.orderTargetData = orderTargetData;
    }

    @Override
    public void run() {
        try {
            // Because the list is local, a throw from any make call leaves the chunk's entity
            // empty, which the barrier action treats as failure.
            List<TemplateContent> templateContentList = new ArrayList<>();
            AssembleUnit unit = new AssembleUnit(bizDataToken, dataProvider);
            for (ItemBizData itemData : dataList) {
                unit.make(itemData, templateContentList);
            }
            for (TemplateContent templateContent : templateContentList) {
                templateContent.setImageEndFlag();
            }

            orderTargetData.templateContents.addAll(templateContentList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Awaiting outside the first try lets the worker reach the barrier even after an assembly
        // error; otherwise the barrier action would never run.
        try {
            cyclicBarrier.await();
        } catch (BrokenBarrierException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
