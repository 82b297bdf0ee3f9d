/*
 * Reply for an organization's structure. Besides success, errorCode and localizedMessage, it
 * carries a list of StructureEntity rows, and each row describes one node with an id, a parent
 * value, a level, a user count and three boolean flags. The rows are flat: no entry holds a
 * reference to another.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

import java.io.Serializable;
import java.util.List;

@CorrespondingResponseEntity(correspondingResponseClass = GetStructureByOrganIdResponse.class)
public class GetStructureByOrganIdResponse extends BaseResponseEntity implements Serializable {

    private boolean success;
    private String errorCode;
    private String localizedMessage;
    /**
     * getResult returns this list as stored, so changes made through it alter this response's
     * list; the field is null when unset.
     */
    private List<StructureEntity> result;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setLocalizedMessage(String localizedMessage) {
        this.localizedMessage = localizedMessage;
    }

    public void setResult(List<StructureEntity> result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getLocalizedMessage() {
        return localizedMessage;
    }

    public List<StructureEntity> getResult() {
        return result;
    }

    /**
     * Static nested, so it can be created without an outer response instance. It implements
     * Serializable itself because a serialized list serializes each of its elements.
     */
    public static class StructureEntity implements Serializable {

        private String orgId;
        private String structureName;
        private String id;
        private String parent;
        /**
         * Under JavaBeans naming, setIsLeaf and isIsLeaf form a property named isLeaf that matches
         * this field; renaming them to setLeaf and isLeaf would expose it as leaf instead.
         */
        private boolean isLeaf;
        private boolean expanded;
        private boolean loaded;
        /**
         * A String, not a number, so sorting by it compares text, e.g. "10" sorts before "9".
         */
        private String level;
        /**
         * Defaults to 0 when never set.
         */
        private int userCount;

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setStructureName(String structureName) {
            this.structureName = structureName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setParent(String parent) {
            this.parent = parent;
        }

        public void setIsLeaf(boolean isLeaf) {
            this.isLeaf = isLeaf;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getStructureName() {
            return structureName;
        }

        public String getId() {
            return id;
        }

        public String getParent() {
            return parent;
        }

        public boolean isIsLeaf() {
            return isLeaf;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public boolean isLoaded() {
            return loaded;
        }

        public String getLevel() {
            return level;
        }

        public int getUserCount() {
            return userCount;
        }

      }
}
