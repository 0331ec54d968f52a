/*
 * Enumerates three file formats as lowercase constants: xml, json and proto.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver;

public enum FaaFileFormatEnum {
  xml,
  json,
  proto;
}
