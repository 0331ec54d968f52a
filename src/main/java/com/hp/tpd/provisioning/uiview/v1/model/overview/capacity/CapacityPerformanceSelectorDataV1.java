/*
 * Holds what a system selector shows: the candidate systems, the chosen systems, and the
 * storage-object menu tree with its default choice. Each getter is serialized by Jackson under the
 * quoted name.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.capacity;

import com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity.SystemWrapperV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.Collection;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface CapacityPerformanceSelectorDataV1 extends BaseGet {
	
	@JsonProperty("availableSystems")
    List<SystemWrapperV1> getAvailableSystems();

    @JsonProperty("selectedSystems")
    List<SystemWrapperV1> getSelectedSystems();

    @JsonProperty("defaultStorageObject")
    String getDefaultStorageObject();

    @JsonProperty("storageObjects")
    Collection<StorageObjectMenuItemV1> getStorageObjects();
    
}
