package com.sybase.central;

import java.awt.datatransfer.DataFlavor;

public class SCItemFlavor extends DataFlavor {


	/**
	 * The human presentable name is the item's class name, so two items of one class yield equal
	 * flavors.
	 */
	public SCItemFlavor(SCItem item) {
		super(DataFlavor.javaJVMLocalObjectMimeType, item.getClass().getName());
	}

	/*
	 * Flavors are equal when their human presentable names match
	 */
	public boolean equals(DataFlavor dataflavor) {
		if(dataflavor.getHumanPresentableName().equals(getHumanPresentableName()))
			return(true);
		return(false);
	}
}
