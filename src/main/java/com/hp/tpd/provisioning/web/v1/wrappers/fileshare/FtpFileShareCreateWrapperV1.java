package com.hp.tpd.provisioning.web.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.web.v1.model.fileshare.FtpFileShareCreateV1;
import com.tpd.inform.data.file.TPDFtpOptions;
import com.tpd.inform.data.file.op.TPDCreateFtpShare;

/**
 * Creates a TPDCreateFtpShare as apiObject, so the inherited share setters and the FTP-specific
 * setters all write into one request. The options wrapper is held in a separate field. The
 * request's own options are set only through setTpdFtpoptions.
 */
public class FtpFileShareCreateWrapperV1 extends FileShareCreateWrapperV1
        implements FtpFileShareCreateV1 {

    private FtpFileShareCreateOptionsWrapperV1 options = null;

    public FtpFileShareCreateWrapperV1() {
        super.apiObject = new TPDCreateFtpShare();
    }

    /**
     * Returns the same request object the setters fill, already typed as TPDCreateFtpShare.
     */
    public TPDCreateFtpShare getCreateObject() {
        return (TPDCreateFtpShare) super.apiObject;
    }

    @Override
    public void setShareIp(String shareIp) {
        ((TPDCreateFtpShare) apiObject).setShareIp(shareIp);
    }

    @Override
    public void setSsl(Boolean ssl) {
        ((TPDCreateFtpShare) apiObject).setSsl(ssl);
    }

    public FtpFileShareCreateOptionsWrapperV1 getOptions() {
        return options;
    }

    @Override
    public void setOptions(FtpFileShareCreateOptionsWrapperV1 options) {
        // Only keeps the reference. The request object's options stay unchanged until
        // setTpdFtpoptions is called.
        this.options = options;
    }

    public void setTpdFtpoptions(TPDFtpOptions tpdFtpoptions) {
        ((TPDCreateFtpShare) apiObject).setOptions(tpdFtpoptions);
    }
}
