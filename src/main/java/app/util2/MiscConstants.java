/*
 * Declares a single settlement-status string constant, set to null.
 */
package app.util2;

public interface MiscConstants {
    String ALL_SETTLEMENT_STATUS = null;
}
