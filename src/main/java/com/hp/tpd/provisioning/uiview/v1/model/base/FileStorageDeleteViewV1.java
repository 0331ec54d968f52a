package com.hp.tpd.provisioning.uiview.v1.model.base;

import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * FileStorageDeleteViewV1
 * 
 * Object containing lists of file stores, snapshots and their children. Snapshot counts for file stores as well as child
 * counts for snapshots will be displayed in confirm Delete dialog.
 * 
 * 
 */
public interface FileStorageDeleteViewV1 extends BaseGet {

    /**
     * @return the deleteGrid
     */
    @JsonProperty("deleteGrid")
    List<FileStorageDeleteGridV1> getDeleteGridRows();

    /**
     * @return whether the object children exist or not
     */
    @JsonProperty("hasChildren")
    boolean isHasChildren();

    /**
     * FileStorageDeleteGridV1
     * 
     * A row of the grid in the Delete dialog
     */
    public interface FileStorageDeleteGridV1 {

        /**
         * @return the uid of the row
         */
        @JsonProperty("uid")
        String getUid();

        /**
         * @return the name of the item
         */
        @JsonProperty("name")
        String getName();

        /**
         * @return the system name
         */
        @JsonProperty("systemName")
        String getSystemName();

        /**
         * @return the CPG or AO configuration name
         */
        @JsonProperty("cpgAoName")
        String getCpgAo();

        /** @return number of children */
        @JsonProperty("childCount")
        int getChildCount();

        /** @return number of grandchildren */
        @JsonProperty("gChildCount")
        int getGChildCount();

        /** @return number of great grandchildren */
        @JsonProperty("ggChildCount")
        int getGGChildCount();

        /** @return number of great great grandchildren */
        @JsonProperty("gggChildCount")
        int getGGGChildCount();

        /** @return number of snapshots */
        @JsonProperty("snapshotCount")
        int getSnapshotCount();

        /**
         * Sent under the key "vfsName" alongside the file store's own name. Client code reads
         * these exact keys, so the annotation value must stay fixed even if the getter is renamed.
         */
        @JsonProperty("vfsName")
        String getVfsName();

        /**
         * Path of the file store as a plain string. Like every field here it may be null when the
         * row is a snapshot or child rather than a file store.
         */
        @JsonProperty("fileStorePath")
        String getFileStorePath();

        /**
         * @return whether this item has a delete inhibitor
         */
        @JsonProperty("hasDeleteInhibitor")
        boolean getHasDeleteInhibitor();

        /**
         * @return the deniedInfo
         */
        @JsonProperty("deniedInfo")
        OperationDeniedInfoV1 getDeniedInfo();

    }
}
