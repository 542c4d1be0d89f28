package com.sybase.central.viewer;

import com.sybase.central.SCItem;
import com.sybase.central.SCItemFlavor;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * An item on the clipboard or being dragged: its flavor is the item's SCItemFlavor, and, when
 * the item has a script, the string flavor gives the script.
 */
public class TransferableSCItem implements Transferable {

	private SCItem _item;
	private SCItemFlavor _flavor;

	public TransferableSCItem(SCItem item) {
		_item = item;
		_flavor = new SCItemFlavor(item);
	}

	public SCItem getSCItem() {
		return _item;
	}

	/**
	 * Read afresh on every call, so the string flavor comes and goes with the item's script and
	 * validity.
	 */
	private String getScript() {
		return NewInterfaceVersionHelper.isValid(_item) ? _item.getItemScript() : null;
	}

	public DataFlavor[] getTransferDataFlavors() {
		if (getScript() != null) {
			return new DataFlavor[] { _flavor, DataFlavor.stringFlavor };
		}
		return new DataFlavor[] { _flavor };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		if (DataFlavor.stringFlavor.equals(flavor)) {
			return getScript() != null;
		}
		return _flavor.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		// Checked again here, so a script that has since gone yields UnsupportedFlavorException
		// rather than null.
		if (DataFlavor.stringFlavor.equals(flavor) && getScript() != null) {
			return getScript();
		}
		if (_flavor.equals(flavor)) {
			return _item;
		}
		throw new UnsupportedFlavorException(flavor);
	}
}
