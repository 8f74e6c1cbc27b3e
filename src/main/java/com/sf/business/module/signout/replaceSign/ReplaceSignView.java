/*
 * Lists the screen operations the presenter calls beyond BaseView: drawing tag lists, the add-tag
 * dialog, edit-mode switching and relabelling the bottom button.
 */
package com.sf.business.module.signout.replaceSign;

import com.sf.api.bean.userSystem.InsteadInfoBean;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * 代签
 */
public interface ReplaceSignView extends BaseView {

    /**
     * Closes the add-tag dialog.
     */
    void dismissTagDialog();

    /**
     * actionText becomes the command of the next button press.
     */
    void setActionText(boolean mEnableEdit, boolean isActionEnable, String actionText);

    void setEditMode(boolean hasEditMode);

    void setTitleState(boolean isDeleteMode, String actionText);

    void showAddresses(List<InsteadInfoBean> tags);

    void showNames(List<InsteadInfoBean> tags);

    void showTagDialog(int tagType);

}
