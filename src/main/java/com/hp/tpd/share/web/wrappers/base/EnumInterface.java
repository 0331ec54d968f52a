/*
 * Contract for enums whose constants each carry a fixed integer value, read through getStateValue.
 */
package com.hp.tpd.share.web.wrappers.base;

/**
 * An enum of states whose constants carry a fixed number.
 */
public interface EnumInterface {

    int getStateValue();
}
