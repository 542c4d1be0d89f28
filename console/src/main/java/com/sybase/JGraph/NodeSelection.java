package com.sybase.JGraph;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * The clipboard contents of a copied or cut node: a SerializableNode, in the one flavor FLAVOR.
 */
class NodeSelection implements Transferable {

	/** The data flavor of a copied node (a SerializableNode object). */
	static final DataFlavor FLAVOR = new DataFlavor(SerializableNode.class, "JGraph node");

	/**
	 * getTransferData hands out this very object; every paste of this selection gets the same
	 * node.
	 */
	private final SerializableNode _node;

	NodeSelection(SerializableNode node) {
		_node = node;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { FLAVOR };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// Only FLAVOR is accepted; a null flavor gives false.
		return FLAVOR.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor))
			throw new UnsupportedFlavorException(flavor);
		return _node;
	}
}
