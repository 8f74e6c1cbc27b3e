package app.util2;

public interface AppConstants {
    /**
     * Interface fields are implicitly public static final, so these cannot be reassigned.
     */
    String DB_KEY_SW_RDS_MODE = null;
    String DB_KEY_YS_RDS_OPEN_ORN = null;
    /**
     * The "all" entries of the commission filters: no status or source sent.
     */
    String ALL_COMMISSION_SOURCE = null;
    String ALL_COMMISSION_STATUS = null;
}
