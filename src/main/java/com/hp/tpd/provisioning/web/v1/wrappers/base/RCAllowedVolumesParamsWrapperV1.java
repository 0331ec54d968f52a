/*
 * Implements RCAllowedVolumesParamsV1 with plain fields. Each setter stores its argument and each
 * getter returns it, with no copying, defaults or validation. The request's lists are shared with
 * whoever built or deserialized them.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.base;

import com.hp.tpd.provisioning.web.v1.model.base.RCAllowedVolumesParamsV1;

import java.util.List;

/**
 * Request parameters of the remote copy allowed volumes look-up.
 */
public class RCAllowedVolumesParamsWrapperV1 implements RCAllowedVolumesParamsV1 {

    /**
     * The lists are null until set. A request without a list leaves its getter returning null, not
     * an empty list.
     */
    private List<String> permissionArrays;
    private List<String> usedVolumes;
    private List<String> removedVolumes;
    /**
     * Null until set.
     */
    private String domain;
    /**
     * Primitive, so it defaults to false. A request without backup is read as false.
     */
    private boolean backup;

    @Override
    public List<String> getPermissionArrays() {
        // Returns the stored list itself, so changes made by the caller show through in this
        // object.
        return permissionArrays;
    }

    @Override
    public void setPermissionArrays(List<String> permissionArrays) {
        // Stores the reference as given, without copying it.
        this.permissionArrays = permissionArrays;
    }

    @Override
    public List<String> getUsedVolumes() {
        return usedVolumes;
    }

    @Override
    public void setUsedVolumes(List<String> usedVolumes) {
        this.usedVolumes = usedVolumes;
    }

    @Override
    public List<String> getRemovedVolumes() {
        return removedVolumes;
    }

    @Override
    public void setRemovedVolumes(List<String> removedVolumes) {
        this.removedVolumes = removedVolumes;
    }

    @Override
    public String getDomain() {
        return domain;
    }

    @Override
    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public boolean isBackup() {
        // Never null. The field is false unless set.
        return backup;
    }

    @Override
    public void setBackup(boolean backup) {
        this.backup = backup;
    }
}
