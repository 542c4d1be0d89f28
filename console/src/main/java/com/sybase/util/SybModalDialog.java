package com.sybase.util;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * A SybModalDialog forces the use of document modality when an owner is given.
 * 
 * Document modality blocks user input on all windows that share the same ancestor
 * without blocking events for the rest of the application.
 */
public class SybModalDialog extends JDialog 
{
	public SybModalDialog() 
	{
		// Without an owner, JDialog's default modality applies; document modality is forced only
		// when an owner is given.
		super();
	}

	public SybModalDialog(Dialog owner)
	{
		// Blocks only windows sharing this owner's top-level ancestor.
		super(owner, Dialog.ModalityType.DOCUMENT_MODAL);
	}
	
	public SybModalDialog(Dialog owner, String title)
	{
		super(owner, title, Dialog.ModalityType.DOCUMENT_MODAL);
	}
	
	public SybModalDialog(Frame owner)
	{
		super(owner, Dialog.ModalityType.DOCUMENT_MODAL);
	}
	
	public SybModalDialog(Frame owner, String title)
	{
		super(owner, title, Dialog.ModalityType.DOCUMENT_MODAL);
	}
}
