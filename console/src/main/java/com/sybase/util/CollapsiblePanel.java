package com.sybase.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

/**
 * A component that is used to show some set of JComponents which can be
 * collapsed down a single row.
 */
public class CollapsiblePanel
   extends JPanel
   implements ActionListener
{
   /**
    * This is the text of what we will display at the top of the 
    * panel to the user.
    */
   private String _title;

   /**
    * If provided, this is the tool tip that we will show to the user.  This
    * text shall be shown whenever the user hovers over the title displayed
    * to the user.
    */
   private String _titleToolTip;

   /**
    * This is the button which will control whether we show the subcomponents
    * in the list panel.
    */
   private TitleButton _titleButton;

   /**
    * This is the header panel that will be draw, including the button and the
    * title of the panels
    */
   private JPanel _titlePanel;

   /**
    * This is the list panel that we have.  This will hold the components
    * that are shown when the panel is expanded.  This JPanel object is
    * configured so that any adds attaches components using a GridBagLayout.
    */
   private JPanel _listPanel;

   /**
    * This is the "expanded" size for the object that we have.
    */
   private Dimension _expandedSize;

   /**
    * This is whether we are currently expanded or not.
    */
   private boolean _expanded = true;

   /**
    * List of the event listeners for changes to this component.
    */
   private EventListenerList _listenerList =
      new EventListenerList();

   /**
    * The icon that we put on the title button to show what to do to
    * collapse this panel.
    */
   static private ImageIcon COLLAPSE_IMAGE = null;

   /**
    * The icon we put on the title bar to show that we can expand this panel.
    */
   static private ImageIcon EXPAND_IMAGE = null;

   /**
    * A constant that we put around the panels that we show to the end user.
    */
   static private Insets EMPTY_INSETS =
      new Insets(0, 0, 0, 0);

   /**
    * When the CollapsiblePanel component has performed the necessary actions
    * to expand itself, it will broadcast an ACTION_PERFORMED message that
    * has this constant as its actionCommand.
    */
   public static final String ACTION_EXPAND_COMMAND = "expand";

   /**
    * When the CollapsiblePanel component has performed the necessary actions
    * to collapse itself, it will broadcast an ACTION_PERFORMED message that
    * has this constant as its actionCommand.
    */
   public static final String ACTION_COLLAPSE_COMMAND = "collapse";

   /**
    * Instantiate a new collapsible panel, using the specified title for
    * the component and possibly a tooltip to display the title.
    * @param title required title to show in the title space of the component
    * that is shown to the user.
    * @param tooltip tooltip to show when the user hovers the mouse over the
    * title, which could either truncate of abbreviate the title that is
    * displayed to the user in the title bar.  If null is specified, it is
    * not used.
    */
   public CollapsiblePanel(String title, String tooltip)
   {
      // The variables declared here hold the title colour, the title font and the language used to
      // decide on bold.
      Color titleFG;
      Font titleFont;
      String language;

      // Layout used to put the title panel in, as well as the list panel.  This
      // will cause the title panel to be fixed in it's location at the top.
      GridBagLayout gbl = new GridBagLayout();

      // Grab the two images that we need to show this button to the user.
      if(COLLAPSE_IMAGE == null)
      {
         COLLAPSE_IMAGE = UIUtils.getExplorerBarGroupCollapseButton();
      }
      if(EXPAND_IMAGE == null)
      {
         EXPAND_IMAGE = UIUtils.getExplorerBarGroupExpandButton();
      }

      // Save off the text that we have.  We don't care if this is non-existent
      // or not, just save it off here.
      _title = title;
      _titleToolTip = tooltip;

      setLayout(gbl);
      setOpaque(false);

      // Create the title panel, and the list panel which will hold the
      // list of components.
      _titlePanel = UIUtils.createExplorerBarHeader();
      _titlePanel.setLayout(new GridBagLayout());

      // Create the title button of the component, with it's appropriate
      // title and tool tip.
      titleFG = UIUtils.getExplorerBarHeaderTextColor();
      _titleButton = new TitleButton(_title, _titleToolTip, titleFG);

      // Change the title font, depending on whether we are running
      // on Vista.  If we are running on Vista, then we will bold it
      // (except for Japanese and Chinese).  If not, just copy the title font.
      titleFont = UIManager.getDefaults().getFont("InternalFrame.titleFont");
      if(titleFont != null)
      {
         // Bold is skipped for Japanese and Chinese, and for fonts that are already bold.
         if(Platform.isWindows() && Platform.isVista() && !titleFont.isBold())
         {
            // If we are running Windows Vista, then we should
            // bold the font.
            language = Locale.getDefault().getLanguage();
            if(!language.equals("ja") && !language.equals("zh"))
            {
               titleFont = titleFont.deriveFont(Font.BOLD);
            }
         }
         _titleButton.setFont(titleFont);
      }

      // Configure the GridBagLayout so that it will allow the title button
      // and any subsequent components to fill the width of the panel.
      GridBagConstraints gbc =
         new GridBagConstraints(0,0,GridBagConstraints.REMAINDER,1,1.0,0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            EMPTY_INSETS, 0, 0);
      super.add(_titlePanel, gbc);

      gbc = new GridBagConstraints(0,0,1,1,1.0,0.0,
         GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
         EMPTY_INSETS, 0, 0);
      _titlePanel.add(_titleButton, gbc);

      // Now back to defining the list panel that we have.  This panel is
      // placed below the title panel.
      _listPanel = UIUtils.createExplorerBarGroup();
      _listPanel.setLayout(new GridBagLayout());

      // So that we stick the components to the top of the component, add
      // a "glue" object to the bottom of the panel, so that we will be
      // located at the top when we are resized, instead of being at the
      // bottom.
      gbc = new GridBagConstraints(0,500,GridBagConstraints.REMAINDER,GridBagConstraints.REMAINDER,1.0,1.0,
         GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
         EMPTY_INSETS, 0, 0);
      _listPanel.add(Box.createGlue(), gbc);

      // Add this component below the title, and configure the constraints
      // so that we can resize the panel,
      super.add(_listPanel,
         new GridBagConstraints(0,1,GridBagConstraints.REMAINDER,GridBagConstraints.REMAINDER,1.0,0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            EMPTY_INSETS, 0, 0));

      _titleButton.addActionListener(this);
   }

   /**
    * Add a JComponent to the list of components that this collapsible panel
    * shall manage as one.
    *
    * @param c required component to add into the list of components that
    * are displayed whenever the component is expanded.
    */
   public void add(JComponent c)
   {
      // Afer we have added the component onto the panel, save off the
      // expandedSize.
      GridBagConstraints gbc = new GridBagConstraints(0,
         _listPanel.getComponentCount() - 1,
         GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST,
         GridBagConstraints.HORIZONTAL, EMPTY_INSETS, 0, 0);
      _listPanel.add(c, gbc);
      // _expandedSize is recorded but never read in this class.
      _expandedSize = getPreferredSize();

      // If we don't set the preferred size of the title panel, it will not
      // correctly display the button that we have in it.  We don't need to
      // do this everytime, but it will be ok.
      _titlePanel.setPreferredSize(new Dimension(
         _expandedSize.width, _titlePanel.getPreferredSize().height));
   }

   /**
    * Remove a non-null component from the the collapsible panel.
    * @param c non-null JComponent that will result in the component being
    * removed from the panel.
    */
   public void remove(JComponent c)
   {
      _listPanel.remove(c);
      _expandedSize = getPreferredSize();
   }

   /**
    * @param bg required background color to set for the title panel.
    */
   public void setTitleBackground(Color bg)
   {
      if(_titlePanel != null)
      {
         _titlePanel.setBackground(bg);
         _titleButton.setBackground(bg);
      }
   }

   /**
    * @return background color of the title panel for this component.
    */
   public Color getTitleBackground()
   {
      return _titlePanel.getBackground();
   }

   /**
    * Set the background color for the list panel that holds all of the 
    * components that may appear under the title  panel.
    *
    * @param bg required background color to set for the supporting list
    * panel that holds the components that can be expanded.
    */
   @Override
   public void setBackground(Color bg)
   {
      // Only the list panel is recoloured. Before the constructor creates it this is null, and the
      // call is ignored.
      if(_listPanel != null)
      {
         _listPanel.setBackground(bg);
      }
   }

   /**
    * Release all of the resources that we have used so far in creation of
    * this object.
    */
   public void releaseResources()
   {
      // After this call every method that touches the button or panels throws
      // NullPointerException.
      _titleButton.removeActionListener(this);

      // Set all of the instance variables to null, and let the garbage
      // collector clean up for us.
      _title = null;
      _titleToolTip = null;
      _listPanel = null;
      _titlePanel = null;
      _titleButton = null;
      _expandedSize = null;
      _listenerList = null;
   }

   /**
    * @return the title that we have defined for the panel.
    */
   public String getTitle()
   {
      return _title;
   }

   /**
    * @param title the new title that we wish to set for this panel.
    */
   public void setTitle(String title)
   {
      // The text on the button is updated to match.
      _title = title;
      _titleButton.setText(title);
   }

   /**
    * @return the tooltip that was set for the title.
    */
   public String getTitleToolTip()
   {
      return _titleToolTip;
   }

   /**
    * @param tooltip new tooltip that is to be shown to the user whenever
    * they move the mouse over the title displayed in the title bar of the
    * component.
    */
   public void setTitleToolTip(String tooltip)
   {
      _titleToolTip = tooltip;
      _titleButton.setToolTipText(tooltip);
   }

   /**
    * Set whether the panel is expanded or not.  No events are generated
    * by this function.
    * @param expanded whether the panel is expanded for not.
    */
   public void setExpanded(boolean expanded)
   {
      // No listeners are notified here, unlike the title-button toggle.
      if(_expanded != expanded)
      {
         // State has changed, so change the state of the object so that it
         // will change on paint, and then show or hide the list.
         _expanded = expanded;
         _listPanel.setVisible(_expanded);
         repaint();
      }
   }

   /**
    * @return whether the panel is currently expanded or not.
    */
   public boolean isExpanded()
   {
      return _expanded;
   }

   /**
    * Add a new ActionListener to receive notifications when the component
    * has actually expanded or collapsed.
    * @param listener that is to be added to the internal list of listeners.
    */
   public void addActionListener(ActionListener listener)
   {
      _listenerList.add(ActionListener.class, listener);
   }

   /**
    * Remove an existing ActionListener from the list of listeners.  This
    * listener will no longer receive notifications when the collapsible
    * component toggles state.
    * @param listener existing ActionListener that has been previously added
    * via a call to {@link #addActionListener(ActionListener)}
    */
   public void removeActionListener(ActionListener listener)
   {
      _listenerList.remove(ActionListener.class, listener);
   }

   /**
    * Tell all ActionListeners that have been registered that we have in fact
    * changed state.
    * @param actionEvent original ActionEvent that will be replaced by the
    * action event that we create.
    */
   protected void fireActionPerformed(ActionEvent actionEvent)
   {
      ActionEvent newEvent = null;
      ActionListener listener;
      Object[] listeners = _listenerList.getListenerList();
      int i;
      String cmd;

      // Examine the listener list so that we see who needs to be
      // notified for the ActionEvent that is fired.  If the user hasn't
      // registered any Action Listeners, then don't do anything.
      for(i = listeners.length - 2; i >= 0; i-= 2)
      {
         // If the current object is an ActionListener, then we need to
         // get the actionCommand for the original object, and change the
         // event to get the source object set to this.
         if(listeners[i] == ActionListener.class)
         {
            if(newEvent == null)
            {
               // If the actionCommand isn't valid, then use the "isExpanded"
               // flag to grab the valid answer on the fly.
               cmd = actionEvent.getActionCommand();
               // A null command is replaced with "expand" or "collapse" from the state, which has
               // already been toggled.
               if(cmd == null)
               {
                  if(isExpanded())
                  {
                     cmd = ACTION_EXPAND_COMMAND;
                  }
                  else
                  {
                     cmd = ACTION_COLLAPSE_COMMAND;
                  }
               }
               newEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                  cmd, actionEvent.getWhen(), actionEvent.getModifiers());
            }
            listener = (ActionListener) listeners[i+1];
            listener.actionPerformed(newEvent);
         }
      }
   }

   /**
    * Whenever the title button has been pressed, we toggle the expansion
    * and notify the registered listeners.
    */
   private void expandAndCollapsePressed()
   {
      // Toggle the current expansion.
      _expanded = !_expanded;

      // Show or hide the list panel and repaint.
      _listPanel.setVisible(_expanded);
      repaint();

      // Fire the action performed event off, which will cause the listeners
      // to the panel to resize as well.
      ActionEvent e = new ActionEvent(this, 0, null);
      fireActionPerformed(e);
   }

   /**
    * When the title button is pressed, toggle the expanded state of the
    * panel.
    */
   @Override
   public void actionPerformed(ActionEvent actionEvent)
   {
      if(actionEvent.getSource() == _titleButton)
      {
         expandAndCollapsePressed();
      }
   }

   /**
    * This is the title button for the component.  It will never have a
    * checkbox associated with it.
    */
   class TitleButton
      extends HypertextButton
   {
      TitleButton(String text, String toolTip, Color textColor)
      {
         super(text, toolTip, null, 10, false, textColor);
      }

      @Override
      public void paint(Graphics g)
      {
         // Place the icon at the right edge of the button, vertically
         // centered.
         Dimension dim = getSize();
         // Both images are assumed to have the same size; the expand image is used to position
         // either one.
         int lxLoc = dim.width - EXPAND_IMAGE.getIconWidth();
         int ly = (dim.height - EXPAND_IMAGE.getIconHeight()) / 2;

         // For some reason, if I don't call this method first, the image
         // never shows up on the screen.  Ever.
         super.paint(g);

         // Now do the paint the way that we need it.  Note that we draw the
         // proper image depending on whether we are expanded or not.
         if(isExpanded())
         {
            // Icons are static and loaded by the constructor, so painting before any panel exists
            // would throw.
            COLLAPSE_IMAGE.paintIcon(this, g, lxLoc, ly);
         }
         else
         {
            EXPAND_IMAGE.paintIcon(this, g, lxLoc, ly);
         }

         return;
      }
   }
}
