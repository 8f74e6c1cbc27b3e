/*
 * Runs geocoding from a place name and reverse geocoding from coordinates, either synchronously or
 * on a new background thread. The synchronous methods build a request with the application context
 * and the AppParams request options and return its result. The asynchronous ones call them from a
 * worker thread and post a Message to the shared SearchResultHandler. That message carries the
 * registered listener and the result. A static helper wraps reverse geocoding into a single
 * formatted address string.
 */
package com.melravan.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melravan.api.services.core.AppParams;
import com.melravan.api.services.core.LatLonPoint;
import com.melravan.api.services.core.SearchException;
import com.melravan.api.services.core.SearchResultHandler;

/**
 *  地理编码搜索服务，包括根据地址名获取经纬度和根据经纬度获取地址名。使用GeocodeSearch类主要通过以下三步，首先我们来创建GeocodeSearch对象，假设在Activity中：<br/>
 * 
 * <pre>
 * GeocodeSearch geocoderSearch = new GeocodeSearch(ActivityName);<br/>
 * </pre>
 * 
 * 然后设置回调函数<br/>
 * <pre>
 * geocoderSearch.setOnGeocodeSearchListener(OnGeocodeSearchListener listener);
 * </pre>
 * 接下来根据实际情况发出查询请求：<br/>
 * <pre>
 *   //地址名称、所在城市名
 * GeocodeQuery query = new GeocodeQuery(name, city);
 *   //异步查询
 * geocoderSearch.getFromLocationNameAsyn(query)
 * </pre>
 */
public final class GeocodeSearch {
    private Context context;

    /**
     * 地理编码及逆地理编码查询结果的监听器。
     */
    public interface OnGeocodeSearchListener {

        /**
         * 返回地理编码查询的结果。
         * 
         * @param geocodeResult
         *            {@link GeocodeResult}
         * @param rCode
         *            返回代码
         */
        void onGeocodeSearched(GeocodeResult geocodeResult, int rCode);

        /**
         * 返回逆地理编码查询的结果。
         * 
         * @param regeocodeResult
         *            {@link RegeocodeResult}
         * @param rCode
         *            返回代码
         */
        void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode);
    }

    private OnGeocodeSearchListener onGeocodeSearchListener;
    private Handler handler = null;

    /**
     * 构造函数
     * 
     * @param context
     *            地理编码服务类使用的Context。
     */
    public GeocodeSearch(Context context) {
    	// Only the application context is kept, so an Activity passed in is not held by this
    	// object. AppParams is initialized with that context before any request reads its options.
    	this.context = context.getApplicationContext();
        AppParams.init(this.context);
        // Every instance posts its results through this one shared handler.
        handler = SearchResultHandler.getInstance();
    }

    /**
     * 根据经纬度同步查询附近地址信息
     * @param query 地址坐标
     * @return 地址信息，包含了地址名称。
     * @throws SearchException 异常错误代码
     */
    public RegeocodeResult getFromLocation(RegeocodeQuery query)
            throws SearchException {
        // Blocks the calling thread until the request returns or throws.
        return new RegeocodeRequest(context, query, AppParams
                .getRequestOption(context), null).request();
    }

    /**
     * 根据经纬度异步查询附近地址信息
     * @param query 地址坐标信息
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message mes = SearchResultHandler.getInstance().obtainMessage();
                try {
                    mes.what = 201;
                    mes.arg1 = 2;
                    mes.arg2 = 0;
                    SearchResultHandler.RegeocodeHolder holder = new SearchResultHandler.RegeocodeHolder();
                    // The listener is read when this thread runs, not when getFromLocationAsyn was
                    // called.
                    holder.listener = onGeocodeSearchListener;
                    // The holder is attached before the request runs, so a failed request still
                    // posts the listener, with a null result.
                    mes.obj = holder;
                    holder.result = getFromLocation(query);
                } catch (SearchException e) {
                    // The error code replaces the 0 set above. The return still runs the finally
                    // block, so the failure is posted too.
                    mes.arg2 = e.getErrorCode();
                    return;
                } finally {
                    if (handler != null) {
                        // Because this is in finally, it is the single exit for both success and
                        // SearchException, and it is sent from the worker thread.
                        handler.sendMessage(mes);
                    }
                }
            }
        }).start();
    }

    /**
     * 根据地址名同步查询地址详细信息
     * @param query 地理名称列表查询对象。
     * @return 地理名称列表查询结果
     * @throws SearchException 异常错误代码
     */
    public GeocodeResult getFromLocationName(GeocodeQuery query)
            throws SearchException {
        return new GeocodeNameRequest(context, query, AppParams
                .getRequestOption(context), null).request();
    }

    /**
     * 根据地址名异步查询地址详细信息
     * @param query 查询条件。
     */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message mes = SearchResultHandler.getInstance().obtainMessage();
                try {
                    // Uses 200 where the reverse path uses 201, so the two result kinds differ by
                    // what. Otherwise this mirrors getFromLocationAsyn, including posting on
                    // failure.
                    mes.what = 200;
                    mes.arg1 = 2;
                    mes.arg2 = 0;
                    SearchResultHandler.GeocodeHolder holder = new SearchResultHandler.GeocodeHolder();
                    holder.listener = onGeocodeSearchListener;
                    mes.obj = holder;
                    holder.result = getFromLocationName(query);
                } catch (SearchException e) {
                    mes.arg2 = e.getErrorCode();
                    return;
                } finally {
                    if (handler != null) {
                        handler.sendMessage(mes);
                    }
                }

            }
        }).start();
    }

    /**
     * 设置查询结果的监听
     * @param listener 监听地理编码查询结果的对象。
     */
    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.onGeocodeSearchListener = listener;
    }

    /**
     * 根据经纬度同步获取格式化地址，失败时返回空串
     */
	public static String getFromLocation(Context context,double la,double lo) {
		// Builds a new GeocodeSearch on every call, which runs AppParams.init again, and performs
		// the request synchronously on the caller's thread.
		RegeocodeQuery mQuery = new RegeocodeQuery(new LatLonPoint(la,lo));
		try {
			RegeocodeResult regeocodeResult = new GeocodeSearch(context).getFromLocation(mQuery);
			// Only the first address is used. A null result, a null list or an empty list falls
			// through to the empty string, while a null formatted address is returned as null.
			if(regeocodeResult != null && regeocodeResult.getRegeocodeAddressList() != null && regeocodeResult.getRegeocodeAddressList().size() > 0) {
				RegeocodeAddress address = regeocodeResult.getRegeocodeAddressList().get(0);
				return address.getFormatAddress();
			}
		} catch (SearchException e) {
			// A SearchException is printed, not rethrown, so callers see only the empty string.
			e.printStackTrace();
		}
		return "";
	}


}
