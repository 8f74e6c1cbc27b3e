/*
 * Request body carrying the reason for lifting a station's disabled state.
 */
package com.sf.api.bean;

public class DisableStationReason {
    public String activateReason;//失效解除原因
}
