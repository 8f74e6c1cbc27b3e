package com.melravan.api.services.cloud;

/**
 * Stand-in for the map SDK's cloud-data search result (no such search is made).
 */
public class CloudSearchResult {
}
