package com.braroria.mingtie.entity;

/**
 * An industry (parent) and one of its trades (child).
 */
public class CareerEntity {

    private String parent;
    private String child;

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }
}
