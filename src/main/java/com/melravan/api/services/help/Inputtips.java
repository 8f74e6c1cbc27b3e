/*
 * Requests input tips for an InputtipsQuery, either synchronously by returning the Tip list from
 * an InputtipsSearch, or asynchronously on a new thread. That thread packs the result and the
 * listener into a message for the shared SearchResultHandler. Both constructors store the
 * application context, fetch that handler and initialize AppParams, whose app key the search later
 * reads. A query must be set, by the first constructor or by setQuery, before either request
 * method runs.
 */
package com.melravan.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melravan.api.services.core.AppParams;
import com.melravan.api.services.core.SearchException;
import com.melravan.api.services.core.SearchResultHandler;

import java.util.List;

public class Inputtips {
	private Handler handler = null;
	private Context context;
	private InputtipsQuery query;
	private InputtipsListener listener;

	public Inputtips(Context paramContext, InputtipsQuery paramInputtipsQuery) {
		this.context = paramContext.getApplicationContext();
		this.query = paramInputtipsQuery;
		this.handler = SearchResultHandler.getInstance();
		AppParams.initContext(paramContext);
	}

	public Inputtips(Context paramContext,
			InputtipsListener paramInputtipsListener) {
		this.context = paramContext.getApplicationContext();
		this.listener = paramInputtipsListener;
		this.handler = SearchResultHandler.getInstance();
		AppParams.initContext(paramContext);
	}

	public InputtipsQuery getQuery() {
		return this.query;
	}

	@SuppressWarnings("unchecked")
	public List<Tip> requestInputtips(boolean isTransformLatLng, double latitude, double longitude)
			throws SearchException {
		// Rejects the query when the keyword is empty, when the keyword is null and the adcode is
		// empty, or when the adcode is null; for example, keyword "cafe" with a null adcode still
		// throws.
		if (("".equals(getQuery().getKeyword()))
				|| ((getQuery().getKeyword() == null) && ("".equals(getQuery()
				.getAdcode())))
				|| ((getQuery().getAdcode() == null))) {
			throw new SearchException("参数校验错误,缺少必填参数");
		}
		else {
			// The coordinates and the conversion flag pass straight through to the search, and the
			// app key comes from the AppParams state set up in the constructor.
			InputtipsSearch s = new InputtipsSearch(this.context, getQuery(), AppParams.getAppKey(context),null,isTransformLatLng,latitude,longitude);
			return (List<Tip>) s.search();

		}
	}

	public void requestInputtipsAsyn(final boolean isTransformLatLng, final double latitude, final double longitude) {
		new Thread(new Runnable() {
			public void run() {
				Message message = SearchResultHandler.getInstance()
						.obtainMessage();
				try {
					// arg1 = 7 marks this message as an input-tips result; arg2 = 0 means success
					// unless a failure overwrites it with an error code.
					message.arg1 = 7;
					message.arg2 = 0;
					// The holder and the listener are attached before the search runs, so a failed
					// search still delivers a message whose holder carries the listener but null
					// tips.
					SearchResultHandler.InputtipsHolder holder = new SearchResultHandler.InputtipsHolder();
					message.obj = holder;
					holder.listener = listener;
					// The listener field is read here, when the thread runs, so a
					// setInputtipsListener call made after the request starts can still take
					// effect.
					holder.tips = requestInputtips(isTransformLatLng, latitude, longitude);
				} catch (SearchException e) {
					message.arg2 = e.getErrorCode();
					e.printStackTrace();
				} catch (Exception e) {
					// Any failure other than a SearchException is reported with error code 1.
					message.arg2 = 1;
					e.printStackTrace();
				} finally {
					if (handler != null) {
						handler.sendMessage(message);
					}
				}
			}
		}).start();
	}

	public void setInputtipsListener(InputtipsListener paramInputtipsListener) {
		this.listener = paramInputtipsListener;
	}

	public void setQuery(InputtipsQuery paramInputtipsQuery) {
		this.query = paramInputtipsQuery;
	}

	public interface InputtipsListener {
		public abstract void onGetInputtips(List<Tip> paramList,
				int paramInt);
	}
}
