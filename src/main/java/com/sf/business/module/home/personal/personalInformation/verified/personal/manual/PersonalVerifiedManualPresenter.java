/*
 * Contract for the manual form presenter, plus the argument keys shared with the fragment's
 * newInstance. The fragment forwards picker clicks, dialog choices, its arguments bundle and the
 * trimmed name and ID number to these methods.
 */
package com.sf.business.module.home.personal.personalInformation.verified.personal.manual;

import android.os.Bundle;

import com.sf.api.bean.system.DictTypeBean;
import com.sf.frame.base.BasePresenter;

public abstract class PersonalVerifiedManualPresenter extends BasePresenter<PersonalVerifiedManualView, PersonalVerifiedManualModel> {
    public static final String INTENT_INTO_TYPE = "intoType";

    public static final String INTENT_INTO_DATA = "intoData";

    public static final String INTENT_INTO_DATA2 = "intoData2";

    /**
     * intoData3 holds the serializable that the host intent carried under intoData2_extra.
     */
    public static final String INTENT_INTO_DATA3 = "intoData3";

    public static final String INTENT_INTO_DATA2_EXTRA = "intoData2_extra";


    public abstract void onSexClick();

    public abstract void setIdType(String item, DictTypeBean entity);

    public abstract void onIdTypeClick();

    public abstract void setSex(String item, DictTypeBean entity);

    abstract void parseArguments(Bundle arguments);

    abstract void submit(String trim, String trim1);
}
