package com.sf.business.module.personalCenter.personalSetting.temporary;

import com.sf.frame.base.BaseView;

public interface OpenTemporaryView extends BaseView {
    void showTemporary(boolean open);
}
