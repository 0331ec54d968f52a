/*
 * Lightweight view of a virtual file server for a selection list. It wraps the server as its API
 * object and reads names from it; the unique name, total capacity and antivirus policy are stored
 * separately.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.VirtualFileServerUniqueComboViewV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusPolicyV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.file.TPDVirtualFileServer;

import java.math.BigDecimal;

public class VirtualFileServerUniqueComboViewWrapperV1 extends DeviceGetWrapper implements VirtualFileServerUniqueComboViewV1
{

    private String uniqueName;
    private BigDecimal vfsTotalCapacity;
    private String fspName;
    private AntivirusPolicyV1 antivirusPolicy;

    public VirtualFileServerUniqueComboViewWrapperV1(TPDVirtualFileServer vfs)
    {
        this.setApiObject(vfs);
        // Starts as the server's own name; setUniqueName can replace it, while getVfsName keeps
        // reading from the wrapped server.
        this.uniqueName = vfs.getVfsName();
    }

    @Override
	public String getUniqueName() {
		return uniqueName;
	}

    @Override
    public String getVfsName() {
        return ((TPDVirtualFileServer)this.apiObject).getVfsName();
    }

    @Override
    public String getFsPoolName() {
        return ((TPDVirtualFileServer)this.apiObject).getFspName();
    }
	
	@Override
	public String getFpgName() {
		// Returns the same value as getFsPoolName, since both read getFspName.
		return ((TPDVirtualFileServer)this.apiObject).getFspName();
	}
	
	public void setUniqueName(String name) {
		uniqueName = name;
	}

	@Override
	public BigDecimal getVfsTotalCapacity()
	{
		return vfsTotalCapacity;
	}
	
	@Override
	public void setVfsTotalCapacity(BigDecimal vfsTotalCapacity)
	{
		this.vfsTotalCapacity = vfsTotalCapacity;
	}

    @Override
    public AntivirusPolicyV1 getAntivirusPolicy()
    {
        return antivirusPolicy;
    }

    @Override
    public void setAntivirusPolicy(AntivirusPolicyV1 antivirusPolicy)
    {
        this.antivirusPolicy = antivirusPolicy;
    }
}
