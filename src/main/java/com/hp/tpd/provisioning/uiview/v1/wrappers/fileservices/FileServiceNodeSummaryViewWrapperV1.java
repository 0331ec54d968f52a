/*
 * Provides a summary view of one file-services node. It combines three sources: the node from the
 * base wrapper, an optional node IP record, and system-wide gateway, DNS and NTP data read from
 * the TPDFileServices apiObject. The scan-engine and auth-provider counts are passed in by the
 * caller and returned as strings. Getters return "" or an empty list when their source object is
 * absent, except the bond-mode and MTU getters, which return null.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceNodeSummaryViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServiceNodeWrapperV1;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsDns;
import com.tpd.inform.data.file.TPDFsGateway;
import com.tpd.inform.data.file.TPDFsNode;
import com.tpd.inform.data.file.TPDFsNodeIp;
import com.tpd.inform.data.file.TPDFsNtp;
import com.tpd.inform.util.TPDI18N;

import java.util.Collections;
import java.util.List;

public class FileServiceNodeSummaryViewWrapperV1 extends FileServiceNodeWrapperV1 implements
        FileServiceNodeSummaryViewV1 {

    /**
     * May be null. The IP, mask and VLAN getters then return "".
     */
    TPDFsNodeIp nodeIp = null;
    private int numVSEs = 0;
    private int numAuthProviders = 0;

    public FileServiceNodeSummaryViewWrapperV1(TPDFileServices apiObject, TPDFsNode node,
            TPDFsNodeIp nIp, int numScanEngines, int numAuthProviders) {
        super(apiObject, node);
        nodeIp = nIp;
        numVSEs = numScanEngines;
        this.numAuthProviders = numAuthProviders;
    }

    @Override
    public String getUID() {
        return apiObject.getUID();
    }

    @Override
    public String getIpAddress() {

        if (nodeIp != null) {
            return nodeIp.getIpAddress();
        }

        return "";
    }

    @Override
    public String getSubnetMask() {
        if (nodeIp != null) {
            return nodeIp.getSubnetMask();
        }
        return "";
    }

    @Override
    public String getVlanTag() {
        if (nodeIp != null) {
            // The VLAN tag is a number here and is turned into text for the view.
            return Integer.toString(nodeIp.getVlanTag());
        }
        return "";
    }

    // Counts the one bits of a dotted four-octet mask.
    @SuppressWarnings("unused")
    private String calculatePrefixLength(String ipAddress) {
        String[] octets = null;
        int prefixLength = 0;
        if (ipAddress != null) {
            octets = ipAddress.split("\\.");
        }

        if (octets != null && octets.length == 4) {
            for (int i = 0; i < octets.length; i++) {
                int oct = Integer.parseInt(octets[i]);
                String binOctet = Integer.toBinaryString(oct);
                prefixLength = prefixLength + ((binOctet.replace("0", "")).length());
            }
            return Integer.toString(prefixLength);
        }
        else {
            return "";
        }
    }

    @Override
    public String getFileServicesStatus() {
        // Returns the raw node state, the same value as the status key below, without localizing
        // it.
        return getNode().getState();
    }

    @Override
    public String getFileServicesStatusKey() {
        return getNode().getState();
    }

    @Override
    public String getFileServicesStatusText() {
        String nodeStatus = null;
        // The state is trimmed and compared without regard to case. Each known state maps to a
        // localization key with an English default, and any other state maps to unknown.
        if ("running".equalsIgnoreCase(getNode().getState().trim())) {
            nodeStatus = ViewUtils.localizedString("FileServices.Status.FsNodeRunning",
                    "running", new String[0]);
        }
        else if ("disabled".equalsIgnoreCase(getNode().getState().trim())) {
            nodeStatus = ViewUtils.localizedString("FileServices.Status.FsNodeDisabled",
                    "disabled", new String[0]);
        }
        else if ("shutoff".equalsIgnoreCase(getNode().getState().trim())) {
            nodeStatus = ViewUtils.localizedString("FileServices.Status.FSNodeShutOff",
                    "shutoff", new String[0]);
        }
        else if ("upgrading".equalsIgnoreCase(getNode().getState().trim())) {
            nodeStatus = ViewUtils.localizedString("FileServices.Status.FSNodeUpgrade",
                    "upgrading", new String[0]);
        }
        else {
            nodeStatus = ViewUtils.localizedString("FileServices.Status.FSNodeUnknown",
                    "unknown", new String[0]);
        }
        return nodeStatus;
    }

    @Override
    public String getNumAntivirusServers() {
        return Integer.toString(numVSEs);
    }

    @Override
    public String getNumAuthenticationProviders() {
        return Integer.toString(numAuthProviders);
    }

    @Override
    public String getBondMode() {
        // Joining with "" turns the bond mode value into text.
        return getNode() != null ? (getNode().getBondMode()) + "" : null;
    }

    @Override
    public String getMtuSize() {
        return getNode() != null ? (getNode().getMtu()) + "" : null;
    }

    @Override
    public String getGatewayIp() {
        // The gateway, DNS and NTP data belong to the whole file-services system, so every node of
        // that system shows the same values.
        TPDFsGateway gateway = ((TPDFileServices) apiObject).getFsGateway();
        if (gateway != null) {
            return gateway.getGatewayAddress();
        }
        return "";
    }

    @Override
    public List<String> getDnsAddress() {
        TPDFsDns dns = ((TPDFileServices) apiObject).getFsDnsInfo();
        if (dns != null) {
            // Returns the DNS object's own list rather than a new one.
            return dns.getDnsAddresses();
        }
        return Collections.emptyList();
    }

    @Override
    public List<String> getDnsSearchSuffixes() {
        TPDFsDns dns = ((TPDFileServices) apiObject).getFsDnsInfo();
        if (dns != null) {
            return dns.getDnsSuffixes();
        }
        return Collections.emptyList();
    }

    public List<String> getNtpAddresses() {
        TPDFsNtp ntp = ((TPDFileServices) apiObject).getFsNtpInfo();
        if (ntp != null) {
            return ntp.getServers();
        }
        return Collections.emptyList();

    }

    public Boolean isNtpEnabled() {
        TPDFsNtp ntp = ((TPDFileServices) apiObject).getFsNtpInfo();
        if (ntp != null) {
            return ntp.isEnabled();
        }
        // Missing NTP info counts as not enabled.
        return Boolean.FALSE;
    }

    @Override
    public String getVersion() {
        return getNode() != null && getNode().getVersion() != null ?
                getNode().getVersion() :
                "";
    }

    @Override
    public String getActive() {
        // Returns the localized "yes" or "no" from the LOCALIZED_API bundle. A missing node gives
        // "no".
        if (getNode() != null && getNode().getActive()) {
            return TPDI18N.getString("LOCALIZED_API", "common.data.yes");
        }
        return TPDI18N.getString("LOCALIZED_API", "common.data.no");
    }

    @Override
    public String getInCluster() {
        if (getNode() != null && getNode().getInCluster()) {
            return TPDI18N.getString("LOCALIZED_API", "common.data.yes");
        }
        return TPDI18N.getString("LOCALIZED_API", "common.data.no");
    }

}
