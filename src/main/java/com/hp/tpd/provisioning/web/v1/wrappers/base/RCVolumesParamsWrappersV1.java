/*
 * Implements RCVolumesParamsV1 with two plain list fields. The setters store the references they
 * are given and the getters return them unchanged.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.base;

import com.hp.tpd.provisioning.web.v1.model.base.RCVolumesParamsV1;

import java.util.List;

/**
 * Request parameters of the remote copy volumes look-up.
 */
public class RCVolumesParamsWrappersV1 implements RCVolumesParamsV1 {

    /**
     * Both lists are null until set. They are stored by reference, not copied.
     */
    private List<String> rcVolumes;
    private List<String> targetNames;

    @Override
    public List<String> getRCVolumes() {
        // Returns the stored list, which may be null when the request had no rcVolumes.
        return rcVolumes;
    }

    @Override
    public void setRCVolumes(List<String> rcVolumes) {
        this.rcVolumes = rcVolumes;
    }

    @Override
    public List<String> getTargetNames() {
        // Returns the stored list, which may be null when the request had no targetNames.
        return targetNames;
    }

    @Override
    public void setTargetNames(List<String> targetNames) {
        this.targetNames = targetNames;
    }
}
