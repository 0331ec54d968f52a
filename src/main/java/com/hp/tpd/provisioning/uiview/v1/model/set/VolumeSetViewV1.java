package com.hp.tpd.provisioning.uiview.v1.model.set;

import com.hp.tpd.objectset.uiview.v1.model.ObjectSetViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.json.JsonPair;
import com.hp.tpd.share.summary.FooterSummarize;
import com.hp.tpd.share.summary.FooterTotalSummarizer;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * View object for volume set
 *
 */
public interface VolumeSetViewV1 extends ObjectSetViewV1<VolumeViewV1>
{

    //
    // Returns the virtual size.
    //
    @JsonProperty("size")
    @FooterSummarize(using = FooterTotalSummarizer.class)
    public Double getVirtualSize() throws BaseException;


    //
    // Returns the total reserved size.
    //
    @JsonProperty("totalReserved")
    public Double getTotalReservedSize() throws BaseException;


    //
    // Returns the user reserved size.
    //
    @JsonProperty("userReservedSize")
    public Double getUserReservedSize() throws BaseException;


    //
    // Returns the user reserved percentage.
    //
    @JsonProperty("userReservedPercent")
    public Integer getUserReservedPercent() throws BaseException;


    //
    // Returns the copy reserved size.
    //
    @JsonProperty("copyReservedSize")
    public Double getCopyReservedSize() throws BaseException;


    //
    // Returns the copy reserved percentage.
    //
    @JsonProperty("copyReservedPercent")
    public Integer getCopyReservedPercent() throws BaseException;


    //
    // Returns the admin reserved size.
    //
    @JsonProperty("adminReservedSize")
    public Double getAdminReservedSize() throws BaseException;


    //
    // Returns the admin reserved percentage.
    //
    @JsonProperty("adminReservedPercent")
    public Integer getAdminReservedPercent() throws BaseException;


    //
    // Returns the number of exported hosts.
    //
    @JsonProperty("numberExportedHosts")
    public int getNumberExportedHosts() throws BaseException;


    //
    // Returns the UIDs of exported hosts.
    //
    @JsonProperty("exportedToHostUids")
    public List<String> getExportedToHostUids() throws BaseException;


    //
    // Returns if the volume set is thin provisioned.
    // Returns true if the volume set is thin provisioned, false otherwise.
    //
    @JsonProperty("thinProvisioned")
    public boolean isThinProvisioned() throws BaseException;


    //
    // Returns thin savings.
    //
    @JsonProperty("thinSavings")
    public Double getThinSavings() throws BaseException;


    //
    // Returns if the volume set is policy must be exported to only a single host.
    // Returns true if the volume set has policy must be exported to one host, false otherwise.
    //
    @JsonProperty("policyOneHost")
    public boolean isPolicyOneHost() throws BaseException;


    //
    // Returns if the volume set is exportable.
    // Returns true if the volume set is exportable, false otherwise.
    //
    @JsonProperty("exportable")
    public boolean isExportable() throws BaseException;


    //
    // Returns if the volume set is unexportable.
    // Returns true if the volume set is unexportable, false otherwise.
    //
    @JsonProperty("unexportable")
    public boolean isUnexportable() throws BaseException;
    
    //
    // Returns if the volume set is authorized for export.
    // Returns true if the volume set is authorized for export, false otherwise.
    //
    @JsonProperty("authorizedForExport")
    public boolean isAuthorizedForExport();
    
    //
    // Returns if the volume set is authorized for unexport.
    // Returns true if the volume set is authorized for unexport, false otherwise.
    //
    @JsonProperty("authorizedForUnexport")
    public boolean isAuthorizedForUnexport();
    

    //
    // Returns the hostname if the policy is one host.
    //
    @JsonProperty("oneHostPolicyHostName")
    public String getOneHostPolicyHostName() throws BaseException;
    
    

    //
    // Returns if the volume set has active exports.
    //
    @JsonProperty("hasActiveExports")
    public Boolean getHasActiveExports() throws BaseException;

    
    //
    // Returns the domain uid.
    //
    @JsonProperty("domainUID")
    public String getDomainUID();
	
	//
    // Returns the exported to delimited string.
    //
    @JsonProperty("delimitedExportedTo")
    public String getDelimitedExportedTo() throws BaseException;
        
    //
    // Returns the exported to.
    //
    @JsonProperty("exportedTo")
    public List<String> getExportedTo() throws BaseException;
    
    
    //
    // Returns the number of hosts this volume set is exported to.
    //
    @JsonProperty("exportedToCount")
    @FooterSummarize(using = FooterTotalSummarizer.class)
    public int getExportedToCount() throws BaseException;
    
    
    //
    // Returns the user used to virtual percentage.
    //
    @JsonProperty("userUsedToVirtualPercent")
    public Integer getUserUsedToVirtualPercent() throws BaseException;
    
    
    //
    // Returns the exported member uids.
    //
    @JsonProperty("exportedMemberUids")
    public List<String> getExportedMemberUids() throws BaseException;
    

    //
    // Returns the exported hostset uids.
    //
    @JsonProperty("exportedToHostSetUids")
    public List<String> getExportedToHostSetUids() throws BaseException;

    //
    // Returns the exported member count.
    //
    @JsonProperty("exportedMemberCount")
    public int getExportedMemberCount() throws BaseException;

    
    //
    // Returns the number of exported host sets.
    //
    @JsonProperty("numberExportedHostSets")
    public int getNumberExportedHostSets() throws BaseException;


    //
    // Returns the exported to info.
    //
    @JsonProperty("exportedToHostsInfo")
    public List<JsonPair<String, String>> getExportedToHostInfo();

    
    //
    // Returns the exported to set info.
    //
    @JsonProperty("exportedToHostSetsInfo")
    public List<JsonPair<String, Integer>> getExportedToHostSetsInfo();

    

    //
    // Returns the compaction ratio.
    //
    @JsonProperty("compactionRatio")
    public float getCompactionRatio();
    
    
    //
    // Returns the compaction ratio as string.
    //
    @JsonProperty("compactionRatioAsString")
    public String getCompactionRatioAsString();


    //
    // Returns the dedup ratio.
    //
    @JsonProperty("dedupRatio")
    public float getDedupRatio();
    
    
    //
    // Returns the dedup ratio as string.
    //
    @JsonProperty("dedupRatioAsString")
    public String getDedupRatioAsString();
    

    //
    // Returns the dedup savings size.
    //
    @JsonProperty("dedupSavingsSize")
    public Double getDedupSavingsSize();


    //
    // Returns the total savings size.
    //
    @JsonProperty("totalSavingsSize")
    public Double getTotalSavingsSize();


    //
    // Returns the total savings size percent.
    //
    @JsonProperty("totalSavingsSizePercent")
    public Integer getTotalSavingsSizePercent();


    //
    // Returns the total usable size.
    //
    @JsonProperty("totalUsableSize")
    public Double getTotalUsableSize();
    
    
    //
    // Returns the total used size.
    //
    @JsonProperty("totalUsedSize")
    public Double getTotalUsedSize();


    //
    // Returns the total used size percent.
    //
    @JsonProperty("totalUsedSizePercent")
    public Integer getTotalUsedSizePercent();
    

    //
    // Returns the total used to reserved percent.
    //
    @JsonProperty("totalUsedToReservedPercent")
    public Integer getTotalUsedToReservedPercent() throws BaseException;


    //
    // Returns the total free size.
    //
    @JsonProperty("totalFreeSize")
    public Double getTotalFreeSize();


    //
    // Returns the total free to reserved percent.
    //
    @JsonProperty("totalFreeToReservedPercent")
    public Integer getTotalFreeToReservedPercent() throws BaseException;
}
