package com.melravan.api.services.poisearch;

/**
 * Stand-in for the map search SDK's combined-search result (no such search is made).
 */
public class ComplexSearchResult {
}
