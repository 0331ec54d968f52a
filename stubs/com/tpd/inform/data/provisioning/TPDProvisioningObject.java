// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDOverallState;
import com.tpd.inform.data.base.TPDXlatType;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the provisioning objects (volumes, CPGs, ...): their state lists, overall state and whether
 * the object is a shadow (a placeholder shown while the operation that makes it runs).
 */
public abstract class TPDProvisioningObject extends TPDBaseObject {
    private TPDOverallState overallState = TPDOverallState.NORMAL;
    private boolean shadowObject;

    private List<TPDXlatType> additionalStates = new ArrayList<>();
    private List<TPDXlatType> degradedStates = new ArrayList<>();
    private List<TPDXlatType> failedStates = new ArrayList<>();

    public TPDOverallState getOverallState() {
        return overallState;
    }

    public void setOverallState(TPDOverallState overallState) {
        this.overallState = overallState;
    }

    public boolean isShadowObject() {
        return shadowObject;
    }

    public void setShadowObject(boolean shadowObject) {
        this.shadowObject = shadowObject;
    }

    public List<TPDXlatType> getAdditionalStates() {
        return additionalStates;
    }

    public void setAdditionalStates(List<TPDXlatType> additionalStates) {
        this.additionalStates = additionalStates;
    }

    public List<TPDXlatType> getDegradedStates() {
        return degradedStates;
    }

    public void setDegradedStates(List<TPDXlatType> degradedStates) {
        this.degradedStates = degradedStates;
    }

    public List<TPDXlatType> getFailedStates() {
        return failedStates;
    }

    public void setFailedStates(List<TPDXlatType> failedStates) {
        this.failedStates = failedStates;
    }
}
