/*
 * Serializable holder for one day in an activity's process. It keeps an id, the activity date both
 * as a raw string and as a separate activityDateStr, and a list of ProcessTimeVoList entries for
 * that day.
 */
package com.braroria.mingtie.entity;

import java.io.Serializable;
import java.util.List;

public class ProcessVoListEntity implements Serializable{
    /**
     * processTimeVoList : []
     * activityDate : 2016-11-12 00:00:00
     * id : 126
     * activityId : 155
     */
    private String activityDateStr;
    private String id;
    private String activityDate;

    public String getActivityDateStr() {
        return activityDateStr;
    }

    public void setActivityDateStr(String activityDateStr) {
        this.activityDateStr = activityDateStr;
    }

    /**
     * The list is null until setProcessTimeVoList runs, and the getter returns the same list
     * object that was set, so callers must check for null and they share edits with it.
     */
    private List<ProcessTimeVoList> processTimeVoList;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public List<ProcessTimeVoList> getProcessTimeVoList() {
        return processTimeVoList;
    }
    public void setProcessTimeVoList(List<ProcessTimeVoList> processTimeVoList) {
        this.processTimeVoList = processTimeVoList;
    }
}
