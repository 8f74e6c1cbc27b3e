/*
 * Shared selection state for the wheel pickers: they read date and write each wheel's matched
 * position back into this object.
 */
package com.sf.business.utils.dateSelect.date;

import java.io.Serializable;
import java.util.Date;

/**
 * 时间滚轮选中的数据
 */
public class SelectedWheelDateBean implements Serializable {

    public Date date;
    public int selectedOneIndex;//第一个
    public int selectedTwoIndex;//第二个
    public int selectedHourIndex;//小时
    public int selectedMinuteIndex;//分钟
    public String action;


}
