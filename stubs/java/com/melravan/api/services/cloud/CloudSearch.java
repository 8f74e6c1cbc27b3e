package com.melravan.api.services.cloud;

/**
 * Stand-in for the map SDK's cloud-data search: its result listener.
 */
public class CloudSearch {

    public interface OnCloudSearchListener {
        void onBBoxSearched(CloudSearchResult result, int rCode);

        void onIDSearched(CloudSearchResult result, int rCode);

        void onConditionSearched(CloudSearchResult result, int rCode);
    }
}
