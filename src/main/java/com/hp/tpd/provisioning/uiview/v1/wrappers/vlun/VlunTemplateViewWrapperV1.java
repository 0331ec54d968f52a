/*
 * Mutable holder of VLUN template values read through VlunTemplateViewV1 getters; each setter
 * stores one field and each getter returns it unchanged. Fields start as markers: -1 for
 * activePathCount, lun and type, and null for the strings and memberCount. A getter returns that
 * marker until its setter has run, and no setter checks its argument.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.vlun;

import com.hp.tpd.provisioning.uiview.v1.model.vlun.VlunTemplateViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

/**
 * Provisioning domain entity capturing data for view model
 */
public class VlunTemplateViewWrapperV1 extends DeviceGetClient implements VlunTemplateViewV1 {

    /*
     * Private Data
     */
    private int activePathCount = -1;
    private String delimitedSetNames = null;
    private String hostOS = null;
    private long lun = -1;
    /**
     * Boxed so it can read null while unset; setMemberCount takes an int, so once called the
     * getter cannot return null again.
     */
    private Integer memberCount = null;
    private String port = null;
    private int type = -1;

    /*
     * Setters
     */

    public void setActivePathCount(int newCount) {
        activePathCount = newCount;
    }

    public void setDelimitedSetNames(String newName) {
        delimitedSetNames = newName;
    }

    public void setHostOS(String newOS) {
        hostOS = newOS;
    }

    public void setLun(long newLun) {
        lun = newLun;
    }

    public void setMemberCount(int newCount) {
        memberCount = newCount;
    }

    public void setPort(String newPort) {
        port = newPort;
    }

    public void setType(int newType) {
        type = newType;
    }

    /*
     * Getters
     */

    @Override
    public int getActivePathCount() {
        return activePathCount;
    }

    @Override
    public String getDelimitedSetNames() {
        return delimitedSetNames;
    }

    @Override
    public String getHostOS() {
        return hostOS;
    }

    @Override
    public long getLun() {
        return lun;
    }

    @Override
    public Integer getMemberCount() {
        return memberCount;
    }

    @Override
    public String getPort() {
        return port;
    }

    @Override
    public int getType() {
        return type;
    }

}
