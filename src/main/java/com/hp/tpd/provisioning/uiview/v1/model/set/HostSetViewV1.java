package com.hp.tpd.provisioning.uiview.v1.model.set;

import com.hp.tpd.objectset.uiview.v1.model.ObjectSetViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.json.JsonPair;
import com.hp.tpd.share.summary.FooterSummarize;
import com.hp.tpd.share.summary.FooterTotalSummarizer;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * View object for host set
 *
 */
public interface HostSetViewV1 extends ObjectSetViewV1<HostViewV1>
{
    //
    // Returns the total number of exported to hosts.
    //
    @JsonProperty("exportedToHostsCount")
    @FooterSummarize(using = FooterTotalSummarizer.class)
    public int getExportedToHostsCount() throws BaseException;

    //
    // Returns the number of exported volumes.
    //
    @JsonProperty("volumesExportedCount")
    @FooterSummarize(using = FooterTotalSummarizer.class)
    public int getVolumesExportedCount() throws BaseException;

    //
    // Returns the list of exported volume UIDs.
    //
    @JsonProperty("exportedVolumeUids")
    public List<String> getExportedVolumeUids() throws BaseException;
    
    
    //
    // Returns the total exported size.
    //
    @JsonProperty("totalExportedSize")
    @FooterSummarize(using = FooterTotalSummarizer.class)
    public Double getTotalExportedSize() throws BaseException;

    //
    // Returns if the host has no active ports.
    // Returns true no ports are active, false otherwise.
    //
    @JsonProperty("hostHasNoActivePorts")
    public boolean getHostHasNoActivePorts() throws BaseException;
    
    //
    // Returns the domain uid if the host set is domained.
    //
    @JsonProperty("domainUID")
    public String getDomainUID();

    //
    // Returns the hosts with no active ports.
    //
    @JsonProperty("hostsWithNoActivePorts")
    public List<String> getHostsWithNoActivePorts() throws BaseException;
    
    
    //
    // Reserved size.
    //
    @JsonProperty("reservedSize")
    public Double getReservedSize() throws BaseException;
    
    
    //
    // Percent of Virtual Size
    //
    @JsonProperty("percentVirtualSize")
    public Integer getPercentVirtualSize() throws BaseException;
    
    //
    // Returns the list of exported to uids
    //
    @JsonProperty("exportedToMemberUids")
    public List<String> getExportedToMemberUids() throws BaseException;

    //
    // Returns the list of exported volume set uids
    //
    @JsonProperty("exportedVolumeSetUids")
    public List<String> getExportedVolumeSetUids() throws BaseException;

    //
    // Returns the number of exported members.
    //
    @JsonProperty("exportedToMemberCount")
    public int getExportedToMemberCount() throws BaseException;

    //
    // Returns the number of exported volume sets.
    //
    @JsonProperty("volumeSetsExportedCount")
    public int getVolumeSetsExportedCount() throws BaseException;

    
    //
    // Returns the volume capacity unit.
    //
    @JsonProperty("volumeCapacityUnit")
    public String getVolumeCapacityUnit();

    
    //
    // Returns the host set members exports info.
    //
    @JsonProperty("hostSetMembersExports")
    public List<JsonPair<JsonPair<String, String>, Integer>> getHostSetMembersExports() throws BaseException;

    
    @JsonProperty("hostSetMembersExportsCount")
    public int getHostSetMembersExportsCount() throws BaseException;

    /**
     * Returns hostset exports
     * @return Hostset exports
     * @throws BaseException BaseException
     */
    @JsonProperty("exportsToHostSet")
    public List<HostSetOverviewExportsViewV1> getExportsToHostSet() throws BaseException;

    /**
     * Number of hostset exports
     * @return Number
     * @throws BaseException BaseException
     */
    @JsonProperty("exportsToHostSetCount")
    public int getExportsToHostSetCount() throws BaseException;
}
