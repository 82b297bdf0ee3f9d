/*
 * Serializable wrapper around a list of GroupCardEntity, stored and returned by reference with no
 * copy or null check.
 */
package com.braroria.mingtie.network;

import java.io.Serializable;
import java.util.List;

/**
 * The members of a face-to-face exchange group.
 */
public class GroupInfoResultEntity implements Serializable {

    private List<GroupCardEntity> list;

    public void setList(List<GroupCardEntity> list) {
        this.list = list;
    }

    public List<GroupCardEntity> getList() {
        return list;
    }
}
