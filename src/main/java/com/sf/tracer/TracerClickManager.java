/*
 * Holds the tracking rules that TracerAspect matches against intercepted calls. One lazily created
 * instance owns a single list, and getTracerList hands out that same list, so the aspect sees
 * later replacements. Rules come from the tracker.json asset or from the server through
 * updateTracerList, which swaps them in on the main thread. An empty result from either source
 * keeps the current rules.
 */
package com.sf.tracer;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.api.http.ApiManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.JsonUtils;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.RxHelper;

import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class TracerClickManager {
    /**
     * volatile lets the double-checked locking in getDefault publish a fully built instance to
     * other threads.
     */
    private static volatile TracerClickManager instance;
    private ArrayList<TracerDataBean> tracerList = new ArrayList<>();

    public static TracerClickManager getDefault() {
        if (instance == null) {
            synchronized (TracerClickManager.class) {
                if (instance == null) {
                    instance = new TracerClickManager();
                }
            }
        }
        return instance;
    }

    private void setJson() {
        try {
            // The asset is opened through the context held by ActivityStack, and an IO failure
            // leaves the list unchanged.
            String json = readInputStream(ActivityStack.getInstance().getContext().getAssets().open("tracker.json"), "UTF-8");
            if (!TextUtils.isEmpty(json)) {
                ArrayList<TracerDataBean> list = JsonUtils.fromJsonByType(json, new TypeToken<ArrayList<TracerDataBean>>() {
                }.getType());
                if (!CollectionUtils.isEmptyCollection(list)) {
                    tracerList.clear();
                    tracerList.addAll(list);
                }
            }
        } catch (IOException e) {
        }
    }

    public ArrayList<TracerDataBean> getTracerList() {
        return tracerList;
    }

    /**
     * Joins lines without their line breaks. It returns null for a null stream or on a read or
     * decoding error.
     */
    public String readInputStream(InputStream inputStream, String encode) {
        if (inputStream == null) {
            return null;
        }
        try {
            StringBuilder builder = new StringBuilder();
            InputStreamReader reader = new InputStreamReader(inputStream, encode);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            inputStream.close();
            return new String(builder.toString().getBytes(), encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private Disposable syncDisposable;

    public void updateTracerList() {
        // While a request is still running, a second call returns at once, so overlapping calls
        // are dropped rather than queued.
        if (RxHelper.isNotDisposed(syncDisposable)) {
            return;
        }
        syncDisposable = RxHelper.subscribeIoToMain(ApiManager.getInstance().getSystemApi().queryTracerData("android")
                        .map(bean -> {
                            // Any code other than "200" is raised as an ExecuteException instead
                            // of updating the rules.
                            if (!"200".equals(bean.code)) {
                                throw new ExecuteException(bean.code, bean.msg);
                            }
                            if (!CollectionUtils.isEmptyCollection(bean.data)) {
                                // The swap is posted to the main looper, so the list is changed on
                                // the main thread and not inside the mapping step.
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    tracerList.clear();
                                    tracerList.addAll(bean.data);
                                });
                            }
                            return Boolean.TRUE;
                        }),
                new ExecuteObserver<Boolean>(){

                    @Override
                    protected void onSuccess(Boolean result) throws Exception {
                        // The handle is cleared on success and failure alike, so the next
                        // updateTracerList call can start a new request.
                        syncDisposable = null;
                    }

                    @Override
                    protected void onFail(int code, String msg) throws Exception {
                        syncDisposable = null;
                    }
                });
    }
}
