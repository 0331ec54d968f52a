package com.hp.tpd.provisioning.uiview.v1.wrappers.host;

import com.hp.tpd.provisioning.uiview.v1.model.host.HostExportViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ExportType;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.util.TPDCollectionUtil;

/**
 * Wrapper object for host export details
 */
public class HostExportViewWrapperV1 implements HostExportViewV1 {

    TPDVlun vlun;

    ExportType exportType;

    /**
     * Constructor
     * 
     * @param vlun VLUN
     */
    public HostExportViewWrapperV1(TPDVlun vlun) {
        this.vlun = vlun;
        // The checks run in this order. A null host name means a port export. The set check runs
        // before the LPID check, so a host set with an LPID is still HOST_SET. vlun must be
        // non-null.
        if (vlun.getHostName() == null) {
            exportType = ExportType.PORT;
        } else if (TPDObjectSet.isObjectSet(vlun.getHostName())) {
            exportType = ExportType.HOST_SET;
        } else if (vlun.getLpid() != null) {
            exportType = ExportType.HOST_AND_PORT;
        } else {
            exportType = ExportType.HOST;
        }

    }

    /**
     * Retrieves the volume name
     * 
     * @return Volume name
     */
    @Override
    public String getVolumeName() {
        return vlun.getVolumeName();
    }

    /**
     * Retrieves the lun
     * 
     * @return Lun
     */
    @Override
    public Long getLun() {
        // The LUN shown is the VLUN's ID.
        return vlun.getID();
    }

    /**
     * Determines whether the export is active
     * 
     * @return Is active
     */
    @Override
    public Boolean isActive() {
        Boolean isActive = vlun.isActive();
        // Any active UID forces true. Otherwise the VLUN's own flag is returned as is, which may
        // be null.
        if (!TPDCollectionUtil.nullOrEmpty(vlun.getActiveUIDs())) {
            isActive = true;
        }
        return isActive;
    }

    /**
     * Retrieves user readable export type string
     * 
     * @return Export type user readable
     */
    @Override
    public String getExportTypeLocalized() {
        return exportType.getLocalizedString();
    }

    /**
     * Retrieves the export UID
     * 
     * @return Vlun UID
     */
    @Override
    public String getExportUID() {
        return vlun.getUID();
    }

}
