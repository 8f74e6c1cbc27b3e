package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector (PictureSelector v2 API, com.luck.picture.lib): starts a pick from an
 * activity and reads the picked items out of the result.
 */
public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode);
    }

    /**
     * The picked items, in order; none when there is no result.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                add(result, clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            add(result, data.getData());
        }
        return result;
    }

    /** A picked file is handed on as its path, as the library hands it; other items as their address. */
    private static void add(List<LocalMedia> result, Uri uri) {
        LocalMedia media = new LocalMedia();
        media.setPath("file".equals(uri.getScheme()) ? uri.getPath() : String.valueOf(uri));
        result.add(media);
    }
}
