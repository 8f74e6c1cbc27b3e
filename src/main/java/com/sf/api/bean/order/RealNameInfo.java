/*
 * Holds a person's name and identity card number for real-name details.
 */
package com.sf.api.bean.order;

import java.io.Serializable;

public class RealNameInfo implements Serializable {
    public String name;
    public String identityCardNum;
}
