/*
 * Exposes the text component's lines as a one-column table model whose row count comes from the
 * line header and whose values are 1-based line numbers. It listens to the current document and,
 * through the "document" property, moves that listener to any new document. Every edit fires a
 * full table change, which makes the header recompute its width. destroy detaches both listeners
 * and makes getRowCount return zero.
 */
package com.sybase.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * A SybLineHeaderTableModel provides one row per line of the text component,
 * each holding its 1-based line number, and fires a table change whenever the
 * document changes.
 */

@SuppressWarnings("serial")
public class SybLineHeaderTableModel extends AbstractTableModel implements
		DocumentListener, PropertyChangeListener {

	protected SybLineHeader _lineHeader;
	protected JTextComponent _textComponent;

	public SybLineHeaderTableModel(SybLineHeader lineHeader,
			JTextComponent textComponent) {
		super();

		_lineHeader = lineHeader;

		_textComponent = textComponent;
		// A null old value means this call only attaches the listener to the current document.
		_installDocumentListener(null, _textComponent.getDocument());

		_textComponent.addPropertyChangeListener("document", this);
	}

	public void destroy() {
		if (_textComponent != null) {
			_textComponent.removePropertyChangeListener("document", this);
			// A null new value means this call only detaches the listener, so it must run before
			// _textComponent is cleared below.
			_installDocumentListener(_textComponent.getDocument(), null);
		}

		_lineHeader = null;
		_textComponent = null;
	}

	@Override
	public int getRowCount() {
		// no rows once the model has been destroyed
		return _textComponent != null ? _lineHeader.getLineCount() : 0;
	}

	@Override
	public int getColumnCount() {
		return 1;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// the value is the 1-based line number
		return rowIndex + 1;
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		return Integer.class;
	}

	@Override
	public void changedUpdate(DocumentEvent dle) {
		_handleDocumentEvent();
	}

	@Override
	public void insertUpdate(DocumentEvent dle) {
		_handleDocumentEvent();
	}

	@Override
	public void removeUpdate(DocumentEvent dle) {
		_handleDocumentEvent();
	}

	private void _handleDocumentEvent() {
		// An event built from only the source marks all rows as possibly changed, because one edit
		// can add or remove any number of lines.
		fireTableChanged(new TableModelEvent(this));
	}

	@Override
	public void propertyChange(PropertyChangeEvent pce) {
		_installDocumentListener(pce.getOldValue(), pce.getNewValue());
	}

	private void _installDocumentListener(Object oldValue, Object newValue) {
		if (oldValue != null && (oldValue instanceof Document)) {
			((Document) oldValue).removeDocumentListener(this);
		}

		if (newValue != null && (newValue instanceof Document)) {
			((Document) newValue).addDocumentListener(this);
		}
	}
}
