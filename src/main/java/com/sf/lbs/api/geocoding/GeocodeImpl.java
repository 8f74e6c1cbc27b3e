/*
 * Sends geocoding (address and city to coordinates) and reverse geocoding (x/y to address)
 * requests over HTTP and turns the JSON reply into result objects. Each query call records which
 * kind is pending in isGeoDecode and stores a fresh result object. It then hands an HttpRequest to
 * TaskManager with the shared callback. That callback uses the flag to pick the matching parser or
 * the failure branch, then reports to the single registered OnGeocodeQueryListener. Every reply,
 * whether a failure, a non-zero status or a parse error, reaches the listener with a null address
 * and an error message.
 */
package com.sf.lbs.api.geocoding;

import android.content.Context;

import com.sf.lbs.api.config.Config;
import com.sf.lbs.api.util.CommUtil;
import com.sf.lbs.api.util.HttpRequest;
import com.sf.lbs.api.util.TaskManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GeocodeImpl {
	
	public static final String TAG = "GeocodeImpl";
	private OnGeocodeQueryListener mListener = null;
	private Context mContext;
	private GeoCodeQuery mGeoQuery;
	private RegeocodeQuery mRegeoQuery;
	/**
	 * Set by the most recent geocodeQuery or regeocodeQuery call; the shared callback reads it to
	 * decide which result to fill and which listener method to call.
	 */
	private boolean isGeoDecode = false;
	private GeocodeResult mGeocodeResult;
	private RegeocodeResult mRegeocodeResult;
	private String mReGeocodeHost = "";
	// 地理编码服务的访问 ak
	public static final String mAk = "YOUR_GEOCODE_AK";
	public GeocodeImpl(Context context){
		mContext = context;
		// The host comes from the GEOCODE_SERVER property once, at construction, and serves both
		// the /geo and /rgeo endpoints.
		mReGeocodeHost = Config.getInstance(mContext).getGeocodeServerIP();
	}
	
	/**
	 * Always returns a three-slot array: it copies at most three strings and leaves missing slots
	 * null, so ["A","B"] becomes ["A","B",null] and a five-element array keeps only its first
	 * three. If a getString call throws, the entries copied so far are kept.
	 */
	private String[] jsonArrayToArray(JSONArray jsonArray) {
		JSONArray jArray = jsonArray;
		String[] result = null;
		try {
			result = new String[3];
			if (jArray != null && jArray.length() > 0) {
				for (int i = 0; i < jArray.length() && i < result.length; i++) {
					result[i] = jArray.getString(i);
				}
			}
		} catch (JSONException e) {
			 CommUtil.d(mContext, TAG, "异常-jsonArrayToArray：" + CommUtil.getStackTrace(e));
		}

		return result;
	}
	/**
	 * With no listener registered, both success and failure replies are dropped without parsing.
	 */
	private HttpRequest.OnHttpRequestedListener requestCallbackRegeo = new HttpRequest.OnHttpRequestedListener() {
		@Override
		public void onRequestFailed(String response) {
			if (mListener == null) {
				return;
			}
			if (isGeoDecode) {
				mGeocodeResult.setGeocodeAddress(null);
				mGeocodeResult.setErrorMessage(response);
				mListener.onGeocodeQuery(mGeocodeResult);
			} else {
				mRegeocodeResult.setRegeocodeAddress(null);
				mRegeocodeResult.setErrorMessage(response);
				mListener.onRegeocodeQuery(mRegeocodeResult);
			}
		}
		@Override
		public void onRequestSuccessed(String response) {
			if (mListener != null) {
				if (isGeoDecode) {
					parserGeocodeResult(response);
				} else {
					parserRegeocodeResult(response);	
				}
			}
		}
	};
	/**
	 * The "result" object is read before "status", so a reply without "result" goes to the catch
	 * block. A non-zero status stores that object's JSON text as the error message. A missing or
	 * mistyped field also ends in the catch block with the exception message.
	 */
	private GeocodeResult parserGeocodeResult(String result) {
		GeocodeResult geocodeResult = mGeocodeResult;
		JSONObject json;
		try {
			json = new JSONObject(result);
			JSONObject jresult = json.getJSONObject("result");
			int istatus = json.getInt("status");
			if (istatus != 0) {
				geocodeResult.setGeocodeAddress(null);
				geocodeResult.setErrorMessage(jresult.toString());
			} else {
				GeocodeAddress geoAddr = new GeocodeAddress();
				geoAddr.setMatch_level(jresult.getString("match_level"));
				geoAddr.setType(jresult.getString("type"));
				geoAddr.setPrecision(jresult.getString("precision"));
				geoAddr.setXcoord(jresult.getDouble("xcoord"));
				geoAddr.setYcoord(jresult.getDouble("ycoord"));
				geoAddr.setAdcode(jresult.getString("adcode"));
				geoAddr.setRegcode(jresult.getString("regcode"));
				geoAddr.setAdname(jsonArrayToArray(jresult.getJSONArray("adname")));
				geoAddr.setSrc_address(jresult.getString("src_address"));
				geoAddr.setSrc(jresult.getString("src"));
				geocodeResult.setGeocodeAddress(geoAddr);
			}
		}catch (Throwable e) {
			geocodeResult.setGeocodeAddress(null);
			geocodeResult.setErrorMessage(e.getMessage());
			 CommUtil.d(mContext, TAG, "异常-parserGeocodeResult：" + CommUtil.getStackTrace(e));
		}
		// Called on every path, so the listener always gets exactly one callback per parsed reply.
		mListener.onGeocodeQuery(geocodeResult);
		return geocodeResult;
	}
	private RegeocodeResult parserRegeocodeResult(String result) {
		RegeocodeResult regeocodeResult = mRegeocodeResult;
		JSONObject json;
		try {
			// nextValue may return something other than a JSONObject, such as an array; the failed
			// cast is caught below like any other parse error.
			json = (JSONObject) new JSONTokener(result).nextValue();
			JSONObject jresult = json.getJSONObject("result");
			int istatus = json.getInt("status");
			if(istatus != 0) {
				regeocodeResult.setRegeocodeAddress(null);
				regeocodeResult.setErrorMessage(jresult.toString());
			}else {
				RegeocodeAddress regeocodeAddress = new RegeocodeAddress();
				regeocodeAddress.setName(jresult.getString("name"));
				regeocodeAddress.setXcoord(jresult.getDouble("xcoord"));
				regeocodeAddress.setYcoord(jresult.getDouble("ycoord"));
				regeocodeAddress.setAdcode(jresult.getString("adcode"));
				regeocodeAddress.setRegcode(jresult.getString("regcode"));
				regeocodeAddress.setProvince(jresult.getString("province"));
				regeocodeAddress.setCity(jresult.getString("city"));
				regeocodeAddress.setDistrict(jresult.getString("district"));
				regeocodeAddress.setRoad(jresult.getString("road"));
				regeocodeAddress.setStreet_no(jresult.getString("street_no"));
				regeocodeResult.setRegeocodeAddress(regeocodeAddress);
			}
		} catch (Throwable e) {
			regeocodeResult.setRegeocodeAddress(null);
			regeocodeResult.setErrorMessage(e.getMessage());
			 CommUtil.d(mContext, TAG, "异常-parserRegeocodeResult：" + CommUtil.getStackTrace(e));
		}
		mListener.onRegeocodeQuery(regeocodeResult);
		return regeocodeResult;
	}

	/**
	 * 根据地址名称和城市查询坐标
	 */
	public void geocodeQuery(GeoCodeQuery geoQuery) {
		mGeoQuery = geoQuery;
		// A new result object replaces the previous one, so the callback always fills the result
		// of the latest geocode query.
		mGeocodeResult = new GeocodeResult(mGeoQuery);
		isGeoDecode = true;
		String strHost = mReGeocodeHost;
		Map<String, String> map = new HashMap<String, String>();
		map.put("address", geoQuery.getAddress());
		map.put("city",geoQuery.getCity());
		map.put("ak", mAk);
		// The request goes to the /geo path with address, city and the fixed ak as parameters.
		String strUrl = "http://" + strHost + "/geo?";
		HttpRequest task = new HttpRequest(strUrl, map,"get");
		task.setListener(requestCallbackRegeo);
		// The outcome reaches the caller only through requestCallbackRegeo, not through a return
		// value.
		TaskManager.runTask(task);

	}
	/**
	 * 根据经纬度点查询地址
	 */
	public void regeocodeQuery(RegeocodeQuery regeoQuery) {
		mRegeoQuery = regeoQuery;
		// This mirrors geocodeQuery, but isGeoDecode becomes false so the reply is parsed as a
		// reverse geocode.
		mRegeocodeResult = new RegeocodeResult(mRegeoQuery);
		isGeoDecode = false;
		String strHost = mReGeocodeHost;
		Map<String, String> map = new HashMap<String, String>();
		map.put("x", regeoQuery.getX());
		map.put("y", regeoQuery.getY());
		map.put("ak", mAk);
		String strUrl = "http://" + strHost + "/rgeo?";
		HttpRequest task = new HttpRequest(strUrl, map,"get");
		task.setListener(requestCallbackRegeo);
		TaskManager.runTask(task);
	}
	/**
	 * Register the listener before replies arrive; while it is null, replies are discarded.
	 */
	public void setOnGeocodeQueryListener(OnGeocodeQueryListener listener) {
		mListener = listener;
	}
}
