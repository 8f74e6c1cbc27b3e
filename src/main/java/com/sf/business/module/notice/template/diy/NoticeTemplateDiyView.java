/*
 * Methods the template editor presenter uses: read and set the title, set the counter and toolbar
 * text, bind the tag list, and reach the TagEditTextView to insert tags and read content.
 */
package com.sf.business.module.notice.template.diy;

import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.utils.view.TagEditTextView;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface NoticeTemplateDiyView extends BaseView {
    void setTitleText(String title);

    void setWordCountText(String text);

    void showTags(List<SpecialTagEntity> datas);

    String getTitleText();

    void setToolbarTitle(String title);

    TagEditTextView getTagEditText();
}
