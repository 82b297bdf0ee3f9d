/*
 * A Serializable record of one address-book contact, holding an id, a name and a phone, with only
 * getters and setters.
 */
package com.braroria.mingtie.entity;

import java.io.Serializable;

/**
 * A contact of the phone's address book; several numbers are joined with "==".
 */
public class LocalPimInfo implements Serializable {

    private String id;
    private String name;
    /**
     * Holds a single string even when it carries several numbers; nothing in this class splits it.
     */
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
