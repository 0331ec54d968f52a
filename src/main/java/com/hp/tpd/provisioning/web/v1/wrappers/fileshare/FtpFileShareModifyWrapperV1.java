/*
 * Request wrapper for modifying an FTP file share. The constructor installs a TPDModifyFtpShare as
 * the inherited apiObject, and setSsl, setShareIp and setTpdFtpoptions write straight into it. The
 * wrapper passed to setOptions is only kept in a field and read back by getOptions; it does not
 * reach the TPDModifyFtpShare.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.web.v1.model.fileshare.FtpFileShareModifyV1;
import com.tpd.inform.data.file.TPDFtpOptions;
import com.tpd.inform.data.file.op.TPDModifyFtpShare;

public class FtpFileShareModifyWrapperV1 extends FileShareModifyWrapperV1 implements FtpFileShareModifyV1{

	private FtpFileShareModifyOptionsWrapperV1 options = null;
	
	public FtpFileShareModifyWrapperV1(){
		super();
		// Replaces whatever super() assigned; every cast to TPDModifyFtpShare in this class
		// depends on this assignment.
		super.apiObject = new TPDModifyFtpShare();
	}
	
	public TPDModifyFtpShare getModifyObject(){
		return ((TPDModifyFtpShare)super.apiObject);
	}

	@Override
	public void setSsl(Boolean ssl) {
		((TPDModifyFtpShare)apiObject).setSsl(ssl);
		
	}
	
	
	@Override
	public void setShareIp(String shareIp) {
		(	(TPDModifyFtpShare)apiObject).setShareIp(shareIp);
		
	}

	public FtpFileShareModifyOptionsWrapperV1 getOptions() {
		return options;
	}

	@Override
	public void setOptions(FtpFileShareModifyOptionsWrapperV1 options) {
		this.options = options;
	}

	public void setTpdFtpoptions(TPDFtpOptions tpdFtpOptions) {
		((TPDModifyFtpShare)apiObject).setOptions(tpdFtpOptions);
	}
}
