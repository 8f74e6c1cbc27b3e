/*
 * Holds one page of POI results with the query and search bound that produced them. The total hit
 * count and the message are set after construction, and the message starts as null.
 */
package com.melravan.api.services.poisearch;

import java.util.ArrayList;

public class PoiResult {
    private PoiSearch.SearchBound bound;
    private String message;
    private PoiSearch.Query query;
    private ArrayList<PoiItem> pois;
    private int total;

    protected PoiResult(PoiSearch.Query query, PoiSearch.SearchBound bound, ArrayList<PoiItem> results) {
        this.bound = bound;
        this.query = query;
        this.pois = results;
    }

    public PoiSearch.SearchBound getBound() {
        return bound;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Ceiling division of total by the query's page size. Total 40 with size 20 gives 2, and total
     * 41 gives 3. A page size of zero throws ArithmeticException.
     */
    public int getPageCount() {
        int nums = total / query.getPageSize();
        if (total % query.getPageSize() > 0) {
            nums += 1;
        }
        return nums;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public int getTotal() {
        return total;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
