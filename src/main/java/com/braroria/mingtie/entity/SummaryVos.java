/*
 * Serializable holder for a summary text tied to an activity, with its id and activity id kept as
 * strings; all three fields use plain accessors.
 */
package com.braroria.mingtie.entity;

import java.io.Serializable;

public class SummaryVos implements Serializable{
    private String summary;
    private String activityId;
    private String id;

    public void setId(String id) {
        this.id = id;
    }
    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getId() {
        return id;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getSummary() {
        return summary;
    }

}
