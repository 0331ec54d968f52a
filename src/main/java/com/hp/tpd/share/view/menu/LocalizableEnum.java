/*
 * Has menu enums return their own shown text.
 */
package com.hp.tpd.share.view.menu;

/**
 * An enum whose constants have a text shown to the user.
 */
public interface LocalizableEnum {

    String getLocalizedString();
}
