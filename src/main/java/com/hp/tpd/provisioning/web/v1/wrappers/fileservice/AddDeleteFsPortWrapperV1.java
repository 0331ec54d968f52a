package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.AddDeleteFsPortV1;

/**
 * Request item naming one file service port and whether to add or delete it.
 */
public class AddDeleteFsPortWrapperV1 implements AddDeleteFsPortV1 {

    /**
     * The port name.
     */
    protected String name = null;

    /**
     * True if the port needs to be added and False if it needs to be deleted
     */
    protected boolean isAdd;

    /**
     * Instantiates a new add delete fs port wrapper V1.
     */
    public AddDeleteFsPortWrapperV1() {
    }

    /**
     * Instantiates a new add delete fs port wrapper V1 with a name and add flag
     * set.
     * 
     * @param name
     *            the port name
     * @param portAdd
     *            the true or false
     */
    public AddDeleteFsPortWrapperV1(String name, boolean portAdd) {
        this.name = name;
        // The no-argument constructor leaves name null and isAdd false. An item built that way
        // reads as a delete until setIsAdd(true) is called.
        this.isAdd = portAdd;
    }

    /**
     * Gets the name.
     * 
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Checks if it is an add request.
     * 
     * @return true, if it is an add request
     */
    public boolean isAdd() {
        return isAdd;
    }

    /**
     * Sets the name.
     * 
     * @param name
     *            the new port name
     * 
     * @see com.hp.tpd.provisioning.web.v1.model.fileservice.AddDeleteFsPortV1#setName(java.lang.String)
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the add boolean.
     * 
     * @param add
     *            true or false
     * 
     * @see com.hp.tpd.provisioning.web.v1.model.fileservice.AddDeleteFsPortV1#setIsAdd(boolean)
     */
    @Override
    public void setIsAdd(boolean add) {
        this.isAdd = add;
    }
}
