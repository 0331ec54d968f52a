/*
 * Describes a QoS rule read back from the system, pairing each getter with a setter on the same
 * JSON key so one object can be filled in and then serialized under identical names. Beyond the
 * stored settings it exposes the systemTargetVolumeUids list, plus unannotated helpers that give a
 * set view of it and test what kind of target the rule has.
 */
package com.hp.tpd.provisioning.web.v1.model.qos;

import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;
import java.util.Set;

import org.codehaus.jackson.annotate.JsonProperty;

@SuppressWarnings ("javadoc")
public interface QoSConfigV1 extends DeviceGet {

    @JsonProperty ("targetName")
    String getTargetName();

    @JsonProperty ("targetName")
    void setTargetName( String targetName );

    @JsonProperty ("targetType")
    String getTargetType();

    @JsonProperty ("targetType")
    void setTargetType( String targetType );

    @JsonProperty ("targetUid")
    String getTargetUid();

    @JsonProperty ("targetUid")
    void setTargetUid( String targetUid );

    @JsonProperty ("priority")
    String getPriority();

    @JsonProperty ("priority")
    void setPriority( String priority );

    // The flag and the limits are primitives, so unlike latencyGoal they have no null state to
    // mark a value as unset.
    @JsonProperty ("enable")
    boolean getEnable();

    @JsonProperty ("enable")
    void setEnable( boolean enable );

    @JsonProperty ("iopsMaxLimit")
    long getIopsMaxLimit();

    @JsonProperty ("iopsMaxLimit")
    void setIopsMaxLimit( long iopsMaxLimit );

    @JsonProperty ("iopsMinGoal")
    long getIopsMinGoal();

    @JsonProperty ("iopsMinGoal")
    void setIopsMinGoal( long iopsMinGoal );

    @JsonProperty ("bandwidthMaxLimit")
    long getBandwidthMaxLimit();

    @JsonProperty ("bandwidthMaxLimit")
    void setBandwidthMaxLimit( long bandwidthMaxLimit );

    @JsonProperty ("bandwidthMinGoal")
    long getBandwidthMinGoal();

    @JsonProperty ("bandwidthMinGoal")
    void setBandwidthMinGoal( long bandwidthMinGoal );

    @JsonProperty ("latencyGoal")
    Double getLatencyGoal();

    @JsonProperty ("latencyGoal")
    void setLatencyGoal( Double latencyGoal );

    @JsonProperty ("systemTargetVolumeUids")
    List< String > getSystemTargetVolumeUids();

    // This set view and the three target tests below carry no @JsonProperty, so whether they
    // appear in the JSON depends only on the mapper's auto-detection settings.
    Set< String > getSystemTargetVolumeUidsSet();

    boolean isSystemTarget();

    boolean isVolumeSetTarget();

    boolean isDomainTarget();
}
