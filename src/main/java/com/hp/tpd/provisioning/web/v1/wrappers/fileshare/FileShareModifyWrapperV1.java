package com.hp.tpd.provisioning.web.v1.wrappers.fileshare;

/**
 * Inherits every share setter unchanged and adds no members.
 */
public class FileShareModifyWrapperV1 extends FileShareCreateWrapperV1 {

    public FileShareModifyWrapperV1() {}

}
