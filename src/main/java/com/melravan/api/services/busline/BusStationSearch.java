/*
 * Runs a bus-station query either synchronously on the caller's thread or on a new background
 * thread. The background path wraps the result and listener in a holder and posts it as a message
 * to the shared SearchResultHandler instance. Search settings come from the stored query, and the
 * API key from AppParams for the stored context.
 */
package com.melravan.api.services.busline;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melravan.api.services.core.AppParams;
import com.melravan.api.services.core.SearchException;
import com.melravan.api.services.core.SearchResultHandler;

public class BusStationSearch {
	private Handler handler = null;
	private BusStationQuery query;
	private OnBusStationSearchListener onBusStationSearchListener;
	private Context context;

	/**
	 * Leaves the context and query unset, so setQuery must be called before searching.
	 */
	public BusStationSearch() {
		AppParams.initialize(this.context);
		this.handler = SearchResultHandler.getInstance();
	}

	public BusStationQuery getQuery() {
		return query;
	}

	/**
	 * Blocks the calling thread and throws SearchException instead of reporting an error code.
	 */
	public BusStationResult searchBusStation() throws SearchException {
		return new BusStationSearchTask(this.context,getQuery(),AppParams.getApiKey(this.context),null).search();
	}

	/**
	 * Returns at once and delivers the outcome only through the handler message, never as a return
	 * value.
	 */
	public void searchBusStationAsyn() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
			    Message localMessage = SearchResultHandler.getInstance()
			        .obtainMessage();
			    try {
			      localMessage.arg1 = 10;
			      // Stays 0 on success and is replaced by the exception's error code only when the
			      // search throws.
			      localMessage.arg2 = 0;
			      SearchResultHandler.BusStationHolder localBusStationHolder = new SearchResultHandler.BusStationHolder();
			      localMessage.obj = localBusStationHolder;
			      // The listener is read when the thread runs, so one set after this call but
			      // before the thread runs is still used.
			      localBusStationHolder.listener = BusStationSearch.this.onBusStationSearchListener;
			      localBusStationHolder.result = BusStationSearch.this.searchBusStation();
			    } catch (SearchException localSearchException) {
			      localMessage.arg2 = localSearchException.getErrorCode();
			    } finally {
			      // In finally, so a message is posted after success and after a SearchException
			      // alike.
			      if (BusStationSearch.this.handler != null) {
			    	  BusStationSearch.this.handler.sendMessage(localMessage);
			      }
			    }

			}
		});
		thread.start(); 
	}

	public void setOnBusStationSearchListener(
			OnBusStationSearchListener paramOnBusStationSearchListener) {
		this.onBusStationSearchListener = paramOnBusStationSearchListener;
	}

	public void setQuery(BusStationQuery busstationquery) {
		this.query = busstationquery;
	}

	public BusStationSearch(Context paramContext, BusStationQuery paramQuery) {
		this.query = paramQuery;
		// Keeps the application context rather than the caller's context.
		this.context = paramContext.getApplicationContext();
		AppParams.initialize(this.context);
		this.handler = SearchResultHandler.getInstance();
	}

	public static  interface OnBusStationSearchListener {
		void onBusStationSearched(BusStationResult busstationresult, int rCode);

	}

}
