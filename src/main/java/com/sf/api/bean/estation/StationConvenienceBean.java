package com.sf.api.bean.estation;

import java.io.Serializable;

public class StationConvenienceBean implements Serializable {
    public String stationId;
    public String convenienceCode;
    /**
     * The type code is a string holding a digit, e.g. "0" or "4".
     */
    public String convenienceType;//业务类型, 业务类型，取值范围：0: 寄存; 1: 寄取; 2: 流转;  3: 提货; 4:代收;  5:次日提;  6:一小时寄; 7 终端  8快线；9大件；
}
