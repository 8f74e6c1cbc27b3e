package com.melravan.api.services.poisearch;

/**
 * Stand-in for the map search SDK's combined search: its result listener.
 */
public class ComplexSearch {

    public interface OnComplexSearchListener {
        void onComplexSearched(ComplexSearchResult result, int rCode);
    }
}
