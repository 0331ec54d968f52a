/*
 * Enumerates two client types, internal and external, as lowercase constants.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver;

public enum FaaClientTypeEnum {
  internal,
  external;
}
