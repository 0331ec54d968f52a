/*
 * Holds a host's display data for a view. The name, UID and host set names are fixed at
 * construction, while the OS, export count and host paths are added afterwards through chained
 * setters that each return this same instance. getActivePathCount derives its number from the
 * attached paths instead of storing it.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.host;

import com.hp.tpd.provisioning.uiview.v1.model.host.HostAEViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostPathViewV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.util.TPDCollectionUtil;

import java.util.List;

public class HostAEViewWrapperV1 extends BaseGetWrapper implements HostAEViewV1
{
    private String               name;
    private List<String>         hostSets;
    private String               hostOs;
    private String               uid;
    /**
     * Starts at 0, so getExportCount returns 0 until setExports runs; setExports(null) makes it
     * return null instead.
     */
    private Integer              volumesExported = 0;
    /**
     * Stays null until setHostPaths is called; until then getHostPaths returns null and
     * getActivePathCount returns 0.
     */
    private List<HostPathViewV1> hostPaths       = null;

    public HostAEViewWrapperV1(String hostName, String hostUid, List<String> hostSets)
    {
        name = hostName;
        this.hostSets = hostSets;
        uid = hostUid;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getUid()
    {
        return uid;
    }

    @Override
    public String getHostOs()
    {
        return hostOs;
    }

    @Override
    public List<String> getHostSets()
    {
        return hostSets;
    }

    @Override
    public List<HostPathViewV1> getHostPaths()
    {
        return hostPaths;
    }

    @Override
    public Integer getActivePathCount()
    {
        // Sums the sizes of every path's port name/UID list and skips paths whose list is null or
        // empty; for example, paths with 2, 3 and no ports give 5.
        int pathCount = 0;
        if (hostPaths != null)
        {
            for (HostPathViewV1 hostPath : hostPaths)
            {
                if (!TPDCollectionUtil.nullOrEmpty(hostPath.getPortNamesAndUIDs()))
                {
                    pathCount += hostPath.getPortNamesAndUIDs().size();
                }
            }
        }
        return pathCount;
    }

    @Override
    public Integer getExportCount()
    {
        return volumesExported;
    }

    /**
     * @param hostOs the hostOs to set
     */
    public HostAEViewWrapperV1 setHostOS(String hostOs)
    {
        this.hostOs = hostOs;
        return this;
    }

    public HostAEViewWrapperV1 setExports(Integer exportCount)
    {
        volumesExported = exportCount;
        return this;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show up in
     * getHostPaths and in the active path count.
     */
    public HostAEViewWrapperV1 setHostPaths(List<HostPathViewV1> hostPaths)
    {
        this.hostPaths = hostPaths;
        return this;
    }

    @Override
    public int hashCode()
    {
        return 0;
    }

    @Override
    public boolean equals(Object o)
    {
        return false;
    }

    public int compareTo(Object o)
    {
        return 0;
    }

}
