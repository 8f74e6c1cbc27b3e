/*
 * Keeps a local queue of image files, uploads them one at a time to remote storage, and then
 * reports the uploaded images in batches, using a greenDAO table of UploadSaveImgEntity records as
 * the durable queue. The save helpers write a JPEG or copy a file, insert a record whose operation
 * time is the current clock, and call startUpload. startUpload, or scanAndQueueFiles for files
 * found in the upload directory, fills pendingFiles on a background thread. uploadNextFile then
 * pops files, and uploadFileWithDir uploads each one and calls uploadNextFile again, so the files
 * form one chain. A successful upload stamps its record with operation time 100. When the queue
 * drains, uploadPendingRecords turns those records into requests and sends them through
 * uploadBatch, deletes them on success, and restarts startUpload. uploadDisposable is the shared
 * "queue busy" handle for the fill steps and the per-file upload, while batchDisposable guards the
 * reporting step.
 */
package app.upload;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.storage.CosUploadBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.ScanSignOutData;
import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.business.utils.watermask.WaterMaskUtils;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.dao.UploadSaveImgEntityDao;
import com.sf.greendao.entity.UploadSaveImgEntity;

import app.user.session.UserSession;
import app.util2.JsonUtils;
import app.util2.DateUtils;
import app.util2.FileUtils;
import app.util2.BitmapUtils;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.shared.RxHelper;
import app.scan.decode.DecodeManager;
import data.db.GreenDaoManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

import org.greenrobot.greendao.query.QueryBuilder;

// region 上传图片
public class UploadImgManager {

    /**
     * Reports on a whole reporting run: true only once every 500-item chunk has come back with
     * code "200", false as soon as any chunk fails.
     */
    public interface UploadFinishListener {
        void onFinished(boolean allSuccess);
    }

    /**
     * Callback for uploadTaggedFile: a failure passes on the API code and message, and a success
     * passes a tag describing the uploaded file.
     */
    public interface UploadResultListener {
        void onUploadFail(int code, String msg);

        void onUploadSuccess(ScanSignOutData.UploadTagBean tag);
    }

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile UploadImgManager instance;
    /**
     * A Vector because it is filled inside background Observable bodies and drained from upload
     * callbacks. Files are popped from the end, so the newest entry is uploaded first.
     */
    private final List<File> pendingFiles = new Vector<>();
    /**
     * Set by the two fill steps and by each per-file upload. While it is still active, startUpload
     * and scanAndQueueFiles return early, so only one chain runs at a time.
     */
    private Disposable uploadDisposable;
    /**
     * Holds the reporting subscription from uploadBatch. uploadPendingRecords skips its work while
     * this is active, and the finish listener clears it.
     */
    private Disposable batchDisposable;
    private Disposable taggedDisposable;
    private Disposable requestDisposable;
    /**
     * Records marked as uploaded during the current chain. uploadNextFile writes them again in one
     * transaction and clears the list before reporting starts.
     */
    private List<UploadSaveImgEntity> pendingEntities = new ArrayList<>();
    /**
     * Set to server time whenever a fill step finds files and starts a chain.
     */
    private long lastUploadTime;
    /**
     * Number of 500-item chunks still to confirm in the current reporting run.
     * buildBatchUploadObservable sets it and uploadBatch counts it down.
     */
    int batchCount = 0;
    private UploadSaveImgEntityDao uploadDao;

    /**
     * Double-checked locking: the unsynchronized null check keeps the fast path lock-free, and the
     * second check inside the lock stops two threads from each building an instance.
     */
    public static UploadImgManager getInstance() {
        if (instance == null) {
            synchronized (UploadImgManager.class) {
                if (instance == null) {
                    instance = new UploadImgManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs once, through getInstance. It needs the greenDAO session to be ready, because it takes
     * the DAO right away.
     */
    private UploadImgManager() {
        new Vector<>();
        // These are static greenDAO flags, so turning them on logs the SQL and bound values of
        // every query builder in the app, not just this class.
        if (Logger.isEnabled()) {
            QueryBuilder.LOG_SQL = true;
            QueryBuilder.LOG_VALUES = true;
        }
        uploadDao = GreenDaoManager.getInstance().getDaoSession().getUploadSaveImgEntityDao();
    }

    /**
     * Builds a name from station id, task id and the first four characters of a random UUID. For
     * example, station S1 and task T9 give "S1_T9_item_xxxx.jpg". The index argument does not
     * affect the result.
     */
    public static String generateItemFileName(String taskId, int index) {
        String uuid = UUID.randomUUID().toString().substring(0, 4);
        return String.format("%s_%s_item_%s.jpg", UserSession.getInstance().getStationId(), taskId, uuid);
    }

    /**
     * Has no bill code, so uploadPendingRecords gives it only the type photo_out_warehouse. Bill
     * codes then come from the record's JSON list, if one is set.
     */
    public static String generatePhotoOutAttachName() {
        String uuid = UUID.randomUUID().toString().substring(0, 4);
        return "photo_out_attch-" + uuid + "-" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Yields "B1-E1-photo_out_attch-xxxx.jpg" for bill B1 and brand E1. uploadPendingRecords
     * splits on "-photo_out_attch-" and then on "-" to get B1 and E1 back, so neither code may
     * contain a hyphen.
     */
    public static String generatePhotoOutAttachNameWithCode(String billCode, String expCode) {
        String uuid = UUID.randomUUID().toString().substring(0, 4);
        return billCode + "-" + expCode + "-photo_out_attch-" + uuid + ".jpg";
    }

    /**
     * Yields "B1-E1-photo_out_warehouse-xxxx.jpg". The text before the marker is split on "-"
     * during reporting, so the bill code comes first and the brand code second.
     */
    public static String generatePhotoOutWarehouseName(String billCode, String expCode) {
        String uuid = UUID.randomUUID().toString().substring(0, 4);
        return billCode + "-" + expCode + "-photo_out_warehouse-" + uuid + ".jpg";
    }

    /**
     * Yields "B1-in_warehouse-E1-xxxx-AD.jpg" for bill B1 and brand E1. The stationCode argument
     * does not appear in the name.
     */
    public static String generateInWarehouseName(String billCode, String expCode, String stationCode) {
        String uuid = UUID.randomUUID().toString().substring(0, 4);
        return String.format("%s-in_warehouse-%s-%s-AD.jpg", billCode, expCode, uuid);
    }

    /**
     * Yields "B1-out_warehouse-E1-xxxx-AD.jpg". Reporting takes B1 from before "-out_warehouse-"
     * and E1 from the first hyphen-separated piece after it.
     */
    public static String generateOutWarehouseName(String billCode, String expCode) {
        String uuid = UUID.randomUUID().toString().substring(0, 4);
        return billCode + "-out_warehouse-" + expCode + "-" + uuid + "-AD.jpg";
    }

    /**
     * Yields "B1-return_out_warehouse-E1-xxxx-AD.jpg". This name also contains "out_warehouse", so
     * reporting must test for "return_out_warehouse" first.
     */
    public static String generateReturnOutWarehouseName(String billCode, String expCode) {
        String uuid = UUID.randomUUID().toString().substring(0, 4);
        return billCode + "-return_out_warehouse-" + expCode + "-" + uuid + "-AD.jpg";
    }

    /**
     * Joins the fixed sign folder and the file name; "a.jpg" becomes "/e-ant-sign/a.jpg".
     */
    public static String getSignRemotePath(String fileName) {
        return String.format("%s/%s", "/e-ant-sign", fileName);
    }

    /**
     * Gives "W1_S1_sign_out_xxxx" for work id W1 and station S1. No file extension is added.
     */
    public static String generateSignOutName(String workId) {
        String uuid = UUID.randomUUID().toString().substring(0, 4);
        return String.format("%s_%s_sign_out_%s", workId, UserSession.getInstance().getStationId(), uuid);
    }

    public static String generateSignOutItemName(String workId, int index) {
        String uuid = UUID.randomUUID().toString().substring(0, 4);
        return String.format("%s_%s_sign_out_item_%s.jpg", workId, UserSession.getInstance().getStationId(), uuid);
    }

    /**
     * Starts with "out_warehouse-batch", which reporting must test before plain "out_warehouse".
     * The name holds no bill code, so the record needs a bill-code list to produce any request.
     */
    public static String generateBatchOutName() {
        String uuid = UUID.randomUUID().toString().substring(0, 4);
        return "out_warehouse-batch-" + uuid + "-" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Queues files that already exist on disk under the upload directory and inserts a record for
     * each one, so the files survive a restart and are later treated like newly saved images.
     */
    public void scanAndQueueFiles() {
        // Returns early while a fill step or a file upload is still active, so two chains never
        // pop from pendingFiles at the same time.
        if (RxHelper.isNotDisposed(uploadDisposable)) {
            return;
        }
        uploadDisposable = RxHelper.subscribeIoToMain(Observable.create(emitter -> {
            // Scans only when nothing is queued. Otherwise the same files would be added a second
            // time and uploaded twice.
            if (CollectionUtils.isEmptyCollection(pendingFiles)) {
                File dir = FileUtils.getUploadDir();
                if (dir.exists()) {
                    File[] files = dir.listFiles();
                    if (files != null) {
                        List<UploadSaveImgEntity> tempList = new ArrayList<>();
                        for (File f : files) {
                            if (f.isDirectory()) {
                                // The "h5_img" folder is deleted rather than uploaded. Every other
                                // folder contributes its direct children only, not deeper levels.
                                if ("h5_img".equals(f.getName())) {
                                    f.delete();
                                } else {
                                    File[] subFiles = f.listFiles();
                                    if (subFiles != null) {
                                        List<File> list = new ArrayList<>(Arrays.asList(subFiles));
                                        if (!CollectionUtils.isEmptyCollection(list)) {
                                            for (File item : list) {
                                                Logger.info("UploadImgManager", String.format("onStartFirstUpload Directory %s文件大小%s", f.getName(), f.length()));
                                                // Inside folders, only non-empty regular files are
                                                // queued. Top-level entries are queued without a
                                                // size check, and uploadNextFile discards them later
                                                // if they are empty.
                                                if (item.isFile() && item.length() > 0) {
                                                    tempList.add(createRecord(item.getAbsolutePath()));
                                                    pendingFiles.add(item);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                Logger.info("UploadImgManager", String.format("onStartFirstUpload %s文件大小%s", f.getName(), f.length()));
                                // createRecord stamps the current time, never 100, so these
                                // records count as unfinished until their upload succeeds.
                                tempList.add(createRecord(f.getAbsolutePath()));
                                pendingFiles.add(f);
                            }
                        }
                        if (!CollectionUtils.isEmptyCollection(tempList)) {
                            // One transaction for all new records. insertOrReplace updates a row
                            // that has the same key instead of failing on it.
                            uploadDao.insertOrReplaceInTx(tempList);
                        }
                    }
                }
            }
            // Emits whether anything is queued. That includes files left from an earlier fill,
            // even when this call scanned nothing.
            emitter.onNext(!CollectionUtils.isEmptyCollection(pendingFiles));
        }), new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                Logger.info("UploadImgManager", msg);
                uploadDisposable = null;
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                // Cleared before uploadNextFile, because the per-file upload stores its own
                // subscription in the same field.
                uploadDisposable = null;
                if (aBoolean) {
                    lastUploadTime = DateUtils.getServerTimeMillis();
                    uploadNextFile();
                }
            }
        });
    }

    /**
     * Synchronized because it is entered both from fill callbacks and from upload callbacks. It
     * pops one file per call, and the upload callback calls it again, so the queue drains one file
     * at a time.
     */
    private synchronized void uploadNextFile() throws Exception {
        if (!CollectionUtils.isEmptyCollection(pendingFiles)) {
            File f = pendingFiles.remove(pendingFiles.size() - 1);
            if (f.isFile() && f.exists() && f.length() > 0) {
                // The name of the parent folder becomes the remote folder. For example,
                // upload/waybill_in/a.jpg goes to "waybill_in".
                String dir = f.getParentFile().getName();
                uploadFileWithDir(dir, f);
            } else {
                // A queued path that has vanished or become empty is dropped along with its
                // record, so startUpload does not queue it again.
                try {
                    FileUtils.deleteFile(f);
                    deleteRecordForFile(f);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Skips to the next file at once, because no upload callback will come to continue
                // the chain.
                uploadNextFile();
            }
        } else {
            // The queue is empty, so the chain ends here. Uploaded records are written once more
            // before reporting reads them back by operation time.
            if (!CollectionUtils.isEmptyCollection(pendingEntities)) {
                uploadDao.insertOrReplaceInTx(pendingEntities);
                pendingEntities.clear();
            }
            // Reporting begins only after the last file of a chain has finished.
            uploadPendingRecords();
        }
    }

    /**
     * Turns every record marked 100 into upload-result requests and reports them. On success the
     * records are deleted, and then startUpload runs again to pick up work that arrived in the
     * meantime.
     */
    private void uploadPendingRecords() {
        // Skips the run while an earlier report is still active. That earlier report restarts
        // startUpload itself when it finishes.
        if (RxHelper.isNotDisposed(batchDisposable)) {
            return;
        }
        // Operation time 100 is set only by uploadFileWithDir after a successful upload.
        List<UploadSaveImgEntity> records = queryByOperationTime(100L);
        if (!CollectionUtils.isEmptyCollection(records)) {
            List<CosUploadBean.UploadRequest> requests = new ArrayList<>();
            for (UploadSaveImgEntity record : records) {
                CosUploadBean.UploadRequest current = new CosUploadBean.UploadRequest();
                String simpleName = new File(record.getFileName()).getName();
                // The order of the tests matters, because several markers contain "out_warehouse".
                // The return, photo and batch names must be caught before the generic
                // out_warehouse branch, and "-photo_out_attch-" with its codes before the bare
                // form.
                if (simpleName.contains("return_out_warehouse")) {
                    // "B1-return_out_warehouse-E1-xxxx-AD.jpg" splits into "B1" and
                    // "E1-xxxx-AD.jpg". The bill code is B1 and the first hyphen piece, E1, is the
                    // brand code.
                    String[] names = simpleName.split("-return_out_warehouse-");
                    if (names != null && names.length > 0) {
                        current.billCode = names[0];
                        String[] exps = names[1].split("-");
                        current.imageType = "return_out_warehouse";
                        current.expressBrandCode = exps[0];
                        if (100 == record.getOperationTime()) {
                            // The remote "/dir/name" path that was saved on upload becomes the
                            // request's cosKey.
                            current.cosKey = record.getOperationTimeText();
                        }
                    }
                } else if (simpleName.contains("photo_out_warehouse")) {
                    // "B1-E1-photo_out_warehouse-xxxx.jpg" keeps "B1-E1" in front of the marker,
                    // so here both codes come from that first part.
                    String[] names = simpleName.split("-photo_out_warehouse-");
                    if (names != null && names.length > 0) {
                        String[] exps = names[0].split("-");
                        current.billCode = exps[0];
                        current.imageType = "photo_out_warehouse";
                        current.expressBrandCode = exps[1];
                        if (100 == record.getOperationTime()) {
                            current.cosKey = record.getOperationTimeText();
                        }
                    }
                } else if (simpleName.contains("out_warehouse-batch")) {
                    current.imageType = "out_warehouse";
                    if (100 == record.getOperationTime()) {
                        current.cosKey = record.getOperationTimeText();
                    }
                } else if (simpleName.contains("out_warehouse")) {
                    // "B1-out_warehouse-E1-xxxx-AD.jpg" gives bill B1 and brand E1.
                    String[] names = simpleName.split("-out_warehouse-");
                    if (names != null && names.length > 0) {
                        current.billCode = names[0];
                        String[] exps = names[1].split("-");
                        current.imageType = "out_warehouse";
                        current.expressBrandCode = exps[0];
                        if (100 == record.getOperationTime()) {
                            current.cosKey = record.getOperationTimeText();
                        }
                    }
                } else if (simpleName.contains("in_warehouse")) {
                    // "B1-in_warehouse-E1-xxxx-AD.jpg" gives bill B1 and brand E1, with image type
                    // in_warehouse.
                    String[] names = simpleName.split("-in_warehouse-");
                    if (names != null && names.length > 0) {
                        current.billCode = names[0];
                        String[] exps = names[1].split("-");
                        current.imageType = "in_warehouse";
                        current.expressBrandCode = exps[0];
                        if (100 == record.getOperationTime()) {
                            current.cosKey = record.getOperationTimeText();
                        }
                    }
                } else if (simpleName.contains("-photo_out_attch-")) {
                    // Attachment names that carry codes are reported under the photo_out_warehouse
                    // type.
                    String[] names = simpleName.split("-photo_out_attch-");
                    if (names != null && names.length > 0) {
                        String[] exps = names[0].split("-");
                        current.billCode = exps[0];
                        current.imageType = "photo_out_warehouse";
                        current.expressBrandCode = exps[1];
                        if (100 == record.getOperationTime()) {
                            current.cosKey = record.getOperationTimeText();
                        }
                    }
                } else if (simpleName.contains("photo_out_attch")) {
                    // An attachment name without codes, like a batch name, gets only its type and
                    // key here.
                    current.imageType = "photo_out_warehouse";
                    if (100 == record.getOperationTime()) {
                        current.cosKey = record.getOperationTimeText();
                    }
                }
                // The name gave no bill code, so the JSON list saved by insertRecordWithBillCodes
                // is read instead. Each entry becomes its own request that shares this file's
                // cosKey and image type.
                if (TextUtils.isEmpty(current.billCode) && !TextUtils.isEmpty(record.getBillCodes())) {
                    List<ScanTakePicEntity.PicResultBean> items = (List<ScanTakePicEntity.PicResultBean>) JsonUtils.fromJsonByType(record.getBillCodes(), new TypeToken<List<ScanTakePicEntity.PicResultBean>>() {
                    }.getType());
                    for (ScanTakePicEntity.PicResultBean bean : items) {
                        CosUploadBean.UploadRequest uploadRequest = new CosUploadBean.UploadRequest();
                        uploadRequest.billCode = bean.billCode;
                        uploadRequest.expressBrandCode = bean.expCode;
                        uploadRequest.cosKey = current.cosKey;
                        uploadRequest.imageType = current.imageType;
                        uploadRequest.bizTime = System.currentTimeMillis();
                        requests.add(uploadRequest);
                    }
                }
                // A request is sent only when a bill code was found in the name, so records with
                // neither a name code nor a list add nothing.
                if (!TextUtils.isEmpty(current.billCode)) {
                    current.bizTime = System.currentTimeMillis();
                    requests.add(current);
                }
            }
            // No record produced a request, so they are deleted without any call. Otherwise they
            // would be queried and skipped on every later run.
            if (requests.isEmpty()) {
                uploadDao.deleteInTx(records);
                startUpload();
                return;
            }
            // On failure the records stay marked 100 and are reported again in a later run.
            // startUpload is restarted in both outcomes.
            uploadBatch(requests, new UploadFinishListener() {
                @Override
                public void onFinished(boolean ok) {
                    if (ok) {
                        uploadDao.deleteInTx(records);
                        startUpload();
                    } else {
                        startUpload();
                    }
                    batchDisposable = null;
                }
            });
        } else {
            startUpload();
        }
    }

    /**
     * Fetches every record whose operation time equals the given value. Here it is called only
     * with 100, the "uploaded, not yet reported" marker.
     */
    private List<UploadSaveImgEntity> queryByOperationTime(long time) {
        QueryBuilder<UploadSaveImgEntity> qb = uploadDao.queryBuilder();
        qb.where(UploadSaveImgEntityDao.Properties.OperationTime.eq(time));
        return qb.list();
    }

    /**
     * Matches on the stored absolute path and returns the first hit, or null when there is none.
     */
    private UploadSaveImgEntity findByFileName(String path) {
        QueryBuilder<UploadSaveImgEntity> qb = uploadDao.queryBuilder();
        qb.where(UploadSaveImgEntityDao.Properties.FileName.eq(path));
        List<UploadSaveImgEntity> list = qb.list();
        return CollectionUtils.isEmptyCollection(list) ? null : list.get(0);
    }

    /**
     * Refills pendingFiles from the database and starts the chain. It is called after every save,
     * after every reporting run, and from outside this class.
     */
    public void startUpload() {
        Logger.info("UploadImgManager", "onStartUpload");
        if (RxHelper.isNotDisposed(uploadDisposable)) {
            Logger.info("UploadImgManager", "is running");
            return;
        }
        uploadDisposable = RxHelper.subscribeIoToMain(Observable.create(emitter -> {
            // Rebuilds the queue only when it is empty, so a call during a chain adds no
            // duplicates.
            if (CollectionUtils.isEmptyCollection(pendingFiles)) {
                List<UploadSaveImgEntity> uploads = queryUnfinishedRecords();
                if (!CollectionUtils.isEmptyCollection(uploads)) {
                    List<UploadSaveImgEntity> toRemove = new ArrayList<>();
                    for (UploadSaveImgEntity item : uploads) {
                        if (!TextUtils.isEmpty(item.getFileName())) {
                            File f = new File(item.getFileName());
                            Logger.info("UploadImgManager", String.format("onStartUpload %s文件大小%s", f.getName(), f.length()));
                            // Only records whose file still exists with content are queued.
                            // Records with an empty name or a missing or empty file are collected
                            // and deleted in one transaction below.
                            if (f.isFile() && f.exists() && f.length() > 0) {
                                pendingFiles.add(f);
                            } else {
                                toRemove.add(item);
                            }
                        } else {
                            toRemove.add(item);
                        }
                    }
                    if (!CollectionUtils.isEmptyCollection(toRemove)) {
                        uploadDao.deleteInTx(toRemove);
                    }
                }
            }
            emitter.onNext(!CollectionUtils.isEmptyCollection(pendingFiles));
        }), new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                Logger.info("UploadImgManager", msg);
                uploadDisposable = null;
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                uploadDisposable = null;
                if (aBoolean) {
                    lastUploadTime = DateUtils.getServerTimeMillis();
                    uploadNextFile();
                }
            }
        });
    }

    /**
     * Unfinished means a null operation time or any value other than 100, which covers records
     * that have been saved but not yet uploaded.
     */
    private List<UploadSaveImgEntity> queryUnfinishedRecords() {
        QueryBuilder<UploadSaveImgEntity> qb = uploadDao.queryBuilder();
        qb.whereOr(UploadSaveImgEntityDao.Properties.OperationTime.isNull(), UploadSaveImgEntityDao.Properties.OperationTime.notEq(100L));
        return qb.list();
    }

    /**
     * Uses the same filter as queryUnfinishedRecords but returns only the count.
     */
    public long countUnfinishedRecords() {
        QueryBuilder<UploadSaveImgEntity> qb = uploadDao.queryBuilder();
        qb.whereOr(UploadSaveImgEntityDao.Properties.OperationTime.isNull(), UploadSaveImgEntityDao.Properties.OperationTime.notEq(100L));
        return qb.count();
    }

    /**
     * Builds an unfinished record without saving it, so that scanAndQueueFiles can write the whole
     * list in one transaction.
     */
    private UploadSaveImgEntity createRecord(String path) {
        UploadSaveImgEntity entity = new UploadSaveImgEntity();
        entity.setFileName(path);
        long now = System.currentTimeMillis();
        entity.setOperationTime(now);
        entity.setOperationTimeText(DateUtils.formatMillis(now, "yyyy-MM-dd HH:mm:ss"));
        entity.setStationId(UserSession.getInstance().getStationId());
        return entity;
    }

    /**
     * Deletes every record whose stored path equals this file's absolute path. Nothing happens
     * when there are none.
     */
    private void deleteRecordForFile(File file) {
        QueryBuilder<UploadSaveImgEntity> qb = uploadDao.queryBuilder();
        qb.where(UploadSaveImgEntityDao.Properties.FileName.eq(file.getAbsolutePath()));
        List<UploadSaveImgEntity> list = qb.list();
        if (!CollectionUtils.isEmptyCollection(list)) {
            uploadDao.deleteInTx(list);
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 on a background thread, then records and queues
     * the file. The bitmap is recycled only when recycle is true.
     */
    public void saveBitmapAndRecord(File target, Bitmap bitmap, boolean recycle) {
        RxHelper.subscribeIoToMain(Observable.create(emitter -> {
            boolean ok = FileUtils.saveBitmap(target, bitmap, Bitmap.CompressFormat.JPEG, 100);
            emitter.onNext(ok);
        }), new ExecuteObserver<Boolean>(target.getAbsolutePath()) {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                Logger.info("UploadImgManager", String.format("saveAndInsertDBBitmap 图片保存(操作异常)：%s", getData()));
                if (recycle) {
                    BitmapUtils.recycleBitmap(bitmap);
                }
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                Logger.info("UploadImgManager", String.format("saveAndInsertDBBitmap 图片保存(%s)：%s", aBoolean, getData()));
                if (recycle) {
                    BitmapUtils.recycleBitmap(bitmap);
                }
                // This also runs when saveBitmap reported false. A missing or empty file is then
                // removed later by startUpload's cleanup.
                insertRecord(target.getAbsolutePath());
                startUpload();
            }
        });
    }

    /**
     * Like saveBitmapAndRecord, except the bitmap is recycled every time, right after the write on
     * the background thread.
     */
    public void saveBitmapToFile(File target, Bitmap bitmap) {
        RxHelper.subscribeIoToMain(Observable.create(emitter -> {
            boolean ok = FileUtils.saveBitmap(target, bitmap, Bitmap.CompressFormat.JPEG, 100);
            BitmapUtils.recycleBitmap(bitmap);
            emitter.onNext(ok);
        }), new ExecuteObserver<Boolean>(target.getAbsolutePath()) {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                Logger.info("UploadImgManager", String.format("saveBitmap 2 图片保存(操作异常)：%s", getData()));
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                Logger.info("UploadImgManager", String.format("saveBitmap 2 图片保存(%s)：%s", aBoolean, getData()));
                insertRecord(target.getAbsolutePath());
                startUpload();
            }
        });
    }

    /**
     * Only writes the file: it adds no record and starts no upload.
     */
    public void saveBitmapWithCallback(File target, Bitmap bitmap, boolean recycle) {
        RxHelper.subscribeIoToMain(Observable.create(emitter -> {
            boolean ok = FileUtils.saveBitmap(target, bitmap, Bitmap.CompressFormat.JPEG, 100);
            emitter.onNext(ok);
        }), new ExecuteObserver<Boolean>(target.getAbsolutePath()) {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                Logger.info("UploadImgManager", String.format("saveBitmap 图片保存(操作异常)：%s", getData()));
                if (recycle) {
                    BitmapUtils.recycleBitmap(bitmap);
                }
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                Logger.info("UploadImgManager", String.format("saveBitmap 图片保存(%s)：%s", aBoolean, getData()));
                if (recycle) {
                    BitmapUtils.recycleBitmap(bitmap);
                }
            }
        });
    }

    /**
     * The caller's observer gets the save result and must handle records and recycling. The
     * recycle flag is not read here.
     */
    public void saveBitmapWithObserver(File target, Bitmap bitmap, boolean recycle, ExecuteObserver<Boolean> observer) {
        RxHelper.subscribeIoToMain(Observable.create(emitter -> {
            boolean ok = FileUtils.saveBitmap(target, bitmap, Bitmap.CompressFormat.JPEG, 100);
            emitter.onNext(ok);
        }), observer);
    }

    /**
     * Turns raw camera frame data into a bitmap, stamps it with the bill code as a watermark, and
     * saves it.
     */
    public void saveResizedBitmap(File target, byte[] imgData, int width, int height, String billCode, ExecuteObserver<Boolean> observer) {
        Logger.info("UploadImgManager", "start saveBitmap waybill " + billCode);
        // Size fallback: a non-positive value takes the decoder's frame size, then 1280 by 720.
        // For example, width 0 with a frame width of 0 becomes 1280, and height 0 with a frame
        // height of 1080 becomes 1080.
        width = width <= 0 ? DecodeManager.getInstance().getFrameWidth() : width;
        final int finalWidth = width <= 0 ? 1280 : width;
        height = height <= 0 ? DecodeManager.getInstance().getFrameHeight() : height;
        final int finalHeight = height <= 0 ? 720 : height;
        RxHelper.subscribeIoToMain(Observable.create(emitter -> {
            // Both the converted bitmap and the watermarked bitmap are recycled after the write,
            // so the caller must not reuse either one.
            Bitmap tempBitmap = DecodeManager.yuvToBitmap(imgData, finalWidth, finalHeight);
            Bitmap waterBitmap = WaterMaskUtils.createWaterMark(ActivityStack.getInstance().getContext(), 0, tempBitmap, billCode, 1);
            boolean ok = FileUtils.saveBitmap(target, waterBitmap, Bitmap.CompressFormat.JPEG, 100);
            BitmapUtils.recycleBitmap(tempBitmap);
            BitmapUtils.recycleBitmap(waterBitmap);
            emitter.onNext(ok);
        }), observer);
    }

    /**
     * Returns the path relative to the upload folder as soon as the save has been scheduled,
     * before the file is written. It returns null when the bitmap is unusable or an exception is
     * thrown.
     */
    public String saveBitmapForInWarehousing(Bitmap bitmap, String billCode, String stationCode, String expCode, boolean recycle) {
        Logger.info("UploadImgManager", "saveBitmapByInWarehousing");
        try {
            if (!BitmapUtils.isAvailable(bitmap)) {
                Logger.info("UploadImgManager", "bitmap is null");
                return null;
            }
            // The name encodes the bill and brand codes, so reporting can send an in_warehouse
            // request for this photo.
            String name = generateInWarehouseName(billCode, expCode, stationCode);
            File dir = FileUtils.getUploadSubDirFile("/waybill_in");
            File target = new File(dir, name);
            // The watermarked copy is the one saved. The recycle flag applies to the original
            // bitmap, inside the save callbacks.
            Bitmap waterBitmap = WaterMaskUtils.createWaterMark(ActivityStack.getInstance().getContext(), 0, bitmap, billCode, 1);
            saveBitmapWithObserver(target, waterBitmap, recycle, new ExecuteObserver<Boolean>(target.getAbsolutePath()) {
                @Override
                protected void onFail(int code, String msg) throws Exception {
                    Logger.info("UploadImgManager", String.format("saveBitmapByInWarehousing 2 图片保存(操作异常)：%s", getData()));
                    if (recycle) {
                        BitmapUtils.recycleBitmap(bitmap);
                    }
                }

                @Override
                protected void onSuccess(Boolean aBoolean) throws Exception {
                    Logger.info("UploadImgManager", String.format("saveBitmapByInWarehousing 2 图片保存(%s)：%s", aBoolean, getData()));
                    if (recycle) {
                        BitmapUtils.recycleBitmap(bitmap);
                    }
                    insertRecord(target.getAbsolutePath());
                    startUpload();
                }
            });
            // The returned path is "/waybill_in/" plus the generated name, for example
            // "/waybill_in/B1-in_warehouse-E1-xxxx-AD.jpg".
            return "/waybill_in/" + name;
        } catch (Throwable e) {
            Logger.error("UploadImgManager", e);
        }
        return null;
    }

    /**
     * Does the same for raw frame data: it returns null when the data is null or empty, and
     * otherwise returns the relative path before the save finishes.
     */
    public String saveImageDataForInWarehousing(byte[] imgData, int width, int height, String billCode, String stationCode, String expCode, boolean recycle) {
        Logger.info("UploadImgManager", "saveBitmapByInWarehousing");
        try {
            if (imgData != null && imgData.length > 0) {
                String name = generateInWarehouseName(billCode, expCode, stationCode);
                File dir = FileUtils.getUploadSubDirFile("/waybill_in");
                File target = new File(dir, name);
                saveResizedBitmap(target, imgData, width, height, billCode, new ExecuteObserver<Boolean>(target.getAbsolutePath()) {
                    @Override
                    protected void onFail(int code, String msg) throws Exception {
                        Logger.info("UploadImgManager", String.format("saveBitmapByInWarehousing 1 图片保存(操作异常)：%s", getData()));
                    }

                    @Override
                    protected void onSuccess(Boolean aBoolean) throws Exception {
                        Logger.info("UploadImgManager", String.format("saveBitmapByInWarehousing 1图片保存(%s)：%s", aBoolean, getData()));
                        insertRecord(target.getAbsolutePath());
                        startUpload();
                    }
                });
                return "/waybill_in/" + name;
            } else {
                Logger.info("UploadImgManager", "imgData is error");
                return null;
            }
        } catch (Throwable e) {
            Logger.error("UploadImgManager", e);
        }
        return null;
    }

    /**
     * Copies source to target, then records and queues the copy. The source is deleted both after
     * a copy and after a failure.
     */
    public void saveCopyFile(String source, String target) {
        RxHelper.subscribeIoToMain(Observable.create(emitter -> {
            boolean result = FileUtils.copyFileByPath(source, target);
            emitter.onNext(result);
        }), new ExecuteObserver<Boolean>(new Pair<>(source, target)) {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                Logger.info("UploadImgManager", String.format("saveCopyFile onFail 图片copy保存(操作异常)：%s", ((Pair<String, String>) getData()).first));
                try {
                    Logger.info("UploadImgManager", String.format("saveCopyFile onFail 删除图片(操作)：%s", FileUtils.deleteFileByPath(((Pair<String, String>) getData()).first)));
                } catch (Exception e) {
                    Logger.error("UploadImgManager", e);
                }
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                Logger.info("UploadImgManager", String.format("saveCopyFile onSuccess 图片copy(%s)保存(%s)：%s", ((Pair<String, String>) getData()).first, aBoolean, ((Pair<String, String>) getData()).second));
                // The target is recorded even when the copy returned false. startUpload later
                // deletes a record whose file is missing.
                insertRecord(((Pair<String, String>) getData()).second);
                startUpload();
                try {
                    Logger.info("UploadImgManager", String.format("saveCopyFile onSuccess 删除图片(操作)：%s", FileUtils.deleteFileByPath(((Pair<String, String>) getData()).first)));
                } catch (Exception e) {
                    Logger.error("UploadImgManager", e);
                }
            }
        });
    }

    /**
     * Saves and recycles the bitmap, then records it with the JSON bill-code list. Reporting
     * expands that list into one request per bill code.
     */
    public void saveDeliverBitmap(File target, Bitmap bitmap, String billCodes) {
        RxHelper.subscribeIoToMain(Observable.create(emitter -> {
            boolean ok = FileUtils.saveBitmap(target, bitmap, Bitmap.CompressFormat.JPEG, 100);
            BitmapUtils.recycleBitmap(bitmap);
            emitter.onNext(ok);
        }), new ExecuteObserver<Boolean>(billCodes) {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                Logger.info("UploadImgManager", String.format("saveDeliverBitmap 图片保存(操作异常)：%s", getData()));
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                Logger.info("UploadImgManager", String.format("saveDeliverBitmap 图片保存(%s)：%s", aBoolean, target.getAbsolutePath()));
                insertRecordWithBillCodes(target.getAbsolutePath(), (String) getData());
                startUpload();
            }
        });
    }

    /**
     * Copies a file without recording or uploading it. The source is deleted only when the copy
     * returned true.
     */
    public void saveOnlyCopyFile(String source, String target) {
        RxHelper.subscribeIoToMain(Observable.create(emitter -> {
            boolean result = FileUtils.copyFileByPath(source, target);
            emitter.onNext(result);
        }), new ExecuteObserver<Boolean>(new Pair<>(source, target)) {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                Logger.info("UploadImgManager", String.format("saveOnlyCopyFile 图片copy保存(操作异常)：%s", ((Pair<String, String>) getData()).first));
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                Logger.info("UploadImgManager", String.format("saveOnlyCopyFile 图片copy(%s)保存(%s)：%s", ((Pair<String, String>) getData()).first, aBoolean, ((Pair<String, String>) getData()).second));
                if (!aBoolean) {
                    return;
                }
                try {
                    Logger.info("UploadImgManager", String.format("saveOnlyCopyFile 删除图片(操作)：%s", FileUtils.deleteFileByPath(((Pair<String, String>) getData()).first)));
                } catch (Exception e) {
                    Logger.error("UploadImgManager", e);
                }
            }
        });
    }

    /**
     * Disposes all four subscriptions but leaves the fields set. The guards then depend on
     * RxHelper seeing them as disposed.
     */
    public void cancelTasks() {
        RxHelper.dispose(uploadDisposable);
        RxHelper.dispose(batchDisposable);
        RxHelper.dispose(taggedDisposable);
        RxHelper.dispose(requestDisposable);
    }

    /**
     * Splits the requests into chunks of 500 and posts each one. 1203 requests become chunks of
     * 500, 500 and 203, and batchCount becomes 3.
     */
    public Observable<Boolean> buildBatchUploadObservable(final List<CosUploadBean.UploadRequest> requests) {
        return Observable.create(emitter -> {
            List<CosUploadBean.BatchUploadRequest> batchList = new ArrayList<>();
            for (int i = 0; i < requests.size(); i += 500) {
                CosUploadBean.BatchUploadRequest batchUploadRequest = new CosUploadBean.BatchUploadRequest();
                // subList returns views backed by the caller's list, so that list must not change
                // until the posts are sent.
                batchUploadRequest.uploadImageResultCmdList = requests.subList(i, Math.min(requests.size(), i + 500));
                batchList.add(batchUploadRequest);
            }
            // With no requests, batchCount becomes 0 and no chunk is emitted, so uploadBatch's
            // listener is never called.
            batchCount = CollectionUtils.isEmptyCollection(batchList) ? 0 : batchList.size();
            emitter.onNext(batchList);
            emitter.onComplete();
        }).flatMap(batchList -> Observable.fromIterable((List<CosUploadBean.BatchUploadRequest>) batchList).flatMap(batch -> ApiManager.getInstance().getEStorageApi().batchUpload(batch).map(bean -> {
            // Each chunk emits true only for code "200". Any other code throws, and the error ends
            // the stream and reaches the observer's onFail.
            if ("200".equals(bean.code)) {
                return true;
            }
            throw new ExecuteException(bean.code, bean.msg);
        })));
    }

    /**
     * Posts the requests and reports once, through the listener, after every chunk has succeeded,
     * or on the first failure.
     */
    public void uploadBatch(List<CosUploadBean.UploadRequest> requests, UploadFinishListener listener) {
        batchDisposable = RxHelper.subscribeIoToMain(buildBatchUploadObservable(requests), new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                if (listener != null) {
                    listener.onFinished(false);
                }
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                // Counts down one chunk per success. With three chunks, only the third success
                // calls the listener.
                if (--batchCount <= 0 && listener != null) {
                    listener.onFinished(true);
                }
            }
        });
    }

    /**
     * Uploads one queued file into the remote folder dir. Both outcomes call uploadNextFile, which
     * keeps the chain going.
     */
    public void uploadFileWithDir(final String dir, final File file) {
        final String fileName = file.getName();
        Logger.info("UploadImgManager", "uploadFile 1 上传文件：dir = " + dir + ",fileName = " + fileName);
        // Stored in uploadDisposable, so the busy guard stays on while this file is in flight.
        uploadDisposable = RxHelper.subscribeIoToIo(ApiManager.getInstance().getEStorageApi().uploadFile(dir, fileName, file), new ExecuteObserver<Boolean>(file) {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                Logger.info("UploadImgManager", "uploadFile 1 cosKey接口失败:" + msg);
                // A failed file is skipped for now. Its record keeps a timestamp rather than 100,
                // so a later startUpload queues it again.
                uploadNextFile();
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                Logger.info("UploadImgManager", "uploadFile 1 upload上传成功");
                File file = (File) getData();
                // Images keep their record for reporting. Files whose name contains ".txt" are not
                // reported, so their record is deleted with them.
                if (!file.getName().contains(".txt")) {
                    String currentFileName = file.getName();
                    UploadSaveImgEntity entity = findByFileName(file.getAbsolutePath());
                    if (entity != null) {
                        // operation time 100 marks the record as uploaded; the text then holds the remote path
                        entity.setOperationTime(100L);
                        entity.setOperationTimeText(String.format("/%s/%s", dir, currentFileName));
                        uploadDao.insertOrReplace(entity);
                        // Added to pendingEntities so that uploadNextFile writes it again before
                        // reporting.
                        pendingEntities.add(entity);
                    }
                    try {
                        Logger.info("UploadImgManager", String.format("uploadFile 1 图片:%s 上传成功，开始删除", currentFileName));
                        FileUtils.deleteFile(file);
                        Logger.info("UploadImgManager", "uploadFile 1 图片删除结束");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Logger.info("UploadImgManager", String.format("uploadFile 1 文件:%s 上传成功，开始删除", fileName));
                        // The record is removed only if the file was actually deleted. Otherwise
                        // the file stays on disk with its record.
                        if (FileUtils.deleteFile(file)) {
                            deleteRecordForFile(file);
                        }
                        Logger.info("UploadImgManager", "uploadFile 1 文件删除结束");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // Continues with the next file after a success, just as after a failure.
                uploadNextFile();
            }
        });
    }

    /**
     * Reports through the listener instead of the record queue. The returned cosKey is the bare
     * file name, not the "/dir/name" path written by uploadFileWithDir. Its handle is kept apart
     * from uploadDisposable, so the queued chain is left intact.
     */
    public void uploadTaggedFile(final String dir, final File file, final int position, CosUploadBean.UploadRequest request, UploadResultListener listener) {
        final String fileName = file.getName();
        Logger.info("UploadImgManager", "uploadFile 2 上传文件：dir = " + dir + ",fileName = " + fileName);
        // The position passed in is returned in the tag, so the caller can match the result to the
        // item it came from.
        taggedDisposable = RxHelper.subscribeIoToMain(ApiManager.getInstance().getEStorageApi().uploadFile(dir, fileName, file), new ExecuteObserver<Boolean>(file) {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                Logger.info("UploadImgManager", "uploadFile 2 upload上传失败:" + msg);
                if (listener != null) {
                    listener.onUploadFail(code, msg);
                }
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                Logger.info("UploadImgManager", "uploadFile 2 upload上传成功");
                File data = (File) getData();
                if (listener != null) {
                    ScanSignOutData.UploadTagBean tag = new ScanSignOutData.UploadTagBean();
                    tag.cosKey = String.format("%s", data.getName());
                    tag.position = position;
                    tag.imgPath = data.getPath();
                    listener.onUploadSuccess(tag);
                }
                // The local file is deleted after a success even when listener is null. After a
                // failure it is kept.
                try {
                    FileUtils.deleteFile(data);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps its own handle, apart from batchDisposable, so cancelTasks can still stop it. Its
     * result is ignored.
     */
    public void uploadRequest(CosUploadBean.UploadRequest request) {
        // bizTime is overwritten with the current clock, so a value set by the caller is lost.
        request.bizTime = System.currentTimeMillis();
        requestDisposable = RxHelper.subscribeIoToMain(ApiManager.getInstance().getEStorageApi().confirmUpload(request), new ExecuteObserver<BaseResultBean<Boolean>>() {
            @Override
            protected void onSuccess(BaseResultBean<Boolean> stringBaseResultBean) throws Exception {
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
            }
        });
    }

    /**
     * Saves a new unfinished record that uses the current time as its operation time. It uses
     * insert rather than insertOrReplace, so a row with a clashing key causes an error instead of
     * replacing it.
     */
    public void insertRecord(String path) {
        UploadSaveImgEntity entity = new UploadSaveImgEntity();
        entity.setFileName(path);
        long opt = System.currentTimeMillis();
        entity.setOperationTime(opt);
        entity.setOperationTimeText(DateUtils.formatMillis(opt, "yyyy-MM-dd HH:mm:ss"));
        entity.setStationId(UserSession.getInstance().getStationId());
        uploadDao.insert(entity);
    }

    /**
     * Saves the same kind of record plus a JSON bill-code list, which uploadPendingRecords reads
     * when the file name holds no bill code.
     */
    public void insertRecordWithBillCodes(String path, String billCodes) {
        UploadSaveImgEntity entity = new UploadSaveImgEntity();
        entity.setFileName(path);
        long opt = System.currentTimeMillis();
        entity.setOperationTime(opt);
        entity.setOperationTimeText(DateUtils.formatMillis(opt, "yyyy-MM-dd HH:mm:ss"));
        entity.setStationId(UserSession.getInstance().getStationId());
        entity.setBillCodes(billCodes);
        uploadDao.insert(entity);
    }
}
// endregion
