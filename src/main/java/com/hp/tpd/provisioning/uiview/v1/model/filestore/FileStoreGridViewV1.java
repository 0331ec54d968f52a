/*
 * Narrows a file store to the columns a grid shows: capacities, used percentage, the owning
 * virtual file server's capacity and that server's UID.
 */
package com.hp.tpd.provisioning.uiview.v1.model.filestore;

import com.hp.tpd.provisioning.web.v1.model.filestore.FileStoreV1;
import com.hp.tpd.share.summary.FooterSummarize;
import com.hp.tpd.share.summary.FooterTotalSummarizer;

import java.math.BigDecimal;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * FileStoreGridViewV1 is view containing properties required only to populate grid.
 */
public interface FileStoreGridViewV1 extends FileStoreV1 {

	/**
	 * Only the total, used and free capacity columns are marked for a footer summary through
	 * FooterTotalSummarizer. The percentage and server capacity columns carry no such marker.
	 */
	@JsonProperty("totalCapacity")
	@FooterSummarize(using = FooterTotalSummarizer.class)
	BigDecimal getTotalCapacity();

	@JsonProperty("usedCapacity")
	@FooterSummarize(using = FooterTotalSummarizer.class)
	BigDecimal getUsedCapacity();

	@JsonProperty("freeCapacity")
	@FooterSummarize(using = FooterTotalSummarizer.class)
	BigDecimal getFreeCapacity();

	@JsonProperty("usedPercent")
	BigDecimal getUsedPercent();

	@JsonProperty("vfsCapacity")
	BigDecimal getVfsCapacity();

	@JsonProperty("virtualFileServerUID")
	String getVirtualFileServerUID();
}
