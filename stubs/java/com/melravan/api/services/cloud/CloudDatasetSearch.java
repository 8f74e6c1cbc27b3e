package com.melravan.api.services.cloud;

/**
 * Stand-in for the map SDK's cloud-dataset search: its result listener.
 */
public class CloudDatasetSearch {

    public interface OnCloudDatasetSearchListener {
        void onAllSearched(CloudDatasetSearchResult result, int rCode);

        void onIDSearched(CloudDatasetSearchResult result, int rCode);

        void onPageSearched(CloudDatasetSearchResult result, int rCode);
    }
}
