/*
 * Handles a waiting request by switching its CityObject to waitingState and notifying the change.
 * It then passes the request to whatever getCityStateImp returns after the switch.
 */
package com.melravan.api.mapcore.util;

public class DefaultState extends CityStateImp {

    public DefaultState(int state, CityObject cityObject) {
        super(state, cityObject);
    }

    @Override
    public void enterWaitingState() {
        log(this.cityObject.waitingState);
        this.cityObject.setCityState(this.cityObject.waitingState);
        this.cityObject.onStateChanged();
        this.cityObject.getCityStateImp().enterWaitingState();
    }
}
