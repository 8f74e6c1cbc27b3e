/*
 * Holds one page of local POI results together with the query that produced them. The total hit
 * count is set after construction, and the message starts as an empty string.
 */
package com.melravan.api.services.localsearch;

import com.melravan.api.services.localsearch.model.SearchResultInfo;

import java.util.List;

public class LocalPoiResult {
    private int total;
    private List<SearchResultInfo> pois;
    private String message = "";
    private LocalPoiSearch.Query query;

    protected LocalPoiResult(LocalPoiSearch.Query query, List<SearchResultInfo> pois) {
        this.query = query;
        this.pois = pois;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Rounds total up to whole pages. For example, total 45 with page size 20 gives 2, plus 1 for
     * the remainder of 5, so 3. A page size of zero throws ArithmeticException.
     */
    public int getPageCount() {
        int num = this.total / this.query.getPageSize();
        return this.total % this.query.getPageSize() > 0 ? num + 1 : num;
    }

    public List<SearchResultInfo> getPois() {
        return this.pois;
    }

    public LocalPoiSearch.Query getQuery() {
        return this.query;
    }

    public int getTotal() {
        return this.total;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
