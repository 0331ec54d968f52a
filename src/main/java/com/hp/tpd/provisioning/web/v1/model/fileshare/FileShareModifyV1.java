package com.hp.tpd.provisioning.web.v1.model.fileshare;

/**
 * The Interface FileShareModifyV1.
 */
public interface FileShareModifyV1 extends FileShareCreateV1 {

}
