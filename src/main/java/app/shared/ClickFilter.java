/*
 * Suppresses repeated clicks using one static last key and time, so every caller shares the same
 * state.
 */
package app.shared;

/**
 * 過濾快速點擊
 */

public class ClickFilter {

    private static int lastClickKey = -1;
    private static long lastClickTime = (long) 0;
    private static long lastClickInterval = 1000L;


    /**
     * 過濾快速點擊
     */
    public static boolean isFastClick() {
        return isRepeatedClick(-1, lastClickInterval);
    }


    /**
     * 濾掉重複且快速點擊
     */
    public static boolean isRepeatedClick(int key, long interval) {
        long timeNow = System.currentTimeMillis();
        long timeLast = lastClickTime;
        int keyLast = lastClickKey;
        // A click is repeated only with the same key inside interval. Example with interval 1000:
        // key 5 at 1000 ms, then at 1500 ms, returns true and keeps 1000 as the last time.
        if (keyLast == key && timeLast > 0) {
            if (timeNow - timeLast < interval) {
                return true;
            }
        }
        lastClickTime = timeNow;
        lastClickKey = key;
        return false;
    }


}
