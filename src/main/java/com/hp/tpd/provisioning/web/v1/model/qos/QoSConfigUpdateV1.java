/*
 * Declares the JSON body for changing an existing QoS rule; it repeats the create setters without
 * the three target keys, so an update body has no way to name or change the rule's target, and
 * latencyGoal stays the only value that can be null.
 */
package com.hp.tpd.provisioning.web.v1.model.qos;

import com.hp.tpd.share.web.model.base.BaseDomainSet;

import org.codehaus.jackson.annotate.JsonProperty;

@SuppressWarnings ("javadoc")
public interface QoSConfigUpdateV1 extends BaseDomainSet {

    @JsonProperty ("priority")
    void setPriority( String priority );

    @JsonProperty ("enable")
    void setEnable( boolean enable );

    @JsonProperty ("iopsMaxLimit")
    void setIopsMaxLimit( long iopsMaxLimit );

    @JsonProperty ("iopsMinGoal")
    void setIopsMinGoal( long iopsMinGoal );

    @JsonProperty ("bandwidthMaxLimit")
    void setBandwidthMaxLimit( long bandwidthMaxLimit );

    @JsonProperty ("bandwidthMinGoal")
    void setBandwidthMinGoal( long bandwidthMinGoal );

    @JsonProperty ("latencyGoal")
    void setLatencyGoal( Double latencyGoal );

}
