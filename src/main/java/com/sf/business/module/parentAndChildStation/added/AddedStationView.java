/*
 * View contract that adds one call: show an authorization code to the user.
 */
package com.sf.business.module.parentAndChildStation.added;

import com.sf.frame.base.BaseView;

public interface AddedStationView extends BaseView{

    void showAuthorizationCode(String authCode);
}
