package com.melravan.api.services.district;

/**
 * Stand-in for the map search SDK's district search: its result listener.
 */
public class DistrictSearch {

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result, int rCode);
    }
}
