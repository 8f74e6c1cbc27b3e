package com.melravan.api.services.busline;

/**
 * Stand-in for the map search SDK's bus-line search result (no bus-line search is made).
 */
public class BusLineResult {
}
