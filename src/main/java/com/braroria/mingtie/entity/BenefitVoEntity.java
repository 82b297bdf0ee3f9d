/*
 * Serializable holder for an activity's benefit text: an Integer activity id plus two strings,
 * content and tagContent, each with a plain getter and setter.
 */
package com.braroria.mingtie.entity;

import java.io.Serializable;

public class BenefitVoEntity implements Serializable {

    /**
     * activityId : 111
     * content : xxxx
     * id : 11
     * tagContent : xxxxxx
     */



    private Integer activityId;
    private String content;
    private String tagContent;


    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public void setTagContent(String tagContent) {
        this.tagContent = tagContent;
    }

    public String getContent() {
        return content;
    }


    public String getTagContent() {
        return tagContent;
    }


}
