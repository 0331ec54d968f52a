/*
 * Extends the storage-system view with one string, sent under the JSON key chekCompactCpg.
 */
package com.hp.tpd.provisioning.uiview.v1.model.cpg;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;

import org.codehaus.jackson.annotate.JsonProperty;

public interface CompactCpgViewV1 extends StorageSystemViewV1 {

    @JsonProperty("chekCompactCpg")
    public String getCheckCompactCpg();
    
}
