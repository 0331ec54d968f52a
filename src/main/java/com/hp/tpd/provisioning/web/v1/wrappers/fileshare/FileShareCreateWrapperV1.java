package com.hp.tpd.provisioning.web.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.web.v1.model.fileshare.FileShareCreateV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.tpd.inform.data.file.op.TPDSetFileShare;

/**
 * Abstract base for share create requests. It forwards the fields common to all shares (name,
 * store, pool, virtual server, directory, comment) into apiObject, cast to TPDSetFileShare. It
 * does not create apiObject itself. A subclass such as FtpFileShareCreateWrapperV1 assigns a
 * TPDSetFileShare subtype before these setters are used.
 */
public abstract class FileShareCreateWrapperV1 extends BaseSetWrapper implements FileShareCreateV1 {

    /**
     * apiObject stays as BaseSetWrapper leaves it. Each setter below needs it to be a
     * TPDSetFileShare by the time it is called.
     */
    public FileShareCreateWrapperV1() {}

    @Override
    public void setShareName(String shareName) {
        ((TPDSetFileShare) apiObject).setShareName(shareName);
    }

    @Override
    public void setFstoreName(String fileStoreName) {
        ((TPDSetFileShare) apiObject).setFstoreName(fileStoreName);
    }

    @Override
    public void setFspName(String fspName) {
        ((TPDSetFileShare) apiObject).setFspName(fspName);
    }

    @Override
    public void setVfsName(String vfsName) {
        ((TPDSetFileShare) apiObject).setVfsName(vfsName);
    }

    /**
     * The directory path is stored through setShareDir, so FileShareWrapperV1 reads it back as
     * getShareDir.
     */
    @Override
    public void setDirectoryPath(String dirPath) {
        ((TPDSetFileShare) apiObject).setShareDir(dirPath);
    }

    /**
     * The comment text is passed through as given, null included.
     */
    @Override
    public void setComment(String comment) {
        ((TPDSetFileShare) apiObject).setComment(comment);
    }
}
