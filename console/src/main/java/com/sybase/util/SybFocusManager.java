package com.sybase.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FocusTraversalPolicy;
import java.awt.KeyEventDispatcher;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

/**
 * Installed once, process-wide, as both dispatcher and post-processor on the current keyboard
 * focus manager.
 */
class SybFocusManager
	implements KeyEventDispatcher, KeyEventPostProcessor
{
	/** Flag if this class has been installed yet */
	private static boolean _installed = false;

	private static KeyEventDispatcher _keyEventDispatcher = null;

	static void install()
	{
		if (!_installed)
		{
			_installed = true;

			KeyboardFocusManager defFocusMgr = KeyboardFocusManager
					.getCurrentKeyboardFocusManager();

			// The policy is replaced only on Windows, and uninstall() does not put the old policy
			// back.
			if (Platform.isWindows())
			{
				// on Windows, wrap the default policy so that unselected
				// radio buttons of a button group are skipped when tabbing
				FocusTraversalPolicy defaultFTP = defFocusMgr
						.getDefaultFocusTraversalPolicy();
				SybFocusTraversalPolicy sybFTP = new SybFocusTraversalPolicy(
						defaultFTP);
				defFocusMgr.setDefaultFocusTraversalPolicy(sybFTP);
			}

			// The same instance is registered in both roles, so uninstall() can remove it through
			// the one saved reference.
			_keyEventDispatcher = new SybFocusManager();
			defFocusMgr.addKeyEventDispatcher(_keyEventDispatcher);
			defFocusMgr
					.addKeyEventPostProcessor((KeyEventPostProcessor) _keyEventDispatcher);
		}
	}

	static void uninstall()
	{
		if (_installed)
		{
			KeyboardFocusManager defFocusMgr = KeyboardFocusManager.getCurrentKeyboardFocusManager();

			defFocusMgr.removeKeyEventPostProcessor((KeyEventPostProcessor) _keyEventDispatcher);
			defFocusMgr.removeKeyEventDispatcher(_keyEventDispatcher);

			_keyEventDispatcher = null;
			_installed = false;
		}
	}

	private SybFocusManager()
	{
	}

	/**
	 * Dispatches keyboard events.
	 * 
	 * @param e
	 *            the event to dispatch
	 * @return whether the event was handled here
	 */
	public boolean dispatchKeyEvent(KeyEvent e) // interface
												// KeyEventDispatcher
	{
		Component target = e.getComponent();
		int keyCode = e.getKeyCode();
		// Every Alt release is consumed on Windows, which also stops other listeners from seeing
		// it.
		if (Platform.isWindows() && (keyCode == KeyEvent.VK_ALT)
				&& (e.getID() == KeyEvent.KEY_RELEASED))
		{
			// we seize this key on Windows-- this way, the main menu bar
			// doesn't get selected by the Alt release
			e.consume();
			return true;
		}
		// Alt itself may also arrive with key code 65535.
		else if (keyCode != KeyEvent.VK_ALT
				&& keyCode != KeyEvent.CHAR_UNDEFINED
				&& e.getModifiers() == KeyEvent.ALT_MASK
				&& e.getID() == KeyEvent.KEY_PRESSED && handleMnemonic(e))
		{
			e.consume();
			return true;
		}

		// Ctrl+Shift+backquote opens the trace dialog with event monitoring paused for as long as
		// it is shown; the event is not consumed, so processing continues below.
		if (keyCode == KeyEvent.VK_BACK_QUOTE && e.isShiftDown()
				&& e.isControlDown() && (e.getID() == KeyEvent.KEY_PRESSED))
		{
			EventMonitor.pause();

			UITraceDialog.showDialog();

			EventMonitor.resume();
		}

		// Plain arrow keys on a button move among buttons only; any modifier leaves the key to its
		// normal handling.
		if ((target instanceof JButton) && (e.getModifiersEx() == 0)
				&& (e.getID() == KeyEvent.KEY_PRESSED))
		{
			if ((keyCode == KeyEvent.VK_RIGHT) || (keyCode == KeyEvent.VK_DOWN))
			{
				transferFocusToButton(target, true);
				e.consume();
				return true;
			}

			if ((keyCode == KeyEvent.VK_LEFT) || (keyCode == KeyEvent.VK_UP))
			{
				transferFocusToButton(target, false);
				e.consume();
				return true;
			}
		}

		if (((keyCode == KeyEvent.VK_TAB) || (e.getKeyChar() == KeyEvent.VK_TAB))
				&& !e.isControlDown()
				&& !e.isAltDown()
				&& SwingUtilities.getAncestorOfClass(JTabbedPane.class, target) != null)
		{
			if (e.getID() != KeyEvent.KEY_PRESSED)
			{
				// Consume every key event type (KEY_RELEASED & KEY_TYPED)
				// But do the work only on KEY_PRESSED
				e.consume();
				return true;
			}

			// Tab inside a table that is editing goes to the table's own handling.
			JTable tab = 
					(JTable) SwingUtilities.getAncestorOfClass(JTable.class, target);
			if (tab != null && tab.isEditing())
				return false;

			// an editor pane keeps its own Tab handling unless it is inside a dialog
			if (target instanceof JEditorPane)
			{ 
				Dialog dialog = (Dialog) SwingUtilities.getAncestorOfClass(Dialog.class, target);
				if (dialog == null)
					return false;
			}
			// components marked with the "no_focus_magic" client property
			// are left alone by this focus manager
			if (target instanceof JComponent)
			{
				Object mark = ((JComponent) target)
						.getClientProperty("no_focus_magic");
				if (Boolean.TRUE == mark)
					return false;
			}

			Component lastTarget = target;
			Component nextComponent = null;
			Container container = target.getFocusCycleRootAncestor();
			// Focus cycle roots that are hidden, not focusable or disabled are skipped by climbing
			// to the next root, and the climbed container becomes the reference point for
			// traversal.
			while ((container != null)
					&& (!container.isShowing() || !container
							.isFocusable() || !container.isEnabled()))
			{
				lastTarget = container;
				container = lastTarget.getFocusCycleRootAncestor();
			}

			if (container != null)
			{
				FocusTraversalPolicy policy = container
						.getFocusTraversalPolicy();

				if (e.isShiftDown())
				{
					nextComponent = policy.getComponentBefore(
							container, lastTarget);
				}
				else
				{
					nextComponent = policy.getComponentAfter(container,
							lastTarget);
				}

				if (nextComponent == null)
				{
					nextComponent = policy.getDefaultComponent(container);
				}
			}

			// The next component is only predicted in order to select its text; the focus change
			// itself comes from moveFocus(), which may pick a different component.
			if (nextComponent != null
					&& nextComponent instanceof JTextComponent
					&& !(nextComponent instanceof JEditorPane))
			{
				((JTextComponent) nextComponent).selectAll();
			}

			moveFocus(target, e);
			e.consume();
			return true;
		}

		// Ctrl+Tab, Ctrl+PageUp and Ctrl+PageDown switch tabs of the
		// enclosing tabbed pane
		if (e.isControlDown()
				&& ((keyCode == KeyEvent.VK_TAB) || (e.getKeyChar() == KeyEvent.VK_TAB)
						|| (keyCode == KeyEvent.VK_PAGE_UP) || (keyCode == KeyEvent.VK_PAGE_DOWN)))
		{
			// Only KEY_PRESSED switches tabs; the other event types are consumed so a Tab
			// character does not also reach the component.
			if (e.getID() != KeyEvent.KEY_PRESSED)
			{
				e.consume();
				return true;
			}

			Container container;
			if (target instanceof JTabbedPane)
			{
				container = (Container) target;
			}
			else
			{
				container = SwingUtilities.getAncestorOfClass(JTabbedPane.class, target);
			}

			if (container == null)
			{
				// not in a tabbed pane: move the focus like a plain Tab
				moveFocus(target, e);
				e.consume();
				return true;
			}

			// Shift or Page Up selects the previous tab. If no tabbed pane is found the event is
			// not consumed and goes on to later checks.
			if (selectTab(target, e.isShiftDown() || keyCode == KeyEvent.VK_PAGE_UP))
			{
				e.consume();
				return true;
			}
		}

		// Shift+F10 or the context menu key
		// emulate a mouse click that opens the context menu.
		if ((e.isShiftDown() && !e.isControlDown() && !e.isAltDown() && (e.getKeyCode() == KeyEvent.VK_F10))
				|| (e.getKeyCode() == KeyEvent.VK_CONTEXT_MENU))
		{
			// Components that already have a popup menu and root panes are skipped, so their own
			// popup handling is kept.
			if (target instanceof JComponent
					&& ((JComponent) target).getComponentPopupMenu() == null
					&& !(target instanceof JRootPane)
					&& target.isShowing()
			)
			{
				// Dispatch a context popup open to the control w/keyboard focus.
				openContextMenu(target, e);
				e.consume();
				return true;
			}
		}
		return false;
	}

	/** Transfers focus to the next or previous focusable button. */
	private void transferFocusToButton(Component target, boolean forward)
	{
		Component startComponent = target;
		Component nextComponent = target;

		Container container = target.getFocusCycleRootAncestor();
		if (container == null)
			return;

		FocusTraversalPolicy policy = container.getFocusTraversalPolicy();

		// The search stops on returning to the start button or on null, so a window with no other
		// usable button does not loop forever.
		do
		{
			if (forward)
			{
				nextComponent = policy.getComponentAfter(container,
						nextComponent);
			}
			else
			{
				nextComponent = policy.getComponentBefore(container,
						nextComponent);
			}

			if (nextComponent == null)
				return;

			if (nextComponent == startComponent)
				return;
		} while (   !(nextComponent instanceof JButton)
				 || !nextComponent.isFocusable() 
				 || !nextComponent.isEnabled() 
				 || !nextComponent.isVisible());

		nextComponent.requestFocusInWindow();
	}

	/**
	 * Handles mnemonic processing for all Swing components and gets the
	 * component focus accordingly. There can be a container where more than one
	 * component/button can have same mnemonic key.
	 * Precedence for focus for different components are as follows: I. If there
	 * is a set of components with the same mnemonic but no single component or
	 * button in that set has focus, request for focus for the first component in
	 * that set II. If there is a set of components with the same mnemonic, and
	 * one of the components in the set or its parent has focus, give focus to
	 * the next component in that set
	 * 
	 * @param e
	 *            the key event that corresponds to this mnemonic
	 * @return true if the mnemonic was handled here
	 */
	private boolean handleMnemonic(KeyEvent e)
	{
		boolean result = false;
		Component comp = null;
		int cmpIndex = 0;
		// Collects every match in tree order; a cycle through it needs at least two entries.
		ArrayList<Component> list = new ArrayList<Component>(5);
		boolean hasFocus = false; // if any component in the set has focus
		char key = e.getKeyChar();
		Component target = e.getComponent();
		JRootPane rootPane = SwingUtilities.getRootPane(target);
		if (rootPane != null)
		{
			hasFocus = getListOfComponentsWithMnemonic(list, rootPane, key);
			int listSize = list.size();
			// list contains all components including JLabels having same Alt
			// mnemonic
			if (listSize > 1)
			{
				cmpIndex = 0;
				if (hasFocus) // handle case II of precedence
				{
					while (cmpIndex < listSize)
					{
						comp = list.get(cmpIndex);

						// For an editable combo box the focus owner is its editor, so the combo
						// itself, the parent of the target, counts as the current entry.
						if (comp == target
								|| (comp == target.getParent() && target
										.getParent() instanceof JComboBox))
						{
							// Wraps around, so with three matches and the focus on the third, the
							// first is focused next.
							if (cmpIndex == listSize - 1)
							{
								// if the current selected component is the last
								// component then select the first component
								comp = list.get(0);
							}
							else
							{
								comp = list.get(cmpIndex + 1);
							}

							comp.requestFocusInWindow();

							break;
						}
						cmpIndex++;
					}
				}
				else
				// handle case I of precedence. Set focus to the first
				// component in the list
				{
					comp = list.get(0);
					comp.requestFocusInWindow();
				}

				result = true;
			}
		}
		return result;
	}

	private boolean getListOfComponentsWithMnemonic(
			ArrayList<Component> list, Container container, char key)
	{
		boolean hasFocus = false;
		AbstractButton btn = null;
		JLabel label = null;
		Component comp = null;
		JComboBox combo = null;
		Component[] comps = container.getComponents();

		for (int i = 0; i < comps.length; i++)
		{
			// Hidden, disabled and menu components are left out, together with everything they
			// contain.
			if (comps[i].isShowing() && comps[i].isEnabled()
					&& !(comps[i] instanceof JMenu))
			{
				if (comps[i] instanceof AbstractButton)
				{
					btn = (AbstractButton) comps[i];
					// case insensitive
					if (Character.toUpperCase(btn.getMnemonic()) == Character
							.toUpperCase(key))
					{
						list.add(btn);
						if (!hasFocus)
							hasFocus = btn.isFocusOwner();
					}
				}
				else if (comps[i] instanceof JLabel)
				{
					label = (JLabel) comps[i];
					// case insensitive
					if (Character.toUpperCase(label.getDisplayedMnemonic()) == Character
							.toUpperCase(key))
					{
						comp = label.getLabelFor();
						if (comp != null)
						{
							list.add(comp);
							if (!hasFocus)
							{
								if ((comp instanceof JComboBox)
										&& ((JComboBox) comp).isEditable())
								{
									combo = (JComboBox) comp;
									hasFocus = ((combo.isFocusOwner()) || ((combo
											.getEditor().getEditorComponent())
											.isFocusOwner()));
								}
								else
								{
									hasFocus = comp.isFocusOwner();
								}
							}
						}
					}
				}
				else if (comps[i] instanceof Container)
				{
					if (!hasFocus)
					{
						// The recursion runs even after focus is found so the list still contains
						// every match.
						hasFocus = getListOfComponentsWithMnemonic(list,
								(Container) comps[i], key);
					}
					else
					{
						getListOfComponentsWithMnemonic(list,
								(Container) comps[i], key);
					}
				}
			}
		}
		return hasFocus;
	}

	/**
	 * Selects the previous or next tab of the nearest tabbed pane found among
	 * the children of the component's ancestors, wrapping around at the ends.
	 * 
	 * @param from
	 *            the component the search starts from
	 * @param previous
	 *            true: to get previous false: to get next
	 * @return if tab selected or not.
	 */
	private boolean selectTab(Component from, final boolean previous)
	{
		JTabbedPane tp;
		Component child;

		Container parent = from.getParent();
		while (parent != null)
		{
			int count = parent.getComponentCount();
			for (int i = 0; i < count; i++)
			{
				child = parent.getComponent(i);

				if (child instanceof JTabbedPane)
				{
					int index;
					int tabCount;

					tp = (JTabbedPane) child;

					index = tp.getSelectedIndex();
					tabCount = tp.getTabCount();

					// With 4 tabs and index 0, going back gives -1 % 4 = -1, corrected to 3. With
					// no tabs the count is 0 and the modulo throws ArithmeticException.
					if (previous)
					{
						index = (index - 1) % tabCount;
						if (index < 0)
							index += tabCount;
					}
					else
						index = (index + 1) % tabCount;

					tp.setSelectedIndex(index);

					// focus the newly selected tab's component later, once
					// the pending events have been processed
					final Component comp = tp.getComponentAt(index);
					// The focus request is deferred until the pending events from the tab change
					// have been processed.
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							setFocusToFirstChild(comp);
						}
					});

					return true;
				}
			}

			parent = parent.getParent();
		}

		return false;
	}

	/**
	 * Requests focus for the given component if it takes part in focus
	 * traversal, otherwise for the component that follows it.
	 * 
	 * @param comp
	 *            given component
	 */
	private void setFocusToFirstChild(Component comp)
	{
		Component next = null;

		Container parent = comp.getFocusCycleRootAncestor();
		if (parent != null)
		{
			FocusTraversalPolicy policy = parent.getFocusTraversalPolicy();
			next = policy.getComponentAfter(parent, comp);
			if (next != null)
			{
				// The component itself is used when it is part of the traversal cycle, which shows
				// as the step back from its successor returning it; otherwise its successor is
				// used.
				if (policy.getComponentBefore(parent, next) == comp)
					next = comp;
			}
		}

		if (next != null)
			next.requestFocus();
	}

	/**
	 * Open Context menu, simulate right mouse click
	 * 
	 * @param target
	 *            Component with focus
	 * @param keyEvent
	 *            Given key event
	 */
	private void openContextMenu(Component target, KeyEvent keyEvent)
	{
		Point loc = getMousePoint(target);
		// A synthetic right-button release flagged as popup trigger reuses the component's normal
		// mouse popup handling.
		target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_RELEASED,
				keyEvent.getWhen(), MouseEvent.BUTTON3_MASK, loc.x, loc.y, 1,
				true)); // true => popupTrigger
	}

	/**
	 * Get a point to open a context menu at.<br>
	 * Place it at the selected element for JTable/JTree/JList.<br>
	 * Place it at the caret location for text components. For other
	 * components inside a viewport, the viewport's view position is used.<br>
	 * We then use this point as a pseudo mouse click location for the popup.
	 * 
	 * @param cmp
	 *            Given component containing the component under focus.
	 * @return Point The calculated point.
	 */
	private Point getMousePoint(Component cmp)
	{
		int x = 0, y = 0;
		if (cmp instanceof JTable)
		{
			JTable table = (JTable) cmp;

			int row = table.getSelectedRow();
			// With no selection the first cell is used, and with a selection only the lead row and
			// column.
			if (row == -1) // no selection
				row = 0;

			int col = table.getSelectedColumn();
			if (col == -1)
				col = 0;

			Rectangle cellRect = table.getCellRect(row, col, true);
			x = cellRect.x;
			y = cellRect.y;
		}
		else if (cmp instanceof JTree)
		{
			TreePath selection = ((JTree) cmp).getSelectionPath();
			if (selection != null)
			{
				Rectangle pathBounds = ((JTree) cmp).getPathBounds(selection);
				x = pathBounds.x;
				y = pathBounds.y;
			}
		}
		else if (cmp instanceof JList)
		{
			int index = ((JList) cmp).getSelectedIndex();
			if (index != -1)
			{
				Rectangle cellBounds = ((JList) cmp).getCellBounds(index, index);
				x = cellBounds.x;
				y = cellBounds.y;
			}
		}
		else if (cmp instanceof JTextComponent)
		{
			int caret = ((JTextComponent) cmp).getCaretPosition();
			try
			{
				Rectangle caretRect = ((JTextComponent) cmp).modelToView(caret);
				x = caretRect.x;
				y = caretRect.y;
			}
			catch (BadLocationException ex)
			{
				x = 0;
				y = 0;
			}
		}
		else
		{
			Container vp = cmp.getParent();
			if (vp instanceof JViewport)
			{
				// Returns the viewport's view position, the visible top-left corner, in the
				// coordinates of the component being viewed.
				return ((JViewport) vp).getViewPosition();
			}
		}

		return new Point(x, y);
	}

	/**
	 * Moves focus to next or previous component in chain
	 */
	private void moveFocus(Component target, KeyEvent e)
	{
		if (e.isShiftDown())
		{
			target.transferFocusBackward();
		}
		else
		{
			target.transferFocus();
		}
	}

	/**
	 * Interface KeyEventPostProcessor implementation: selects the whole text
	 * of a text component after TAB or an Alt key combination.
	 * 
	 * @param e
	 *            the KeyEvent the user hit
	 * @return always false
	 */
	public boolean postProcessKeyEvent(KeyEvent e)
	{
		boolean result = false;

		// Numpad keys are left out, so a numpad Alt+digit code does not select text.
		if (e.getKeyLocation() != KeyEvent.KEY_LOCATION_NUMPAD)
		{
			int code = e.getKeyCode();
			int mods = e.getModifiers();
			// Besides Tab, only a plain Alt held without AltGr, Ctrl or Shift counts. The mask is
			// compared against getModifiers(), not getModifiersEx().
			if (code == KeyEvent.VK_TAB
					|| (mods & (KeyEvent.ALT_DOWN_MASK | (KeyEvent.ALT_GRAPH_DOWN_MASK
							| KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK)))
							== KeyEvent.ALT_DOWN_MASK
						)
			{
				// hitting TAB key or an Alt key combination:
				// try selecting the text component contents
				Component comp = e.getComponent();
				if (comp instanceof JTextComponent
						&& !(comp instanceof JEditorPane))
				{
					((JTextComponent) comp).selectAll();
				}
			}
		}
		// Always false, so the event is never marked as consumed here.
		return result;
	}

	/**
	 * Debug output is disabled.
	 * 
	 * @return always false
	 */
	private static boolean dbgEnabled()
	{
		return false;
	} 
}
