/*
 * Gathers the data for the manage quotas dialog: quota grid rows, the file server name, grace
 * times, file store names and system identity. The caller fills most fields through setters after
 * construction. Capacity unit data is not stored here but read on each call from the
 * CapacityUnitV1 given to the constructor.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.ManageQuotasDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.QuotaGridViewV1;
import com.hp.tpd.share.view.menu.CapacityUnitMenuItemV1;
import com.hp.tpd.share.view.menu.CapacityUnitV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

import java.util.Collection;
import java.util.List;

public class ManageQuotasDialogDataViewWrapperV1 extends DeviceGetClient implements ManageQuotasDialogDataViewV1 {

    private List<QuotaGridViewV1> quotasList;
    private String vfsName;
    /**
     * Grace times are held in minutes, as the getter and setter names state; null until set.
     */
    private Long filesGraceTimeMinutes;
    private Long capacityGraceTimeMinutes;
    private List<String> filestoreNamesList;
    private String systemName;
    private String systemWWN;
    /**
     * Starts as an empty string rather than null, unlike the other text fields.
     */
    private String allNodes = "";

    /**
     * Package-private; both capacity unit getters delegate to it.
     */
    CapacityUnitV1 capacityUnitAndPreference;

    /**
     * A null argument is accepted here, but the two capacity unit getters then throw
     * NullPointerException.
     */
    public ManageQuotasDialogDataViewWrapperV1(CapacityUnitV1 capacityUnitAndPreference) {
        this.capacityUnitAndPreference = capacityUnitAndPreference;
    }

    @Override
    public List<QuotaGridViewV1> getQuotasList() {
        return this.quotasList;
    }

    public void setQuotasList(List<QuotaGridViewV1> quotas) {
        this.quotasList = quotas;
    }

    @Override
    public String getVfsName() {
        return this.vfsName;
    }

    public void setVfsName(String vfsName) {
        this.vfsName = vfsName;
    }

    @Override
    public Long getFilesGraceTimeMinutes() {
        return this.filesGraceTimeMinutes;
    }

    public void setFilesGraceTimeMinutes(Long fileGraceTimeMin) {
        this.filesGraceTimeMinutes = fileGraceTimeMin;
    }

    @Override
    public Long getCapacityGraceTimeMinutes() {
        return this.capacityGraceTimeMinutes;
    }

    public void setCapacityGraceTimeMinutes(Long capGraceTimeMin) {
        this.capacityGraceTimeMinutes = capGraceTimeMin;
    }

    @Override
    public List<String> getVfsFileStoreNamesList() {
        return this.filestoreNamesList;
    }

    public void setVfsFileStoreNamesList(List<String> names) {
        this.filestoreNamesList = names;
    }

    @Override
    public String getSystemName() {
        return this.systemName;
    }

    /**
     * The system name and WWN setters override interface methods, unlike the other setters here.
     */
    @Override
    public void setSystemName(String name) {
        this.systemName = name;
    }

    @Override
    public String getSystemWWN() {
        return this.systemWWN;
    }

    @Override
    public String getAllNodes() {
        return this.allNodes;
    }

    public void setAllNodes(String allNodes) {
        this.allNodes = allNodes;
    }

    @Override
    public void setSystemWWN(String name) {
        this.systemWWN = name;
    }

    @Override
    public int getCapacityUnitsDefault() {
        return capacityUnitAndPreference.getCapacityUnitsDefault();
    }

    @Override
    public Collection<CapacityUnitMenuItemV1> getCapacityUnitMenu() {
        return capacityUnitAndPreference.getCapacityUnitMenu();
    }
}
