package com.sybase.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
* A panel which wraps another panel.  This panel will paint a title within
* the component, and provide a close button to close that sub-component.
* The close button is optional, and not shown if you pass in FALSE as that
* parameter value.
*/
public class SybTitledPanel
    extends JPanel
    implements ActionListener,
			   SybTitledPanelResourceConstants
{
    /**
     * Resolved once per class load by the default locale, so a later locale change does not alter
     * the tooltip.
     */
    private static final ResourceBundle BUNDLE =
	ResourceBundle.getBundle(SybTitledPanelResourceBundle.class.getName());
    private static final Color BACKGROUND_COLOR =
	UIManager.getColor("Button.background");

    private JComponent _component;
    private String _title;
    private boolean _showCloseButton;
    private boolean _showTitleBorder;

    private JPanel _titlePanel;
    private SybLabel _titleLabel;
    private SybButton _closeButton;

    private Vector<SybTitledPanelCloseListener> _closeListeners =
      new Vector<SybTitledPanelCloseListener>();

    /**
     * Shows both the close button and the etched title border.
     */
    public SybTitledPanel(JComponent component, String title)
    {
      this(component, title, true, true);
    }

    public SybTitledPanel(JComponent component,
                          String title, boolean showCloseButton)
    {
      this(component, title, showCloseButton, true);
    }

    /**
     * @param showTitleBorder Whether to show the etched border around
     * the title panel.
     */
    public SybTitledPanel(JComponent component,
                          String title, boolean showCloseButton,
			  boolean showTitleBorder)
    {
        _component = component;
        _title = title;
        _showCloseButton = showCloseButton;
	_showTitleBorder = showTitleBorder;
        _init();
    }

    /**
     * The layout is built in a fixed order: the wrapped component goes in the center and the title
     * strip goes north.
     */
    private void _init()
    {
      // Create the container for the title area
      setLayout(new BorderLayout());
      // Add the panel to the container
      add(_component, "Center");

      // Create a new title panel for the area around the title
      _titlePanel = new JPanel(new BorderLayout());
      // Avoid look and feel implementations from interfering with the color
      _titlePanel.putClientProperty("jsyblib.preservecolor", "1");
      // Create a border for this panel
      if (_showTitleBorder)
          _titlePanel.setBorder(BorderFactory.createEtchedBorder());
      // Create the label for the title panel
      _titleLabel = new SybLabel(_title);
      // Created only for its effect on the label; the instance itself is not kept.
      new FontHelper(_titleLabel);
      // Set some default properties for the title panel
      _titleLabel.setOpaque(true);
      _titleLabel.setBackground(BACKGROUND_COLOR);
      _titleLabel.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
      // Add the label to the container
      _titlePanel.add(_titleLabel, "Center");

      // Set for the close button
      if (_showCloseButton)
      {
        _closeButton =
          new SybToolBarButton(ImageLoader.getImageIcon(ImageLoader.class,
                                                        "close", ImageLoader.TYPE_MISC));
        _closeButton.setToolTipText(BUNDLE.getString(HINT_CLOSE));
        // Add the close button to the titled window border
        _titlePanel.add(_closeButton, "East");
      }

      // Add the title panel to the sub-comp
      add(_titlePanel, "North");

      // Initial one-time adding of listener 
      if (_showCloseButton)
        _closeButton.addActionListener(this);
    }

    /**
     * After this call every field is null, so setEnabled, requestFocus, setTitle and the listener
     * methods would throw; the panel must not be used again.
     */
    public void releaseResources()
    {
      if (_showCloseButton)
        _closeButton.removeActionListener(this);

      _component = null;
      _title = null;
      _titlePanel = null;
      _titleLabel = null;
      _closeButton = null;
      _closeListeners = null;
      
    }
    
    public void requestFocus()
    {
      _component.requestFocus();
    }
    
    public boolean requestFocusInWindow()
    {
      return _component.requestFocusInWindow();
    }
    
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        _component.setEnabled(enabled);
        _titlePanel.setEnabled(enabled);
        _titleLabel.setEnabled(enabled);
        if (_showCloseButton)
            _closeButton.setEnabled(enabled);
    }

    public JComponent getComponent()
    {
      return _component;
    }

    public String getTitle()
    {
      return _title;
    }

    public void setTitle(String title)
    {
      _title = title;
      _titleLabel.setText(title);
    }

    public JPanel getTitledPanel()
    {
      return _titlePanel;
    }

    public void addCloseListener(SybTitledPanelCloseListener l)
    {
      _closeListeners.add(l);
    }

    public void removeCloseListener(SybTitledPanelCloseListener l)
    {
      _closeListeners.remove(l);
    }

    /**
     * Listeners are called in the order they were added. The loop runs over a copy taken before it
     * starts, so a callback may remove a listener or release the panel.
     */
    protected void fireCloseRequested(ActionEvent e)
    {
      SybTitledPanelCloseEvent event =
	new SybTitledPanelCloseEvent(this, e);

      Vector<SybTitledPanelCloseListener> listeners =
        new Vector<SybTitledPanelCloseListener>(_closeListeners);
      for (int i = 0, c = listeners.size(); i < c; ++i)
	listeners.get(i).closeRequested(event);
    }

    public void actionPerformed(ActionEvent e)
    {
      // Only clicks from this panel's own close button fire the close event.
      if (_showCloseButton && e.getSource() == _closeButton)
        fireCloseRequested(e);
    }
}
