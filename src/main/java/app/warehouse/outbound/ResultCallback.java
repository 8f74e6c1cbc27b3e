/*
 * Callback for the presenter's load helpers: a success flag plus a payload or an error message.
 */
package app.warehouse.outbound;

public interface ResultCallback {

    void onResult(boolean success, Object data);
}
