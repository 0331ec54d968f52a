/*
 * Read view of an FTP share: each getOptions call wraps the TPDFtpShare's options in a fresh
 * FtpOptionsWrapperV1, which reports null fields rather than failing when those options are null.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.web.v1.model.fileshare.FtpFileShareV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.FtpOptionsV1;
import com.tpd.inform.data.file.TPDFtpShare;

//it's an ftp file share wrapper
public class FtpFileShareWrapperV1 extends FileShareWrapperV1 implements FtpFileShareV1{


	public FtpFileShareWrapperV1(TPDFtpShare apiObject) {
		super(apiObject);
	}
	
	@Override
	public FtpOptionsV1 getOptions() {
		return new FtpOptionsWrapperV1(((TPDFtpShare)super.apiObject).getOptions());
	}
	
	
}
