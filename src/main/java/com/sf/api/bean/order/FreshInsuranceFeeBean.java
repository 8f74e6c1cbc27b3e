/*
 * Holds the single enable flag from the availability check, false when the JSON leaves it out.
 */
package com.sf.api.bean.order;

import java.io.Serializable;

/**
 * 下单前查询鲜货运费险是否可用
 */
public class FreshInsuranceFeeBean implements Serializable {

    public boolean enable;

}
