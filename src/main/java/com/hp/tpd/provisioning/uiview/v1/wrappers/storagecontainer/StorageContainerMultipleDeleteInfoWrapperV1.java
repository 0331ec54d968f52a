/*
 * Collects per-container delete summaries for a multi-container delete, together with the UIDs of
 * the containers that may be deleted. Each summary goes in through addStorageContainerDeleteInfo,
 * which appends it and, when it reports no delete inhibitor, appends its UID as well. The getters
 * return the live lists. Equality, hashing and ordering depend only on the summary list.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.storagecontainer;

import com.hp.tpd.provisioning.uiview.v1.model.storagecontainer.StorageContainerDeleteInfoV1;
import com.hp.tpd.provisioning.uiview.v1.model.storagecontainer.StorageContainerMultipleDeleteInfoV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.google.common.collect.HashMultiset;

import java.util.ArrayList;
import java.util.List;

public class StorageContainerMultipleDeleteInfoWrapperV1 extends BaseGetWrapper<StorageContainerMultipleDeleteInfoWrapperV1>
                           implements StorageContainerMultipleDeleteInfoV1 {

    private List<StorageContainerDeleteInfoV1> storageContainerDeleteInfoList = new ArrayList<>();
    private List<String> deletableIdsList = new ArrayList<>();

    @Override
    public List<StorageContainerDeleteInfoV1> getStorageContainerDeleteInfo() {
        return storageContainerDeleteInfoList;
    }

    @Override
    public List<String> getDeletableIdsList() {
        return deletableIdsList;
    }

    /**
     * The inhibitor is read at the moment the summary is added, so changing it on the summary
     * later leaves deletableIdsList unchanged. Adding the same summary twice lists its UID twice.
     */
    public void addStorageContainerDeleteInfo(StorageContainerDeleteInfoV1 storageContainerDeleteInfo) {
        storageContainerDeleteInfoList.add(storageContainerDeleteInfo);
        if (!storageContainerDeleteInfo.hasDeleteInhibitor()) {
            deletableIdsList.add(storageContainerDeleteInfo.getUID());
        }
    }

    /**
     * Sums the element hashes, so the result does not depend on order; an overflowing sum simply
     * wraps around.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        for (StorageContainerDeleteInfoV1 vInfo : storageContainerDeleteInfoList) {
            hash += vInfo.hashCode();
        }
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StorageContainerMultipleDeleteInfoWrapperV1)) return false;
        StorageContainerMultipleDeleteInfoWrapperV1 other = (StorageContainerMultipleDeleteInfoWrapperV1)o;
        // Compared as multisets, so like hashCode the result does not depend on insertion order.
        return HashMultiset.create(storageContainerDeleteInfoList).equals(HashMultiset.create(other.storageContainerDeleteInfoList));
    }

    @Override
    public int compareTo(StorageContainerMultipleDeleteInfoWrapperV1 o) {
        if (this == o) return 0;
        // Wrappers are ordered by these hash sums; different contents may still tie.
        return  Integer.compare(hashCode(), o.hashCode());
    }
}
