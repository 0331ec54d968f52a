/*
 * Four icon statuses, declared in order from OK to UNKNOWN.
 */
package com.hp.tpd.share.web.wrappers.base;

/**
 * The status shown by the user interface's status icons.
 */
public enum AtlasState {
    OK,
    WARNING,
    CRITICAL,
    UNKNOWN
}
