package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservice;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Value holder whose fields are set only by the three-argument constructor. After the no-argument
 * constructor all three stay null. There is no equals or hashCode, so instances with the same
 * values remain distinct in sets and maps.
 */
public class UserMappedDataWrapperV1
{


    /**
     * Constructor for Jackon Object Mapper
     */
    public UserMappedDataWrapperV1()
    {
    }

    /**
     * Constructor with all fields
     * @param userName a local user of the Storage System
     * @param mappedOperator the mapped operator
     * @param mappedUserName the mapped user name
     */
    public UserMappedDataWrapperV1(String userName, String mappedOperator, String mappedUserName)
    {
        super();
        this.userName = userName;
        this.mappedOperator = mappedOperator;
        this.mappedUserName = mappedUserName;
    }

    /**
     * Get the user name
     * @return the user name
     */
    @JsonProperty("userName")
    public String getUserName()
    {
        return userName;
    }

    /**
     * Get the mapped operator
     * @return the mapped operator
     */
    @JsonProperty("mappedOperator")
    public String getMappedOperator()
    {
        return mappedOperator;
    }

    /**
     * Get the mapped user name
     * @return the mapped user name
     */
    @JsonProperty("mappedUserName")
    public String getMappedUserName()
    {
        return mappedUserName;
    }

    private String userName = null;

    private String mappedOperator = null;

    private String mappedUserName = null;

}
