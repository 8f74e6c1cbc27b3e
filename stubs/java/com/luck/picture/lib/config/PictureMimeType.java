package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector's PictureMimeType (PictureSelector v2 API): the kinds of media to pick.
 */
public final class PictureMimeType {

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
