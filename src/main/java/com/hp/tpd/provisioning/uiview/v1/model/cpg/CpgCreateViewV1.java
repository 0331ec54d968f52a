/*
 * Describes the CPGs entered in the Create wizard together with the capacity-unit menu and the
 * default unit, all serialized under the Jackson keys given on each getter.
 */
package com.hp.tpd.provisioning.uiview.v1.model.cpg;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.CpgCreateV1;
import com.hp.tpd.share.view.menu.CapacityUnitMenuItemV1;

import java.util.Collection;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Representation of CPG during the Create wizard
 */

public interface CpgCreateViewV1 extends StorageSystemViewV1 {

    /**
     * Serialized in list order under the key members, one CpgCreateV1 per entry.
     */
    @JsonProperty("members")
    List<CpgCreateV1> getMembers();

    /**
     * @return the capacity unit Array
     */
    @JsonProperty("capacityUnits")
    Collection<CapacityUnitMenuItemV1> getCapacityUnitMenu();

    /**
     * @return default capacityUnit
     */
    @JsonProperty("capacityUnitsDefault")
    int getCapacityUnitsDefault();

}
