package com.melravan.api.services.route;

/**
 * Stand-in for the map SDK's bus-route result (no route search is made).
 */
public class BusRouteResult {
}
