/*
 * Wraps a list of LocalPimInfo entries in a Serializable holder; the list is stored and returned
 * as the same reference, and is null when unset.
 */
package com.braroria.mingtie.network;

import com.braroria.mingtie.entity.LocalPimInfo;

import java.io.Serializable;
import java.util.List;

public class LocalPimEntity implements Serializable {

    private List<LocalPimInfo> list;

    public List<LocalPimInfo> getList() {
        return list;
    }

    public void setList(List<LocalPimInfo> list) {
        this.list = list;
    }
}
