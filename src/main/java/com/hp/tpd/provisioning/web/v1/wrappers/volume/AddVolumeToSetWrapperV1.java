/*
 * Holds the data for a request that adds volumes to a volume set: the system WWN, the set name and
 * the names of the volumes to add. Each value is stored and read back through the AddVolumeToSetV1
 * accessors without any checks.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.volume;

import com.hp.tpd.provisioning.web.v1.model.volume.AddVolumeToSetV1;

import java.util.List;

public class AddVolumeToSetWrapperV1 implements AddVolumeToSetV1 {

    private String systemWWN;
    private String volumeSetName;
    private List<String> volumesToAddNames;

    @Override
    public String getSystemWWN() {
        return systemWWN;
    }

    @Override
    public String getVolumeSetName() {
        return volumeSetName;
    }

    @Override
    public List<String> getVolumesToAddNames() {
        return volumesToAddNames;

    }

    @Override
    public void setVolumeSetName(String volumeSetName) {
        this.volumeSetName = volumeSetName;

    }

    @Override
    public void setSystemWWN(String systemWWN) {
        this.systemWWN = systemWWN;
    }

    @Override
    public void setVolumesToAddNames(List<String> volumeNames) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // through getVolumesToAddNames.
        this.volumesToAddNames = volumeNames;
    }
}
