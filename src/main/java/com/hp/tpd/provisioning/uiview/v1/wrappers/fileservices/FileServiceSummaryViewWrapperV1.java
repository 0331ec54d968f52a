/*
 * Supplies the network settings for the file services summary view. It reads the representative
 * node and IP picked by the parent constructor, plus the gateway and DNS data held on the
 * TPDFileServices object. Each getter returns an empty string or an empty list instead of null
 * when the source object or field is missing or the numeric value is -1. The bond mode display
 * text is not derived from the data; it is whatever setBondModeDisplayText last stored.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceSummaryViewV1;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.file.TPDFileServices;

import java.util.Collections;
import java.util.List;

/**
*
* TPD wrapper for File Services Summary View
*
*/
public abstract class FileServiceSummaryViewWrapperV1 extends FileServiceStatusViewWrapperV1 implements FileServiceSummaryViewV1 {

    /**
     * Null until the setter is called, and read back as an empty string.
     */
    private String bondModeDisplayText;

    /**
     * Constructs wrapper for File Services Summary View from TPD apiObject
     */
    public FileServiceSummaryViewWrapperV1 (TPDStorageArray array, TPDFileServices fs) {
        super(array, fs);
    }
    
    /**
     * @return the subnetMask
     */
    @Override
    public String getSubnetMask() {
        return globalNodeIp != null && globalNodeIp.getSubnetMask() != null ? globalNodeIp.getSubnetMask() : "";
    }

    /**
     * @return the vlanTag
     */
    @Override
    public String getVlanTag() {
        // A value of -1 means no VLAN tag and yields an empty string; a tag of 100 yields "100".
        return globalNodeIp != null && globalNodeIp.getVlanTag() != -1 ? Integer.toString(globalNodeIp.getVlanTag()) : "";
    }

    /**
     * @return the gatewayIp
     */
    @Override
    public String getGatewayIp() {
        // The gateway is taken from file-services-wide data, not from the representative node.
        return fs != null && fs.getFsGateway() != null && fs.getFsGateway().getGatewayAddress() != null
                ? fs.getFsGateway().getGatewayAddress() : "";
    }

    /**
     * @return the bondMode
     */
    @Override
    public  String getBondMode() {
        // Gives the raw numeric mode as text, while the human-readable form comes separately from
        // bondModeDisplayText.
        return globalNode != null && globalNode.getBondMode() != -1 ? Integer.toString(globalNode.getBondMode()) : "";
    }

    /**
     * @param text the bondMode display text
     */
    public void setBondModeDisplayText(String text) {
        this.bondModeDisplayText = text;
    }

    /**
     * @return the mtuSize
     */
    @Override
    public String getMtuSize() {
        return globalNode != null && globalNode.getMtu() != -1 ? Integer.toString(globalNode.getMtu()) : "";
    }

    /**
     * @return the dnsAddress
     */
    @Override
    public List<String> getDnsAddress() {
        // The fallback is Collections.emptyList, which is immutable, so callers must not add to
        // the returned list.
        return fs != null && fs.getFsDnsInfo() != null && fs.getFsDnsInfo().getDnsAddresses() != null
                ? fs.getFsDnsInfo().getDnsAddresses() : Collections.<String> emptyList();
    }

    /**
     * @return the DnsSearchSuffixes
     */
    @Override
    public List<String> getDnsSearchSuffixes() {
        return fs != null && fs.getFsDnsInfo() != null && fs.getFsDnsInfo().getDnsSuffixes() != null
                ? fs.getFsDnsInfo().getDnsSuffixes() : Collections.<String> emptyList();
    }

    /**
     * @return the bondModeDisplayText
     */
    @Override
    public String getBondModeDisplayText() {
        return bondModeDisplayText == null ? "" : bondModeDisplayText;
    }
}
