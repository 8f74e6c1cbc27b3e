/*
 * Holds one frame's scan state: preview size, crop rectangle, pixels, orientation and lock flags,
 * a label, a retry count and stage timestamps.
 */
package com.sf.business.scan.newDecoding;

import android.graphics.Rect;

public class ScanParams {
    public long startTime, endTime, decodeStartTime, decodeEndTime, frameTime, focusTime, exposureTime, lastTime;
    public int retryCount = 0;
    public byte[] frameData;
    public int  previewWidth;
    public int previewHeight;
    public Rect cropRect;
    public int[] pixels;
    public boolean isInverted, isMirrored, isRotated,isCentered,isLocked;
    public String label;

    /**
     * Copies every field except frameData and retryCount. cropRect and pixels are assigned by
     * reference, so later changes to that Rect or array show up in both objects.
     */
    public void copyFrom(ScanParams other) {
        this.previewWidth = other.previewWidth;
        this.previewHeight = other.previewHeight;
        this.cropRect = other.cropRect;
        this.pixels = other.pixels;
        this.isInverted = other.isInverted;
        this.isMirrored = other.isMirrored;
        this.isRotated = other.isRotated;
        this.label = other.label;
        this.isCentered = other.isCentered;
        this.isLocked = other.isLocked;
        this.startTime = other.startTime;
        this.endTime = other.endTime;
        this.decodeStartTime = other.decodeStartTime;
        this.decodeEndTime = other.decodeEndTime;
        this.frameTime = other.frameTime;
        this.focusTime = other.focusTime;
        this.exposureTime = other.exposureTime;
        this.lastTime = other.lastTime;
    }
}
