package com.hp.tpd.provisioning.web.v1.model.host;

import com.hp.tpd.share.web.model.base.BaseDomainSet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * This is a write-only view of a host update request. For both FC and iSCSI there are three lists,
 * each under its own key: a plain list, an Add list and a Remove list. targetChapEnabled and
 * initiatorChapEnabled are boxed Boolean, so they can be null as well as true or false. The
 * ChapInHex flags and personaId are primitives and can never be null. Unlike HostCreateV1, this
 * interface has a name setter and no setName or domainInSet. Each setter's key must stay in step
 * with what clients send.
 */
@SuppressWarnings ("all")
public interface HostUpdateV1 extends BaseDomainSet {

    /**
     * @param name the name to set
     */
    @JsonProperty ("name")
    void setName( String name );

    /**
     * @param personaId the personaId to set
     */
    @JsonProperty ("personaId")
    void setPersonaId( long personaId );

    /**
     * @param location the location to set
     */
    @JsonProperty ("location")
    void setLocation( String location );

    /**
     * @param ipAddress the ipAddress to set
     */
    @JsonProperty ("ipAddress")
    void setIpAddress( String ipAddress );

    /**
     * @param operatingSystem the operatingSystem to set
     */
    @JsonProperty ("operatingSystem")
    void setOperatingSystem( String operatingSystem );

    /**
     * @param model the model to set
     */
    @JsonProperty ("model")
    void setModel( String model );

    /**
     * @param contact the contact to set
     */
    @JsonProperty ("contact")
    void setContact( String contact );

    /**
     * @param comment the comment to set
     */
    @JsonProperty ("comment")
    void setComment( String comment );

    /**
     * @param fcPaths the fcPaths to set
     */
    @JsonProperty ("fcPaths")
    void setFcPaths( List< String > fcPaths );

    /**
     * @param fcPathsAdd the fcPathsAdd to set
     */
    @JsonProperty ("fcPathsAdd")
    void setFcPathsAdd( List< String > fcPathsAdd );

    /**
     * @param fcPathsRemove the fcPathsRemove to set
     */
    @JsonProperty ("fcPathsRemove")
    void setFcPathsRemove( List< String > fcPathsRemove );

    /** @param iscsiPaths the iscsiPaths to set */
    @JsonProperty ("iscsiPaths")
    void setIscsiPaths( List< String > iscsiPaths );

    /** @param iscsiPathsAdd the iscsiPathsAdd to set */
    @JsonProperty ("iscsiPathsAdd")
    void setIscsiPathsAdd( List< String > iscsiPathsAdd );

    /** @param iscsiPathsRemove the iscsiPathsRemove to set */
    @JsonProperty ("iscsiPathsRemove")
    void setIscsiPathsRemove( List< String > iscsiPathsRemove );

    /**
     * Enable or disable target Chap.
     * 
     * @param targetChapEnabled
     */
    @JsonProperty ("targetChapEnabled")
    void setTargetChapEnabled( Boolean targetChapEnabled );

    /**
     * Set the target Chap name.
     * 
     * @param targetChapName
     */
    @JsonProperty ("targetChapName")
    void setTargetChapName( String targetChapName );

    /**
     * Set target chap value.
     * 
     * @param targetChapValue
     */
    @JsonProperty ("targetChapValue")
    void setTargetChapValue( String targetChapValue );

    /**
     * Is target chap value in hex format.
     * 
     * @param isTargetChapInHex
     */
    @JsonProperty ("targetChapInHex")
    void setTargetChapInHex( boolean isTargetChapInHex );

    /**
     * Enable or disable initiator Chap.
     * 
     * @param initiatorChapEnabled
     */
    @JsonProperty ("initiatorChapEnabled")
    void setInitiatorChapEnabled( Boolean initiatorChapEnabled );

    /**
     * Set initiator chap name.
     * 
     * @param initiatorChapName
     */
    @JsonProperty ("initiatorChapName")
    void setInitiatorChapName( String initiatorChapName );

    /**
     * Set initiator chap value.
     * 
     * @param initiatorChapValue
     */
    @JsonProperty ("initiatorChapValue")
    void setInitiatorChapValue( String initiatorChapValue );

    /**
     * Is initiator chap value in hex format.
     * 
     * @param isInitiatorChapInHex
     */
    @JsonProperty ("initiatorChapInHex")
    void setInitiatorChapInHex( boolean isInitiatorChapInHex );

    /**
     * @param ports the ports to set
     */
    @JsonProperty ("ports")
    public void setPorts( List< String > ports );

    /**
     * FC paths paired with their ports.
     * 
     * @param portWithFCPathsArr the portWithFCPathsArr to set
     */
    @JsonProperty ("portWithFCPathsArr")
    public void setPortWithFCPathsArr( List< FCPathsWithPorts > portWithFCPathsArr );
}
