package com.melravan.api.services.cloud;

/**
 * Stand-in for the map SDK's cloud-data storage: its result listener (dataset id, the ids of the
 * entries changed, result code).
 */
public class CloudStorage {

    public interface OnCloudStorageListener {
        void onAdd(int datasetId, int[] ids, int rCode);

        void onAddSet(int datasetId, int rCode);

        void onUpdata(int datasetId, int[] ids, int rCode);

        void onDel(int datasetId, int[] ids, int rCode);

        void onDelSet(int datasetId, int rCode);
    }
}
