/*
 * Fronts the native search engine in SearchCore through a lazily created singleton. A shared
 * static flag gates every call: it becomes true only when init gets 1 back from native code, and
 * exit clears it. While the flag is false, each wrapper returns 0 or null without reaching native
 * code. Search runs as native state driven by separate reset, input and start calls, with records
 * then read back by index.
 */
package com.melravan.api.services.localsearch;

import android.content.Context;

import com.melravan.api.services.localsearch.model.SearchResultInfo;
import com.melravan.mapcore.DeviceIdManager;

public class LocalSearchManager{
    private static LocalSearchManager instance = null;
    private static boolean initialized;

    public static LocalSearchManager getInstance() {
        // Creating the instance also clears the flag, so a fresh singleton always needs init
        // before any search call works.
        if (LocalSearchManager.instance == null) {
            LocalSearchManager.instance = new LocalSearchManager();
            LocalSearchManager.initialized = false;
        }
        return LocalSearchManager.instance;
    }

    public int init(final Context context, final String key, final String value) {
        // The device id is stored in SearchCore before native initialisation runs.
        SearchCore.deviceid = DeviceIdManager.getDeviceID(context);
        final int nativeInit = SearchCore.nativeInit(key, value);
        // Only 1 marks success. Any other code is returned to the caller and leaves the flag as it
        // was.
        if (nativeInit == 1) {
            LocalSearchManager.initialized = true;
        }
        return nativeInit;
    }

    public int resetFirstLetterSearch(final String[] array, final String s, final int n, final int n2) {
        if (!LocalSearchManager.initialized) {
            return 0;
        }
        // A null candidate array is passed through with length 0, so the native side gets a count
        // that matches the array.
        return SearchCore.nativeResetFirstLetterSearch(array, (array != null) ? array.length : 0, s, n, n2);
    }

    public SearchResultInfo getNameRecordByIndex(final int n) {
        if (!LocalSearchManager.initialized) {
            return null;
        }
        return SearchCore.nativeGetNameRecordByIndex(n);
    }

    public void exit() {
        SearchCore.nativeExit();
        // Clearing the flag after native exit makes later calls short-circuit to 0 or null until
        // init succeeds again.
        LocalSearchManager.initialized = false;
    }

    public int getAdcode(final double n, final double n2) {
        if (!LocalSearchManager.initialized) {
            return 0;
        }
        return SearchCore.nativeGetAdcode(n, n2);
    }

    public SearchResultInfo getFirstLetterRecordByIndex(final int n) {
        if (!LocalSearchManager.initialized) {
            return null;
        }
        return SearchCore.nativeGetFirstLetterRecordByIndex(n);
    }

    public int inputFirstLetters(final String s) {
        if (!LocalSearchManager.initialized) {
            return 0;
        }
        return SearchCore.nativeInputFirstLetters(s);
    }

    public int inputName(final String s) {
        if (!LocalSearchManager.initialized) {
            return 0;
        }
        return SearchCore.nativeInputName(s);
    }

    /**
     * Same shape as resetFirstLetterSearch: a null array is passed on with a count of 0.
     */
    public int resetNameSearch(final String[] array, final String s, final int n, final int n2) {
        if (!LocalSearchManager.initialized) {
            return 0;
        }
        return SearchCore.nativeResetNameSearch(array, (array != null) ? array.length : 0, s, n, n2);
    }

    public int startFirstLetterSearch() {
        if (!LocalSearchManager.initialized) {
            return 0;
        }
        return SearchCore.nativeStartFirstLetterSearch();
    }

    public int startNameSearch() {
        if (!LocalSearchManager.initialized) {
            return 0;
        }
        return SearchCore.nativeStartNameSearch();
    }
}
