/*
 * Holds one row of collection settings stored in the GC table, with each field's declared default
 * in force until a value is assigned. The persistence annotations map fields to short column
 * names, while networkDelayConfig is kept out of the table yet still travels with the object.
 * Instances also cross boundaries as a Parcel, where writeToParcel and the Parcel constructor must
 * handle the same fields in the same order. copy and clone build a new instance through the
 * private all-field constructor.
 */
package com.melvarex.x.collect.configs;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvarex.x.collect.entities.NetworkDelayConfig;
import com.melvarex.x.db.Column;
import com.melvarex.x.db.Id;
import com.melvarex.x.db.Ignore;
import com.melvarex.x.db.Table;

@Table(name = "GC")
public class Config implements Parcelable {

    /**
     * Ten single-bit masks from 0x1 to 0x200; OR-ing all of them gives 0x3FF, the default of
     * collectSignalType.
     */
    public static final int FLAG_1 = 0x1;
    public static final int FLAG_2 = 0x2;
    public static final int FLAG_4 = 0x4;
    public static final int FLAG_8 = 0x8;
    public static final int FLAG_16 = 0x10;
    public static final int FLAG_32 = 0x20;
    public static final int FLAG_64 = 0x40;
    public static final int FLAG_128 = 0x80;
    public static final int FLAG_256 = 0x100;
    public static final int FLAG_512 = 0x200;

    /**
     * Row key filled by the auto-increment Id annotation; it starts at -1 before any value is set
     * and is carried through the parcel and copy like every other field.
     */
    @Id(autoIncrement = true)
    public long _id = -1;

    @Column(name = "fw")
    public int workFlag = 1;

    @Column(name = "ap")
    public int passiveAllow = 1;

    @Column(name = "ts")
    public int signalThreshold = 0;

    @Column(name = "tg")
    public int gpsThreshold = 1;

    @Column(name = "pc")
    public int collectPeriod = 5;

    @Column(name = "pa")
    public int appPeriod = 30;

    @Column(name = "pd")
    public int devicePeriod = 7;

    @Column(name = "pcp")
    public int passiveCachePeriod = 5;


    @Column(name = "fcs")
    public int subwayCollectFrequency = 20;

    @Column(name = "tcs")
    public int subwayUploadFrequency = 3;

    /**
     * Read as milliseconds, the default 60000 is one minute and 300000 below is five minutes.
     */
    @Column(name = "mpc")
    public int collectPeriodMs = 60000;

    @Column(name = "mpcp")
    public int passiveCachePeriodMs = 300000;

    @Column(name = "cs")
    public int sceneControl = 0;

    @Column(name = "ur")
    public String requestUrl = "https://api.collect.example/v3/scene/sdk-short";

    @Column(name = "ll")
    public int logLevel = 5;

    @Column(name = "nl")
    public int logNumber = 30;

    @Column(name = "nul")
    public int logUploadNumber = 10;

    @Column(name = "nc")
    public int collectNumber = 30;

    /**
     * Default 0x3FF is 1+2+4+...+512, so all ten FLAG bits are set.
     */
    @Column(name = "tsc")
    public int collectSignalType = 0x3FF;

    /**
     * Excluded from the table by Ignore, yet still written to the parcel and passed along by copy;
     * null is its default.
     */
    @Ignore
    public NetworkDelayConfig networkDelayConfig = null;

    @Column(name = "idn")
    public long networkDelayId = -1L;

    @Column(name = "diao")
    public int oaid = 0;

    @Column(name = "sts")
    public int scanTurns = 1;

    /**
     * No default, so it stays null until set; writeString and readString carry that null through
     * the parcel unchanged.
     */
    @Column(name = "fv")
    public String forbiddenVersion;

    /**
     * Leaves every field at its declared default.
     */
    public Config() {
    }

    /**
     * Parameter order differs from both the declaration order and the parcel order, so callers
     * must match it argument by argument; copy is its only caller here.
     */
    private Config(long id, int workFlag, int passiveAllow, int signalThreshold, int gpsThreshold, int collectPeriod
            , int appPeriod, int devicePeriod, int passiveCachePeriod, String requestUrl, int logLevel, int logNumber
            , int logUploadNumber, int subwayCollectFrequency, int subwayUploadFrequency, int collectPeriodMs
            , int passiveCachePeriodMs, int sceneControl, String forbiddenVersion, int collectNumber, int collectSignalType
            , NetworkDelayConfig networkDelayConfig, long networkDelayId, int oaid, int scanTurns) {
        this._id = id;
        this.workFlag = workFlag;
        this.passiveAllow = passiveAllow;
        this.signalThreshold = signalThreshold;
        this.gpsThreshold = gpsThreshold;
        this.collectPeriod = collectPeriod;
        this.appPeriod = appPeriod;
        this.devicePeriod = devicePeriod;
        this.passiveCachePeriod = passiveCachePeriod;
        this.requestUrl = requestUrl;
        this.logLevel = logLevel;
        this.logNumber = logNumber;
        this.logUploadNumber = logUploadNumber;
        this.subwayCollectFrequency = subwayCollectFrequency;
        this.subwayUploadFrequency = subwayUploadFrequency;
        this.collectPeriodMs = collectPeriodMs;
        this.passiveCachePeriodMs = passiveCachePeriodMs;
        this.sceneControl = sceneControl;
        this.forbiddenVersion = forbiddenVersion;
        this.collectNumber = collectNumber;
        this.collectSignalType = collectSignalType;
        this.networkDelayConfig = networkDelayConfig;
        this.networkDelayId = networkDelayId;
        this.oaid = oaid;
        this.scanTurns = scanTurns;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, moving or removing a
     * read without the matching write shifts every later value into the wrong field. For example,
     * requestUrl is read after sceneControl, not after passiveCachePeriod as in the declarations.
     */
    protected Config(Parcel in) {
        _id = in.readLong();
        workFlag = in.readInt();
        passiveAllow = in.readInt();
        signalThreshold = in.readInt();
        gpsThreshold = in.readInt();
        collectPeriod = in.readInt();
        appPeriod = in.readInt();
        devicePeriod = in.readInt();
        passiveCachePeriod = in.readInt();
        subwayCollectFrequency = in.readInt();
        subwayUploadFrequency = in.readInt();
        collectPeriodMs = in.readInt();
        passiveCachePeriodMs = in.readInt();
        sceneControl = in.readInt();
        requestUrl = in.readString();
        logLevel = in.readInt();
        logNumber = in.readInt();
        logUploadNumber = in.readInt();
        forbiddenVersion = in.readString();
        collectNumber = in.readInt();
        collectSignalType = in.readInt();
        // readParcelable gives back null when null was written, so the default-null case survives
        // the round trip.
        networkDelayConfig = in.readParcelable(NetworkDelayConfig.class.getClassLoader());
        networkDelayId = in.readLong();
        oaid = in.readInt();
        scanTurns = in.readInt();
    }

    /**
     * Parcelable factory that rebuilds a Config through the Parcel constructor and allocates typed
     * arrays of the requested size.
     */
    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel in) {
            return new Config(in);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };

    /**
     * Shallow copy: primitives and Strings are passed across, and the new object shares the same
     * NetworkDelayConfig instance, so changes made through one show in the other.
     */
    public Config copy() {
        return new Config(_id, workFlag, passiveAllow, signalThreshold, gpsThreshold, collectPeriod
                , appPeriod, devicePeriod, passiveCachePeriod, requestUrl, logLevel, logNumber
                , logUploadNumber, subwayCollectFrequency, subwayUploadFrequency, collectPeriodMs
                , passiveCachePeriodMs, sceneControl, forbiddenVersion, collectNumber, collectSignalType
                , networkDelayConfig, networkDelayId, oaid, scanTurns);
    }

    /**
     * Returns copy() instead of calling super.clone, so Config need not implement Cloneable and
     * this never throws the declared exception.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public String toString() {
        // Labels use snake_case names rather than the short column names.
        return "Config{" +
                "_id=" + _id +
                ", work_flag=" + workFlag +
                ", passive_allow=" + passiveAllow +
                ", signal_threshold=" + signalThreshold +
                ", gps_threshold=" + gpsThreshold +
                ", collect_period=" + collectPeriod +
                ", app_period=" + appPeriod +
                ", device_period=" + devicePeriod +
                ", passive_cache_period=" + passiveCachePeriod +
                ", subway_collect_frequency=" + subwayCollectFrequency +
                ", subway_upload_frequency=" + subwayUploadFrequency +
                ", collect_period_ms=" + collectPeriodMs +
                ", passive_cache_period_ms=" + passiveCachePeriodMs +
                ", scence_control=" + sceneControl +
                ", request_url='" + requestUrl + '\'' +
                ", log_level=" + logLevel +
                ", log_number=" + logNumber +
                ", log_upload_number=" + logUploadNumber +
                ", forbidden_version='" + forbiddenVersion + '\'' +
                ", collect_number=" + collectNumber +
                ", collect_signal_type=" + collectSignalType +
                ", network_delay_config=" + networkDelayConfig +
                ", network_delay_id=" + networkDelayId +
                ", oaid=" + oaid +
                ", scan_turns=" + scanTurns +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here is the contract the Parcel constructor mirrors; flags are forwarded so
        // the nested NetworkDelayConfig is written under the same flags.
        dest.writeLong(_id);
        dest.writeInt(workFlag);
        dest.writeInt(passiveAllow);
        dest.writeInt(signalThreshold);
        dest.writeInt(gpsThreshold);
        dest.writeInt(collectPeriod);
        dest.writeInt(appPeriod);
        dest.writeInt(devicePeriod);
        dest.writeInt(passiveCachePeriod);
        dest.writeInt(subwayCollectFrequency);
        dest.writeInt(subwayUploadFrequency);
        dest.writeInt(collectPeriodMs);
        dest.writeInt(passiveCachePeriodMs);
        dest.writeInt(sceneControl);
        dest.writeString(requestUrl);
        dest.writeInt(logLevel);
        dest.writeInt(logNumber);
        dest.writeInt(logUploadNumber);
        dest.writeString(forbiddenVersion);
        dest.writeInt(collectNumber);
        dest.writeInt(collectSignalType);
        dest.writeParcelable(networkDelayConfig, flags);
        dest.writeLong(networkDelayId);
        dest.writeInt(oaid);
        dest.writeInt(scanTurns);
    }

}
