/*
 * Holds the pager's own list of scan pictures. The list is filled with clones from a source list
 * and shrinks by index on delete, and clampPosition picks the page to show after a removal.
 */
package com.sf.business.image;

import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.frame.base.TaskExecutor;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ScanPictureModel extends TaskExecutor {
    private ArrayList<ScanTakePicEntity> pictures = new ArrayList<>();

    public ArrayList<ScanTakePicEntity> getPictures() {
        return this.pictures;
    }

    public void removePicture(int position) {
        // An empty list is a no-op; otherwise the position must be in range, or ArrayList.remove
        // throws IndexOutOfBoundsException.
        if (CollectionUtils.isEmptyCollection(this.pictures)) {
            return;
        }
        this.pictures.remove(position);
    }

    // Position to show after a removal: last item if past the end, otherwise unchanged.
    public int clampPosition(int position) {
        // Removing the last item leaves the old index equal to the size; for example, removing
        // index 3 from 4 items gives size 3 and returns 2.
        if (position == this.pictures.size()) {
            return this.pictures.size() - 1;
        }
        if (position < this.pictures.size()) {
            return position;
        }
        // Positions past the end fall back to the first page.
        return 0;
    }

    public void setPictures(ArrayList<ScanTakePicEntity> arrayList) {
        // A null or empty source leaves the current list unchanged instead of clearing it.
        if (!CollectionUtils.isEmptyCollection(arrayList)) {
            this.pictures.clear();
            Iterator<ScanTakePicEntity> it = arrayList.iterator();
            while (it.hasNext()) {
                this.pictures.add(it.next().clone());
            }
        }
    }
}
