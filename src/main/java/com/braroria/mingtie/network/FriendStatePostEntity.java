/*
 * Body for the friend-state lookup: the asking user's id and the phone numbers to check,
 * serialized by FriendStateByTelRequest through these getters.
 */
package com.braroria.mingtie.network;

import java.util.List;

public class FriendStatePostEntity {

    /**
     * telList : ["string"]
     */

    private String userId;
    private List<String> telList;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTelList(List<String> telList) {
        this.telList = telList;
    }

    public String getUserId() {
        return userId;
    }

    public List<String> getTelList() {
        return telList;
    }
}
