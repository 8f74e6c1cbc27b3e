/*
 * Mutable data holder pairing a steps string with a long time, exposed through public fields,
 * getters, setters and a no-argument constructor.
 */
package com.sf.lbs.api.bean;

public class StepFailListBean {
    public String steps;
    public long time;


    public String getSteps() {
        return steps;
    }

    public long getTime() {
        return time;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public StepFailListBean() {

    }

}
