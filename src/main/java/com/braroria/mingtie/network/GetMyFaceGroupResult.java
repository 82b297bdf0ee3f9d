package com.braroria.mingtie.network;

import java.io.Serializable;
import java.util.List;

/**
 * The face-to-face groups the user made or joined.
 */
public class GetMyFaceGroupResult implements Serializable {

    private List<FaceGroupItem> list;

    public void setList(List<FaceGroupItem> list) {
        this.list = list;
    }

    public List<FaceGroupItem> getList() {
        return list;
    }
}
