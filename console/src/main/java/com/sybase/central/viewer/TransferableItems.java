package com.sybase.central.viewer;

import com.sybase.central.SCItem;
import com.sybase.central.SCItemFlavor;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class TransferableItems 
implements Transferable, ClipboardOwner {

	private Vector<DataFlavor>  _flavors;
	private Vector<Object> _data;
	private Vector<File> _fileList;
	private StringBuffer _textForItems;
	
	// Our flavor.  This lets everybody know that the data they're
	// receiving is an instance of TransferableItems.  This allows a Java
	// application to transfer items around and receive the full heterogeneous 
	// list without having to put messy instanceof stuff in.

	public static DataFlavor TransferableItemsFlavor = new DataFlavor(
	    "application/x-java-jvm-local-objectref", 
	    "Vector of Transferable Items");
	
	// --- public ---

	// Constructor.  Adds TransferableItemsFlavor to the flavors supported.
	public TransferableItems() {

		_flavors = new Vector<DataFlavor>(20);
		_data = new Vector<Object>(20);

		_flavors.addElement(TransferableItemsFlavor);
		_textForItems = new StringBuffer();
		_fileList = null;
	}

	// Add a Transferable to our list.  For the first SCItemFlavor in the 
	// transferable add a DataFlavor/transferable pair to our list.  If
	// it supports the text flavor, also append its item script to our
	// internal buffer.
	public void addTransferable(Transferable s) { 

		DataFlavor[] list;
		SCItem item;
		String text;
		File file;
		int i;

		list = s.getTransferDataFlavors();
		for (i = 0; i < list.length; i++) {

			if (!(list[i] instanceof SCItemFlavor)) 
				continue;

			// Add the flavor to the flavors list, and add this 
			// transferable into the data list.
			_flavors.addElement(list[i]);
			// The same Transferable is stored once, paired with its first SCItemFlavor, so
			// _flavors stays one entry longer than _data (the leading TransferableItemsFlavor).
			_data.addElement(s);
			// Match up transferable to SCItem
			item = ((TransferableSCItem)s).getSCItem();

		        // Items that fail this check still keep their flavor and data entries, but they
		        // add no text and no file.
		        if (NewInterfaceVersionHelper.isValid(item)) {
		          
			  // For anything that's a patron of the text flavor, append it
			  // to our internal buffer so we're ready if somebody asks for
			  // our transferable data in String form.
			  if (s.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			    if ((text = item.getItemScript()) != null) {
				  // Only a non-empty buffer can need a separator. Text that already ends in
				  // whitespace gets none, so scripts "a" then "b" give "a, b".
				  if (_textForItems.length() > 0) {
					if (!Character.isWhitespace
					       (_textForItems.charAt
						   (_textForItems.length() - 1)))
					{
						_textForItems.append(',').
							append(' ');
					}
				  }

				  _textForItems.append(text);
			    }
			  }	

			  if ((file = NewInterfaceVersionHelper.
				getTransferableFile(item)) != null) {

				// The list is created only on the first file, so a null _fileList means no item
				// gave a file. That null is what hides the file list flavor.
				if (_fileList == null)
					_fileList = new Vector<File>();
				_fileList.add(file);
			  }
			}
			// once you find one, you're done.  
			break;
		}
	}

	// Get all of our transferables.
	// return value: the Transferables we hold on tap.
	
	public Enumeration<Object> elements() { 
	
		return _data.elements();
	}

	// -- INTERFACE java.awt.datatransfer.Transferable --

	// Over-ride the getTransferDataFlavors of the Transferable interface
	// in order to expose our submerged Services.
	// return value: all data flavors supported by our transferables.

	public synchronized DataFlavor[] getTransferDataFlavors() {

		DataFlavor[] value;
		int total;
		
		// The array size must match the writes below: stored flavors, plus one for string if any
		// text was gathered, plus one for the file list if it exists.
		total = _flavors.size();
		if (_textForItems.length() > 0)
			++total;
		if (_fileList != null)
			++total;

		value = new DataFlavor[total];
		
		_flavors.copyInto(value);

		// Reset to the end of the copied flavors so the optional flavors are appended after them,
		// string before file list.
		total = _flavors.size();
		if (_textForItems.length() > 0)
			value[total++] = DataFlavor.stringFlavor;
		if (_fileList != null)
			value[total++] = DataFlavor.javaFileListFlavor;
		return value;
	}

	// Over-ride the isDataFlavorSupported
	// in order to expose our submerged Services.
	public boolean isDataFlavorSupported(DataFlavor flavor) {

		// The string flavor is reported only once some item script has been appended. An empty
		// buffer means no string flavor.
		if (flavor.equals(DataFlavor.stringFlavor)) {
			if (_textForItems.length() > 0)
				return true;
			else
				return false;
		}

		if (flavor.equals(TransferableItemsFlavor))
			return true;

		if (flavor.equals(DataFlavor.javaFileListFlavor))
			return (_fileList != null);

		//search the deeper levels
		for (int i = 0; i < _flavors.size(); i++) {

		  if (_flavors.elementAt(i).equals(flavor))
			return true;
		}

		return false; 
	}

	// Over-ride the getTransferData
	// in order to expose our submerged Services.
	// parameter df: the flavor desired. 
	// return value: the item text for the string flavor, the file list
	// for the file list flavor, otherwise the vector of transferables.

	public synchronized Object 
	getTransferData(DataFlavor df)
	throws UnsupportedFlavorException, IOException {

		if (DataFlavor.stringFlavor.equals(df))
			return _textForItems.toString();

		if (DataFlavor.javaFileListFlavor.equals(df))
			return _fileList;

		// Any other flavor, including ones not supported, gets the whole transferable vector. No
		// UnsupportedFlavorException is thrown here.
		return _data;
	}


	public void lostOwnership(Clipboard clip, Transferable trans) {
	}
}
