/*
 * Starts parallel assembly of a print job and returns without waiting. Each chunk from split runs
 * as a worker on a fixed pool with one thread per chunk, filling the CombineDataEntity at its
 * chunk index. A CyclicBarrier with one party per chunk runs the final step once all workers
 * arrive. That step builds the RawDataEntity and reports to the listener.
 */
package com.elmelix.feature;

import com.elmelix.cloudprint.rawdata.engine.RawDataEngine;
import com.elmelix.common.bean.CombineDataEntity;
import com.elmelix.common.bean.RawDataEntity;
import com.elmelix.common.data.AbsDataProvider;
import com.elmelix.feature.bean.ItemBizData;
import com.elmelix.log.PrintLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataAssembleEntry {
    private final AbsDataProvider mDataProvider;
    private final BizDataToken bizDataToken;

    public DataAssembleEntry(BizDataToken token, AbsDataProvider dataProvider) {
        this.bizDataToken = token;
        this.mDataProvider = dataProvider;
        // The mapping is preloaded when the entry is built, before any work starts.
        dataProvider.preloadMapping();
    }

    public void doWork(RawDataEngine.CombineTempBizDataListener listener) {
        if (!bizDataToken.isAvailable()) {
            listener.onFail("业务数据解析异常");
            return;
        }

        List<List<ItemBizData>> dataChunk = bizDataToken.split();
        List<CombineDataEntity> entityArr = new ArrayList<>();
        for (int i = 0; i < dataChunk.size(); i++) {
            entityArr.add(new CombineDataEntity(i, new ArrayList<>()));
        }
        ExecutorService executorService = Executors.newFixedThreadPool(dataChunk.size());
        // Runs once, on the thread of the last worker to arrive; shutdown lets the pool end
        // without interrupting it.
        CyclicBarrier barrier = new CyclicBarrier(dataChunk.size(), () -> {
            executorService.shutdown();
            RawDataEntity dataEntity = new RawDataEntity();
            dataEntity.commandType = bizDataToken.getCommandType();
            dataEntity.printerType = bizDataToken.getPrinterType();
            dataEntity.imgParentPath = bizDataToken.getImgParentPath();

            dataEntity.documentData = bizDataToken.getDocumentData();
            // Groups are added in chunk index order, so the output order matches the input order
            // whatever order the threads finish in. One empty chunk fails the whole job, and
            // onSuccess is then never called.
            for (CombineDataEntity entity : entityArr) {
                if (entity.templateContents != null && entity.templateContents.size() > 0) {
                    dataEntity.addItemGroup(entity.templateContents);
                } else {
                    listener.onFail("业务数据解析异常");
                    return;
                }
            }
            listener.onSuccess(dataEntity);
        });

        for (int i = 0; i < dataChunk.size(); i++) {
            List<ItemBizData> chunk = dataChunk.get(i);
            CombineDataEntity entity = entityArr.get(i);
            executorService.execute(
                    new AssembleWorker(
                            barrier,
                            chunk,
                            bizDataToken,
                            mDataProvider,
                            entity));
        }
        PrintLogger.d("交给线程池处理等待执行结果.");
    }
}
