/*
 * Holds one page of bus-station search results together with the query that produced it, so the
 * page count can be derived from the total and the query's page size.
 */
package com.melravan.api.services.busline;

import java.util.List;

public class BusStationResult {
	private List<BusStationItem> busStations;
	private int total;
	
	
	private BusStationQuery query;

	
	public List<BusStationItem> getBusStations() {
		return this.busStations;
	}
	
	/**
	 * Rounds up: total 25 with page size 10 gives 2 full pages plus remainder 5, so 3. Needs the
	 * query set and a nonzero page size.
	 */
	public int getPageCount() {
		int pageCount = getTotal() / this.query.getPageSize();
		int other = this.total % this.query.getPageSize();
		return other > 0 ? pageCount + 1 : pageCount;
	}
	
	public BusStationQuery getQuery() {
		return this.query;
	}
	
	public int getTotal() {
		return this.total;
	}
	
	public void setBusStations(List<BusStationItem> paramList) {
		this.busStations = paramList;
	}
	
	public void setQuery(BusStationQuery paramQuery) {
		this.query = paramQuery;
	}
	
	public void setSearchSuggestionKeywordst(List<String> paramList) {
	}
	
	public void setTotal(int paramInt) {
		this.total = paramInt;
	}
}
