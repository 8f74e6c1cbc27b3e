package com.melravan.api.services.poisearch;

import java.util.List;

/**
 * Stand-in for the map search SDK's POI search: its query (pages of 20), search bound and result
 * listener.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(List<PoiItem> items, int rCode);
    }

    public static class Query {
        private final int pageSize = 20;

        public int getPageSize() {
            return pageSize;
        }
    }

    public static class SearchBound {
    }
}
