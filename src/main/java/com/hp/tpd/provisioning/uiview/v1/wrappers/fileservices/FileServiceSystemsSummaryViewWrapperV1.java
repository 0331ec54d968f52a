/*
 * Carries the system-level file-service summary shown in the UI: counts of antivirus servers,
 * virtual file servers, file provisioning groups, local users and local groups, whether antivirus
 * is enabled, per-controller-node summaries and state descriptors. The constructor only hands the
 * array and file service to the superclass. The counts and lists are pushed in afterwards through
 * the setters, so a builder must construct the wrapper and then call them before the view is
 * serialised. The Atlas status text and key are not stored; both are computed from getState() on
 * every call.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceNodeSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceSystemsSummaryViewV1;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.web.wrappers.base.AtlasState;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.file.TPDFileServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class FileServiceSystemsSummaryViewWrapperV1 extends FileServiceSummaryViewWrapperV1 implements
FileServiceSystemsSummaryViewV1
{
    private static final Logger logger = Logger.getLogger(FileServiceSystemsSummaryViewWrapperV1.class);
    /**
     * Each count stays 0 until its setter runs, so an unpopulated wrapper reports "0" from the
     * string getters and 0 from the Integer ones.
     */
    private int numVSEs = 0;
    private int numVFSs = 0;
    private int numFPGs = 0;
    private int numLocalUsers = 0;
    private int numLocalGroups = 0;
    /**
     * Boxed, so it is null, not false, until setAvServiceEnabled is called.
     */
    private Boolean avServiceEnabled;
    /**
     * Starts as the immutable empty list; setControllerNodeList replaces it rather than adding to
     * it.
     */
    private List<FileServiceNodeSummaryViewV1> nodeList = Collections.emptyList();
    /**
     * Package-private and mutable; getStatesDescriptors returns this same list, so changes made
     * through the getter are seen by the wrapper.
     */
    List<String> stateDescriptors = new ArrayList<String>();

    public FileServiceSystemsSummaryViewWrapperV1(TPDStorageArray array, TPDFileServices fs) {
        super(array, fs);
    }

    @Override
    public List<String> getStatesDescriptors() {
        return stateDescriptors;
    }

    public void setStatesDescriptors(List<String> stateDescriptors) {
        this.stateDescriptors = stateDescriptors;
    }

    @Override
    public String getNumAntivirusServers() {
        return Integer.toString(numVSEs);
    }

    public void setNumAntivirusServers(int count) {
        numVSEs = count;
    }

    @Override
    public String getNumVirtualFileServers() {
        return Integer.toString(numVFSs);
    }

    public void setNumVirtualFileServers(int count) {
        numVFSs = count;
    }

    @Override
    public String getNumFileProvisioningGroups() {
        return Integer.toString(numFPGs);
    }

    public void setNumFileProvisioningGroups(int count) {
        numFPGs = count;
    }

    @Override
    public Boolean isAvServiceEnabled() {
        return avServiceEnabled;
    }

    public void setAvServiceEnabled(Boolean avServiceEnabled) {
        this.avServiceEnabled = avServiceEnabled;
    }

    public void setNumLocalUsers(int count) {
        numLocalUsers = count;
    }

    @Override
    public Integer getNumLocalUsers() {
        return numLocalUsers;
    }

    public void setNumLocalGroups(int count) {
        numLocalGroups = count;
    }

    @Override
    public Integer getNumLocalGroups() {
        return numLocalGroups;
    }

    @Override
    public List<FileServiceNodeSummaryViewV1> getControllerNodeList() {
        return nodeList;
    }

    public void setControllerNodeList(List<FileServiceNodeSummaryViewV1> nodes) {
        this.nodeList = nodes;
    }

    @Override
    public String getAtlasStatusText() {
        OverallState state = getState();
        return ViewUtils.getLocalizedStatus(state);

    }

    @Override
    public AtlasState getAtlasStatusKey() {
        OverallState state = getState();
        return ViewUtils.getStatusKey(state);
    }
}
