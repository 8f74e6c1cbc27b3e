/*
 * Keeps a per-station table of customers in a local greenDAO database in step with a server, and
 * answers phone and name lookups against it. A sync requests changed and deleted customers since a
 * stored revision. Full pages are buffered in insertBuffer and deletedBuffer and the request is
 * retried until a short page arrives; deletions are then applied before upserts. Customers
 * collected on the device go to a separate collect store and are pushed up by the upload flow. An
 * upload never starts while a load or another upload is live, and starting a load disposes a
 * running upload. Community lists and the selected community are cached in memory, keyed by the
 * current station id, and static helpers style label views by color code.
 */
package app.customer;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sf.api.bean.CustomerResultBean;
import com.sf.api.bean.estation.CustomerCommunityBean;
import com.sf.api.bean.estation.CustomerSyncDeltaBean;
import com.sf.api.bean.home.CustomerLoadBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.scrowWarehouse.WaybillSourceCollectReq;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.utils.dialog.CustomerNameTextView;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.dao.CustomerInfoEntityDao;
import com.sf.greendao.entity.CustomerCollectEntity;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;

import app.user.session.UserSession;
import app.util2.JsonUtils;
import app.util2.Validator;
import app.util2.StringUtil2;
import app.util2.ViewUtils;
import app.util2.DateUtils;
import app.upgrade.AppUpgradeManager;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.KvSettings;
import app.shared.Logger;
import app.shared.RxBus;
import app.shared.RxHelper;
import app.scan.decode.DecodeManager;
import data.db.GreenDaoManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class CustomerInfoManager {
    /**
     * Lazily created singleton; volatile so the double-checked read in getInstance sees a fully
     * built object.
     */
    private static volatile CustomerInfoManager instance;
    /**
     * Subscription of the running customer load. While it is not disposed, loadCustomersAsync and
     * uploadCollectedWithCallback return at once and isLoading reports true.
     */
    private Disposable loadDisposable;
    private Disposable clearDisposable;
    /**
     * Subscription of the running upload. A new upload is refused while it is live, and every call
     * to loadCustomersAsync disposes it before anything else.
     */
    private Disposable uploadDisposable;
    /**
     * DAO for the customer table, fetched once in the constructor; every query builder in this
     * class filters on the current station id.
     */
    private final CustomerInfoEntityDao customerDao;
    /**
     * Customers from every page of the current sync. Pages collect here rather than being written
     * at once, so a sync that needs several requests writes nothing until the last page arrives;
     * saveCustomers empties it.
     */
    private ArrayList<CustomerInfoEntity> insertBuffer = new ArrayList();
    /**
     * Deleted customers from every page of the current sync, applied by deleteCustomers (which
     * empties it) before insertBuffer is written.
     */
    private ArrayList<CustomerInfoEntity> deletedBuffer = new ArrayList();
    /**
     * Community list per station id, filled by fetchCommunities; an entry stays until it is
     * replaced for the same station.
     */
    private HashMap<String, ArrayList<CustomerCommunityBean>> communityListCache = new HashMap();
    /**
     * Selected community per station id. The stored bean is a separate object that selectCommunity
     * updates in place, not an element of the cached list.
     */
    private HashMap<String, CustomerCommunityBean> selectedCommunityCache = new HashMap();

    /**
     * Strict name test: true only when the first characters are equal and neither is '*', so a
     * masked initial never counts. Both strings must be non-empty or charAt(0) throws; matchDbName
     * checks the order and stored names first. Example: "a**" against "abc" is true, "*bc" against
     * "abc" is false.
     */
    private boolean firstCharMatches(String name, String dbName) {
        return !"*".equals(String.valueOf(name.charAt(0))) && !"*".equals(String.valueOf(dbName.charAt(0))) && String.valueOf(name.charAt(0)).equals(String.valueOf(dbName.charAt(0)));
    }

    /**
     * Loose name test over the first min(both lengths, 3) characters. Names shorter than two
     * characters never match, even when equal. Otherwise an exact match without '*' wins at once;
     * failing that, two positions must hold the same non-'*' character. Examples: "abd" against
     * "abc" matches at positions 0 and 1, "a*c" against "abc" skips position 1 and matches at 0
     * and 2, and "ax" against "ab" has one match and fails.
     */
    private boolean fuzzyNameMatches(String name, String dbName) {
        int compare = Math.min(name.length(), dbName.length());
        int compareLength = Math.min(compare, 3);
        if (compareLength < 2) {
            return false;
        }
        // Equal names that contain '*' fall through to the position count, so "a**" against "a**"
        // scores one match and fails.
        if (name.equals(dbName) && !name.contains("*")) {
            return true;
        }
        int matchCount = 0;
        for (int i = 0; i < compareLength; i++) {
            // The counter is bumped inside the condition, so it grows only on a matching position,
            // and the method returns as soon as it reaches two.
            if (!"*".equals(String.valueOf(name.charAt(i))) && !"*".equals(String.valueOf(dbName.charAt(i))) && String.valueOf(name.charAt(i)).equals(String.valueOf(dbName.charAt(i))) && (matchCount = matchCount + 1) >= 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the list under the current station id, replacing any list cached for that station.
     */
    private void cacheCommunities(ArrayList<CustomerCommunityBean> communities) {
        this.communityListCache.put(UserSession.getInstance().getStationId(), communities);
    }

    /**
     * Styles a label view from a customer label color code: each known code sets a background
     * drawable and one color for both text and hint. Codes are compared case-sensitively. A null
     * or unknown code reaches the last branch, which applies the gray default only when auto is
     * true; with auto false the view keeps its previous style.
     */
    public static void applyLabelStyle(TextView textView, String colorCode, boolean auto) {
        if ("BLACKLIST".equals(colorCode)) {
            textView.setBackgroundResource(R.drawable.bg_black_round_r6);
            textView.setTextColor(ViewUtils.getColor3(R.color.auto_white));
            textView.setHintTextColor(ViewUtils.getColor3(R.color.auto_white));
            return;
        }
        if ("RED".equals(colorCode)) {
            textView.setBackgroundResource(R.drawable.bg_red_round_r6);
            textView.setTextColor(ViewUtils.getColor3(R.color.send_tag_bg));
            textView.setHintTextColor(ViewUtils.getColor3(R.color.send_tag_bg));
            return;
        }
        if ("YELLOW".equals(colorCode)) {
            textView.setBackgroundResource(R.drawable.bg_yellow_round_r6);
            textView.setTextColor(ViewUtils.getColor3(R.color.dispatch_left_text_color));
            textView.setHintTextColor(ViewUtils.getColor3(R.color.dispatch_left_text_color));
            return;
        }
        if ("WHITE".equals(colorCode)) {
            textView.setBackgroundResource(R.drawable.bg_white_round_r6);
            textView.setTextColor(ViewUtils.getColor3(R.color.auto_unable_text));
            textView.setHintTextColor(ViewUtils.getColor3(R.color.auto_unable_text));
            return;
        }
        if ("GREEN".equals(colorCode)) {
            textView.setBackgroundResource(R.drawable.bg_green_round_r8);
            textView.setTextColor(ViewUtils.getColor3(R.color.auto_white));
            textView.setHintTextColor(ViewUtils.getColor3(R.color.auto_white));
            return;
        }
        if ("HOME_DELIVERY".equals(colorCode)) {
            textView.setBackgroundResource(R.drawable.bg_blue_round_r6_new);
            textView.setTextColor(ViewUtils.getColor3(R.color.auto_sky_blue));
            textView.setHintTextColor(ViewUtils.getColor3(R.color.auto_sky_blue));
            return;
        }
        if ("need_call".equals(colorCode)) {
            textView.setBackgroundResource(R.drawable.bg_orange_round_r6_new);
            textView.setTextColor(ViewUtils.getColor3(R.color.auto_white));
            textView.setHintTextColor(ViewUtils.getColor3(R.color.auto_white));
            return;
        }
        if ("feng_chao".equals(colorCode)) {
            textView.setBackgroundResource(R.drawable.bg_green_round_r6_new);
            textView.setTextColor(ViewUtils.getColor3(R.color.auto_white));
            textView.setHintTextColor(ViewUtils.getColor3(R.color.auto_white));
            return;
        }
        if (auto) {
            textView.setBackgroundResource(R.drawable.bg_gray_round_r8);
            textView.setTextColor(ViewUtils.getColor3(R.color.home_text_normal_color));
            textView.setHintTextColor(ViewUtils.getColor3(R.color.home_text_normal_color));
        }
    }

    /**
     * Same code-to-style table as applyLabelStyle for the name view, also choosing the edit icon
     * drawable. Its WHITE case uses the normal text color rather than the disabled one used for
     * labels. An unknown code changes nothing unless auto is true.
     */
    public static void applyNameStyle(CustomerNameTextView textView, String colorCode, boolean auto) {
        if ("BLACKLIST".equals(colorCode)) {
            textView.setBackgroundResource(R.drawable.bg_black_round_r6);
            textView.setContentTextColor(ViewUtils.getColor3(R.color.auto_white));
            textView.setContentTextHintColor(ViewUtils.getColor3(R.color.auto_white));
            textView.setIcon(R.drawable.svg_edit_name_white);
            return;
        }
        if ("RED".equals(colorCode)) {
            textView.setBackgroundResource(R.drawable.bg_red_round_r6);
            textView.setContentTextColor(ViewUtils.getColor3(R.color.send_tag_bg));
            textView.setContentTextHintColor(ViewUtils.getColor3(R.color.send_tag_bg));
            textView.setIcon(R.drawable.svg_edit_name_red);
            return;
        }
        if ("YELLOW".equals(colorCode)) {
            textView.setBackgroundResource(R.drawable.bg_yellow_round_r6);
            textView.setContentTextColor(ViewUtils.getColor3(R.color.dispatch_left_text_color));
            textView.setContentTextHintColor(ViewUtils.getColor3(R.color.dispatch_left_text_color));
            textView.setIcon(R.drawable.svg_edit_name_yellow);
            return;
        }
        if ("WHITE".equals(colorCode)) {
            textView.setBackgroundResource(R.drawable.bg_white_round_r6);
            textView.setContentTextColor(ViewUtils.getColor3(R.color.home_text_normal_color));
            textView.setContentTextHintColor(ViewUtils.getColor3(R.color.home_text_normal_color));
            textView.setIcon(R.drawable.svg_edit_name_black);
            return;
        }
        if ("GREEN".equals(colorCode)) {
            textView.setBackgroundResource(R.drawable.bg_green_round_r8);
            textView.setContentTextColor(ViewUtils.getColor3(R.color.auto_white));
            textView.setContentTextHintColor(ViewUtils.getColor3(R.color.auto_white));
            textView.setIcon(R.drawable.svg_edit_name_white);
            return;
        }
        if ("HOME_DELIVERY".equals(colorCode)) {
            textView.setBackgroundResource(R.drawable.bg_blue_round_r6_new);
            textView.setContentTextColor(ViewUtils.getColor3(R.color.auto_sky_blue));
            textView.setContentTextHintColor(ViewUtils.getColor3(R.color.auto_sky_blue));
            textView.setIcon(R.drawable.svg_edit_name_blue);
            return;
        }
        if ("need_call".equals(colorCode)) {
            textView.setBackgroundResource(R.drawable.bg_orange_round_r6_new);
            textView.setContentTextColor(ViewUtils.getColor3(R.color.auto_white));
            textView.setContentTextHintColor(ViewUtils.getColor3(R.color.auto_white));
            textView.setIcon(R.drawable.svg_edit_name_white);
            return;
        }
        if ("feng_chao".equals(colorCode)) {
            textView.setBackgroundResource(R.drawable.bg_green_round_r6_new);
            textView.setContentTextColor(ViewUtils.getColor3(R.color.auto_white));
            textView.setContentTextHintColor(ViewUtils.getColor3(R.color.auto_white));
            textView.setIcon(R.drawable.svg_edit_name_white);
            return;
        }
        if (auto) {
            textView.setBackgroundResource(R.drawable.bg_gray_round_r8);
            textView.setContentTextColor(ViewUtils.getColor3(R.color.home_text_normal_color));
            textView.setContentTextHintColor(ViewUtils.getColor3(R.color.home_text_normal_color));
            textView.setIcon(R.drawable.svg_edit_name_black);
        }
    }

    /**
     * Builds the upload payload: a fresh entity per source carrying id, mobile, name, label,
     * notice type, station, confidence, collect source, major name and community address. Comment,
     * aliases, times and revision are left unset. An empty list gives null, which
     * uploadCollectedWithCallback treats as nothing to send.
     */
    private List<CustomerInfoEntity> copyEntities(List<CustomerInfoEntity> sourceList) {
        if (CollectionUtils.isEmptyCollection(sourceList)) {
            return null;
        }
        List<CustomerInfoEntity> targetList = new ArrayList<>();
        for (CustomerInfoEntity source : sourceList) {
            CustomerInfoEntity copy = new CustomerInfoEntity();
            copy.setCustomerId(source.getCustomerId());
            copy.setCustomerMobile(source.getCustomerMobile());
            copy.setCustomerName(source.getCustomerName());
            copy.setCustomerLabelName(source.getCustomerLabelName());
            copy.setCustomerLabelColor(source.getCustomerLabelColor());
            copy.setInNoticeType(source.getInNoticeType());
            copy.setStationId(source.getStationId());
            copy.setConfidenceFlag(source.getConfidenceFlag());
            copy.setCollectSource(source.getCollectSource());
            copy.setMajorName(source.getMajorName());
            copy.setCommunityName(source.getCommunityName());
            copy.setCommunityBuildingNumber(source.getCommunityBuildingNumber());
            copy.setCommunityUnitNumber(source.getCommunityUnitNumber());
            copy.setCommunityHouseNumber(source.getCommunityHouseNumber());
            targetList.add(copy);
        }
        return targetList;
    }

    /**
     * Double-checked lazy creation. The lock taken is the DecodeManager class object, so creation
     * here contends with any other code synchronizing on that class.
     */
    public static CustomerInfoManager getInstance() {
        if (instance == null) {
            synchronized (DecodeManager.class) {
                if (instance == null) {
                    instance = new CustomerInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * When app logging is on, turns on greenDAO's static SQL and bound-value logging, which
     * applies to every QueryBuilder in the process, not only to this DAO.
     */
    private CustomerInfoManager() {
        if (Logger.isEnabled()) {
            QueryBuilder.LOG_SQL = true;
            QueryBuilder.LOG_VALUES = true;
        }
        this.customerDao = GreenDaoManager.getInstance().getDaoSession().getCustomerInfoEntityDao();
    }

    // One LIKE pattern per position, with the digit at that position replaced by a single-char wildcard
    private WhereCondition[] buildPhoneConditions(String phone) {
        // Callers pass an 11-digit mobile. The pattern built for each start keeps every character
        // except the one at index start + 1, so index 0 is never wildcarded.
        WhereCondition[] conditions = new WhereCondition[10];
        StringBuilder sb = new StringBuilder();
        int start = 0;
        while (start < 10) {
            sb.append(phone);
            // Example for 12345678901: start 0 gives 1_345678901 and start 9 gives 1234567890_.
            // Because '_' also matches the original digit, the number itself satisfies every
            // pattern, so the OR finds it as well as numbers that differ in one of the last ten
            // digits.
            String pattern = sb.replace(start + 1, start + 2, "_").toString();
            // Empties the builder so the next pass starts again from the unchanged number.
            sb.delete(0, sb.length());
            conditions[start] = CustomerInfoEntityDao.Properties.CustomerMobile.like(pattern);
            start++;
        }
        return conditions;
    }

    /**
     * True when any address or label field that the bean supplies differs from the stored entity;
     * bean fields that are null are ignored. Example: a bean with only communityHouseNumber "101"
     * against an entity holding "102" is true, while a bean with all six fields null is always
     * false.
     */
    private boolean differsFromBean(WarehouseBean bean, CustomerInfoEntity entity) {
        if (bean.communityName != null && !bean.communityName.equals(entity.getCommunityName())) {
            return true;
        }
        if (bean.communityBuildingNumber != null && !bean.communityBuildingNumber.equals(entity.getCommunityBuildingNumber())) {
            return true;
        }
        if (bean.communityUnitNumber != null && !bean.communityUnitNumber.equals(entity.getCommunityUnitNumber())) {
            return true;
        }
        if (bean.communityHouseNumber != null && !bean.communityHouseNumber.equals(entity.getCommunityHouseNumber())) {
            return true;
        }
        if (bean.customerLabel != null && !bean.customerLabel.equals(entity.getCustomerLabelName())) {
            return true;
        }
        return bean.customerLabelColor != null && !bean.customerLabelColor.equals(entity.getCustomerLabelColor());
    }

    /**
     * True only for a non-null bean whose specialTags is non-empty and contains the exact tag
     * "freight_collect".
     */
    public static boolean hasFreightCollectTag(WarehouseBean bean) {
        return bean != null && !CollectionUtils.isEmptyCollection(bean.specialTags) && bean.specialTags.contains("freight_collect");
    }

    /**
     * Returns the given entity when the address fully matches, else null. It never matches on a
     * platform station or with an empty house number. Stored null parts are read as empty, so an
     * entity with no building number matches buildingNo "" but not a null buildingNo.
     */
    public CustomerInfoEntity matchCommunityAddress(boolean isPlatformStation, String buildingNo, String unitNo, String houseNo, CustomerInfoEntity entity) {
        if (isPlatformStation || TextUtils.isEmpty(houseNo)) {
            return null;
        }
        if (entity != null && StringUtil2.nullToEmpty(entity.getCommunityBuildingNumber()).equals(buildingNo) && StringUtil2.nullToEmpty(entity.getCommunityUnitNumber()).equals(unitNo) && StringUtil2.nullToEmpty(entity.getCommunityHouseNumber()).equals(houseNo)) {
            return entity;
        }
        return null;
    }

    /**
     * Returns the stored primary name, never the alias, when the order name matches the stored
     * name or any tab-separated alias; otherwise null. strict compares only first characters, and
     * the loose test needs two matching leading positions. entity must not be null, because its
     * name is read for the log line before any check.
     */
    public String matchDbName(String orderName, CustomerInfoEntity entity, boolean strict) {
        Logger.info("CustomerInfoManager", String.format("matchDbName name = %s,onlyFirstName = %s,CustomerName =%s", orderName, Boolean.valueOf(strict), entity.getCustomerName()));
        if (TextUtils.isEmpty(orderName)) {
            return null;
        }
        String entityName = entity.getCustomerName();
        if (TextUtils.isEmpty(entityName)) {
            return null;
        }
        String matchName = orderName;
        // The global config holds '|'-separated fragments. Only the first fragment found is
        // replaced, at every occurrence, by "**", whose characters never count as matches.
        // Example: with fragment "xy", "abxy" becomes "ab**" and still loosely matches "abcd" on
        // positions 0 and 1. A fragment longer or shorter than two characters shifts the positions
        // after it.
        String filters = KvSettings.getInstance().getGlobalConfig("filter_match_names");
        if (!TextUtils.isEmpty(filters)) {
            for (String filter : filters.split("\\|")) {
                if (matchName.contains(filter)) {
                    matchName = matchName.replace(filter, "**");
                    break;
                }
            }
        }
        Logger.error("CustomerInfoManager", "matchDbName 过滤姓名 " + matchName);
        if (strict) {
            if (firstCharMatches(matchName, entityName)) {
                return entity.getCustomerName();
            }
        } else if (fuzzyNameMatches(matchName, entityName)) {
            return entity.getCustomerName();
        }
        // Aliases are stored as one tab-separated string. Each alias is tried with the same test
        // as the primary name, in stored order, and the first hit wins.
        if (!TextUtils.isEmpty(entity.getAliases())) {
            for (String alias : entity.getAliases().split("\t")) {
                if (strict) {
                    if (firstCharMatches(matchName, alias)) {
                        return entity.getCustomerName();
                    }
                } else if (fuzzyNameMatches(matchName, alias)) {
                    return entity.getCustomerName();
                }
            }
        }
        return null;
    }

    /**
     * Exact variant of matchDbName: returns the stored primary name only when the filtered order
     * name equals the stored name or one alias exactly; otherwise null.
     */
    public String matchDbQualityName(String orderName, CustomerInfoEntity entity, boolean isSFBrand) {
        Logger.error("CustomerInfoManager", String.format("matchDbQualityName name = %s,CustomerNa %s", orderName, entity.getCustomerName()));
        if (TextUtils.isEmpty(orderName)) {
            return null;
        }
        String entityName = entity.getCustomerName();
        if (TextUtils.isEmpty(entityName)) {
            return null;
        }
        // Masked order names and names of one character are rejected before filtering, so a
        // partial name cannot produce an exact match.
        if (orderName.contains("*")) {
            return null;
        }
        if (orderName.length() <= 1) {
            return null;
        }
        // Filtering runs after the '*' check. A name containing a filtered fragment therefore
        // holds "**" and can only equal a stored name or alias that has "**" in the same place.
        String matchName = orderName;
        String filters = KvSettings.getInstance().getGlobalConfig("filter_match_names");
        if (!TextUtils.isEmpty(filters)) {
            for (String filter : filters.split("\\|")) {
                if (matchName.contains(filter)) {
                    matchName = matchName.replace(filter, "**");
                    break;
                }
            }
        }
        Logger.error("CustomerInfoManager", "matchDbQualityName 过滤姓名 " + matchName);
        if (matchName.equals(entityName)) {
            return entity.getCustomerName();
        }
        if (!TextUtils.isEmpty(entity.getAliases())) {
            for (String alias : entity.getAliases().split("\t")) {
                if (alias.equals(matchName)) {
                    return entity.getCustomerName();
                }
            }
        }
        return null;
    }

    /**
     * Finds up to ten customers of the current station, with a non-empty name, whose mobile equals
     * the given one or differs from it in one digit after the first. Returns null unless the input
     * passes the mobile check. No ordering is set, so when more than ten match, the database
     * decides which ten come back.
     */
    public List<CustomerInfoEntity> matchDiffOnePhone(String phone) {
        Logger.info("CustomerInfoManager", "matchDiffOnePhone phone = " + phone);
        if (!Validator.isMobile(phone)) {
            return null;
        }
        WhereCondition[] conditions = buildPhoneConditions(phone);
        QueryBuilder<CustomerInfoEntity> queryBuilder = this.customerDao.queryBuilder();
        queryBuilder.where(CustomerInfoEntityDao.Properties.StationId.eq(UserSession.getInstance().getStationId()), CustomerInfoEntityDao.Properties.CustomerName.isNotNull(), CustomerInfoEntityDao.Properties.CustomerName.notEq(""), this.customerDao.queryBuilder().or(conditions[0], conditions[1], conditions[2], conditions[3], conditions[4], conditions[5], conditions[6], conditions[7], conditions[8], conditions[9]));
        queryBuilder.limit(10);
        return queryBuilder.list();
    }

    /**
     * A valid mobile gets the same one-digit-tolerant search as matchDiffOnePhone, but without the
     * name filter or the row limit. An 11-character text containing '*' is treated as a masked
     * number, with each '*' matching one digit. Anything else returns null.
     */
    public List<CustomerInfoEntity> queryByPhoneOrMask(String searchText) {
        if (Validator.isMobile(searchText)) {
            WhereCondition[] conditions = buildPhoneConditions(searchText);
            QueryBuilder<CustomerInfoEntity> queryBuilder = this.customerDao.queryBuilder();
            queryBuilder.where(CustomerInfoEntityDao.Properties.StationId.eq(UserSession.getInstance().getStationId()), this.customerDao.queryBuilder().or(conditions[0], conditions[1], conditions[2], conditions[3], conditions[4], conditions[5], conditions[6], conditions[7], conditions[8], conditions[9]));
            return queryBuilder.list();
        }
        if (searchText.length() == 11 && searchText.contains("*")) {
            return queryByMobilePattern(searchText);
        }
        return null;
    }

    /**
     * The upload is started first because uploadCollectedWithCallback returns at once while a load
     * is live; started after the load, it would be skipped.
     */
    public void syncAll() {
        uploadCollected();
        loadCustomers();
    }

    /**
     * Load with the default observer, which reports the outcome through the customerLoadFinish bus
     * event.
     */
    public void loadCustomers() {
        loadCustomersAsync(null, false);
    }

    /**
     * Starts a sync unless one is live; in that case the call returns and the given observer is
     * never called. Any running upload is disposed first. forceReload makes buildSyncFlow wipe the
     * station's rows and fetch from revision 0.
     */
    public void loadCustomersAsync(ExecuteObserver<Boolean> observer, boolean forceReload) {
        RxHelper.dispose(this.uploadDisposable);
        if (RxHelper.isNotDisposed(this.loadDisposable)) {
            return;
        }
        // Cleared so a new load never continues from pages buffered by a disposed one. The stored
        // revision already passed those pages, so it is rewound to fetch them again.
        // buildSyncFlow treats a non-empty buffer as a continuation.
        if (this.insertBuffer.size() > 0 || this.deletedBuffer.size() > 0) {
            KvSettings.getInstance().setLong(ActivityStack.getInstance().getContext(), "customer_query_last_version-" + UserSession.getInstance().getStationId(), 0L);
        }
        this.insertBuffer.clear();
        this.deletedBuffer.clear();
        this.loadDisposable = RxHelper.subscribeIoToMain(Observable.just(true).flatMap(trigger -> {
            // Without forceReload, an empty local table for this station rewinds the stored
            // revision to 0, so a table emptied some other way is refilled completely instead of
            // receiving only recent changes.
            if (!forceReload && countCustomers() <= 0) {
                KvSettings.getInstance().setLong(ActivityStack.getInstance().getContext(), "customer_query_last_version-" + UserSession.getInstance().getStationId(), 0L);
            }
            return buildSyncFlow(forceReload);
        }), observer == null ? new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean value) throws Exception {
                loadDisposable = null;
                RxBus.getInstance().publish(new KeyValueBox("customerLoadFinish", new CustomerLoadBean(true, null, null)));
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                loadDisposable = null;
                RxBus.getInstance().publish(new KeyValueBox("customerLoadFinish", new CustomerLoadBean(false, message, null)));
            }
        } : observer);
    }

    public void uploadCollected() {
        uploadCollectedWithCallback(null);
    }

    /**
     * Pushes customers collected on the device to the server, then writes the resulting list back
     * to the collect store. While a load or another upload is live it does nothing and never calls
     * the callback.
     */
    public void uploadCollectedWithCallback(final AppUpgradeManager.UpgradeCallback callback) {
        Logger.info("CustomerInfoManager", "onUploadData");
        if (RxHelper.isNotDisposed(this.loadDisposable) || RxHelper.isNotDisposed(this.uploadDisposable)) {
            return;
        }
        this.uploadDisposable = RxHelper.subscribeIoToMain(Observable.just(true).flatMap(trigger -> {
            // When conversion yields no entities, the loaded list is passed through unchanged with
            // no request, and onSuccess still saves it back.
            List<CustomerCollectEntity> loadedItems = CustomerCollectManager.getInstance().loadAll();
            List<CustomerInfoEntity> copies = copyEntities(CustomerCollectManager.getInstance().toInfoEntities(loadedItems));
            if (CollectionUtils.isEmptyCollection(copies)) {
                return Observable.just(loadedItems);
            }
            CustomerSyncDeltaBean.Batch body = new CustomerSyncDeltaBean.Batch();
            body.customerInfoList = copies;
            // The server reply is mapped by WaitingListMapper, seeded with the loaded items, to
            // the list that onSuccess saves.
            return ApiManager.getInstance().getStationApi().syncCustomerDelta(body).map(new WaitingListMapper(loadedItems));
        }), new ExecuteObserver<List<CustomerCollectEntity>>() {
            @Override
            protected void onSuccess(List<CustomerCollectEntity> value) throws Exception {
                // Both outcomes clear uploadDisposable first so that a new upload can start
                // afterwards.
                uploadDisposable = null;
                CustomerCollectManager.getInstance().saveAll(value);
                if (callback != null) {
                    callback.call(true);
                }
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                uploadDisposable = null;
                if (callback != null) {
                    callback.call(false);
                }
            }
        });
    }

    /**
     * Stores the bean as given for the current station; selectCommunity passes its own separate
     * bean.
     */
    public void cacheSelectedCommunity(CustomerCommunityBean item) {
        this.selectedCommunityCache.put(UserSession.getInstance().getStationId(), item);
    }

    /**
     * Exact lookup by mobile or landline within the current station, returning the first row or
     * null. An invalid number returns null without a query.
     */
    public CustomerInfoEntity findFirstByPhone(String phone) {
        if (!Validator.isMobileOrLandline(phone)) {
            return null;
        }
        List<CustomerInfoEntity> results = lazyQueryByPhone(phone, true).list();
        if (CollectionUtils.isEmptyCollection(results)) {
            return null;
        }
        return results.get(0);
    }

    /**
     * Same as findFirstByPhone, with the flag forwarded to lazyQueryByPhone.
     */
    public CustomerInfoEntity findFirstByPhoneFlag(String phone, boolean flag) {
        if (!Validator.isMobileOrLandline(phone)) {
            return null;
        }
        List<CustomerInfoEntity> results = lazyQueryByPhone(phone, flag).list();
        if (CollectionUtils.isEmptyCollection(results)) {
            return null;
        }
        return results.get(0);
    }

    /**
     * Pages through the station's customers for one label tab, newest CreateTime first. page is
     * 1-based: page 3 with size 20 skips 40 rows. labelType must be 0 to 6; any other value leaves
     * the builder null and the final list call throws.
     */
    public List<CustomerInfoEntity> queryByLabelType(int page, int size, int labelType) {
        QueryBuilder<CustomerInfoEntity> queryBuilder = null;
        switch (labelType) {
            case 0:
                queryBuilder = this.customerDao.queryBuilder();
                queryBuilder.where(CustomerInfoEntityDao.Properties.StationId.eq(UserSession.getInstance().getStationId()), CustomerInfoEntityDao.Properties.CustomerLabelColor.eq("BLACKLIST"));
                queryBuilder.orderDesc(CustomerInfoEntityDao.Properties.CreateTime);
                queryBuilder.offset((page - 1) * size);
                queryBuilder.limit(size);
                break;
            case 1:
                queryBuilder = this.customerDao.queryBuilder();
                // Tab 1 holds every customer not blacklisted. The isNull branch is needed because
                // SQL treats a NULL compared with '<>' as unknown, so customers without a label
                // color would otherwise drop out.
                queryBuilder.where(CustomerInfoEntityDao.Properties.StationId.eq(UserSession.getInstance().getStationId()), this.customerDao.queryBuilder().or(CustomerInfoEntityDao.Properties.CustomerLabelColor.notEq("BLACKLIST"), CustomerInfoEntityDao.Properties.CustomerLabelColor.isNull()));
                queryBuilder.orderDesc(CustomerInfoEntityDao.Properties.CreateTime);
                queryBuilder.offset((page - 1) * size);
                queryBuilder.limit(size);
                break;
            case 2:
                queryBuilder = this.customerDao.queryBuilder();
                queryBuilder.where(CustomerInfoEntityDao.Properties.StationId.eq(UserSession.getInstance().getStationId()), CustomerInfoEntityDao.Properties.CustomerLabelColor.eq("HOME_DELIVERY"));
                queryBuilder.orderDesc(CustomerInfoEntityDao.Properties.CreateTime);
                queryBuilder.offset((page - 1) * size);
                queryBuilder.limit(size);
                break;
            case 3:
                queryBuilder = this.customerDao.queryBuilder();
                queryBuilder.where(CustomerInfoEntityDao.Properties.StationId.eq(UserSession.getInstance().getStationId()), CustomerInfoEntityDao.Properties.CustomerLabelColor.eq("RED"));
                queryBuilder.orderDesc(CustomerInfoEntityDao.Properties.CreateTime);
                queryBuilder.offset((page - 1) * size);
                queryBuilder.limit(size);
                break;
            case 4:
                queryBuilder = this.customerDao.queryBuilder();
                queryBuilder.where(CustomerInfoEntityDao.Properties.StationId.eq(UserSession.getInstance().getStationId()), CustomerInfoEntityDao.Properties.CustomerLabelColor.eq("YELLOW"));
                queryBuilder.orderDesc(CustomerInfoEntityDao.Properties.CreateTime);
                queryBuilder.offset((page - 1) * size);
                queryBuilder.limit(size);
                break;
            case 5:
                queryBuilder = this.customerDao.queryBuilder();
                queryBuilder.where(CustomerInfoEntityDao.Properties.StationId.eq(UserSession.getInstance().getStationId()), CustomerInfoEntityDao.Properties.CustomerLabelColor.eq("need_call"));
                queryBuilder.orderDesc(CustomerInfoEntityDao.Properties.CreateTime);
                queryBuilder.offset((page - 1) * size);
                queryBuilder.limit(size);
                break;
            case 6:
                queryBuilder = this.customerDao.queryBuilder();
                queryBuilder.where(CustomerInfoEntityDao.Properties.StationId.eq(UserSession.getInstance().getStationId()), CustomerInfoEntityDao.Properties.CustomerLabelColor.eq("feng_chao"));
                queryBuilder.orderDesc(CustomerInfoEntityDao.Properties.CreateTime);
                queryBuilder.offset((page - 1) * size);
                queryBuilder.limit(size);
                break;
        }
        return queryBuilder.list();
    }

    /**
     * Keyword search over the station's customers, newest first and paged as in queryByLabelType.
     * An empty or null keyword lists every customer of the station.
     */
    public List<CustomerInfoEntity> searchByKeyword(String keyword, int page, int size) {
        QueryBuilder<CustomerInfoEntity> queryBuilder;
        if (!TextUtils.isEmpty(keyword)) {
            // The mobile pattern has a leading '%' only, so "5678" matches a mobile ending in 5678
            // but not one that merely contains it. Names and aliases match the keyword anywhere.
            String prefixPattern = "%" + keyword;
            String fullPattern = "%" + keyword + "%";
            queryBuilder = this.customerDao.queryBuilder();
            queryBuilder.where(CustomerInfoEntityDao.Properties.StationId.eq(UserSession.getInstance().getStationId()), this.customerDao.queryBuilder().or(CustomerInfoEntityDao.Properties.CustomerMobile.like(prefixPattern), CustomerInfoEntityDao.Properties.CustomerName.like(fullPattern), CustomerInfoEntityDao.Properties.Aliases.like(fullPattern)));
            queryBuilder.orderDesc(CustomerInfoEntityDao.Properties.CreateTime);
            queryBuilder.offset((page - 1) * size);
            queryBuilder.limit(size);
        } else {
            queryBuilder = this.customerDao.queryBuilder();
            queryBuilder.where(CustomerInfoEntityDao.Properties.StationId.eq(UserSession.getInstance().getStationId()));
            queryBuilder.orderDesc(CustomerInfoEntityDao.Properties.CreateTime);
            queryBuilder.offset((page - 1) * size);
            queryBuilder.limit(size);
        }
        return queryBuilder.list();
    }

    /**
     * All customers of the current station, or null when no station id is set.
     */
    public List<CustomerInfoEntity> queryAllCustomers() {
        if (TextUtils.isEmpty(UserSession.getInstance().getStationId())) {
            return null;
        }
        QueryBuilder<CustomerInfoEntity> queryBuilder = this.customerDao.queryBuilder();
        queryBuilder.where(CustomerInfoEntityDao.Properties.StationId.eq(UserSession.getInstance().getStationId()));
        return queryBuilder.list();
    }

    /**
     * Row count for the current station, 0 without a station id; loadCustomersAsync uses it to
     * detect an empty table.
     */
    public long countCustomers() {
        if (TextUtils.isEmpty(UserSession.getInstance().getStationId())) {
            return 0L;
        }
        QueryBuilder<CustomerInfoEntity> queryBuilder = this.customerDao.queryBuilder();
        queryBuilder.where(CustomerInfoEntityDao.Properties.StationId.eq(UserSession.getInstance().getStationId()));
        return queryBuilder.count();
    }

    /**
     * Fetches the station's communities and caches them, reporting true to the observer. A code
     * other than "200" fails with ExecuteException and leaves the cache as it was.
     */
    public void fetchCommunities(ExecuteObserver<Boolean> observer) {
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getStationApi().queryCommunities(new CustomerCommunityBean.CommunityQueryBody()).map(result -> {
            if (!"200".equals(result.code)) {
                throw new ExecuteException(result.code, result.msg);
            }
            // The cached list object is cleared and refilled in place, so any holder of the
            // earlier list sees the new contents instead of a stale copy.
            ArrayList<CustomerCommunityBean> list = getCommunityList();
            if (list != null) {
                list.clear();
            } else {
                list = new ArrayList();
            }
            if (!CollectionUtils.isEmptyCollection((Collection) result.data)) {
                // Carries the selection over by marking the fetched item whose communityId equals
                // the selected one; other items keep the selected flag they arrived with.
                CustomerCommunityBean selected = getSelectedCommunity();
                if (selected != null) {
                    for (CustomerCommunityBean community : (List<CustomerCommunityBean>) (List) result.data) {
                        if (selected.communityId == community.communityId) {
                            community.setSelected(true);
                        }
                    }
                }
                list.addAll((Collection<CustomerCommunityBean>) result.data);
            }
            cacheCommunities(list);
            return true;
        }), observer);
    }

    /**
     * Builds a display copy for one alias: the alias becomes the name and most fields are copied.
     * Id, aliases, both timestamps, collect source and major name stay unset.
     */
    public CustomerInfoEntity copyWithAlias(CustomerInfoEntity source, String alias) {
        CustomerInfoEntity target = new CustomerInfoEntity();
        target.setCustomerName(alias);
        target.setComment(source.getComment());
        target.setCustomerLabelName(source.getCustomerLabelName());
        target.setCustomerLabelColor(source.getCustomerLabelColor());
        target.setCustomerMobile(source.getCustomerMobile());
        target.setRevisionCode(source.getRevisionCode());
        target.setInNoticeType(source.getInNoticeType());
        target.setStationId(source.getStationId());
        target.setExtra(source.getExtra());
        target.setConfidenceFlag(source.getConfidenceFlag());
        target.setCommunityName(source.getCommunityName());
        target.setCommunityBuildingNumber(source.getCommunityBuildingNumber());
        target.setCommunityUnitNumber(source.getCommunityUnitNumber());
        target.setCommunityHouseNumber(source.getCommunityHouseNumber());
        return target;
    }

    /**
     * Same as upsertCustomer.
     */
    public void saveCustomer(CustomerInfoEntity entity) {
        upsertCustomer(entity);
    }

    /**
     * Creates a community on the server. The cached list is left as it was; fetchCommunities
     * reloads it.
     */
    public void addCommunity(String name, ExecuteObserver<Boolean> observer) {
        CustomerCommunityBean.CommunityAddBody body = new CustomerCommunityBean.CommunityAddBody();
        body.communityName = name;
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getStationApi().addCommunity(body).map(result -> {
            if (!"200".equals(result.code)) {
                throw new ExecuteException(result.code, result.msg);
            }
            return true;
        }), observer);
    }

    /**
     * Disposes the load and clear subscriptions. Once loadDisposable is disposed, isLoading turns
     * false and a new load may start, although the disposed load's observer never ran.
     */
    public void cancelLoads() {
        RxHelper.dispose(this.loadDisposable);
        RxHelper.dispose(this.clearDisposable);
        RxHelper.subscribe(Observable.create(emitter -> emitter.onNext(Boolean.TRUE)));
    }

    /**
     * Makes community the only selected item in the cached list, then copies its name, id and
     * station into the per-station selected bean, creating that bean on first use. The passed
     * object is marked even if it is not in the cached list.
     */
    public void selectCommunity(CustomerCommunityBean community) {
        if (!CollectionUtils.isEmptyCollection(getCommunityList())) {
            for (CustomerCommunityBean item : getCommunityList()) {
                item.setSelected(false);
            }
        }
        community.setSelected(true);
        CustomerCommunityBean selected = getSelectedCommunity();
        if (selected == null) {
            selected = new CustomerCommunityBean();
        }
        selected.setSelected(true);
        selected.communityName = community.communityName;
        selected.communityId = community.communityId;
        selected.stationId = community.stationId;
        cacheSelectedCommunity(selected);
    }

    /**
     * Registers a load subscription started elsewhere; until it is disposed, it blocks loads and
     * uploads and makes isLoading true.
     */
    public void setLoadDisposable(Disposable d) {
        this.loadDisposable = d;
    }

    /**
     * Deletes one row by entity. A failure is logged with the mobile and swallowed, so the caller
     * cannot tell whether the row was removed.
     */
    public void deleteCustomer(CustomerInfoEntity entity) {
        try {
            this.customerDao.delete(entity);
        } catch (Exception error) {
            error.printStackTrace();
            Logger.error(String.format("删除客户失败%s", entity.getCustomerMobile()));
        }
    }

    public boolean isAutoFillEnabled() {
        return InWarehousingManager.getDefault().isAutoFillCustomerNameAndPhone();
    }

    /**
     * Deletes local rows matching the given customers by mobile within the current station. Each
     * incoming item is looked up, and only rows that are found are deleted, in one transaction. An
     * exception is logged, and nothing from the batch is deleted. Both lists are cleared at the
     * end even after a failure; this is how buildSyncFlow's deletedBuffer is emptied.
     */
    public void deleteCustomers(List<CustomerInfoEntity> customers) {
        List<CustomerInfoEntity> toDelete = new ArrayList<>();
        try {
            for (CustomerInfoEntity item : customers) {
                // findFirstByPhone returns null for invalid numbers, so such entries are skipped
                // rather than deleted.
                CustomerInfoEntity existing = findFirstByPhone(item.getCustomerMobile());
                if (existing != null) {
                    toDelete.add(existing);
                }
            }
            this.customerDao.deleteInTx(toDelete);
        } catch (Exception error) {
            error.printStackTrace();
            Logger.error(String.format("删除客户失败%s", JsonUtils.serialize(customers)));
        }
        customers.clear();
        toDelete.clear();
    }

    /**
     * Builds the paged sync stream. Each subscription asks the server for changes since the stored
     * revision. A full page makes the map throw code -103, so retry resubscribes and fetches the
     * next page. Example: 12,000 new customers arrive as 5,000, 5,000 and 2,000. The first two
     * requests buffer and retry, and the third brings the buffer to 12,000 and writes it. The
     * stream emits true once everything is applied.
     */
    public Observable<Boolean> buildSyncFlow(boolean forceReload) {
        return Observable.just(true).flatMap(trigger -> {
            long lastVersion;
            // A non-empty buffer means earlier pages are still buffered. The stored revision
            // is then read as it is, and neither the reset nor the table wipe below runs, because
            // either would throw away those pages.
            if (insertBuffer.size() > 0 || deletedBuffer.size() > 0) {
                lastVersion = KvSettings.getInstance().getLong(ActivityStack.getInstance().getContext(), "customer_query_last_version-" + UserSession.getInstance().getStationId(), 0L);
            } else {
                // forceReload rewinds the revision and deletes the station's rows, so the request
                // below returns the full set.
                if (forceReload) {
                    KvSettings.getInstance().setLong(ActivityStack.getInstance().getContext(), "customer_query_last_version-" + UserSession.getInstance().getStationId(), 0L);
                    if (customerDao != null) {
                        List<CustomerInfoEntity> existing = queryAllCustomers();
                        if (!CollectionUtils.isEmptyCollection(existing)) {
                            Log.e("customerInfo DB ", String.format("delete timeStart:%s", System.currentTimeMillis()));
                            customerDao.deleteInTx(existing);
                            Log.e("customerInfo DB ", String.format("delete timeEnd:%s", System.currentTimeMillis()));
                        }
                    }
                }
                lastVersion = KvSettings.getInstance().getLong(ActivityStack.getInstance().getContext(), "customer_query_last_version-" + UserSession.getInstance().getStationId(), 0L);
                // A negative stored revision is sent as 0.
                if (lastVersion <= 0) {
                    lastVersion = 0;
                }
            }
            // One-time reset guarded by the isCustomerDBUpdate flag. While the flag is false,
            // every row of every station is deleted and this station's revision is rewound; the
            // flag is then set, so later syncs skip this step.
            if (!KvSettings.getInstance().getProtractBoolean(ActivityStack.getInstance().getContext(), "isCustomerDBUpdate", false)) {
                if (customerDao != null) {
                    customerDao.deleteAll();
                }
                KvSettings.getInstance().setLong(ActivityStack.getInstance().getContext(), "customer_query_last_version-" + UserSession.getInstance().getStationId(), 0L);
                lastVersion = 0;
                KvSettings.getInstance().setProtractBoolean(ActivityStack.getInstance().getContext(), "isCustomerDBUpdate", true);
            }
            Log.e("customerInfo", String.format("revisionCode:%s", lastVersion));
            // Asks for the deletions and customer changes made after lastVersion for the current
            // station.
            return ApiManager.getInstance().getStationApi().getCustomerResult(UserSession.getInstance().getStationId(), lastVersion).map(result -> {
                boolean needUpdateDeleteCustomer = false;
                boolean needUpdateCustomer = false;
                // A code other than "200" fails the stream with an ExecuteException, leaving the
                // buffers and the stored revision as they were.
                if ("200".equals(result.code)) {
                    if (result.data.delCustomers != null) {
                        if (!CollectionUtils.isEmptyCollection(result.data.delCustomers.list)) {
                            Logger.error(String.format("拉取要删除客戶数据 start:%s", DateUtils.getServerTimeMillis()));
                            Log.e("myUser", String.format("拉取要删除客戶数据 start:%s", DateUtils.getServerTimeMillis()));
                            // A page of 5000 or more deletions is treated as incomplete. It is
                            // buffered, the revision it reached is stored so the retry asks for
                            // the next page, and the flag forces another request.
                            if (result.data.delCustomers.list.size() >= 5000) {
                                this.deletedBuffer.addAll(result.data.delCustomers.list);
                                needUpdateDeleteCustomer = true;
                                Log.e("myUser", "拉取要删除客戶数据  再次请求:");
                                KvSettings.getInstance().setLong(ActivityStack.getInstance().getContext(), "customer_query_last_version-" + UserSession.getInstance().getStationId(), result.data.revisionCode);
                            } else {
                                this.deletedBuffer.addAll(result.data.delCustomers.list);
                                Log.e("myUser", String.format("拉取要删除客戶数据  last:%s", this.deletedBuffer.size()));
                                KvSettings.getInstance().setLong(ActivityStack.getInstance().getContext(), "customer_query_last_version-" + UserSession.getInstance().getStationId(), result.data.revisionCode);
                                Log.e("customerInfo", String.format("拉取要删除客戶数据  last:%s ,revisionCode:%s", this.deletedBuffer.size(), result.data.revisionCode));
                            }
                        } else {
                            // With no deletions, a revision of 0 in the reply is not stored, so
                            // the next sync keeps its previous starting point.
                            if (result.data.revisionCode != 0) {
                                KvSettings.getInstance().setLong(ActivityStack.getInstance().getContext(), "customer_query_last_version-" + UserSession.getInstance().getStationId(), result.data.revisionCode);
                            }
                        }
                    } else {
                        if (result.data.revisionCode != 0) {
                            KvSettings.getInstance().setLong(ActivityStack.getInstance().getContext(), "customer_query_last_version-" + UserSession.getInstance().getStationId(), result.data.revisionCode);
                        }
                    }
                    if (result.data.customers != null) {
                        if (!CollectionUtils.isEmptyCollection(result.data.customers.list)) {
                            Logger.error(String.format("拉取客戶数据 start:%s", DateUtils.getServerTimeMillis()));
                            Log.e("myUser", String.format("拉取客戶数据 start:%s", DateUtils.getServerTimeMillis()));
                            // Same paging rule for customers: a page of 5000 or more means more
                            // pages follow.
                            if (result.data.customers.list.size() >= 5000) {
                                this.insertBuffer.addAll(result.data.customers.list);
                                needUpdateCustomer = true;
                                KvSettings.getInstance().setLong(ActivityStack.getInstance().getContext(), "customer_query_last_version-" + UserSession.getInstance().getStationId(), result.data.revisionCode);
                            } else {
                                this.insertBuffer.addAll(result.data.customers.list);
                                Log.e("myUser", String.format("拉取客戶数据  last:%s", this.insertBuffer.size()));
                                KvSettings.getInstance().setLong(ActivityStack.getInstance().getContext(), "customer_query_last_version-" + UserSession.getInstance().getStationId(), result.data.revisionCode);
                                Log.e("customerInfo", String.format("拉取客戶数据  last:%s", this.insertBuffer.size()));
                            }
                        } else {
                            if (result.data.revisionCode != 0) {
                                KvSettings.getInstance().setLong(ActivityStack.getInstance().getContext(), "customer_query_last_version-" + UserSession.getInstance().getStationId(), result.data.revisionCode);
                            }
                        }
                    } else {
                        if (result.data.revisionCode != 0) {
                            KvSettings.getInstance().setLong(ActivityStack.getInstance().getContext(), "customer_query_last_version-" + UserSession.getInstance().getStationId(), result.data.revisionCode);
                        }
                    }
                    // Throwing -103 here, after both buffers are filled, makes retry restart the
                    // whole flow. The non-empty buffers then skip the resets and reuse the
                    // revision just stored.
                    if (needUpdateDeleteCustomer || needUpdateCustomer) {
                        throw new ExecuteException(-103, "再次请求");
                    }
                    // Deletions run before the buffered customers are saved. In the other order, a
                    // deletion record for the same mobile would remove a row that was just saved.
                    // Each call empties its own buffer.
                    if (!CollectionUtils.isEmptyCollection(deletedBuffer)) {
                        deleteCustomers(deletedBuffer);
                    }
                    if (!CollectionUtils.isEmptyCollection(insertBuffer)) {
                        saveCustomers(insertBuffer);
                    }
                } else {
                    throw new ExecuteException(result.code, result.msg);
                }
                return true;
            });
        }).retry(new io.reactivex.functions.Predicate<Throwable>() {
            @Override
            public boolean test(@NonNull Throwable throwable) throws Exception {
                // Only -103 is retried, with no retry limit. Any other error, such as a non-200
                // reply or an exception from saveCustomers, ends the stream, and buffered pages
                // stay until loadCustomersAsync clears them.
                return throwable instanceof ExecuteException && ((ExecuteException) throwable).getCode() == -103;
            }
        });
    }

    /**
     * Deletes communities by id on the server; the cached list is not touched.
     */
    public void deleteCommunities(List<Long> ids, ExecuteObserver<Boolean> observer) {
        CustomerCommunityBean.CommunityDeleteBody body = new CustomerCommunityBean.CommunityDeleteBody();
        body.communityIdList = ids;
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getStationApi().deleteCommunity(body).map(result -> {
            if (!"200".equals(result.code)) {
                throw new ExecuteException(result.code, result.msg);
            }
            return true;
        }), observer);
    }

    /**
     * Inserts or updates one customer of the current station, keyed by mobile. An invalid number
     * is ignored, and exceptions are printed and swallowed.
     */
    public void upsertCustomer(CustomerInfoEntity entity) {
        try {
            if (!Validator.isMobileOrLandline(entity.getCustomerMobile())) {
                return;
            }
            QueryBuilder<CustomerInfoEntity> queryBuilder = this.customerDao.queryBuilder();
            queryBuilder.where(CustomerInfoEntityDao.Properties.StationId.eq(UserSession.getInstance().getStationId()), CustomerInfoEntityDao.Properties.CustomerMobile.eq(entity.getCustomerMobile()));
            // unique() expects at most one row per station and mobile. More than one makes it
            // throw; the catch below swallows that, and nothing is written.
            CustomerInfoEntity existing = queryBuilder.unique();
            // An existing row keeps its database key and takes the incoming fields, with
            // updateTime cleared and the station forced to the current one, so insertOrReplace
            // overwrites that row instead of adding a second one.
            if (existing != null) {
                existing.setCustomerId(entity.getCustomerId());
                existing.setComment(entity.getComment());
                existing.setCustomerName(entity.getCustomerName());
                existing.setCreateTime(entity.getCreateTime());
                existing.setCustomerLabelColor(entity.getCustomerLabelColor());
                existing.setCustomerLabelName(entity.getCustomerLabelName());
                existing.setRevisionCode(entity.getRevisionCode());
                existing.setInNoticeType(entity.getInNoticeType());
                existing.setConfidenceFlag(entity.getConfidenceFlag());
                existing.setUpdateTime(null);
                existing.setAliases(entity.getAliases());
                existing.setMajorName(entity.getMajorName());
                existing.setStationId(UserSession.getInstance().getStationId());
                existing.setCommunityName(entity.getCommunityName());
                existing.setCommunityBuildingNumber(entity.getCommunityBuildingNumber());
                existing.setCommunityUnitNumber(entity.getCommunityUnitNumber());
                existing.setCommunityHouseNumber(entity.getCommunityHouseNumber());
                this.customerDao.insertOrReplaceInTx(new CustomerInfoEntity[]{existing});
            } else {
                // A customer not yet stored is written as given, including its own station id.
                this.customerDao.insertOrReplaceInTx(new CustomerInfoEntity[]{entity});
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Returns the stored name when it equals name exactly, else the first alias equal to name,
     * else null. Unlike matchDbName, an alias hit returns the alias itself.
     * collectWarehouseCustomer treats a non-empty result as a reason to leave the row alone.
     */
    public String findAliasMatch(String name, CustomerInfoEntity entity) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (TextUtils.isEmpty(entity.getCustomerName())) {
            return null;
        }
        if (name.equals(entity.getCustomerName())) {
            return entity.getCustomerName();
        }
        if (!TextUtils.isEmpty(entity.getAliases())) {
            for (String alias : entity.getAliases().split("\t")) {
                if (name.equals(alias)) {
                    return alias;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Writes a batch of synced customers for the current station, then empties insertBuffer
     * whichever list was passed.
     */
    public void saveCustomers(List<CustomerInfoEntity> items) {
        // Fast path when the station has no rows, as on a first full download: one bulk insert
        // with no per-item lookups.
        if (countAllCustomers() == 0) {
            long start = System.currentTimeMillis();
            Log.e("customerInfo DB ", "insert timeStart--------");
            this.customerDao.insertInTx(items);
            long end = System.currentTimeMillis();
            Log.e("customerInfo DB ", String.format("insert timeEnd:%s", end - start));
        } else {
            long start = System.currentTimeMillis();
            Log.e("customerInfo DB ", "update timeStart--------");
            List<CustomerInfoEntity> toInsert = new ArrayList<>();
            String stationId = UserSession.getInstance().getStationId();
            // Otherwise each item costs one lookup by station and mobile. Matches are merged into
            // the stored row so its key is kept, and the whole list is written in a single
            // transaction.
            for (int i = 0; i < items.size(); i++) {
                CustomerInfoEntity incoming = items.get(i);
                CustomerInfoEntity existing;
                QueryBuilder<CustomerInfoEntity> queryBuilder = this.customerDao.queryBuilder();
                queryBuilder.where(CustomerInfoEntityDao.Properties.StationId.eq(stationId), CustomerInfoEntityDao.Properties.CustomerMobile.eq(incoming.getCustomerMobile()));
                existing = queryBuilder.unique();
                if (existing != null) {
                    existing.setCustomerId(incoming.getCustomerId());
                    existing.setComment(incoming.getComment());
                    existing.setCustomerName(incoming.getCustomerName());
                    existing.setCreateTime(incoming.getCreateTime());
                    existing.setCustomerLabelColor(incoming.getCustomerLabelColor());
                    existing.setCustomerLabelName(incoming.getCustomerLabelName());
                    existing.setRevisionCode(incoming.getRevisionCode());
                    existing.setInNoticeType(incoming.getInNoticeType());
                    existing.setUpdateTime(null);
                    existing.setStationId(UserSession.getInstance().getStationId());
                    existing.setConfidenceFlag(incoming.getConfidenceFlag());
                    existing.setAliases(incoming.getAliases());
                    existing.setMajorName(incoming.getMajorName());
                    existing.setCommunityName(incoming.getCommunityName());
                    existing.setCommunityBuildingNumber(incoming.getCommunityBuildingNumber());
                    existing.setCommunityUnitNumber(incoming.getCommunityUnitNumber());
                    existing.setCommunityHouseNumber(incoming.getCommunityHouseNumber());
                    toInsert.add(existing);
                } else {
                    toInsert.add(incoming);
                }
            }
            long count = System.currentTimeMillis();
            Log.e("customerInfo DB ", "insert timeStart--------");
            this.customerDao.insertOrReplaceInTx(toInsert);
            long insertEnd = System.currentTimeMillis();
            Log.e("customerInfo DB ", String.format("insert timeEnd:%s", insertEnd - count));
            Log.e("customerInfo DB ", String.format("query allCount:%s", toInsert.size()));
            count = System.currentTimeMillis();
            Log.e("customerInfo DB", String.format("update timeEnd:%s", count - start));
        }
        // An exception above propagates to the caller and skips this clear, so the buffer survives
        // a failed write.
        this.insertBuffer.clear();
    }

    /**
     * Mobile search from a partial or masked key, limited to the station and sorted by name
     * descending; key must not be null. In an 11-character key each '*' becomes the
     * single-character wildcard. A shorter key is left-padded with '_' to 11 characters so it
     * matches the last digits: "5678" becomes seven underscores followed by 5678. A longer key
     * gets no padding and no '*' conversion.
     */
    public List<CustomerInfoEntity> queryByMobilePattern(String key) {
        String pattern;
        WhereCondition condition;
        if (key.length() == 11) {
            pattern = key.replace("*", "_");
            condition = CustomerInfoEntityDao.Properties.CustomerMobile.like(pattern);
        } else {
            int missing = 11 - key.length();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < missing; i++) {
                sb.append("_");
            }
            sb.append(key);
            condition = CustomerInfoEntityDao.Properties.CustomerMobile.like(sb.toString().trim());
        }
        QueryBuilder<CustomerInfoEntity> queryBuilder = this.customerDao.queryBuilder();
        queryBuilder.where(condition, CustomerInfoEntityDao.Properties.StationId.eq(UserSession.getInstance().getStationId()));
        queryBuilder.orderDesc(CustomerInfoEntityDao.Properties.CustomerName);
        return queryBuilder.list();
    }

    /**
     * Records a customer seen on a warehouse bean in the collect store for later upload; the
     * customer table is not written here. Returns false when the mobile is invalid, or when the
     * number came from customer matching and the name is not marked as major; otherwise true.
     */
    public boolean collectWarehouseCustomer(WarehouseBean bean, String confidenceFlag, String netResponseCustomName, boolean majorName, WaybillSourceCollectReq.WaybillSourceCollect collect) {
        if (!Validator.isMobile(bean.customerMobile)) {
            return false;
        }
        if (collect != null && ("customer_match".equals(collect.mobileSource) || "customer_match_name_api".equals(collect.mobileSource)) && !majorName) {
            return false;
        }
        CustomerInfoEntity existing = findFirstByPhone(bean.customerMobile);
        if (existing == null) {
            CustomerInfoEntity created = new CustomerInfoEntity();
            created.setCustomerMobile(bean.customerMobile);
            // A bean name equal to "新用户" is stored as "老用户", and an empty name leaves the new
            // entity's name unset.
            if ("新用户".equals(bean.customerName)) {
                created.setCustomerName("老用户");
            } else if (!TextUtils.isEmpty(bean.customerName)) {
                created.setCustomerName(bean.customerName);
            }
            created.setConfidenceFlag(confidenceFlag);
            created.setStationId(UserSession.getInstance().getStationId());
            created.setCreateTime(DateUtils.getServerTimeMillis());
            created.setUpdateTime(DateUtils.getServerTimeMillis());
            created.setCollectSource("in_warehouse");
            created.setMajorName(majorName);
            created.setCommunityName(bean.communityName);
            created.setCommunityBuildingNumber(bean.communityBuildingNumber);
            created.setCommunityUnitNumber(bean.communityUnitNumber);
            created.setCommunityHouseNumber(bean.communityHouseNumber);
            created.setCustomerLabelName(bean.customerLabel);
            created.setCustomerLabelColor(bean.customerLabelColor);
            CustomerCollectManager.getInstance().saveFromInfo(created);
            Log.e("提交修改", String.format("customerInfo == null-----CustomerName:%s,CustomerMobile:%s", created.getCustomerName(), created.getCustomerMobile()));
        } else {
            // Nothing is queued when neither side has a name and no address or label field
            // supplied by the bean differs.
            if (TextUtils.isEmpty(bean.customerName) && TextUtils.isEmpty(existing.getCustomerName()) && !differsFromBean(bean, existing)) {
                return true;
            }
            // A major name overwrites the stored name with the bean's, even an empty one, and
            // marks the entry as confident.
            if (majorName) {
                existing.setCustomerName(bean.customerName);
                existing.setConfidenceFlag("true");
                existing.setUpdateTime(DateUtils.getServerTimeMillis());
                existing.setMajorName(majorName);
                existing.setCommunityName(bean.communityName);
                existing.setCommunityBuildingNumber(bean.communityBuildingNumber);
                existing.setCommunityUnitNumber(bean.communityUnitNumber);
                existing.setCommunityHouseNumber(bean.communityHouseNumber);
                existing.setCustomerLabelName(bean.customerLabel);
                existing.setCustomerLabelColor(bean.customerLabelColor);
                CustomerCollectManager.getInstance().saveFromInfo(existing);
            } else if (!TextUtils.isEmpty(netResponseCustomName)) {
                if (TextUtils.isEmpty(findAliasMatch(netResponseCustomName, existing))) {
                    existing.setCustomerName(netResponseCustomName);
                    existing.setConfidenceFlag("true");
                    existing.setUpdateTime(DateUtils.getServerTimeMillis());
                    existing.setMajorName(majorName);
                    existing.setCommunityName(bean.communityName);
                    existing.setCommunityBuildingNumber(bean.communityBuildingNumber);
                    existing.setCommunityUnitNumber(bean.communityUnitNumber);
                    existing.setCommunityHouseNumber(bean.communityHouseNumber);
                    existing.setCustomerLabelName(bean.customerLabel);
                    existing.setCustomerLabelColor(bean.customerLabelColor);
                    CustomerCollectManager.getInstance().saveFromInfo(existing);
                }
            } else {
                // With no new name, only the time, address and label fields are refreshed; the
                // stored name is kept.
                existing.setUpdateTime(DateUtils.getServerTimeMillis());
                existing.setCommunityName(bean.communityName);
                existing.setCommunityBuildingNumber(bean.communityBuildingNumber);
                existing.setCommunityUnitNumber(bean.communityUnitNumber);
                existing.setCommunityHouseNumber(bean.communityHouseNumber);
                existing.setCustomerLabelName(bean.customerLabel);
                existing.setCustomerLabelColor(bean.customerLabelColor);
                CustomerCollectManager.getInstance().saveFromInfo(existing);
            }
            Log.e("提交修改", String.format("customerInfo != null-----CustomerName:%s,CustomerMobile:%s,netResponseCustomName:%s", existing.getCustomerName(), existing.getCustomerMobile(), netResponseCustomName));
        }
        return true;
    }

    /**
     * Builds the same pattern as queryByMobilePattern; the only difference is the limit(10) call on
     * the builder.
     */
    public List<CustomerInfoEntity> queryLimitedByPhone(String key) {
        String pattern;
        WhereCondition condition;
        if (key.length() == 11) {
            pattern = key.replace("*", "_");
            condition = CustomerInfoEntityDao.Properties.CustomerMobile.like(pattern);
        } else {
            int missing = 11 - key.length();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < missing; i++) {
                sb.append("_");
            }
            sb.append(key);
            condition = CustomerInfoEntityDao.Properties.CustomerMobile.like(sb.toString().trim());
        }
        QueryBuilder<CustomerInfoEntity> queryBuilder = this.customerDao.queryBuilder();
        queryBuilder.where(condition, CustomerInfoEntityDao.Properties.StationId.eq(UserSession.getInstance().getStationId()));
        // In the generated SQL the ordering is applied before the limit whatever the call order,
        // so the ten rows are the first ten by name descending.
        queryBuilder.limit(10);
        queryBuilder.orderDesc(CustomerInfoEntityDao.Properties.CustomerName);
        return queryBuilder.list();
    }

    /**
     * Renames a community on the server; the cached list is not touched.
     */
    public void updateCommunity(String name, Long id, ExecuteObserver<Boolean> observer) {
        CustomerCommunityBean.CommunityUpdateBody body = new CustomerCommunityBean.CommunityUpdateBody();
        body.communityId = id;
        body.communityName = name;
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getStationApi().updateCommunity(body).map(result -> {
            if (!"200".equals(result.code)) {
                throw new ExecuteException(result.code, result.msg);
            }
            return true;
        }), observer);
    }

    /**
     * With the history-name setting on, returns a new list with each customer followed by one
     * display copy per alias in stored order: aliases "a\tb" give the entity, a copy named a and a
     * copy named b. With the setting off, the source list itself is returned.
     */
    public List<CustomerInfoEntity> expandAliases(List<CustomerInfoEntity> source) {
        if (!InWarehousingManager.getDefault().isShowHistoryCustomerName()) {
            return source;
        }
        List<CustomerInfoEntity> result = new ArrayList<>();
        for (CustomerInfoEntity entity : source) {
            if (!TextUtils.isEmpty(entity.getAliases())) {
                String[] aliases = entity.getAliases().split("\t");
                // An aliases string made only of tabs splits to an empty array, so the entity is
                // added alone.
                if (aliases != null && aliases.length > 0) {
                    result.add(entity);
                    for (String alias : aliases) {
                        result.add(copyWithAlias(entity, alias));
                    }
                } else {
                    result.add(entity);
                }
            } else {
                result.add(entity);
            }
        }
        return result;
    }

    /**
     * Builds, without running it, a query for rows with exactly this mobile in the current
     * station; findFirstByPhone and findFirstByPhoneFlag run it with list().
     */
    public Query<CustomerInfoEntity> lazyQueryByPhone(String phone, boolean scoped) {
        if (scoped) {
            QueryBuilder<CustomerInfoEntity> queryBuilder = this.customerDao.queryBuilder();
            queryBuilder.where(CustomerInfoEntityDao.Properties.CustomerMobile.eq(phone), CustomerInfoEntityDao.Properties.StationId.eq(UserSession.getInstance().getStationId()));
            return queryBuilder.build();
        }
        QueryBuilder<CustomerInfoEntity> queryBuilder = this.customerDao.queryBuilder();
        queryBuilder.where(CustomerInfoEntityDao.Properties.CustomerMobile.eq(phone), CustomerInfoEntityDao.Properties.StationId.eq(UserSession.getInstance().getStationId()));
        return queryBuilder.build();
    }

    /**
     * Row count for the current station only; unlike countCustomers, it does not check for a
     * missing station id.
     */
    public long countAllCustomers() {
        QueryBuilder<CustomerInfoEntity> queryBuilder = this.customerDao.queryBuilder();
        queryBuilder.where(CustomerInfoEntityDao.Properties.StationId.eq(UserSession.getInstance().getStationId()));
        return queryBuilder.count();
    }

    /**
     * Selected community for the current station, or null if none has been set.
     */
    public CustomerCommunityBean getSelectedCommunity() {
        return this.selectedCommunityCache.get(UserSession.getInstance().getStationId());
    }

    /**
     * Cached community list for the current station, or null before the first fetch.
     */
    public ArrayList<CustomerCommunityBean> getCommunityList() {
        return this.communityListCache.get(UserSession.getInstance().getStationId());
    }

    /**
     * True while loadDisposable is live, including a subscription registered through
     * setLoadDisposable.
     */
    public boolean isLoading() {
        return RxHelper.isNotDisposed(this.loadDisposable);
    }
}
