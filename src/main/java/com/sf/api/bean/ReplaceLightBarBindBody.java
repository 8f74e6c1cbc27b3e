/*
 * Pairs a bill code with the light bar code it should be bound to.
 */
package com.sf.api.bean;

import java.io.Serializable;

public class ReplaceLightBarBindBody implements Serializable {

    public String billCode;
    public String lightBarCode;
}
