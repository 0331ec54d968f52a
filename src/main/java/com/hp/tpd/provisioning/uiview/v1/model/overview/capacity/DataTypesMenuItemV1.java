/*
 * One data-type menu entry, built from a DataTypesMenuEnum key under the fixed menu name dataType.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.capacity;

import com.hp.tpd.share.view.menu.MenuOptionV1;

public class DataTypesMenuItemV1 extends MenuOptionV1<DataTypesMenuEnum> {

	public DataTypesMenuItemV1(DataTypesMenuEnum key){
		super("dataType",key);
	}
	
}
