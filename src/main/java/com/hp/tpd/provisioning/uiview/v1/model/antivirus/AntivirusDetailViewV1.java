/*
 * Declares the JSON shape of an antivirus detail view: its scan collection, totals, vendor, server
 * counts and scan settings, mostly exposed as strings under fixed keys.
 */
package com.hp.tpd.provisioning.uiview.v1.model.antivirus;

import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.collections.FilterableViewCollection;
import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public interface AntivirusDetailViewV1 extends DeviceGet
{
	/**
	 * Can throw BaseException, so producing the scans and serializing this view can fail at this
	 * getter.
	 */
	@JsonProperty( "scans" )
	FilterableViewCollection<AntivirusScanV1> getScans () throws BaseException;

	@JsonProperty("totalQuarantined")
	String getTotalQuarantined();
	
	@JsonProperty("totalInfections")
	String getTotalInfections();
	
	@JsonProperty("totalScanned")
	String getTotalScanned();
	
	@JsonProperty("vendorName")
	String getVendorName();
	
	@JsonProperty("totalConfiguredServers")
	String getTotalConfiguredServers();
	
	@JsonProperty("totalActiveServers")
	String getTotalActiveServers();
	
	@JsonProperty("scan")
	String getScan();
	
	@JsonProperty("excludeExt")
	String getExcludeExt();
	
	@JsonProperty("excludeSizeMB")
	String getExcludeSizeMB();
	
	@JsonProperty("unavail")
	String getUnavail();
	
	@JsonProperty("fileOp")
	String getFileOp();
	
	@JsonIgnore
	boolean isAvActionsAvailable();
}
