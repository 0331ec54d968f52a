/*
 * Enumerates three lowercase single-letter constants used for file access audit settings.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver;

public enum FaaPeriodEnum {
  h,
  d,
  m;
}
