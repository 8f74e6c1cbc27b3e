/*
 * Marker view type for the bind screen; it adds nothing to BaseView.
 */
package com.sf.business.module.home.personal.personalInformation.verified.bindid;

import com.sf.frame.base.BaseView;

public interface BindSFIdView extends BaseView {

}
