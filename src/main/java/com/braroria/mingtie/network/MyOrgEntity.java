/*
 * Serializable holder of one list of OrgEntity values, stored and returned as the same reference
 * with no copy.
 */
package com.braroria.mingtie.network;

import java.io.Serializable;
import java.util.List;

/**
 * A list of organisations.
 */
public class MyOrgEntity implements Serializable {

    private List<OrgEntity> list;

    public void setList(List<OrgEntity> list) {
        this.list = list;
    }

    public List<OrgEntity> getList() {
        return list;
    }
}
