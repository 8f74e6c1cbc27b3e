/*
 * Delivers search results to their listeners on the main thread. A search posts a Message to the
 * shared handler from getInstance(): arg1 names the kind of result, msg.obj is one of the nested
 * holders pairing a listener with its result, and for geocoding msg.what tells forward from
 * reverse. handleMessage switches on arg1 to a private method that casts msg.obj to the matching
 * holder and returns quietly when the holder or its listener is null. Otherwise it calls one
 * listener method with the result and arg2. The sender must pick the holder type that matches
 * arg1, since a mismatch ends in a ClassCastException that handleMessage swallows.
 */
package com.melravan.api.services.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melravan.api.services.busline.BusLineResult;
import com.melravan.api.services.busline.BusLineSearch;
import com.melravan.api.services.busline.BusLineSearch.OnBusLineSearchListener;
import com.melravan.api.services.busline.BusStationResult;
import com.melravan.api.services.busline.BusStationSearch;
import com.melravan.api.services.busline.BusStationSearch.OnBusStationSearchListener;
import com.melravan.api.services.cloud.CloudDatasetSearch;
import com.melravan.api.services.cloud.CloudDatasetSearch.OnCloudDatasetSearchListener;
import com.melravan.api.services.cloud.CloudDatasetSearchResult;
import com.melravan.api.services.cloud.CloudSearch.OnCloudSearchListener;
import com.melravan.api.services.cloud.CloudSearchResult;
import com.melravan.api.services.cloud.CloudStorage.OnCloudStorageListener;
import com.melravan.api.services.cloud.CloudStorageResult;
import com.melravan.api.services.district.DistrictResult;
import com.melravan.api.services.district.DistrictSearch;
import com.melravan.api.services.district.DistrictSearch.OnDistrictSearchListener;
import com.melravan.api.services.geocoder.GeocodeResult;
import com.melravan.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.melravan.api.services.geocoder.RegeocodeResult;
import com.melravan.api.services.help.Inputtips.InputtipsListener;
import com.melravan.api.services.help.Tip;
import com.melravan.api.services.poisearch.ComplexSearch.OnComplexSearchListener;
import com.melravan.api.services.poisearch.ComplexSearchResult;
import com.melravan.api.services.poisearch.PoiItem;
import com.melravan.api.services.poisearch.PoiResult;
import com.melravan.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.melravan.api.services.route.BusRouteResult;
import com.melravan.api.services.route.DriveRouteResult;
import com.melravan.api.services.route.RouteSearch;
import com.melravan.api.services.route.RouteSearch.OnRouteSearchListener;
import com.melravan.api.services.route.WalkRouteResult;

import java.util.List;

/**
 * One instance serves every search type; its only state is the Looper it was built with.
 */
public class SearchResultHandler extends Handler {

	/**
	 * Binds to the calling thread's Looper; getInstance uses this form only when that thread is
	 * the main thread.
	 */
	SearchResultHandler() { 
		super();
	}

	SearchResultHandler(Looper looper) {
		super(looper);
	}
	/**
	 * Created lazily on first use and then shared by every search for the life of the process.
	 */
	private static SearchResultHandler instance;
	/**
	 * synchronized so that concurrent first calls from several threads create just one instance.
	 */
	public static synchronized SearchResultHandler getInstance() {
		if (instance == null) {
			// Both branches end on the main looper: on the main thread the no-argument constructor
			// picks it up implicitly, on any other thread it is passed explicitly. The null check
			// keeps the no-argument constructor away from threads without a Looper, so getInstance
			// can be called from a worker thread.
			if (Looper.myLooper() != null
					&& Looper.myLooper() == Looper.getMainLooper()) {
				instance = new SearchResultHandler();
			} else {
				instance = new SearchResultHandler(Looper.getMainLooper());
			}
		}
		return instance;
	}

	
	/**
	 * arg1 selects the kind of search result; arg2 is passed on to the listener as the result code.
	 */
	@Override
	public void handleMessage(Message msg) {
		// Catching Throwable keeps a bad cast or an exception from a listener callback from
		// escaping into the main looper; that result is then simply dropped.
		try {
			// arg1 values without a case, such as 1 or anything above 23, are ignored.
			switch (msg.arg1) {
				case 2:
					handleGeocodeResult(msg);
					break;
				case 3:
					handlePoiResult(msg);
					break;
				case 4:
					handleDistrictResult(msg);
					break;
				case 5:
					handleDriveRouteResult(msg);
					break;
				case 6:
					handleWalkRouteResult(msg);
					break;
				case 7:
					handleInputtipsResult(msg);
					break;
				case 8:
					// Case 8 reads RouteHolder.busResult; cases 5 and 6 read the drive and walk
					// fields of the same holder type.
					handleRouteResult(msg);
					break;
				case 9:
					handleBusLineResult(msg);
					break;
				case 10:
					handleBusStationResult(msg);
					break;
				case 11:
					// Case 11 hands a plain list of PoiItem to onPoiItemSearched rather than a
					// PoiResult.
					handlePoiItemResult(msg);
					break;
				case 12:
					// Cases 12 to 14 share CloudSearchHolder and differ only in which listener
					// method they call.
					handleBBoxResult(msg);
					break;
				case 13:
					handleConditionResult(msg);
					break;
				case 14:
					handleIdResult(msg);
					break;
				case 15:
					// Cases 15 to 19 are cloud storage results on CloudStorageHolder; cases 20 to
					// 22 are dataset searches on CloudDatasetHolder.
					handleStorageAddResult(msg);
					break;
				case 16:
					handleStorageAddSetResult(msg);
					break;
				case 17:
					handleStorageUpdateResult(msg);
					break;
				case 18:
					handleStorageDelResult(msg);
					break;
				case 19:
					handleStorageDelSetResult(msg);
					break;
				case 20:
					handleDatasetIdResult(msg);
					break;
				case 21:
					handleDatasetPageResult(msg);
					break;
				case 22:
					handleDatasetAllResult(msg);
					break;
				case 23:
					handleComplexResult(msg);
					break;
			}
		} catch (Throwable thr) {
			// errors thrown while delivering a result are ignored
		}
	}

	private void handleBusStationResult(Message msg) {
		// A null obj passes the cast and ends the method here.
		BusStationHolder stationHolder = (BusStationHolder) msg.obj;
		if (stationHolder == null){
			return;
		}
		BusStationSearch.OnBusStationSearchListener listener = stationHolder.listener;
		if(listener == null){
			return;
		}
		listener.onBusStationSearched(stationHolder.result, msg.arg2);
		
	}

	/**
	 * 处理POI搜索结果。
	 * 
	 * @param msg
	 */
	private void handlePoiResult(Message msg) {
		PoiHolder holder = (PoiHolder) msg.obj;
		if (holder == null) {
			return;
		}
		OnPoiSearchListener listener = holder.listener;
		if (listener == null)
			return;
		listener.onPoiSearched(holder.result, msg.arg2);
	}

	private void handleDistrictResult(Message msg) {
		DistrictHolder holder = (DistrictHolder) msg.obj;
		if (holder == null) {
			return;
		}
		DistrictSearch.OnDistrictSearchListener listener = holder.listener;
		if (listener == null)
			return;
		listener.onDistrictSearched(holder.result, msg.arg2);
	}
	/**
	 * 处理公交路线结果
	 * @param msg
	 */
	private void handleRouteResult(Message msg) {
		RouteHolder holder = (RouteHolder) msg.obj;
		if (holder == null) {
			return;
		}
		RouteSearch.OnRouteSearchListener listener = holder.listener;
		if (listener == null)
			return;
		// Only busResult is read, so a RouteHolder sent with arg1 8 needs that field set, whatever
		// the other two hold.
		listener.onBusRouteSearched(holder.busResult, msg.arg2);
	}
	/**
	 * 处理逆地理编码和地理编码的返回结果。
	 * 
	 * @param msg
	 */
	private void handleGeocodeResult(Message msg) {
		// msg.what picks the holder type: 200 means a GeocodeHolder for onGeocodeSearched, 201 a
		// RegeocodeHolder for onRegeocodeSearched; any other what value delivers nothing.
		if (msg.what == 200) {
			GeocodeHolder holder = (GeocodeHolder) msg.obj;
			if (holder == null) {
				return;
			}
			OnGeocodeSearchListener listener = holder.listener;
			if(listener==null){
				return;
			}
			listener.onGeocodeSearched(holder.result, msg.arg2);
		} else if (msg.what == 201) {
			RegeocodeHolder holder = (RegeocodeHolder) msg.obj;
			if (holder == null) {
				return;
			}
			OnGeocodeSearchListener listener = holder.listener;
			if(listener==null){
				return;
			}
			listener.onRegeocodeSearched(holder.result, msg.arg2);
		}
	}

	private void handleDriveRouteResult(Message msg) {
		RouteHolder holder = (RouteHolder) msg.obj;
		if (holder == null) {
			return;
		}
		OnRouteSearchListener listener = holder.listener;
		if (listener == null)
			return;
		// Only driveResult is read for arg1 5.
		listener.onDriveRouteSearched(holder.driveResult, msg.arg2);
	}

	private void handleWalkRouteResult(Message msg) {
		RouteHolder holder = (RouteHolder) msg.obj;
		if (holder == null) {
			return;
		}
		OnRouteSearchListener listener = holder.listener;
		if (listener == null)
			return;
		// Only walkResult is read for arg1 6.
		listener.onWalkRouteSearched(holder.walkResult, msg.arg2);
	}
	
	private void handleInputtipsResult(Message msg) {
		// Checks obj before the cast, which has the same effect as the null-holder checks
		// elsewhere.
		if (msg.obj == null){
			return;
		}
		InputtipsHolder holder = (InputtipsHolder)msg.obj;
		InputtipsListener listener = holder.listener;
		if (listener == null){
			return;
		}
		listener.onGetInputtips(holder.tips, msg.arg2);
	}
	
	/**
	 * 处理线路返回结果
	 * @param msg
	 */
	private void handleBusLineResult(Message msg) {
		BusLineHolder lineHolder = (BusLineHolder) msg.obj;
		if (lineHolder == null){
			return;
		}
		BusLineSearch.OnBusLineSearchListener listener = lineHolder.listener;
		if(listener == null){
			return;
		}
		listener.onBusLineSearched(lineHolder.result, msg.arg2);
	}
	
	private void handleBBoxResult(Message msg) {
		CloudSearchHolder holder = (CloudSearchHolder) msg.obj;
		if (holder == null) {
			return;
		}
		OnCloudSearchListener listener = holder.listener;
		if(listener ==null)
			return;
		// The same CloudSearchResult type carries the answers for cases 12, 13 and 14; only the
		// callback name tells them apart.
		listener.onBBoxSearched(holder.result, msg.arg2);
	}
	
	private void handleIdResult(Message msg){
		CloudSearchHolder holder = (CloudSearchHolder) msg.obj;
		if (holder == null){
			return;
		}
		OnCloudSearchListener listener =holder.listener ;
		if(listener ==null)
			return;
		listener.onIDSearched(holder.result, msg.arg2);
	}
	
	private void handleConditionResult(Message msg){
		CloudSearchHolder holder = (CloudSearchHolder) msg.obj;
		if (holder == null){
			return;
		}
		OnCloudSearchListener listener =holder.listener ;
		if(listener ==null)
			return;
		listener.onConditionSearched(holder.result, msg.arg2);
	}
	
	private void handleDatasetAllResult(Message msg){
		CloudDatasetHolder holder = (CloudDatasetHolder) msg.obj;
		if (holder == null){
			return;
		}
		OnCloudDatasetSearchListener listener =holder.listener ;
		if(listener ==null)
			return;
		// Dataset results for cases 20 to 22 share CloudDatasetHolder in the same way.
		listener.onAllSearched(holder.result, msg.arg2);
	}
	
	private void handleDatasetIdResult(Message msg){
		CloudDatasetHolder holder = (CloudDatasetHolder) msg.obj;
		if (holder == null){
			return;
		}
		OnCloudDatasetSearchListener listener =holder.listener ;
		if(listener ==null)
			return;
		listener.onIDSearched(holder.result, msg.arg2);
	}
	
	private void handleDatasetPageResult(Message msg){
		CloudDatasetHolder holder = (CloudDatasetHolder) msg.obj;
		if (holder == null){
			return;
		}
		OnCloudDatasetSearchListener listener =holder.listener ;
		if(listener ==null)
			return;
		listener.onPageSearched(holder.result, msg.arg2);
	}
	
	private void handleStorageAddResult(Message msg){
		CloudStorageHolder holder = (CloudStorageHolder) msg.obj;
		if (holder == null)
			return;
		OnCloudStorageListener listener =holder.listener ;
		if(listener ==null)
			return;
		CloudStorageResult result = holder.result;
		if(result ==null){
			// A missing result still reaches the listener, with dataset id 0 and an empty id
			// array, so the caller hears back together with the arg2 code.
			listener.onAdd(0,new int[]{}, msg.arg2);
		} else {
			listener.onAdd(result.getDatasetId(),result.getId(), msg.arg2);
		}
	}
	
	private void handleStorageAddSetResult(Message msg){
		CloudStorageHolder holder = (CloudStorageHolder) msg.obj;
		if (holder == null)
			return;
		OnCloudStorageListener listener =holder.listener ;
		if(listener ==null)
			return;
		CloudStorageResult result = holder.result;
		if(result ==null){
			// With no result the dataset id passed on is 0.
			listener.onAddSet(0, msg.arg2);
		} else {
			listener.onAddSet(result.getDatasetId(), msg.arg2);
		}
	}
	
	private void handleStorageDelResult(Message msg){
		CloudStorageHolder holder = (CloudStorageHolder) msg.obj;
		if (holder == null)
			return;
		OnCloudStorageListener listener =holder.listener ;
		if(listener ==null)
			return;
		CloudStorageResult result = holder.result;
		if(result ==null){
			// Same fallback as for add: id 0 and an empty array when no result was set.
			listener.onDel(0,new int[]{}, msg.arg2);
		} else {
			listener.onDel(result.getDatasetId(),result.getId(), msg.arg2);
		}
	}
	private void handleStorageDelSetResult(Message msg){
		CloudStorageHolder holder = (CloudStorageHolder) msg.obj;
		if (holder == null)
			return;
		OnCloudStorageListener listener =holder.listener ;
		if(listener ==null)
			return;
		CloudStorageResult result = holder.result;
		if(result ==null){
			listener.onDelSet(0, msg.arg2);
		} else {
			listener.onDelSet(result.getDatasetId(), msg.arg2);
		}
	}
	private void handleStorageUpdateResult(Message msg){
		CloudStorageHolder holder = (CloudStorageHolder) msg.obj;
		if (holder == null)
			return;
		OnCloudStorageListener listener =holder.listener ;
		if(listener ==null)
			return;
		CloudStorageResult result = holder.result;
		if(result ==null){
			// The update callback follows the same pattern, keeping the listener's method name
			// onUpdata as it stands.
			listener.onUpdata(0,new int[]{}, msg.arg2);
		} else {
			listener.onUpdata(result.getDatasetId(),result.getId(), msg.arg2);
		}
	}
	
	/**
	 * 复合检索结果处理
	 */
	private void handleComplexResult(Message msg) {
		ComplexSearchHolder holder = (ComplexSearchHolder)msg.obj;
		if(holder == null){
			return;
		}
		OnComplexSearchListener listener = holder.listener;
		if(listener == null)
			return;
		listener.onComplexSearched(holder.result, msg.arg2);
	}
	
	private void handlePoiItemResult(Message msg) {
		PoiListHolder poiItemHolder = (PoiListHolder) msg.obj;
		if (poiItemHolder ==null){
			return;
		}
		OnPoiSearchListener listener = poiItemHolder.listener;
		if(listener ==null)
			return;
		// items is passed through unchecked, so the listener may receive null.
		listener.onPoiItemSearched(poiItemHolder.items, msg.arg2);
	}
	
	/**
	 * Each holder is a plain carrier with public fields: the sending search fills listener and
	 * result, and one handler method here reads them once.
	 */
	public static class BusStationHolder {
		public OnBusStationSearchListener listener;
		public BusStationResult result;
	}
	
	public static class DistrictHolder {
		public OnDistrictSearchListener listener;
		public DistrictResult result;
	}
	/**
	 * POI搜索结果的消息holder类。
	 */
	public static class PoiHolder {
		public OnPoiSearchListener listener;
		public PoiResult result;
	}
	
	public static class PoiListHolder {
		public OnPoiSearchListener listener;
		public List<PoiItem> items;
	}
	/**
	 * 地理编码返回结果holder类。
	 */
	public static class GeocodeHolder {
		public OnGeocodeSearchListener listener;
		public GeocodeResult result;
	}
	/**
	 * 逆地理编码返回结果holder类。
	 */
	public static class RegeocodeHolder {
		public OnGeocodeSearchListener listener;
		public RegeocodeResult result;
	}
	
	
	/**
	 * One holder type serves all three route kinds; only the field matching arg1 is read (5 drive,
	 * 6 walk, 8 bus).
	 */
	public static class RouteHolder {
		public OnRouteSearchListener listener;
		public DriveRouteResult driveResult;
		public BusRouteResult busResult;
		public WalkRouteResult walkResult;
	}
	
	/**
	 * tips is handed to onGetInputtips as it is, null included.
	 */
	public static class InputtipsHolder {
		public InputtipsListener listener;
		public List<Tip> tips;
	}
	public static class BusLineHolder {
		public OnBusLineSearchListener listener;
		public BusLineResult result;
	}
	
	public static class CloudSearchHolder{
		public OnCloudSearchListener listener;
		public CloudSearchResult result;
	}
	public static class CloudDatasetHolder{
		public CloudDatasetSearchResult result;
		public CloudDatasetSearch.OnCloudDatasetSearchListener listener;
	}
	/**
	 * A null result here is turned into id 0 and an empty array by the storage handlers instead of
	 * being passed on.
	 */
	public static class CloudStorageHolder {
		public OnCloudStorageListener listener;
		public CloudStorageResult result;
	}
	public static class ComplexSearchHolder{
		public OnComplexSearchListener listener;
		public ComplexSearchResult result;
	}
}
