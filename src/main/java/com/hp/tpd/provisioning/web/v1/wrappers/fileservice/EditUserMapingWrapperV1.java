package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.EditUserMapingV1;

import java.util.List;

/**
 * Mapping request that holds a list of instances of its own type. Each element exposes a user
 * name, a mapped user name and an operator through getters.
 */
public class EditUserMapingWrapperV1 implements EditUserMapingV1{

    /**
     * 
     * List of user to be mapped.
     */
    private List<EditUserMapingWrapperV1> mappedList = null;
    
  
    /**
     * 
     * A single user mapping.
     */
    private EditUserMapingWrapperV1 editUserMapingWrapperV1 = null;
    
    /**

     * UserName.
     */
    private String userName = null;
    
    /**

     * Mapped User.
     */
    private String mappedUserName = null;
    
    /**

     * Mapped Operator.
     */
    private String mappedOperator = null;
    
    /**
     * Set Mapping Info.
     */
    @Override
    public void setMappingInfo(List<EditUserMapingWrapperV1> mappedList) {
        // The list is stored by reference, and null is kept as given.
        this.mappedList = mappedList;
    }
    
    
    /**
     * Get Mapping Info.
     */
    public List<EditUserMapingWrapperV1> getMappingInfo() {
        return mappedList;
    }
    
    /**
     * Get UserName.
     */
    public String getUserName() {
        return this.userName;
    }
    
    /**
     * Get Mapped Operator.
     */
    public String getMappedOperator() {
        return this.mappedOperator;
    }
    
    /**
     * Get Mapped User Name.
     */
    public String getMappedUserName() {
        return this.mappedUserName;
    }
}
