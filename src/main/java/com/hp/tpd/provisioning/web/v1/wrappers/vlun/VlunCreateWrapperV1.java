/*
 * Collects a VLUN create request (volume and host uids, a port, LUN numbers and flags) through
 * setters, and getCreateObjects turns it into a list of TPDCreateVlun operations. It first
 * resolves the volume uids through the TPDDataStore singleton and checks that they are all volumes
 * or a single non-empty volume set. It then does the same for host uids, unless none were given,
 * in which case the request is port-only. Each volume then gets one operation per host, or a
 * single host-less operation when port-only, carrying either the automatic LUN string or that
 * volume's own LUN. The isPortOnly field is set by getCreateObjects and read by getHosts, so it
 * must be set before getHosts runs.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.vlun;

import com.hp.tpd.provisioning.web.v1.model.vlun.VlunCreateV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.op.TPDCreateVlun;
import com.tpd.inform.datastore.TPDDataStore;

import java.util.ArrayList;
import java.util.List;

public class VlunCreateWrapperV1 implements VlunCreateV1 {

    private String systemWWN;
    /**
     * Both uid lists default to empty, so a request that never sets hostIds is handled as
     * port-only.
     */
    private List<String> volumeIds = new ArrayList<>();
    private List<String> hostIds = new ArrayList<>();
    private String portName;
    /**
     * No default; read only when autoLun is false, and then it needs at least one entry per volume
     * uid, matched by position.
     */
    private List<Long> lunIds;
    /**
     * Defaults to true, so every operation gets AUTO_STRING as its LUN unless the caller turns
     * this off.
     */
    private boolean autoLun = true;
    private boolean override = false;
    private boolean issueNotification = false;
    private static final String AUTO_STRING = "0+";
    /**
     * Recomputed at the start of each getCreateObjects call and then read by getHosts.
     */
    private boolean isPortOnly = false;

    public List<TPDCreateVlun> getCreateObjects() throws BaseException {
        List<TPDCreateVlun> vlunList = new ArrayList<TPDCreateVlun>();
        // A null or an empty hostIds both count as port-only. This must come before getHosts,
        // which skips all host lookups when the flag is true.
        isPortOnly = hostIds == null || hostIds.isEmpty();

        // getVolumes has already thrown if any uid is unknown or the kinds are mixed, so only
        // volumes or volume sets reach the checks below.
        List<TPDBaseObject> volumes = getVolumes();

        // Checking only the first element is enough because getVolumes rejects lists that mix
        // volumes and volume sets. For example, the uids [setA, setB] reach the size check and
        // fail with Vlun.0005.
        if (volumes.get(0) instanceof TPDObjectSet) {
            if (volumes.size() != 1) {
                // If a volume set was specified in the volumes field, there must be one and only one
                // If not, throw an exception
                throw new BaseException("Only 1 volume set may be passed in", 400)
                        .setExtendedErrorMessage("Vlun.0005");
            }
            else if (((TPDObjectSet) volumes.get(0)).isEmpty()) {
                throw new BaseException("Volume set cannot be empty", 400)
                        .setExtendedErrorMessage("Vlun.0006", ((TPDObjectSet) volumes.get(0)).getCmdName());
            }
        }

        List<TPDBaseObject> hosts = getHosts();

        // This compares against the number of uids; getVolumes throws on any unknown uid, so that
        // number equals the number of resolved volumes. Example: three volume uids with lunIds [5,
        // 6] fails with Vlun.0008, while [5, 6, 7, 8] passes and the 8 is never used.
        if (!autoLun && lunIds.size() < volumeIds.size()) {
            throw new BaseException("LUN IDs are less than volumes list", 400)
                    .setExtendedErrorMessage("Vlun.0008");
        }

        int lunIndex = 0;
        // With autoLun on, the same string is reused for every volume; with it off, each pass of
        // the loop replaces it.
        String lunString = autoLun ? AUTO_STRING : null;

        for (TPDBaseObject volume : volumes) {
            if (!autoLun) {
                // lunIndex advances with the volume loop, so the first volume gets lunIds[0], the
                // second gets lunIds[1], and so on.
                long lun = lunIds.get(lunIndex++);
                lunString = String.valueOf(lun);
            }

            // A plain volume is named by getName and a volume set by getCmdName; both branches
            // pass a count of 1.
            if (volume instanceof TPDVolume) {
                createVlunObject(vlunList, hosts, lunString, portName, issueNotification,
                        override, isPortOnly, volume, volume.getName(),
                        1);
            }
            else if (volume instanceof TPDObjectSet) {
                createVlunObject(vlunList, hosts, lunString, portName, issueNotification,
                        override, isPortOnly, volume, ((TPDObjectSet) volume).getCmdName(),
                        1);
            }
        }
        return vlunList;
    }

    /**
     * Looks up each uid in request order and notes which kinds were seen. An unknown uid stops the
     * loop at once with a forbidden error, while type errors are reported only after the whole
     * list has been read. An empty uid list returns an empty list without error.
     */
    private List<TPDBaseObject> getVolumes() throws BaseException {
        List<TPDBaseObject> volumes = new ArrayList<TPDBaseObject>();
        boolean isVolume = false, isVolumeSet = false, isNotVolumeObject = false;
        for (String id : volumeIds) {
            TPDBaseObject volume = TPDDataStore.getInstance().get(id);
            if (volume != null) {
                volumes.add(volume);
                if (volume instanceof TPDVolume) {
                    isVolume = true;
                }
                else if (volume instanceof TPDObjectSet
                        && ((TPDObjectSet) volume).getType().equals(TPDObjectSetType.VOLUME)) {
                    isVolumeSet = true;
                }
                else {
                    // The volume is not a vv or a vv-set
                    isNotVolumeObject = true;
                }
            }
            else {
                // The specified id does not exist in the datastore
                throw ErrorsUtil.makeObjectForbidden("uid", id);
            }
        }
        // Example: one volume uid plus one volume set uid sets both flags and fails here with
        // Vlun.0009. A host uid in the list sets isNotVolumeObject and fails below with Vlun.0010.
        // When both problems occur, the mix check runs first.
        if (isVolume && isVolumeSet) {
            throw new BaseException("The volumes parameter must contain uids of the same type.  Do not mix volumes with volume sets",
                    400).setExtendedErrorMessage("Vlun.0009");
        }
        if (isNotVolumeObject) {
            throw new BaseException("The volumes parameter must contain either volume or volume set uids",
                    400).setExtendedErrorMessage("Vlun.0010");
        }
        return volumes;
    }

    /**
     * Returns an empty list when the request is port-only. Otherwise it resolves host uids the
     * same way getVolumes resolves volumes, rejecting unknown uids, a mix of hosts and host sets,
     * other object types, and more than one host set.
     */
    private List<TPDBaseObject> getHosts() throws BaseException {
        List<TPDBaseObject> hosts = new ArrayList<TPDBaseObject>();

        if (!isPortOnly) {
            boolean isHost = false, isHostSet = false, isNotHostObject = false;

            // CHECKSTYLE:OFF
            for (String id : hostIds) {
                // CHECKSTYLE:OFF
                TPDBaseObject host = TPDDataStore.getInstance().get(id);
                if (host != null) {
                    hosts.add(host);
                    if (host instanceof TPDHost) {
                        isHost = true;
                    }
                    else if (host instanceof TPDObjectSet
                            && ((TPDObjectSet) host).getType().equals(TPDObjectSetType.HOST)) {
                        isHostSet = true;
                    }
                    else {
                        // The host is not a host or a host-set
                        isNotHostObject = true;
                    }
                }
                else {
                    // The specified id does not exist in the datastore
                    throw ErrorsUtil.makeObjectForbidden("uid", id);
                }
            }
            if (isHost && isHostSet) {
                throw new BaseException("The hosts parameter must contain uids of the same type.  Do not mix hosts with host sets",
                        400).setExtendedErrorMessage("Vlun.0011");
            }
            if (isNotHostObject) {
                throw new BaseException("The hosts parameter must contain either host or host set uids",
                        400).setExtendedErrorMessage("Vlun.0012");
            }
            // hosts has at least one element here, because port-only was false, so hostIds had an
            // entry and every entry resolved.
            if (hosts.get(0) instanceof TPDObjectSet && hosts.size() != 1) {
                // If a host set was specified in the hosts field, there must be one and only one
                // If not, throw an exception
                throw new BaseException("Only 1 host set may be passed in", 400)
                        .setExtendedErrorMessage("Vlun.0007");
            }

        }
        return hosts;
    }

    /**
     * Appends to vluNList instead of returning a list. A port-only request adds one operation with
     * a null host name. Otherwise it adds one per host, named by getName for a TPDHost and by
     * getCmdName for a host set; for example, two volumes and three hosts give six operations.
     */
    private void createVlunObject(List<TPDCreateVlun> vluNList, List<TPDBaseObject> hosts, String lunId, String portName,
            boolean issueNotification, boolean override,
            boolean isPortOnly, Object vv, String vvName, int count) {
        if (isPortOnly) {
            // The request's issueNotification flag is passed negated to TPDCreateVlun, here and in
            // the per-host branch.
            vluNList.add(new TPDCreateVlun(vvName, count, lunId, portName, null, override, !issueNotification));
        }
        else {
            String hostName = null;
            for (TPDBaseObject host : hosts) {
                if (host instanceof TPDHost) {
                    hostName = host.getName();
                }
                else {
                    hostName = ((TPDObjectSet) host).getCmdName();
                }
                vluNList.add(new TPDCreateVlun(vvName, count, lunId, portName, hostName, override, !issueNotification));
            }
        }
    }

    public void setSystemWWN(String systemWWN) {
        this.systemWWN = systemWWN;
    }

    public String getSystemWWN() {
        return systemWWN;
    }

    @Override
    public List<String> getVolumeIds() {
        return volumeIds;
    }

    @Override
    public void setVolumeIds(List<String> volumeIds) {
        this.volumeIds = volumeIds;
    }

    @Override
    public List<String> getHostIds() {
        return hostIds;
    }

    @Override
    public void setHostIds(List<String> hostIds) {
        this.hostIds = hostIds;
    }

    @Override
    public String getPortName() {
        return portName;
    }

    @Override
    public void setPortName(String portName) {
        this.portName = portName;
    }

    @Override
    public void setLunIds(List<Long> lunIds) {
        this.lunIds = lunIds;
    }

    @Override
    public List<Long> getLunIds() {
        return lunIds;
    }

    /**
     * isAutoLun and getAutoLun both return the same field; the override and issueNotification
     * pairs below follow the same pattern.
     */
    public boolean isAutoLun() {
        return autoLun;
    }

    @Override
    public void setAutoLun(boolean isAuto) {
        autoLun = isAuto;
    }

    @Override
    public boolean getAutoLun() {
        return autoLun;
    }

    public boolean isOverride() {
        return override;
    }

    @Override
    public void setOverride(boolean override) {
        this.override = override;
    }

    @Override
    public boolean getOverride() {
        return override;
    }

    public boolean isIssueNotification() {
        return issueNotification;
    }

    @Override
    public void setIssueNotification(boolean issueNotification) {
        this.issueNotification = issueNotification;
    }

    @Override
    public boolean getIssueNotification() {
        return issueNotification;
    }

}
