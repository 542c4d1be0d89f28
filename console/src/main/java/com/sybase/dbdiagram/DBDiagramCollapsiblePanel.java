/*
 * Builds a panel whose header toggles its body between shown and hidden, and lists the panel's
 * warnings in the header only while the body is hidden. The header is a ClickablePanel holding an
 * icon, a grid of title and warning rows, and a collapse/expand arrow. Its click action, or a
 * mouse press on any warning label, flips _isCollapsed and calls collapsedChanged. That method
 * updates the arrow, the body and the warning labels, then notifies the single registered
 * listener. The icons, bundle, title font and title colour are static: the first constructor loads
 * them and later instances share them.
 */
package com.sybase.dbdiagram;

import com.sybase.dbdiagram.printing.PrintingComponent;
import com.sybase.dbdiagram.printing.PrintingJCWrapper;
import com.sybase.dbdiagram.printing.PrintingLabel;
import com.sybase.dbdiagram.printing.PrintingPanel;
import com.sybase.util.SybLabel;
import com.sybase.util.UIUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
* A panel with a clickable header that collapses and expands its body, used inside a "DBDiagramPanel".
*
* While collapsed, the header shows the panel's warnings below the title.
*/
class DBDiagramCollapsiblePanel extends JPanel implements ActionListener, ComponentListener, MouseListener {

	/**
	 * Upper bound on warning rows in the header; once it is reached, the last row becomes a "plus
	 * more" label that counts the rest.
	 */
	private static final int MAX_WARNINGS_IN_HEADER = 3;
	private static final int TITLE_ICON_GAP = 5;
        
        // The gap to place between the title icon and the title text.
	private static final Border TITLE_ICON_BORDER = new EmptyBorder(0, 0, 0, TITLE_ICON_GAP);
 
        // Collapse and expand icons. 
	private static ImageIcon COLLAPSE_ICON = null;
	/**
	 * Loaded together by the first constructor, so checking COLLAPSE_ICON alone is enough to know
	 * both are set.
	 */
	private static ImageIcon EXPAND_ICON = null;

        // DB diagram resources bundle.
	private static DBDiagramResourcesBase _bundle = null;
	
	/**
	 * Set once from the look and feel by the first constructor; clearWarnings hands these back to
	 * restore the title after a warning changed its look.
	 */
	private static Font _normalTitleFont = null;
        private static Color _normalTitleColor = null;
	
	/**
	 * Holds one listener only: addActionListener replaces any earlier one, and collapsedChanged
	 * notifies it on every state change.
	 */
	private ActionListener _listener = null;

	/**
	 * True while the body is hidden; warning labels are visible only while this is true.
	 */
	private boolean _isCollapsed;
        
	/**
	 * Number of warnings behind the "plus more" label, or 0 when that label is not in use. With
	 * three rows full, a fourth warning gives 2: the displaced third plus the new one.
	 */
	private int _extraWarningCount = 0;
        
        // Label and panel objects of the panel.
	private ClickablePanel _headerPanel;
	private JPanel _headerCenterPanel;
	private JLabel _iconLabel;
	private SybLabel _titleLabel;
	/**
	 * Warning labels in header order, in grid rows 1 and down below the title in row 0; the last
	 * entry may be _extraWarningsLabel.
	 */
	private ArrayList<JLabel> _warningLabels;
	
	/**
	 * Created on first overflow and kept across clearWarnings, so it keeps its mouse listener and
	 * is reused.
	 */
	private JLabel _extraWarningsLabel = null;

        // The collapse/expand arrow shown in the header.
	private JLabel _collapsedStateIconLabel;

	// Used to set the minimum width.
	private Component _minWidthStrut;
	
	// The contents of this panel.
	private JComponent _bodyComponent;

	/**
	* Constructor
	*/
        DBDiagramCollapsiblePanel(String title, Icon icon,
            JComponent bodyComponent)
        {
            super();
                
            if (COLLAPSE_ICON == null) {
                COLLAPSE_ICON = UIUtils.getExplorerBarGroupCollapseButton();
                EXPAND_ICON = UIUtils.getExplorerBarGroupExpandButton();
            }

            if (_bundle == null) {
                _bundle = DBDiagramResourcesBase.getBundle();
            }

            _bodyComponent = bodyComponent;

            // Set-up the header.
            _headerPanel = new ClickablePanel();
            _headerPanel.setLayout(new BorderLayout());
            _headerPanel.setCursor(null); // Otherwise displays as "hand".

            _headerCenterPanel = new JPanel();
            _headerCenterPanel.setOpaque(false);
            _headerCenterPanel.setLayout(new GridBagLayout());

            _headerPanel.add(_headerCenterPanel, BorderLayout.CENTER);
            _iconLabel = new JLabel(icon);
            _iconLabel.setBorder(TITLE_ICON_BORDER);
            _headerPanel.add(_iconLabel, BorderLayout.BEFORE_LINE_BEGINS);

            _titleLabel = DBDiagramUtils.createSybLabelForWarning(title);

            // Use the internal frame title font if the look and feel has one,
            // otherwise the label's own font.
            if (_normalTitleFont == null) {
                Font titleFont =
                    UIManager.getDefaults().getFont("InternalFrame.titleFont");
                
                if (titleFont == null) {
                    _normalTitleFont = _titleLabel.getFont();
                    
                } else {
                    _normalTitleFont = titleFont;
                }
                _normalTitleColor = UIUtils.getExplorerBarHeaderTextColor();
            }
            _titleLabel.setFont(_normalTitleFont);
            _titleLabel.setForeground(_normalTitleColor);
            _titleLabel.setLabelFor(_headerPanel);

            // Title sits in grid row 0 with weightx 1 so it takes the full width; addWarning
            // places warning rows beneath it.
            GridBagConstraints con =
              new GridBagConstraints(
                0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.PAGE_START, GridBagConstraints.HORIZONTAL,
                DBDiagramUtils.ZERO_INSETS, 0, 0);
            _headerCenterPanel.add(_titleLabel, con);

            // Create the state label.
            _collapsedStateIconLabel = new JLabel(EXPAND_ICON);
            // The expand icon is replaced straight away, because the collapsedChanged call below
            // runs with _isCollapsed false and sets the collapse icon.
            _headerPanel.add(_collapsedStateIconLabel, BorderLayout.AFTER_LINE_ENDS);

                
            JPanel compositeHeader = UIUtils.createExplorerBarHeader();
            // A 1x1 grid makes the header panel fill the whole header background.
            compositeHeader.setLayout(new java.awt.GridLayout(1, 1));
            compositeHeader.add(_headerPanel);

            this.setLayout(new BorderLayout());
            this.add(compositeHeader, BorderLayout.BEFORE_FIRST_LINE);
                
            // The strut keeps the panel as wide as the body, also while collapsed.
            this.add(_bodyComponent, BorderLayout.CENTER);
            // Zero-height strut as wide as the body's preferred width; componentResized keeps that
            // width current.
            _minWidthStrut = new EmptyComponent(
                new Dimension(_bodyComponent.getPreferredSize().width, 0));
            this.add(_minWidthStrut, BorderLayout.AFTER_LAST_LINE);
                
            _isCollapsed = false;
            // Runs before the listeners are attached and while _listener is still null, so no
            // action event is fired here.
            collapsedChanged();

            // Enter, Space or a mouse release on the header reaches actionPerformed here and
            // toggles the state.
            _headerPanel.addActionListener(this);
            _bodyComponent.addComponentListener(this);
        }
	
        /**
         * Remove any object reference that will hold on to memory resources.
         */
	void releaseResources() {
		if (_warningLabels != null) {
			// Walks the list and detaches this panel from each label, the "plus more" label
			// included when it is in the list.
			for (int counter = _warningLabels.size() - 1; counter >= 0; counter--) {
				_warningLabels.get(counter).removeMouseListener(this);
			}
			_warningLabels.clear();
			_warningLabels = null;
		}
		
		if (_headerPanel != null) {
			// Detaches first, then lets the header drop its own focus, key and mouse listeners.
			_headerPanel.removeActionListener(this);
			_headerPanel.releaseResources();
			_headerPanel = null;
		}
		
		if (_bodyComponent != null) {
			_bodyComponent.removeComponentListener(this);
			_bodyComponent = null;
		}

		_headerCenterPanel = null;
		_iconLabel = null;
		_titleLabel = null;
		_collapsedStateIconLabel = null;
		_minWidthStrut = null;
		
		_listener = null;
		return;
	}

	void addActionListener(ActionListener listener) {
		_listener = listener;
		
	}
	/**
	 * Focus listeners go to the header panel, since that is the focusable part the user tabs to.
	 */
	public void addFocusListener(FocusListener theCallback) {
		_headerPanel.addFocusListener(theCallback);
		return;
	}

	/**
	 * The text is both the label's text and its tool-tip. Warning labels start hidden unless the
	 * panel is collapsed.
	 */
	void addWarning(String theTooltipText) {
		if (_warningLabels == null) {
			_warningLabels = new ArrayList<JLabel>(MAX_WARNINGS_IN_HEADER);
		}
		
		// First warning of a batch marks the title through DBDiagramUtils.showWarning;
		// clearWarnings undoes it.
		if (_warningLabels.size() == 0) {
			DBDiagramUtils.showWarning(_titleLabel);
		}

		// Reached on the fourth and later warnings, once all three rows are taken.
		if (_warningLabels.size() == MAX_WARNINGS_IN_HEADER) {
			if (_extraWarningCount == 0) {
				if (_extraWarningsLabel == null) {
					_extraWarningsLabel = new JLabel(" ");
					
					// Zero preferred width, so the label doesn't widen the header.
					Dimension  spot 	= _extraWarningsLabel.getPreferredSize();
					spot.width	= 0;
					_extraWarningsLabel.setPreferredSize(spot);

					_extraWarningsLabel.addMouseListener(this);
				}
				
				// Replaces the last warning label with the "and more" label.
				JLabel anotherIcon = _warningLabels.remove(MAX_WARNINGS_IN_HEADER - 1);
				// The displaced label leaves the grid and stops toggling the panel; its warning is
				// now counted only in the "plus more" text.
				_headerCenterPanel.remove(anotherIcon);
				anotherIcon.removeMouseListener(this);
				
				_warningLabels.add(_extraWarningsLabel);

				// Grid row 3 is the row the removed third label held.
				GridBagConstraints con =
					new GridBagConstraints(
						0, 3, 1, 1, 1.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						DBDiagramUtils.ZERO_INSETS, 0, 0);
				_headerCenterPanel.add(_extraWarningsLabel, con);
				
				// Matches the visibility rule for warnings: shown only while collapsed.
				if (!_isCollapsed) {
					_extraWarningsLabel.setVisible(false);
				}
				// Set to 1 so the increment below makes it 2, covering the displaced warning and
				// the new one; each later warning adds 1.
				_extraWarningCount = 1;
			}
			_extraWarningCount++;
			String  newText 	= _bundle.getFormatted("PLUS_MORE_WARNINGS", Integer.toString(_extraWarningCount));
			_extraWarningsLabel.setText(newText);
			_extraWarningsLabel.setToolTipText(newText);
			
			// Makes the "and more" label as wide as the title.
			Dimension  size 	= new Dimension(_titleLabel.getPreferredSize().width, _extraWarningsLabel.getPreferredSize().height);
			// Width follows the title's preferred width, not the text's, so a longer count never
			// widens the header.
			_extraWarningsLabel.setPreferredSize(size);

		} else {
			JLabel  icon 	= new JLabel(theTooltipText);
			icon.setToolTipText(theTooltipText);
			
			Dimension  size 	= icon.getPreferredSize();
			// Zero preferred width keeps long warning text from widening the header; horizontal
			// fill still stretches the label to the width the grid gives it.
			size.width	= 0;
			icon.setPreferredSize(size);

			icon.addMouseListener(this);
			
			_warningLabels.add(icon);
			// Row is the list size after adding, so the first three warnings land in rows 1, 2 and
			// 3.
			GridBagConstraints con = new GridBagConstraints(
				0, _warningLabels.size(), 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				DBDiagramUtils.ZERO_INSETS, 0, 0
                        );
			_headerCenterPanel.add(icon, con);
			
			if (!_isCollapsed) {
				icon.setVisible(false);
			}
		}
		return;
	}

	void clearWarnings() {
		// Removes labels from the grid in reverse order and only does work when there is something
		// to clear.
		if ((_warningLabels != null) && (_warningLabels.size() > 0)) {
			JLabel  iconLabel;
			
			for (int counter = _warningLabels.size() - 1; counter >= 0; counter--) {
				iconLabel = _warningLabels.get(counter);
				
				_headerCenterPanel.remove(iconLabel);
				
				// The "and more" label is reused, so it keeps its listener.
				if (iconLabel != _extraWarningsLabel) {
					iconLabel.removeMouseListener(this);
				}
			}
			_warningLabels.clear();
			
			DBDiagramUtils.clearWarning(_titleLabel, _normalTitleFont, _normalTitleColor);
			
			_headerCenterPanel.repaint();
		}
		// Reset even when the list was empty, so the next overflow re-runs the setup that puts the
		// "plus more" label back into the grid.
		_extraWarningCount = 0;
		return;
	}

        /**
         * Builds a printable copy of the header's icon and title, laid out on one line.
         */
        PrintingComponent createTitlePrintingComponent(Graphics graphics)
        {
            PrintingPanel ppanel = new PrintingPanel();

            PrintingComponent iconLabel = new PrintingJCWrapper(_iconLabel);

            // Without warnings the title is printed as a PrintingLabel;
            // with warnings the SybLabel itself is printed.
            PrintingComponent plabel;
            // With no warnings the title is printed as plain text in the "Label.color" colour;
            // with warnings the live SybLabel is wrapped, keeping its warning look.
            if ((_warningLabels == null) || (_warningLabels.size() == 0)) {
                String text = _titleLabel.getText();
                Font font = _titleLabel.getFont();
                FontMetrics fmetrics = graphics.getFontMetrics(font);
                Color foreColor = UIManager.getColor("Label.color");
                plabel = new PrintingLabel(text, font, fmetrics, foreColor);

            } else {
                plabel = new PrintingJCWrapper(_titleLabel);
            }

            // The shorter of icon and title is centred vertically against the taller: an icon 16
            // high and a title 20 high give the icon y = (20 - 16) / 2 = 2.
            plabel.setX(iconLabel.getWidth() + TITLE_ICON_GAP);
            if (iconLabel.getHeight() >= plabel.getHeight()) {
                plabel.setY((iconLabel.getHeight() - plabel.getHeight()) / 2);

            } else {
                iconLabel.setY((plabel.getHeight() - iconLabel.getHeight()) / 2);
            }

            ppanel.add(iconLabel);
            ppanel.add(plabel);

            return ppanel;
        }
	
        /**
         * @return Body component of the collapsible panel.
         */
	JComponent getBodyComponent() {
		return _bodyComponent;
	}
	
	boolean isCollapsed() {
		return _isCollapsed;
	}

	void removeActionListener(ActionListener listener) {
		if (_listener == listener) {
			_listener = null;
		}
	}


	// Focus listeners are kept on the header panel, which takes the focus.
	public void removeFocusListener(FocusListener theCallback) {
		_headerPanel.removeFocusListener(theCallback);
		return;
	}

	void setCollapsed(boolean theIntendedValue) {
		_isCollapsed = theIntendedValue;
		collapsedChanged();
	}

	void toggleCollapsedState() {
		_isCollapsed = !_isCollapsed;
		collapsedChanged();
	}

	/**
	 * Applies _isCollapsed to the arrow, the body and every warning label, then tells the
	 * listener. Every path that changes the state ends here.
	 */
	private void collapsedChanged() {
		if (_isCollapsed) {
			_collapsedStateIconLabel.setIcon(EXPAND_ICON);
			_bodyComponent.setVisible(false);
			if (_warningLabels != null) {
				for (int counter = 0; counter < _warningLabels.size(); counter++) {
					_warningLabels.get(counter).setVisible(true);
				}
			}
		
		} else {
			_collapsedStateIconLabel.setIcon(COLLAPSE_ICON);
			_bodyComponent.setVisible(true);
			if (_warningLabels != null) {
				for (int counter = 0; counter < _warningLabels.size(); counter++) {
					_warningLabels.get(counter).setVisible(false);
				}
			}
		}
		
		if (_listener != null) {
			// The event's source is this panel and its command string is empty.
			_listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
		}
		return;
	}

	public void componentMoved(ComponentEvent e) {
		return;
	}
	
	public void componentResized(ComponentEvent e) {
		// Keeps the strut as wide as the body's preferred width, so the panel does not narrow when
		// the body is hidden.
		Dimension  d 	= new Dimension(_bodyComponent.getPreferredSize().width, 0);
		_minWidthStrut.setPreferredSize(d);
		return;
	}
	
	public void componentShown(ComponentEvent e) {
		return;
	}
	
	public void componentHidden(ComponentEvent e) {
		return;
	}

	/**
	 * Fired by the header panel's click; flips the state.
	 */
	public void actionPerformed(ActionEvent theEvent) {
		_isCollapsed = !_isCollapsed;
		collapsedChanged();
		
		return;
	}

	public void mouseClicked(MouseEvent theMouseEvent) {
		return;
	}
	
	public void mouseEntered(MouseEvent theMouseEvent) {
		return;
	}
	
	public void mouseExited(MouseEvent theMouseEvent) {
		return;
	}
	
	public void mousePressed(MouseEvent theMouseEvent) {
		// Registered on the warning labels and the "plus more" label, so pressing one of them
		// toggles the panel as the header does.
		_isCollapsed = !_isCollapsed;
		collapsedChanged();
		
		return;
	}
	
	public void mouseReleased(MouseEvent theMouseEvent) {
		return;
	}
}
