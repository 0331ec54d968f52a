/*
 * Holds the state of one remote copy group for display: its name, status, role and last sync time.
 * The raw status and role strings are converted once in the constructor through the
 * RemoteCopyStatus and RemoteCopyRole lookups, and the getters then return the stored values. The
 * second constructor reads the same four values from a TPDVvol.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.virtualmachine;

import com.hp.tpd.provisioning.uiview.v1.model.virtualmachine.RemoteCopyRole;
import com.hp.tpd.provisioning.uiview.v1.model.virtualmachine.RemoteCopyStatus;
import com.hp.tpd.provisioning.uiview.v1.model.virtualmachine.RemoteCopyViewV1;
import com.tpd.inform.data.vvol.TPDVvol;

import java.util.Calendar;

public class RemoteCopyViewWrapperV1 implements RemoteCopyViewV1 {

    private String groupName;
    private String groupUID;
    private RemoteCopyStatus status;
    private RemoteCopyRole role;
    private Calendar lastSyncTime;

    public RemoteCopyViewWrapperV1(final String systemWWN, final String groupName, final String status, final String role,
            final Calendar lastSyncTime) {
        this.groupName = groupName;
        // The conversion happens here, once, so every later getStatus/getRole call returns the
        // same enum instance.
        this.status = RemoteCopyStatus.getRemoteCopyStatus(status);
        this.role = RemoteCopyRole.getRemoteCopyRole(role);
        this.lastSyncTime = lastSyncTime;
    }

    public RemoteCopyViewWrapperV1(final String systemWWN, final TPDVvol vVol) {
        // Delegates to the main constructor. vVol must be non-null, because its remote copy fields
        // are read directly.
        this(systemWWN, vVol.getRemoteCopyGroupName(), vVol.getRemoteCopyStatus(), vVol.getRemoteCopyRole(), vVol
                .getRemoteCopyLastSyncTime());
    }

    @Override
    public String getGroupName() {
        return groupName;
    }

    @Override
    public RemoteCopyStatus getStatus() {
        return status;
    }

    @Override
    public RemoteCopyRole getRole() {
        return role;
    }

    @Override
    public Calendar getLastSyncTime() {
        return lastSyncTime;
    }

}
