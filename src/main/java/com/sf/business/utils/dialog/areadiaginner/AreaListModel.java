/*
 * Holds the message list the area-list presenter hands to its view; the list starts empty and
 * getMessages returns the same instance each time.
 */
package com.sf.business.utils.dialog.areadiaginner;

import com.sf.business.module.data.WorkMessageEntity;
import com.sf.frame.base.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class AreaListModel extends TaskExecutor {
    private List<WorkMessageEntity> messages = new ArrayList<>();

    public List<WorkMessageEntity> getMessages() {
        return messages;
    }
}
