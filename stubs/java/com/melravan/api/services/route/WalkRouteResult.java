package com.melravan.api.services.route;

/**
 * Stand-in for the map SDK's walk-route result (no route search is made).
 */
public class WalkRouteResult {
}
