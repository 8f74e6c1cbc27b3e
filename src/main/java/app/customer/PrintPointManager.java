/*
 * Keeps print records in a local GreenDao table and uploads them to the server in batches. Each
 * batch is deleted once the server answers it with code "200". recordPrintPoint stores one record
 * stamped with station and time, buildPrintPoint builds the same record without storing it, and
 * insertPoints stores a list. upload subscribes to the chain from createUploadObservable through
 * RxHelper.subscribeIoToMain and keeps the Disposable, so a second call does nothing while a run
 * is still active. The class is a lazily created singleton that holds the DAO.
 */
package app.customer;

import android.text.TextUtils;

import com.sf.api.http.ApiManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.dao.PrintPointInfoBeanDao;
import com.sf.greendao.entity.PrintPointInfoBean;

import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.shared.NetworkUtils;
import app.shared.RxHelper;
import app.user.session.UserSession;
import app.util2.DateUtils;
import data.db.GreenDaoManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class PrintPointManager {
    /**
     * Holds the running upload's subscription. The observer sets it back to null on success or
     * failure, and upload checks it to avoid starting overlapping runs.
     */
    private Disposable uploadDisposable;
    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile PrintPointManager instance;
    private PrintPointInfoBeanDao dao;

    private PrintPointManager() {
        // LOG_SQL and LOG_VALUES are static flags on QueryBuilder, so turning them on logs SQL and
        // bound values for every GreenDao query in the process.
        if (Logger.isEnabled()) {
            // GreenDao调试模式配置
            QueryBuilder.LOG_SQL = true;
            QueryBuilder.LOG_VALUES = true;
        }

        dao = GreenDaoManager.getInstance().getDaoSession().getPrintPointInfoBeanDao();
    }

    public static PrintPointManager getInstance() {
        if (instance == null) {
            synchronized (PrintPointManager.class) {
                if (instance == null) {
                    instance = new PrintPointManager();
                }
            }
        }
        return instance;
    }


    /**
     * With a non-empty station id this returns all rows of the table. With a null or empty id it
     * returns null, which the upload chain treats as having no data.
     */
    private List<PrintPointInfoBean> loadPendingPoints() {
        String stationId = UserSession.getInstance().getStationId();
        if (!TextUtils.isEmpty(stationId)) {
            return dao.queryBuilder().list();
        }
        return null;
    }

    private Observable<Boolean> createUploadObservable() {
        return Observable.<List<PrintPointInfoBean>>create(emitter -> {
            // The network is checked before the database is read. Without a connection the chain
            // fails with code -10001, and nothing is read or deleted.
            if (!NetworkUtils.isNetworkConnected(ActivityStack.getInstance()
                    .getContext())) {
                emitter.onError(new ExecuteException(-10001, "当前网络不可用,请检查网络连接"));
                return;
            }
            List<PrintPointInfoBean> data = loadPendingPoints();
            // Null or empty data ends the chain with an error instead of emitting, so no batches
            // are built.
            if (CollectionUtils.isEmptyCollection(data)) {
                emitter.onError(new ExecuteException(-10001, "未查询到待上传的数据"));
            } else {
                emitter.onNext(data);
            }
        }).flatMap(data -> {
            // 每500条分成一批上传
            List<PrintPointInfoBean.UploadBody> items = new ArrayList<>();
            // Worked example: 1234 records give three batches covering indices 0-499, 500-999 and
            // 1000-1233, with Math.min cutting the last batch short.
            int offset = 0;
            PrintPointInfoBean.UploadBody uploadBody;
            while (offset < data.size()) {
                uploadBody = new PrintPointInfoBean.UploadBody();
                // subList returns a view over data, so each batch's cmdList refers to the loaded
                // list rather than to a copy.
                uploadBody.cmdList = data.subList(offset, Math.min(data.size(), offset + 500));
                items.add(uploadBody);
                offset += 500;
            }
            // Each batch is sent through an inner flatMap, and one TRUE is emitted per accepted
            // batch. An error in any batch ends the whole chain, so rows from batches that were
            // not confirmed stay in the table for a later upload.
            return Observable.fromIterable(items).flatMap(item -> ApiManager.getInstance().getEscrowWarehouseApi().uploadPrintPoint(item).map(listObjectBaseResultBean -> {
                // A code other than "200" throws, so dao.deleteInTx is reached only for batches the server
                // answered with "200".
                if (!"200".equals(listObjectBaseResultBean.code)) {
                    throw new ExecuteException(-10001, listObjectBaseResultBean.msg);
                }
                if (!CollectionUtils.isEmptyCollection(item.cmdList)) {
                    try {
                        // A failed delete is logged and swallowed, so the batch still maps to TRUE
                        // and its rows stay in the table to be sent again.
                        dao.deleteInTx(item.cmdList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.error(e);
                    }
                }
                return Boolean.TRUE;
            }));
        });
    }


    public void upload() {
        // Returns at once while the previous subscription has not been disposed, so only one
        // upload chain runs at a time.
        if (RxHelper.isNotDisposed(uploadDisposable)) {
            return;
        }
        uploadDisposable = RxHelper.subscribeIoToMain(createUploadObservable(), new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean object) throws Exception {
                // Clearing the field lets the next call to upload start a new chain.
                uploadDisposable = null;
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                uploadDisposable = null;
            }
        });
    }

    /**
     * Inserts the whole list in one GreenDao transaction. The next upload picks these rows up.
     */
    public void insertPoints(List<PrintPointInfoBean> points) {
        dao.insertInTx(points);
    }

    /**
     * Stamps the record with the current station id and the current time, both as epoch millis and
     * as "yyyy-MM-dd HH:mm:ss" text, then passes it to dao.insert.
     */
    public void recordPrintPoint(String billCode, String translateTypeToDes, String deviceName, String printModelName, String macAddress) {
        PrintPointInfoBean printPointInfoBean = new PrintPointInfoBean();
        printPointInfoBean.setBillCode(billCode);
        printPointInfoBean.setPrintType(translateTypeToDes);
        printPointInfoBean.setPrintModelName(printModelName);
        printPointInfoBean.setPrintDeviceName(deviceName);
        printPointInfoBean.setMacAddress(macAddress);
        printPointInfoBean.setStationId(UserSession.getInstance().getStationId());
        long operateTime = System.currentTimeMillis();
        printPointInfoBean.setOperationTime(operateTime);
        printPointInfoBean.setCurrentPointTimeText(DateUtils.formatMillis(operateTime, "yyyy-MM-dd HH:mm:ss"));
        dao.insert(printPointInfoBean);
    }

    /**
     * Stamps the record the same way recordPrintPoint does, but returns it without writing it to
     * the table.
     */
    public PrintPointInfoBean buildPrintPoint(String billCode, String printType, String printDeviceName, String printModelName, String macAddress) {
        PrintPointInfoBean printPointInfoBean = new PrintPointInfoBean();
        printPointInfoBean.setBillCode(billCode);
        printPointInfoBean.setPrintType(printType);
        printPointInfoBean.setPrintModelName(printModelName);
        printPointInfoBean.setPrintDeviceName(printDeviceName);
        printPointInfoBean.setMacAddress(macAddress);
        printPointInfoBean.setStationId(UserSession.getInstance().getStationId());
        long operateTime = System.currentTimeMillis();
        printPointInfoBean.setOperationTime(operateTime);
        printPointInfoBean.setCurrentPointTimeText(DateUtils.formatMillis(operateTime, "yyyy-MM-dd HH:mm:ss"));
        return printPointInfoBean;
    }
}
