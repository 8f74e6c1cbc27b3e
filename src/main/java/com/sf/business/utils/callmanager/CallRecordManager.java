/*
 * Holds the per-call state shared with CallPhoneTimeService: the dialled number, the bill code and
 * the tracking flag. It reads the newest call-log row after a call and reports it to the server.
 * queryCallLog checks the READ_CALL_LOG permission, waits 700 ms, then hands the newest row to
 * processCallLogRow. That method continues only if the row's number equals the stored number, logs
 * the row, and calls uploadCallRecord, which sends the call time. When a bill code is set, it also
 * sends a phone status and publishes the result on RxBus under "home_deliver_call_status_update".
 */
package com.sf.business.utils.callmanager;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.deliver.HomeDeliverBean;
import com.sf.api.bean.scrowWarehouse.CallTimeBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.Logger;
import app.shared.MainHandler;
import app.shared.RxBus;
import app.shared.RxHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class CallRecordManager {
    //拨打的电话号码
    private static String callerNumber;
    //业务单号
    private static String billCode;
    //是否开启服务
    public static boolean callTrackingEnabled = false;

    public static void setBillCode(String billCode) {
        CallRecordManager.billCode = billCode;
    }

    public static void setCallerNumber(String phoneNumber) {
        callerNumber = phoneNumber;
    }
    public static void setCallTrackingEnabled(boolean enabled) {
        callTrackingEnabled = enabled;
    }
    /**
     * Lets a caller end tracking early. It reads the log and stops the service only while tracking
     * is on, then clears the flag; stopping the service leads to its onDestroy, which unregisters
     * the listener.
     */
    public static void stopCallTracking(Context context) {
        if(callTrackingEnabled) {
            queryCallLog(context);
            context.stopService(new Intent(context, CallPhoneTimeService.class));
            callTrackingEnabled = false;
        }

    }
    public static void  queryCallLog(Context context) {

        Uri contactUri = CallLog.Calls.CONTENT_URI;

        String [] projection = {

                CallLog.Calls.CACHED_NAME,
                CallLog.Calls.NUMBER,
                CallLog.Calls.DATE,
                CallLog.Calls.DURATION,
                CallLog.Calls.TYPE,
        };
        ContentResolver contentResolver = context.getContentResolver();


        // The permission is checked against the context from ActivityStack, not the passed
        // context. When it is denied, a toast is shown and nothing is read or uploaded.
        if (ContextCompat.checkSelfPermission(ActivityStack.getInstance().getContext(), Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            // 没有获取记录权限
            Toast.makeText(ActivityStack.getInstance().getContext(), "没有获取通话记录权限！", Toast.LENGTH_SHORT).show();
            return;
        }
        // 延迟读取，等待系统写入最新的通话记录
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sorting by DATE descending puts the newest entry first, so moveToFirst yields
                // only the most recent call and older rows are never read.
                Cursor callLog = contentResolver.query(contactUri, projection, null, null, CallLog.Calls.DATE + " DESC");
                // The cursor is obtained and read after the 700 ms wait. A null or empty
                // cursor skips the upload.
                if (null == callLog) {
                    return;
                }
                try {
                    if (callLog.moveToFirst()) {
                        processCallLogRow(callLog);
                    }
                } finally {
                    // finally closes the cursor even when processCallLogRow throws.
                    callLog.close();
                }
            }
        },700);


    }
    /**
     * Expects the cursor to be positioned on a row that has the projected columns. It reads that
     * one row and uploads it only if it belongs to the tracked number.
     */
    public static void processCallLogRow(Cursor callLog){
        String name = callLog.getString(callLog.getColumnIndex(CallLog.Calls.CACHED_NAME));
        String number = callLog.getString(callLog.getColumnIndex(CallLog.Calls.NUMBER));
        // Exact string match. A null or empty stored number, a number stored in another format, or
        // a newer call to a different number all end here with no upload.
        if (TextUtils.isEmpty(callerNumber) || !callerNumber.equals(number)){
            return;
        }
        long dateLong = callLog.getLong(callLog.getColumnIndex(CallLog.Calls.DATE));
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sf.format(new Date(dateLong));
        sf = new SimpleDateFormat("HH:mm:ss");
        String time = sf.format(new Date(dateLong));
        // DURATION is in seconds; it is read as an int and widened to long for the upload.
        long duratins = callLog.getInt(callLog.getColumnIndex(CallLog.Calls.DURATION));
        int type = callLog.getInt(callLog.getColumnIndex(CallLog.Calls.TYPE));
        // Any type other than these three leaves the label empty, and that empty label is what
        // gets uploaded.
        String typeString = "";

        switch (type) {
            case CallLog.Calls.INCOMING_TYPE:
                typeString = "打入";
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                typeString = "打出";
                break;
            case CallLog.Calls.MISSED_TYPE:
                typeString = "未接";
                break;
        }

        // The date and time strings built here only feed the log lines; the upload below uses the
        // raw dateLong.
        SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd");
        String systemDate = sf1.format(new Date());
        SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd");
        String calendarDate = sf2.format(new Date(dateLong));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Full calendar dates are compared. For example, a call on the previous calendar day
        // shows 昨天.
        if(systemDate.equals(calendarDate)) {
            date = "今天";
        }else  if(sf1.format(yesterday.getTime()).equals(calendarDate)) {
            date = "昨天";
        }

        // CACHED_NAME is null when the call log holds no cached contact name; the placeholder only
        // appears in the logs.
        if(name==null) {
            name = "未备注联系人";

        }

        // Integer division and remainder, e.g. 125 seconds gives 2分钟5秒.
        String mTime = duratins/60+"分钟"+duratins%60+"秒";

        Log.d("CallPhoneStatusManager", "--------------------------");

        Log.i("CallPhoneStatusManager", "name: "+ name);
        Log.i("CallPhoneStatusManager", "number: "+ number);
        Log.i("CallPhoneStatusManager", "duratins: "+ mTime);
        Log.i("CallPhoneStatusManager", "typeString: "+ typeString);
        Log.i("CallPhoneStatusManager", "date: "+ date + "\t" + time );
        Log.d("CallPhoneStatusManager", "--------------------------");

        Logger.error("--------------------------");
        Logger.error("name: "+ name);
        Logger.error("number: "+ number);
        Logger.error("duratins: "+ mTime);
        Logger.error("typeString: "+ typeString);
        Logger.error("date: "+ date + "\t" + time );
        Logger.error("--------------------------");
        // Only the raw millis, the duration in seconds and the type label go to the server; the
        // name and the formatted date stay in the logs.
        uploadCallRecord(dateLong,duratins,typeString);
    }

    /**
     * Sends the call time first and, only when a bill code is set, also the phone status for that
     * code. callTimeSecond goes into the bean both as a string and as a long, and
     * updatePhoneCallStatus tests the long.
     */
    private static void uploadCallRecord(long recordTime,long callTimeSecond,String recordType) {
        CallTimeBean callTimeBean = new CallTimeBean();
        callTimeBean.callTimeSecond = String.valueOf(callTimeSecond);
        callTimeBean.callTime = recordTime;
        callTimeBean.callType = recordType;
        // Read from the static field at upload time, so it holds whatever the last service start
        // set, possibly null.
        callTimeBean.billCode = billCode;
        callTimeBean.callLongTime = callTimeSecond;

        // Both callbacks ignore the outcome, and the status update below is sent without waiting
        // for this request.
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getEscrowWarehouseApi().saveCallTime(callTimeBean),new ExecuteObserver<BaseResultBean<Boolean>>(){
            @Override
            protected void onSuccess(BaseResultBean<Boolean> booleanBaseResultBean) throws Exception {
                //不需要处理结果
            }

            @Override
            protected void onFail(int code, String errorMsg) throws Exception {
                //不需要处理结果
            }
        });

        if(TextUtils.isEmpty(billCode)){
            //没有单号，返回。
            return;
        }
        //有单号时上传通话状态
        updatePhoneCallStatus(callTimeBean, new ExecuteObserver<HomeDeliverBean.HomeDeliverChangePhoneStatusResult>() {
            @Override
            protected void onSuccess(HomeDeliverBean.HomeDeliverChangePhoneStatusResult result) throws Exception {
                //电话状态回调成功
                callTimeBean.phoneCallStatus = result.phoneCallStatus;
                callTimeBean.phoneCallStatusDesc = result.phoneCallStatusDesc;
                //通知通话状态已更新
                RxBus.getInstance().publish(new KeyValueBox("home_deliver_call_status_update",callTimeBean));
            }

            @Override
            protected void onFail(int code, String errorMsg) throws Exception {
            }
        } );
    }

    /**
     * 更新宅配电话状态
     */
    public static void updatePhoneCallStatus(CallTimeBean callTimeBean, ExecuteObserver<HomeDeliverBean.HomeDeliverChangePhoneStatusResult> observer){
        HomeDeliverBean.HomeDeliverChangePhoneStatusBody body = new HomeDeliverBean.HomeDeliverChangePhoneStatusBody();
        ArrayList<HomeDeliverBean.ChangePhoneStatusDetailBody> list = new ArrayList<>();
        HomeDeliverBean.ChangePhoneStatusDetailBody detailBody = new HomeDeliverBean.ChangePhoneStatusDetailBody();
        if(callTimeBean != null){
            if (!TextUtils.isEmpty(callTimeBean.billCode)) {
                detailBody.billCode = callTimeBean.billCode;
            }

            if (!TextUtils.isEmpty(callTimeBean.callType)) {
                switch (callTimeBean.callType) {
                    case "打出":
                        if (callTimeBean.callLongTime > 0) {
                            detailBody.phoneCallStatus = "called";
                        } else {
                            detailBody.phoneCallStatus = "call_and_not_connection";
                        }
                        break;
                }
            }
        }
        list.add(detailBody);
        body.cmdList = list;

        RxHelper.subscribeIoToMain(ApiManager.getInstance().getEscrowWarehouseApi().changeHomeDeliverPhoneStatus(body).map(baseinf -> {
            // Success means code "200" with a non-empty data list, and only the first element
            // reaches the observer. Any other response turns the stream into an ExecuteException
            // with -10001 and the server message.
            if ("200".equals(baseinf.code) && !CollectionUtils.isEmptyCollection((Collection) baseinf.data)) {
                return (HomeDeliverBean.HomeDeliverChangePhoneStatusResult) ((List) baseinf.data).get(0);
            }
            throw new ExecuteException(-10001, baseinf.msg);
        }), observer);

    }
}
