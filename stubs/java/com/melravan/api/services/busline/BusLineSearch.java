package com.melravan.api.services.busline;

/**
 * Stand-in for the map search SDK's bus-line search: its result listener.
 */
public class BusLineSearch {

    public interface OnBusLineSearchListener {
        void onBusLineSearched(BusLineResult result, int rCode);
    }
}
