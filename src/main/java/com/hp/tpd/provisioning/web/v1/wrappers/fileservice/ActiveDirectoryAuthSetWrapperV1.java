package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.ActiveDirectoryAuthSetV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.tpd.inform.data.file.op.TPDSetFsAd;

/**
 * Request wrapper whose setters write straight into the TPDSetFsAd held as apiObject. It keeps no
 * state of its own.
 */
public class ActiveDirectoryAuthSetWrapperV1 extends BaseSetWrapper implements
        ActiveDirectoryAuthSetV1 {

    public ActiveDirectoryAuthSetWrapperV1() {
        // Every setter casts apiObject to TPDSetFsAd, so the object must be created here before
        // any setter runs.
        super.apiObject = new TPDSetFsAd();
    }

    public TPDSetFsAd getApiObject() {
        return (TPDSetFsAd) super.apiObject;
    }

    /**
     * Sets the user.
     * 
     * @param user
     *            The domain administrator user
     */
    @Override
    public void setUser(String user) {
        ((TPDSetFsAd) apiObject).setUser(user);
    }

    /**
     * Sets the domain.
     * 
     * @param domain
     *            The domain
     */
    @Override
    public void setDomain(String domain) {
        ((TPDSetFsAd) apiObject).setDomain(domain);
    }

    /**
     * Sets the password.
     * 
     * @param password
     *            The domain administrator password
     */
    @Override
    public void setPassword(String password) {
        ((TPDSetFsAd) apiObject).setPassword(password);
    }

    /**
     * Sets the leave.
     * 
     * @param leave
     *            -- Set to <code>true</code> if leaving a domain. Otherwise it
     *            is <code>false</code>
     */
    @Override
    public void setLeave(Boolean leave) {
        ((TPDSetFsAd) apiObject).setLeave(leave);
    }

    /**
     * Checks if is leave.
     * 
     * @return true, if is leave
     */
    public boolean isLeave() {
        // A leave flag that was never set (null) reads as false instead of failing when unboxed.
        return (((TPDSetFsAd) apiObject).getLeave() != null && ((TPDSetFsAd) apiObject).getLeave());
    }
}
