/*
 * Records which action a scan request asks for and answers the pause, resume and stop checks
 * against it.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.antivirus;

import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanSetV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;

public class AntivirusScanSetWrapperV1 extends DeviceGetWrapper implements AntivirusScanSetV1{
    /**
     * Defaults to UNKNOWN, so all three checks return false until setAction is called.
     */
    private Action action = Action.UNKNOWN;

    @Override
    public void setAction(Action action) {
        this.action = action;
    }

    @Override
    public boolean isPause() {
        return action.equals(Action.PAUSE);
    }

    @Override
    public boolean isResume() {
        return action.equals(Action.RESUME);
    }

    @Override
    public boolean isStop() {
        return action.equals(Action.STOP);
    }
    /**
     * Returns the action's toString form for callers that need it as text.
     */
    public String getActionString(){
    	return action.toString();
    }
}
