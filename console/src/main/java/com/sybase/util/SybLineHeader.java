package com.sybase.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

/**
 * A <code>SybLineHeader</code> is a single-column table showing line numbers
 * for a JTextComponent, typically used as the row header of the enclosing
 * JScrollPane.
 * <p>
 * Pressing a line number selects that line in the text component; shift-press
 * extends the selection by whole lines and dragging selects a range of lines.
 * <p>
 * The header keeps its vertical scroll position in step with the scroll pane's
 * content viewport and follows font and enabled-state changes of the text
 * component.
 */

@SuppressWarnings("serial")
public class SybLineHeader extends JTable implements PropertyChangeListener,
		ChangeListener, MouseListener, MouseMotionListener {

	private static final Color _HEADER_FOREGROUND_COLOR = UIManager.getColor("TableHeader.foreground");
	private static final Color _HEADER_BACKGROUND_COLOR = UIManager.getColor("TableHeader.background");
	private static final Border EMPTY_BORDER = new EmptyBorder(0, 0, 0, 0);

	// initial viewport width; the width only grows from here as wider line numbers appear
	private static final int MIN_SCROLLABLE_VIEWPORT_WIDTH = 28;
	protected int _scrollableViewportWidth = MIN_SCROLLABLE_VIEWPORT_WIDTH;

	protected JTextComponent _textComponent;

	protected JScrollPane _scrollPane;
	protected JViewport _rowHeaderViewport;
	protected SybLineHeaderTableModel _model;
	protected int _fontHeight;

	protected int _pressedMarkLine = -1;
	protected int _draggedDotLine = -1;

	public SybLineHeader(JTextComponent aTextComponent) {
		super();

		_textComponent = aTextComponent;
		_scrollPane = (JScrollPane) SwingUtilities.getAncestorOfClass(
				JScrollPane.class, _textComponent);
		// Null when the text component is not yet inside a JScrollPane; every later use of both
		// fields checks for null.
		_rowHeaderViewport = _scrollPane != null ? _scrollPane.getRowHeader()
				: null;

		_model = new SybLineHeaderTableModel(this, aTextComponent);
		setModel(_model);

		/*
		 * remove the border so this and the JTextComponent look seamless
		 */
		_textComponent.setBorder(EMPTY_BORDER);

		/*
		 * line numbers are drawn right-aligned
		 */
		final DefaultTableCellRenderer renderer = new SybLineHeaderTableCellRenderer();
		setDefaultRenderer(Integer.class, renderer);

		/*
		 * use the table header colors
		 */
		setForeground(_HEADER_FOREGROUND_COLOR);
		setBackground(_HEADER_BACKGROUND_COLOR);

		setRowMargin(0);
		setShowGrid(false);
		setEnabled(_textComponent.isEnabled());

		// Must run after setModel, because setViewportWidth needs a row and a column to measure.
		_setFontAndRowHeight();

		_textComponent.addPropertyChangeListener(this);

		if (_scrollPane != null) {
			_scrollPane.addPropertyChangeListener(this);
		}

		if (_rowHeaderViewport != null) {
			_installRowHeaderViewportChangeListener(null, _rowHeaderViewport);
		}

		addMouseListener(this);
		addMouseMotionListener(this);
	}

	/**
	 * Removes every listener this header and its model added, so both can be collected; no other
	 * method may be called after this.
	 */
	public void destroy() {
		if (_textComponent != null) {
			_textComponent.removePropertyChangeListener(this);
		}

		if (_scrollPane != null) {
			_scrollPane.removePropertyChangeListener(this);
		}

		if (_rowHeaderViewport != null) {
			_installRowHeaderViewportChangeListener(_rowHeaderViewport, null);
		}

		removeMouseListener(this);
		removeMouseMotionListener(this);

		if (_model != null) {
			_model.destroy();
		}

		_textComponent = null;
		_scrollPane = null;
		_rowHeaderViewport = null;
		_model = null;
	}

	public JTextComponent getTextComponent()

	{
		return _textComponent;
	}

	public int getLineAtOffset(int offset) {
		// returns line number starting with zero
		if (!_textComponent.isDisplayable() || _fontHeight == 0) {
			return -1;
		}

		try {
			Rectangle rect;
			if ((rect = _textComponent.modelToView(offset)) == null) {
				return -1;
			}
			// Assumes every visual line has the font height. Example: y 48 with a height of 16
			// gives line 3.
			return rect.y / _fontHeight;
		} catch (BadLocationException ex) {
			return -1;
		}
	}

	public int getOffsetAtLine(int line) {
		if (!_textComponent.isDisplayable()) {
			return -1;
		}

		Rectangle rect = getCellRect(line, 0, true);
		// Uses the row's top edge, so the offset is where that visual line starts; a row past the
		// end maps to the end of the document.
		return _textComponent.viewToModel(new Point(rect.x, rect.y));
	}

	public Object getWidestCellValue() {
		// the largest line number is the widest value shown
		return getLineCount();
	}

	public int getLineCount() {
		if (_textComponent instanceof JTextArea) {
			return ((JTextArea) _textComponent).getLineCount();
		}

		// otherwise derive the count from the visual line of the document end
		return getLineAtOffset(_textComponent.getDocument().getLength()) + 1;
	}

	public void setViewportWidth() {
		// ensure the model or JTable has been configured
		if (getRowCount() == 0 || getColumnCount() == 0) {
			return;
		}

		final TableCellRenderer renderer = getDefaultRenderer(getColumnClass(0));
		final Component widestComp = renderer.getTableCellRendererComponent(
				this, getWidestCellValue(), false, false, 0, 0);
		// Measures the largest line number with the real renderer, including its 5-pixel side
		// borders. Example: a value 40 pixels wide with 1 pixel spacing gives 41 and replaces 28.
		final int newViewportWidth = Math.max(widestComp.getPreferredSize().width + getIntercellSpacing().width,
								_scrollableViewportWidth);

		if (_scrollableViewportWidth != newViewportWidth) {
			_scrollableViewportWidth = newViewportWidth;

			final JScrollPane sp = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, _textComponent);
			if (sp != null) {
				// The scroll pane is revalidated so the row header viewport picks up the new
				// preferred width.
				sp.revalidate();
			}
		}
	}

	/* Overrides */

	@Override
	public boolean isFocusable() {
		return false;
	}

	/**
	 * {@inheritDoc JTable#getPreferredScrollableViewportSize()}
	 * 
	 * @return java.awt.Dimension
	 */
	@Override
	public Dimension getPreferredScrollableViewportSize() {
		return new Dimension(_scrollableViewportWidth, getPreferredSize().height);
	}

	@Override
	public void tableChanged(TableModelEvent tme) {
		// The width is updated before the table applies the change, so a new digit widens the
		// header in the same pass.
		setViewportWidth();
		super.tableChanged(tme);
	}

	@Override
	public void propertyChange(PropertyChangeEvent pce) {
		Object source = pce.getSource();

		if (source == _textComponent) {
			String prop;
			if ((prop = pce.getPropertyName()) == null) {
				return;
			}

			if (prop.equals("enabled")) {
				setEnabled(_textComponent.isEnabled());
			} else if (prop.equals("font")) {
				_setFontAndRowHeight();
			
			}
		} else if (source == _scrollPane) {
			String prop;
			if ((prop = pce.getPropertyName()) == null) {
				return;
			}

			if (prop.equals("rowHeader")) {
				// Moves the change listener to the new row header viewport, so scroll syncing
				// follows it when the header is replaced.
				_installRowHeaderViewportChangeListener(pce.getOldValue(), pce
						.getNewValue());
			}
		}
	}

	@Override
	public void stateChanged(ChangeEvent ce) {
		if (ce.getSource() == _rowHeaderViewport) {
			JViewport cViewport;
			if (_scrollPane == null || (cViewport = _scrollPane.getViewport()) == null) {
				return;
			}

			Point pcPoint = cViewport.getViewPosition();
			Point rhPoint = _rowHeaderViewport.getViewPosition();

			// Only the vertical position is copied to the content; checking for a difference first
			// stops the two viewports from updating each other in a loop.
			if (pcPoint.y != rhPoint.y) {
				// borrowing the same x from the content viewport and the same y
				// from the row header
				cViewport.setViewPosition(new Point(pcPoint.x, rhPoint.y));
			}
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (_textComponent == null || !_textComponent.isEnabled()) {
			return;
		}

		int modifiers = e.getModifiersEx();
		if ((modifiers & MouseEvent.BUTTON1_DOWN_MASK) != 0) {
			int row = rowAtPoint(e.getPoint());
			if (row == -1) {
				return;
			}

			Caret caret = _textComponent.getCaret();

			int start, end;
			if ((modifiers & MouseEvent.SHIFT_DOWN_MASK) != 0) {
				/*
				 * shift-press extends the line selection from the line of the
				 * existing mark
				 */
				int dot = caret.getDot();
				int mark = caret.getMark();

				int dotLine = getLineAtOffset(dot);
				int markLine = getLineAtOffset(mark);
				// Tells whether the mark already sits at the start of its line, which decides if
				// that line stays in an upward selection.
				boolean isMarkStartOfLine = (mark == getOffsetAtLine(markLine));

				// Either line is -1 when the component cannot map the offset, and then the
				// selection is left unchanged.
				if (dotLine == -1 || markLine == -1) {
					return;
				}

				if (dotLine >= markLine) {
					if (row >= markLine) {
						/*
						 * select from the mark line down to the pressed row
						 */
						start = getOffsetAtLine(markLine);
						end = getOffsetAtLine(row + 1);
					} else {
						/*
						 * select from the pressed row up to the mark line; the
						 * mark line is kept only when the mark is not at its
						 * start
						 */
						end = getOffsetAtLine(row);
						start = getOffsetAtLine((isMarkStartOfLine ? markLine : markLine + 1));
					}
				} else {
					if (row < markLine) {
						/*
						 * select from the pressed row up to the mark line
						 */
						end = getOffsetAtLine(row);
						start = getOffsetAtLine((isMarkStartOfLine ? markLine : markLine + 1));
					} else {
						/*
						 * select from the mark line down to the pressed row
						 */
						start = getOffsetAtLine(markLine);
						end = getOffsetAtLine(row + 1);
					}
				}
			} else {
				/*
				 * a plain press selects the pressed line
				 */
				start = getOffsetAtLine(row);
				end = getOffsetAtLine(row + 1);
			}

			// The dot is set to start and then moved to end, so start becomes the mark; an upward
			// selection keeps its anchor below.
			caret.setDot(start);
			caret.moveDot(end);

			// Remembers the anchor line for dragging, which only starts after a press that made a
			// selection.
			_pressedMarkLine = getLineAtOffset(start);
		}
		// Focus goes back to the text, since this header never takes focus itself.
		_textComponent.requestFocusInWindow();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		_pressedMarkLine = -1;
		_draggedDotLine = -1;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	};

	@Override
	public void mouseEntered(MouseEvent e) {
	};

	@Override
	public void mouseExited(MouseEvent e) {
	};

	@Override
	public void mouseDragged(MouseEvent e) {
		if (_pressedMarkLine == -1) {
			return;
		}

		int row = rowAtPoint(e.getPoint());
		// Skips repeated events on the same row, and a first move that stays on the pressed row,
		// so the caret is not reset needlessly.
		if (row == -1 || row == _draggedDotLine) {
			return;
		} else if (_draggedDotLine == -1 && row == _pressedMarkLine) {
			return;
		}

		Caret caret = _textComponent.getCaret();
		int start, end;
		/*
		 * also handles the backward line selection using the drag method
		 */
		if (row >= _pressedMarkLine) {
			start = getOffsetAtLine(_pressedMarkLine);
			end = getOffsetAtLine(row + 1);
		} else {
			end = getOffsetAtLine(row);
			// When dragging upward the anchor is the end of the pressed line, so that line stays
			// selected.
			start = getOffsetAtLine(_pressedMarkLine + 1);
		}

		caret.setDot(start);
		caret.moveDot(end);

		_draggedDotLine = row;
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	};

	private void _installRowHeaderViewportChangeListener(Object oldValue,
			Object newValue) {
		if (oldValue != null && (oldValue instanceof JViewport)) {
			((JViewport) oldValue).removeChangeListener(this);
		}
		if (newValue != null && (newValue instanceof JViewport)) {
			((JViewport) newValue).addChangeListener(this);
		}

		// A non-viewport value, or null, leaves the field null, which stops the scroll syncing.
		_rowHeaderViewport = (JViewport) newValue;
	}

	private void _setFontAndRowHeight() {
		Font font = _textComponent.getFont();
		// Rows use the text's font line height, so each number lines up with its text line; the
		// same value divides y offsets in getLineAtOffset.
		int rowHeight = _textComponent.getFontMetrics(font).getHeight();

		setFont(font);
		setRowHeight(rowHeight);

		_fontHeight = rowHeight;

		setViewportWidth(); // will take in the newer preferred width
	}

}
