package com.melravan.api.services.route;

/**
 * Stand-in for the map SDK's drive-route result (no route search is made).
 */
public class DriveRouteResult {
}
