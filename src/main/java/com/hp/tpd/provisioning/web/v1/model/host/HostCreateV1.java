package com.hp.tpd.provisioning.web.v1.model.host;

import com.hp.tpd.share.web.model.base.BaseDomainSet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

@SuppressWarnings ("all")
public interface HostCreateV1 extends BaseDomainSet {

    /**
     * @param setName the setName to set
     */
    @JsonProperty ("setName")
    void setSetName( String setName );

    /**
     * @param domainInSet the domainInSet to set
     */
    @JsonProperty ("domainInSet")
    void setDomainInSet( String domainInSet );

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

    /** @param iscsiPaths the iscsiPaths to set */
    @JsonProperty ("iscsiPaths")
    void setIscsiPaths( List< String > iscsiPaths );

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
