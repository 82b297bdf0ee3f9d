/*
 * A Serializable record of one slot's start time, end time and description, with only getters and
 * setters.
 */
package com.braroria.mingtie.entity;

import java.io.Serializable;

/**
 * One time slot of an activity day.
 */
public class ProcessTimeVoList implements Serializable {

    /**
     * Times are kept as text, and nothing here checks their format or that the start comes before
     * the end.
     */
    private String startTime;
    private String endTime;
    private String activityDesc;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getActivityDesc() {
        return activityDesc;
    }
}
