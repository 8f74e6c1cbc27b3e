package com.melravan.api.services.busline;

/**
 * Stand-in for the map search SDK's bus-station query; results come in pages of 20.
 */
public class BusStationQuery {
    private final int pageSize = 20;

    public int getPageSize() {
        return pageSize;
    }
}
