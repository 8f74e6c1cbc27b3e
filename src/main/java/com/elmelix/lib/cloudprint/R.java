package com.elmelix.lib.cloudprint;

/**
 * 空类占位用
 */

public final class R {
    private R() {
    }
}
