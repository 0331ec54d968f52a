// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.host;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDBaseSetObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A host: its persona (-1 when none), descriptors, CHAP settings and the sets it is in.
 */
public class TPDHost extends TPDBaseObject implements TPDBaseSetObject {
    private TPDHostDescriptors descriptors;
    private String displayName;
    private Set<TPDHostState> hostStates = new HashSet<>();
    private Boolean initChapEnabled = Boolean.FALSE;
    private String initChapName;
    private int persona = -1;
    private List<String> setNames = new ArrayList<>();
    private Boolean targetChapEnabled = Boolean.FALSE;
    private String targetChapName;
    private Boolean uaRepLun = Boolean.FALSE;

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Builds a host field by field. */
    public static class Builder {
        private final TPDHost host = new TPDHost();

        public Builder setPersona(long persona) {
            host.persona = (int) persona;
            return this;
        }

        public Builder setDescriptors(TPDHostDescriptors descriptors) {
            host.descriptors = descriptors;
            return this;
        }

        public TPDHost build() {
            return host;
        }
    }

    public TPDHostDescriptors getDescriptors() {
        return descriptors;
    }

    public void setDescriptors(TPDHostDescriptors descriptors) {
        this.descriptors = descriptors;
    }

    /** The name to show; the host's name when none was set. */
    public String getDisplayName() {
        return displayName != null ? displayName : getName();
    }

    public Set<TPDHostState> getHostStates() {
        return hostStates;
    }

    public Boolean getInitChapEnabled() {
        return initChapEnabled;
    }

    public void setInitChapEnabled(Boolean initChapEnabled) {
        this.initChapEnabled = initChapEnabled;
    }

    public String getInitChapName() {
        return initChapName;
    }

    public void setInitChapName(String initChapName) {
        this.initChapName = initChapName;
    }

    public int getPersona() {
        return persona;
    }

    public void setPersona(int persona) {
        this.persona = persona;
    }

    public List<String> getSetNames() {
        return setNames;
    }

    public void setSetNames(List<String> setNames) {
        this.setNames = setNames;
    }

    public Boolean getTargetChapEnabled() {
        return targetChapEnabled;
    }

    public void setTargetChapEnabled(Boolean targetChapEnabled) {
        this.targetChapEnabled = targetChapEnabled;
    }

    public String getTargetChapName() {
        return targetChapName;
    }

    public void setTargetChapName(String targetChapName) {
        this.targetChapName = targetChapName;
    }

    public Boolean getUaRepLun() {
        return uaRepLun;
    }
}
