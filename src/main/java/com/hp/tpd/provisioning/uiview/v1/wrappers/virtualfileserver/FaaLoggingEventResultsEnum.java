/*
 * Enumerates four logging event result filters: ALL, SUCCESS, FAILURE and NONE.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver;

public enum FaaLoggingEventResultsEnum
{
  ALL, SUCCESS, FAILURE, NONE
}
