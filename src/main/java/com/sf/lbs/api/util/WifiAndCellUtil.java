package com.sf.lbs.api.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.sf.lbs.api.bean.Wifi;
import com.sf.lbs.api.config.Config;
import com.sf.lbs.api.location.MapLocationClientOption;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiAndCellUtil {
    @SuppressLint("StaticFieldLeak")
    private static WifiAndCellUtil instance = null;
    private static final String TAG = "WifiAndCellUtil";
    private final String JSONkEY_AR_BSIC = "bsic";
    private final String JSONkEY_AR_FCN = "arfcn";
    private final String JSONkEY_ASU_LEVEL = "asuLevel";
    private final String JSONkEY_BAND_WIDTH = "bandWidth";
    private final String JSONkEY_BIT_ERROR_RATE = "bitErrorRate";
    private final String JSONkEY_BID = "bid";
    private final String JSONkEY_CARRIER_NAME = "carrierName";
    private final String JSONkEY_CDMA_DBM = "mCdmaDbm";
    private final String JSONkEY_CDMA_ECIO = "mCdmaEcio";
    private final String JSONkEY_CI = "ci";
    private final String JSONkEY_CID = "cid";
    private final String JSONkEY_CQI = "cqi";
    private final String JSONkEY_CSI_RS_RP = "csiRsrp";
    private final String JSONkEY_CSI_RS_RQ = "csiRsrq";
    private final String JSONkEY_CSI_SI_NR = "csiSinr";
    private final String JSONkEY_DBM = "dBm";
    private final String JSONkEY_EAR_FCN = "earfcn";
    private final String JSONkEY_EVDO_DBM = "mEvdoDbm";
    private final String JSONkEY_EVDO_ECIO = "mEvdoEcio";
    private final String JSONkEY_EVDO_SNR = "mEvdoSnr";
    private final String JSONkEY_LAC = "lac";
    private final String JSONkEY_LEVEL = "level";
    private final String JSONkEY_MCC = "mcc";
    private final String JSONkEY_MNC = "mnc";
    private final String JSONkEY_NCI = "nci";
    private final String JSONkEY_NID = "nid";
    private final String JSONkEY_NR_AR_FCN = "nrarfcn";
    private final String JSONkEY_PCI = "pci";
    private final String JSONkEY_PSC = "psc";
    private final String JSONkEY_REGISTER = "register";
    private final String JSONkEY_RSS_NR = "rssnr";
    private final String JSONkEY_RS_RP = "rsrp";
    private final String JSONkEY_RS_RQ = "rsrq";
    private final String JSONkEY_SID = "sid";
    private final String JSONkEY_SIM_SLOT_INDEX = "simSlotIndex";
    private final String JSONkEY_SS_RS_RP = "ssRsrp";
    private final String JSONkEY_SS_RS_RQ = "ssRsrq";
    private final String JSONkEY_SS_SI_NR = "ssSinr";
    private final String JSONkEY_STATION_TYPE = "baseStationType";
    private final String JSONkEY_TAC = "tac";
    private final String JSONkEY_TIME_ADVANCE = "timingAdvance";
    private final String JSONkEY_TIME_STAMP = "timestamp";
    private final String JSONkEY_TYPE = "type";
    private final String JSONkEY_UAR_FCN = "uarfcn";
    private final String JSONkEY_WCDMA_RSCP_ASU = "wcdmaRscpAsu ";
    private final String JSONkEY_WCDMA_RSCP_DBM = "wcdmaRscpDbm ";
    private final String JSONkEY_WCDMA_SIGNAL_STRENGTH = "wcdmaSignalStrength";
    private final String JSONkEY_WIFI_BSSID = "bssid";
    private final String JSONkEY_WIFI_CONNECT_BAND = "band";
    private final String JSONkEY_WIFI_CONNECT_CHANNEL = "channel";
    private final String JSONkEY_WIFI_CONNECT_STATE = "connectState";
    private final String JSONkEY_WIFI_CONNECT_TIME_STAMP = "timeStamp";
    private final String JSONkEY_WIFI_RSSI = "rssi";
    private final String JSONkEY_WIFI_SSID = "ssid";
    private final String JSONkEY_WIFI_STANDARD = "standard";
    private Application mContext;
    private String mCurrentTime;
    private boolean mIsWifiApiGet = false;
    private MyPhoneStateListener mPhoneStateListener;
    private int mRefreshWifiDataInterval = 180000;

    private int mSignalStrengths;
    private TelephonyManager mTelephonyManager;
    private int mUploadWifiDataInterval = 300000;
    private JSONArray mWifiArray = new JSONArray();
    private boolean mCollectWifi = true;
    private ConnectivityManager mConnectivityManager;
    private Timer mTimer;
    private BroadcastReceiver mWifiReceiver;
    private final WifiManager mWifiManager;
    private volatile long lastScanReceivedTime;
    private boolean wifiScanResultObtained = false;

    private WifiAndCellUtil(Context ctx) {
        this.mContext = (Application) ctx.getApplicationContext();
        this.mTelephonyManager = (TelephonyManager) this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
        this.mWifiManager = (WifiManager) this.mContext.getSystemService(Context.WIFI_SERVICE);
        mConnectivityManager = (ConnectivityManager) this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (this.mPhoneStateListener == null) {
            this.mPhoneStateListener = new MyPhoneStateListener();
        }
        this.mTelephonyManager.listen(this.mPhoneStateListener, 256);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.SCAN_RESULTS");
        initWifiReceiver();
        this.mContext.registerReceiver(this.mWifiReceiver, intentFilter);
    }

    @RequiresApi(api = 17)
    private void addCellInfo(CellInfo cellInfo, JSONArray cellData) {
        if (cellInfo instanceof CellInfoLte) {
            addCellInfoLte((CellInfoLte) cellInfo, cellData);
        } else if (cellInfo instanceof CellInfoGsm) {
            addCellInfoGsm((CellInfoGsm) cellInfo, cellData);
        } else if (cellInfo instanceof CellInfoCdma) {
            addCellInfoCdma((CellInfoCdma) cellInfo, cellData);
        } else if (cellInfo instanceof CellInfoWcdma) {
            addCellInfoWcdma((CellInfoWcdma) cellInfo, cellData);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (cellInfo instanceof CellInfoNr) {
                addCellInfoNr((CellInfoNr) cellInfo, cellData);
            }
        }
    }

    @RequiresApi(api = 17)
    private void addCellInfoCdma(CellInfoCdma cellInfoCdma, JSONArray cellData) {
        CellIdentityCdma cellIdentityCdma = cellInfoCdma.getCellIdentity();
        if (cellIdentityCdma != null) {
            CellSignalStrengthCdma cdmaSignalStrength = cellInfoCdma.getCellSignalStrength();
            TelephonyManager telManager = (TelephonyManager) this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "CDMA");
                jsonObject.put("sid", cellIdentityCdma.getSystemId());
                jsonObject.put("nid", cellIdentityCdma.getNetworkId());
                jsonObject.put(JSONkEY_BID, cellIdentityCdma.getBasestationId());
                jsonObject.put(JSONkEY_DBM, cdmaSignalStrength.getDbm());
                jsonObject.put(JSONkEY_ASU_LEVEL, cdmaSignalStrength.getAsuLevel());
                jsonObject.put("level", cdmaSignalStrength.getLevel());
                jsonObject.put(JSONkEY_CDMA_DBM, cdmaSignalStrength.getCdmaDbm());
                jsonObject.put(JSONkEY_CDMA_ECIO, cdmaSignalStrength.getCdmaEcio());
                jsonObject.put(JSONkEY_EVDO_DBM, cdmaSignalStrength.getEvdoDbm());
                jsonObject.put(JSONkEY_EVDO_ECIO, cdmaSignalStrength.getEvdoEcio());
                jsonObject.put(JSONkEY_EVDO_SNR, cdmaSignalStrength.getEvdoSnr());
                jsonObject.put("timestamp", getCurrentTime());
                String carrierName = telManager.getNetworkOperator();
                if (TextUtils.isEmpty(carrierName)) {
                    jsonObject.put(JSONkEY_REGISTER, 0);
                } else {
                    jsonObject.put(JSONkEY_REGISTER, 1);
                }
                jsonObject.put(JSONkEY_CARRIER_NAME, getCarrierName(this.mTelephonyManager.getSimOperator()));
                cellData.put(jsonObject);
            } catch (JSONException e) {
                log("异常-addCellInfoCdma："+CommUtil.getStackTrace(e));
            }
        }
    }

    @RequiresApi(api = 17)
    private void addCellInfoGsm(CellInfoGsm cellInfoGsm, JSONArray cellData) {
        CellIdentityGsm cellIdentity = cellInfoGsm.getCellIdentity();
        if (cellIdentity != null && cellIdentity.getMnc() != Integer.MAX_VALUE) {
            CellSignalStrengthGsm cellSignalStrength = cellInfoGsm.getCellSignalStrength();
            TelephonyManager telManager = (TelephonyManager) this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "GSM");
                jsonObject.put("mcc", cellIdentity.getMcc());
                jsonObject.put("mnc", cellIdentity.getMnc());
                jsonObject.put("lac", cellIdentity.getLac());
                jsonObject.put("cid", cellIdentity.getCid());
                jsonObject.put(JSONkEY_DBM, cellSignalStrength.getDbm());
                jsonObject.put(JSONkEY_ASU_LEVEL, cellSignalStrength.getAsuLevel());
                jsonObject.put("level", cellSignalStrength.getLevel());
                jsonObject.put("timestamp", getCurrentTime());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    jsonObject.put(JSONkEY_BIT_ERROR_RATE, cellSignalStrength.getBitErrorRate());
                }
                String carrierName = telManager.getNetworkOperator();
                if (TextUtils.isEmpty(carrierName)) {
                    jsonObject.put(JSONkEY_REGISTER, 0);
                } else {
                    jsonObject.put(JSONkEY_REGISTER, 1);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    jsonObject.put(JSONkEY_AR_FCN, cellIdentity.getArfcn());
                    jsonObject.put(JSONkEY_AR_BSIC, cellIdentity.getBsic());
                }
                jsonObject.put(JSONkEY_CARRIER_NAME, getCarrierName(this.mTelephonyManager.getSimOperator()));
                cellData.put(jsonObject);
            } catch (JSONException e) {
                log("异常-addCellInfoGsm："+CommUtil.getStackTrace(e));
            }
        }
    }

    @RequiresApi(api = 17)
    private void addCellInfoLte(CellInfoLte cellInfoLte, JSONArray cellData) {
        CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();
        if (cellIdentityLte != null && cellIdentityLte.getMnc() != Integer.MAX_VALUE) {
            CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "LTE");
                jsonObject.put("mcc", cellIdentityLte.getMcc());
                jsonObject.put("mnc", cellIdentityLte.getMnc());
                jsonObject.put("tac", cellIdentityLte.getTac());
                jsonObject.put("ci", cellIdentityLte.getCi());
                jsonObject.put("pci", cellIdentityLte.getPci());
                jsonObject.put(JSONkEY_DBM, cellSignalStrengthLte.getDbm());
                jsonObject.put(JSONkEY_ASU_LEVEL, cellSignalStrengthLte.getAsuLevel());
                jsonObject.put("level", cellSignalStrengthLte.getLevel());
                jsonObject.put("timestamp", getCurrentTime());
                String carrierName = ((TelephonyManager) this.mContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
                if (TextUtils.isEmpty(carrierName)) {
                    jsonObject.put(JSONkEY_REGISTER, 0);
                } else {
                    jsonObject.put(JSONkEY_REGISTER, 1);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    jsonObject.put(JSONkEY_EAR_FCN, cellIdentityLte.getEarfcn());
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    jsonObject.put(JSONkEY_BAND_WIDTH, cellIdentityLte.getBandwidth());
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    jsonObject.put(JSONkEY_RS_RP, cellSignalStrengthLte.getRsrp());
                    jsonObject.put(JSONkEY_RS_RQ, cellSignalStrengthLte.getRsrq());
                    jsonObject.put(JSONkEY_RSS_NR, cellSignalStrengthLte.getRssnr());
                    jsonObject.put(JSONkEY_CQI, cellSignalStrengthLte.getCqi());
                }
                jsonObject.put(JSONkEY_CARRIER_NAME, getCarrierName(this.mTelephonyManager.getSimOperator()));
                cellData.put(jsonObject);
            } catch (JSONException e) {
                log("异常-addCellInfoLte："+CommUtil.getStackTrace(e));
            }
        }
    }

    @RequiresApi(api = 29)
    private void addCellInfoNr(CellInfoNr cellInfoNr, JSONArray cellData) {
        CellIdentityNr cellIdentityNr = (CellIdentityNr) cellInfoNr.getCellIdentity();
        CellSignalStrengthNr cellSignalStrengthNr = (CellSignalStrengthNr) cellInfoNr.getCellSignalStrength();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "NR");
            jsonObject.put("mcc", cellIdentityNr.getMccString());
            jsonObject.put("mnc", cellIdentityNr.getMncString());
            jsonObject.put("tac", cellIdentityNr.getTac());
            jsonObject.put("pci", cellIdentityNr.getPci());
            jsonObject.put(JSONkEY_DBM, cellSignalStrengthNr.getDbm());
            jsonObject.put(JSONkEY_ASU_LEVEL, cellSignalStrengthNr.getAsuLevel());
            jsonObject.put("level", cellSignalStrengthNr.getLevel());
            jsonObject.put(JSONkEY_CSI_RS_RP, cellSignalStrengthNr.getCsiRsrp());
            jsonObject.put(JSONkEY_CSI_RS_RQ, cellSignalStrengthNr.getCsiRsrq());
            jsonObject.put(JSONkEY_CSI_SI_NR, cellSignalStrengthNr.getCsiSinr());
            jsonObject.put(JSONkEY_SS_RS_RP, cellSignalStrengthNr.getSsRsrp());
            jsonObject.put(JSONkEY_SS_RS_RQ, cellSignalStrengthNr.getSsRsrq());
            jsonObject.put(JSONkEY_SS_SI_NR, cellSignalStrengthNr.getSsSinr());
            jsonObject.put(JSONkEY_NCI, cellIdentityNr.getNci());
            jsonObject.put(JSONkEY_NR_AR_FCN, cellIdentityNr.getNrarfcn());
            jsonObject.put("timestamp", getCurrentTime());
            String carrierName = ((TelephonyManager) this.mContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
            if (TextUtils.isEmpty(carrierName)) {
                jsonObject.put(JSONkEY_REGISTER, 0);
            } else {
                jsonObject.put(JSONkEY_REGISTER, 1);
            }
            jsonObject.put(JSONkEY_CARRIER_NAME, getCarrierName(this.mTelephonyManager.getSimOperator()));
            cellData.put(jsonObject);
        } catch (JSONException e) {
            log("异常-addCellInfoNr："+CommUtil.getStackTrace(e));
        }
    }

    @RequiresApi(api = 18)
    private void addCellInfoWcdma(CellInfoWcdma cellInfoWcdma, JSONArray cellData) {
        CellIdentityWcdma cellIdentityWcdma = cellInfoWcdma.getCellIdentity();
        if (cellIdentityWcdma != null && cellIdentityWcdma.getMnc() != Integer.MAX_VALUE) {
            CellSignalStrengthWcdma cellSignalStrengthWcdma = cellInfoWcdma.getCellSignalStrength();
            TelephonyManager telManager = (TelephonyManager) this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "WCDMA");
                jsonObject.put("mcc", cellIdentityWcdma.getMcc());
                jsonObject.put("mnc", cellIdentityWcdma.getMnc());
                jsonObject.put("lac", cellIdentityWcdma.getLac());
                jsonObject.put("cid", cellIdentityWcdma.getCid());
                jsonObject.put(JSONkEY_PSC, cellIdentityWcdma.getPsc());
                jsonObject.put(JSONkEY_DBM, cellSignalStrengthWcdma.getDbm());
                jsonObject.put(JSONkEY_ASU_LEVEL, cellSignalStrengthWcdma.getAsuLevel());
                jsonObject.put("level", cellSignalStrengthWcdma.getLevel());
                jsonObject.put("timestamp", getCurrentTime());
                String carrierName = telManager.getNetworkOperator();
                if (TextUtils.isEmpty(carrierName)) {
                    jsonObject.put(JSONkEY_REGISTER, 0);
                } else {
                    jsonObject.put(JSONkEY_REGISTER, 1);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    jsonObject.put(JSONkEY_UAR_FCN, cellIdentityWcdma.getUarfcn());
                }
                jsonObject.put(JSONkEY_CARRIER_NAME, getCarrierName(this.mTelephonyManager.getSimOperator()));
                cellData.put(jsonObject);
            } catch (JSONException e) {
                log("异常-addCellInfoWcdma："+CommUtil.getStackTrace(e));
            }
        }
    }

    @RequiresApi(api = 17)
    @SuppressLint({"MissingPermission"})
    private JSONArray collectCellInfoAboveJellyBeanMr1() {
        JSONArray cellData = new JSONArray();
        List<CellInfo> cellInfoList = this.mTelephonyManager.getAllCellInfo();
        if (cellInfoList != null) {
            for (CellInfo cellInfo : cellInfoList) {
                addCellInfo(cellInfo, cellData);
            }
        }
        return cellData;
    }

    @SuppressLint({"MissingPermission"})
    private JSONArray collectCellInfoInOldDevice() throws JSONException {
        JSONArray cellInfo = new JSONArray();
        CellLocation cellLocation = this.mTelephonyManager.getCellLocation();
        if (cellLocation instanceof GsmCellLocation) {
            String networkOperator = this.mTelephonyManager.getNetworkOperator();
            int mcc = Integer.parseInt(networkOperator.substring(0, 3));
            int mnc = Integer.parseInt(networkOperator.substring(3));
            GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
            int lac = gsmCellLocation.getLac();
            int cid = gsmCellLocation.getCid();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ct", "gsm");
            jsonObject.put("ss", this.mSignalStrengths);
            jsonObject.put("cid", cid);
            jsonObject.put("lac", lac);
            jsonObject.put("mcc", mcc);
            jsonObject.put("mnc", mnc);
            jsonObject.put("nt", getCurrentNetType());
            cellInfo.put(jsonObject);
        } else if (cellLocation instanceof CdmaCellLocation) {
            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("ct", "cdma");
            jsonObject2.put(JSONkEY_BID, cdmaCellLocation.getBaseStationId());
            jsonObject2.put("lat", cdmaCellLocation.getBaseStationLatitude());
            jsonObject2.put("lng", cdmaCellLocation.getBaseStationLongitude());
            jsonObject2.put(JSONkEY_NID, cdmaCellLocation.getNetworkId());
            jsonObject2.put(JSONkEY_SID, cdmaCellLocation.getSystemId());
            cellInfo.put(jsonObject2);
        }
        return cellInfo;
    }

    private String getCarrierName(String operator) {
        char c;
        switch (operator.hashCode()) {
            case 49679470:
                if (operator.equals("46000")) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case 49679471:
                if (operator.equals("46001")) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case 49679473:
                if (operator.equals("46003")) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        if (c == 0) {
            return "中国移动";
        }
        if (c == 1) {
            return "中国联通";
        }
        if (c != 2) {
            return operator;
        }
        return "中国电信";
    }

    private JSONArray getCellData() throws Exception {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return collectCellInfoInOldDevice();
        }
        return collectCellInfoAboveJellyBeanMr1();
    }

    private int getCurrentNetType() {
        NetworkInfo info = this.mConnectivityManager.getActiveNetworkInfo();
        int type = -1;
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            type = info.getSubtype();
        }
        log("getSubtype : " + type);
        return type;
    }

    public static synchronized WifiAndCellUtil getInstance(Context context) {
        WifiAndCellUtil wifiUtil;
        synchronized (WifiAndCellUtil.class) {
            if (instance == null) {
                instance = new WifiAndCellUtil(context);
            }
            wifiUtil = instance;
        }
        return wifiUtil;
    }

    private void initWifiReceiver() {
        if (this.mWifiReceiver == null) {
            this.mWifiReceiver = new BroadcastReceiver() {

                public void onReceive(Context context, Intent intent) {
                    int connectState;
                    try {
                        if ("android.net.wifi.SCAN_RESULTS".equals(intent.getAction()) && !WifiAndCellUtil.this.mIsWifiApiGet) {
                            List<ScanResult> scanResults = WifiAndCellUtil.this.mWifiManager.getScanResults();
                            if (scanResults.size() > 0) {
                                WifiAndCellUtil.this.wifiScanResultObtained = true;
                                long now = System.currentTimeMillis();
                                if (now - WifiAndCellUtil.this.lastScanReceivedTime < (long) WifiAndCellUtil.this.mRefreshWifiDataInterval) {
                                    WifiAndCellUtil.this.log("距上一波wifi采集间隔过短：" + WifiAndCellUtil.this.mRefreshWifiDataInterval);
                                    return;
                                }
                                WifiAndCellUtil.this.lastScanReceivedTime = now;
                            }
                            WifiInfo connectionInfo = WifiAndCellUtil.this.mWifiManager.getConnectionInfo();
                            for (ScanResult scanResult : scanResults) {
                                int rssi = scanResult.level;
                                if (rssi >= -80) {
                                    String bssid = scanResult.BSSID;
                                    if (bssid.equals(connectionInfo.getBSSID())) {
                                        connectState = 1;
                                    } else {
                                        connectState = 0;
                                    }
                                    String ssid = scanResult.SSID;
                                    int frequency = scanResult.frequency;
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("bssid", bssid);
                                    jsonObject.put("rssi", rssi);
                                    jsonObject.put("ssid", ssid);
                                    jsonObject.put("connectState", connectState);
                                    WifiAndCellUtil wifiAndCellUtil = WifiAndCellUtil.this;
                                    wifiAndCellUtil.mCurrentTime = wifiAndCellUtil.getCurrentTime();
                                    jsonObject.put("timeStamp", WifiAndCellUtil.this.mCurrentTime);
                                    int band = 1;
                                    if (frequency < 4900 || frequency > 5900) {
                                        band = 1;
                                    } else {
                                        band = 2;
                                    }
                                    jsonObject.put("band", band);
                                    int channel = 0;
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                        channel = 0;
                                    } else {
                                        channel = -1;
                                        switch (scanResult.channelWidth) {
                                            case ScanResult.CHANNEL_WIDTH_20MHZ:
                                                channel = 20;
                                                break;
                                            case ScanResult.CHANNEL_WIDTH_40MHZ:
                                                channel = 40;
                                                break;
                                            case ScanResult.CHANNEL_WIDTH_80MHZ:
                                                channel = 80;
                                                break;
                                            case ScanResult.CHANNEL_WIDTH_160MHZ:
                                                channel = 160;
                                                break;
                                            case ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ:
                                                channel = 161;
                                                break;
                                        }
                                    }
                                    jsonObject.put("channel", channel);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        jsonObject.put("standard", scanResult.getWifiStandard());
                                    }
                                    synchronized (WifiAndCellUtil.this) {
                                        WifiAndCellUtil.this.mWifiArray.put(jsonObject);
                                    }
                                }
                            }
                            WifiAndCellUtil wifiAndCellUtil = WifiAndCellUtil.this;
                            wifiAndCellUtil.log("wifi采集大小为：" + wifiAndCellUtil.mWifiArray.length());
                        }
                    } catch (Exception e) {
                        WifiAndCellUtil wifiAndCellUtil = WifiAndCellUtil.this;
                        wifiAndCellUtil.log("异常-mWifiReceiver-onReceive："+CommUtil.getStackTrace(e));
                    }
                }
            };
        }
    }

    private void log(String logs) {
        CommUtil.d(this.mContext, TAG, logs);
    }

    private synchronized void sendAllInfo() throws Exception {
        JSONArray cellData = getCellData();
        JSONObject mainJsonObject = new JSONObject();
        JSONObject deviceObject = new JSONObject();
        deviceObject.put("id", CommUtil.getImei(this.mContext));
        deviceObject.put("os", Build.DISPLAY);
        deviceObject.put("m", Build.MODEL);
        deviceObject.put("v", Build.VERSION.RELEASE);
        deviceObject.put("app", SharedPreferencesUtil.getInstance(this.mContext).getString("appName"));
        deviceObject.put("un", SharedPreferencesUtil.getInstance(this.mContext).getString("username"));
        deviceObject.put("tm", System.currentTimeMillis() / 1000);
        JSONArray wifiArray = this.mWifiArray;
        this.mWifiArray = new JSONArray();
        mainJsonObject.put("wifi", wifiArray);
        mainJsonObject.put("cell", cellData);
        mainJsonObject.put("dev", deviceObject);
        String url = "https://" + Config.getInstance(this.mContext).getWifiServerIP() + "/gis-track/track/col?";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("args", mainJsonObject.toString());
        log("上传WiFi大小："+wifiArray.length());
        HttpRequest request = new HttpRequest(url, maps, "post");
        request.setCompress(true);
        request.setListener(new HttpRequest.OnHttpRequestedListener() {

                            @Override
                            public void onRequestFailed(String msg) {
                                WifiAndCellUtil wifiAndCellUtil = WifiAndCellUtil.this;
                                wifiAndCellUtil.log("Upload wifi and cell data error，" + " message: " + msg);
                            }

                            @Override
                            public void onRequestSuccessed(String msg) {
                                WifiAndCellUtil.this.log("Upload wifi and cell data successfully.");
                            }
                        }
        );
        TaskManager.runTask(request);
    }

    private void setCollectWifi(boolean isCollectWifi) {
        this.mCollectWifi = isCollectWifi;
    }

    private void setRefreshWifiDataInterval(int refreshWifiDataInterval) {
        log("线上配置wifi的采集频率是：" + refreshWifiDataInterval);
        this.mRefreshWifiDataInterval = refreshWifiDataInterval;
    }

    private void setUploadWifiDataInterval(int uploadWifiDataInterval) {
        log("线上配置wifi的上传频率是：" + uploadWifiDataInterval);
        this.mUploadWifiDataInterval = uploadWifiDataInterval;
    }

    public void addIntoWifiCache(List<Wifi> wifiList) {
        if (this.mCollectWifi && wifiList != null && wifiList.size() != 0) {
            log("来自app的wifi刷新，数据大小是：" + wifiList.size());
            for (Wifi wifi : wifiList) {
                try {
                    if (wifi.getRssi() >= -80) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("bssid", wifi.getBssid());
                        jsonObject.put("rssi", wifi.getRssi());
                        jsonObject.put("ssid", wifi.getSsid());
                        jsonObject.put("connectState", wifi.getConnectState());
                        jsonObject.put("timeStamp", wifi.getTimeStamp());
                        jsonObject.put("band", wifi.getBand());
                        jsonObject.put("channel", wifi.getChannel());
                        synchronized (this) {
                            this.mWifiArray.put(jsonObject);
                        }
                    }
                } catch (JSONException e) {
                    log("异常-app获取wifi列表缓存时："+CommUtil.getStackTrace(e));
                }
            }
        }
    }

    public synchronized void collect() {
        if (!this.mCollectWifi) {
            log("线上配置不采集WiFi信息");
            return;
        }
        this.mIsWifiApiGet = false;
        this.mWifiManager.startScan();
        if (this.mTimer != null) {
            this.mTimer.cancel();
        }
        this.mTimer = new Timer();
        this.mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                try {
                    WifiAndCellUtil.this.sendAllInfo();
                } catch (Exception e) {
                    WifiAndCellUtil wifiAndCellUtil = WifiAndCellUtil.this;
                    wifiAndCellUtil.log("异常-wifi上传："+CommUtil.getStackTrace(e));
                }
            }
        }, (long) this.mUploadWifiDataInterval, (long) this.mUploadWifiDataInterval);
    }

    public void destroy() {
        try {
            log("destroy");
            instance = null;
            lastScanReceivedTime = 0;
            if (this.mTimer != null) {
                this.mTimer.cancel();
                this.mTimer = null;
            }
            if (this.mWifiReceiver != null) {
                this.mContext.unregisterReceiver(this.mWifiReceiver);
                this.mWifiReceiver = null;
            }
            if (this.mPhoneStateListener != null) {
                this.mTelephonyManager.listen(this.mPhoneStateListener, 0);
                this.mPhoneStateListener = null;
            }
        } catch (Exception e) {
            log("异常-destroy："+CommUtil.getStackTrace(e));
        }
    }

    public String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.CHINA).format(new Date(System.currentTimeMillis()));
    }

    public boolean getIsWifiApiGet() {
        return this.mIsWifiApiGet;
    }

    public WifiManager getWifiManager() {
        return this.mWifiManager;
    }

    public boolean isCollectWifi() {
        return this.mCollectWifi;
    }

    public boolean isWifiScanEnabled() {
        WifiManager wifiManager = this.mWifiManager;
        return wifiManager != null && wifiManager.isScanAlwaysAvailable();
    }

    public boolean isWifiScanResultObtained() {
        boolean validTime = (System.currentTimeMillis() - this.lastScanReceivedTime) < TimeUnit.HOURS.toMillis(24);
        if (!this.wifiScanResultObtained || !validTime) {
            return false;
        }
        return true;
    }

    public void setIsWifiApiGet(boolean isWifiApiGet) {
        this.mIsWifiApiGet = isWifiApiGet;
    }

    public void setOption(MapLocationClientOption option) {
        setUploadWifiDataInterval(option.getUploadWifiDataInterval());
        setRefreshWifiDataInterval(option.getRefreshWifiDataInterval());
        setCollectWifi(option.getCollectWifi());
    }

    private class MyPhoneStateListener extends PhoneStateListener {
        private MyPhoneStateListener() {
        }

        @Override // android.telephony.PhoneStateListener
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            WifiAndCellUtil.this.mSignalStrengths = signalStrength.getGsmSignalStrength();
        }
    }
}
