package com.hp.tpd.provisioning.web.v1.model.volume;

/**
 * A volume as federation (migration) screens show it: friendly names of its provisioning, type,
 * device and RAID, its exports and its remote copy group.
 */
public interface FederationVolumeV1 extends VolumeV1 {
}
