package com.melravan.api.services.cloud;

/**
 * Stand-in for the map SDK's cloud-dataset search result (no such search is made).
 */
public class CloudDatasetSearchResult {
}
