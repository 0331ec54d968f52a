/*
 * Declares the JSON body for creating a QoS rule as write-only setters: the three target keys name
 * what the rule applies to, and the rest set priority, enablement, IOPS and bandwidth limits and
 * goals.
 */
package com.hp.tpd.provisioning.web.v1.model.qos;

import com.hp.tpd.share.web.model.base.BaseSystemSet;

import org.codehaus.jackson.annotate.JsonProperty;

@SuppressWarnings ("javadoc")
public interface QoSConfigCreateV1 extends BaseSystemSet {

    @JsonProperty ("targetName")
    void setTargetName( String targetName );

    @JsonProperty ("targetType")
    void setTargetType( String targetType );

    @JsonProperty ("targetUid")
    void setTargetUid( String targetUid );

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

    // Only latencyGoal is a wrapper type, so it alone can be null; the other numbers and the
    // enable flag are primitives.
    @JsonProperty ("latencyGoal")
    void setLatencyGoal( Double latencyGoal );

}
