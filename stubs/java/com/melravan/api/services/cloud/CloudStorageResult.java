package com.melravan.api.services.cloud;

/**
 * Stand-in for the map SDK's cloud-storage result: the dataset and the entries it changed.
 */
public class CloudStorageResult {
    private int datasetId;
    private int[] id = new int[0];

    public int getDatasetId() {
        return datasetId;
    }

    public int[] getId() {
        return id;
    }
}
