package com.hp.tpd.provisioning.web.v1.model.host;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * An FC path paired with its ports.
 */

@SuppressWarnings ("all")
public class FCPathsWithPorts {

    /**
     * ports for the fcPath wwn.
     */
    @JsonProperty ("ports")
    private String ports;

    /**
     * fcpath wwn.
     */
    @JsonProperty ("fcPath")
    private String fcPath;

    /**
     * @param ports the ports to set
     */
    public void setPorts( String ports ) {
        // The value is kept exactly as given. Nothing here splits, trims or checks it, and null or
        // empty is stored as is.
        this.ports = ports;
    }

    /**
     * @return the ports
     */
    public String getPorts() {
        return ports;
    }

    /**
     * @param fcPath the fcPath to set
     */
    public void setFcPath( String fcPath ) {
        // Same as ports: one plain string per path, with no check on its form.
        this.fcPath = fcPath;
    }

    /**
     * @return the fcPath
     */
    public String getFcPath() {
        return fcPath;
    }

}
