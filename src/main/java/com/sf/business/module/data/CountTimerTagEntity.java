package com.sf.business.module.data;

/**
 * Extends the special tag with a countdown: its own text color, background, color description and
 * remaining time. These sit alongside the inherited tag name, text color, background and bold
 * flag.
 */
public class CountTimerTagEntity extends SpecialTagEntity {
    //轨迹界面特殊显示标签的倒计时字体颜色
    public int countTimerTextColor;

    //轨迹界面特殊显示标签的的倒计时背景
    public int countTimerBackground;

    //轨迹界面特殊显示标签的的倒计时字体颜色描述
    public String countTimerTextColorText;

    //倒计时的时间
    public long countDownTime;

    public CountTimerTagEntity() {

    }

    /**
     * Sets only the inherited tag fields; the countdown colors and time stay 0 and the color
     * description stays null.
     */
    public CountTimerTagEntity(String tagName, int textColor, int background, boolean bold) {
        this.tagName = tagName;
        this.textColor = textColor;
        this.background = background;
        this.bold = bold;
    }

    public CountTimerTagEntity(String tagName, int textColor, int background, boolean bold, int countTimerTextColor, int countTimerBackground, String countTimerTextColorText, long countDownTime) {
        this.tagName = tagName;
        this.textColor = textColor;
        this.background = background;
        this.bold = bold;
        this.countTimerTextColor = countTimerTextColor;
        this.countTimerBackground = countTimerBackground;

        this.countTimerTextColorText = countTimerTextColorText;
        this.countDownTime = countDownTime;
    }
}
