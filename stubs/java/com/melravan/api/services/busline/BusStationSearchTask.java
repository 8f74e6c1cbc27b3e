package com.melravan.api.services.busline;

import android.content.Context;

import java.net.Proxy;
import java.util.ArrayList;

/**
 * Stand-in for the map search SDK's bus-station request. With no search service no station is
 * found: the result holds the query, no stations and a total of 0.
 */
class BusStationSearchTask {
    private final BusStationQuery query;

    BusStationSearchTask(Context context, BusStationQuery query, String apiKey, Proxy proxy) {
        this.query = query;
    }

    BusStationResult search() {
        BusStationResult result = new BusStationResult();
        result.setQuery(query);
        result.setBusStations(new ArrayList<BusStationItem>());
        return result;
    }
}
