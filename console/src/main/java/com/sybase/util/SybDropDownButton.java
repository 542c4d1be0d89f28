package com.sybase.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.ButtonUI;

public class SybDropDownButton extends SybButton 
{

    // --------------
	// CONSTRUCTORS
	// --------------

    /**
     * Create a button with no label and list box of items
     * @param icon button icon
     * @param items list of items
     */
    public SybDropDownButton(Icon icon, Object[] items) 
    {
        this(icon, items, null);
    }

    /**
     * Create a button with no label and list box of items and optional 
     * list of icons for the items.
     * @param icon button icon
     * @param items list of items
     * @param itemIcons list of icons for the items
     */
    public SybDropDownButton(Icon icon, Object[] items, Icon[] itemIcons) 
    {
        // Each constructor calls init after super, so the dropdown model and UI replace the ones
        // the superclass set up.
        super(icon);    
        init(items, itemIcons);
    	}

    /**
     * Create a button with a label and list box of items
     * @param label button label
     * @param items list of items
     */
    public SybDropDownButton(String label, Object[] items) 
    {
        this(label, items, null);
    	}

    /**
     * Create a button with a label and list box of items and optional 
     * list of icons for the items.
     * @param label button label
     * @param items list of items
     * @param itemIcons list of icons for the items
     */
    public SybDropDownButton(String label, Object[] items, Icon[] itemIcons) 
    {
    	    super(label);
        init(items, itemIcons);
    	}

    /**
     * Create a button with a label and icon and list box of items
     * @param label button label
     * @param icon button icon
     * @param items list of items
     */ 
    public SybDropDownButton(String label, Icon icon, Object[] items) 
    {
        this(label, icon, items, null);
    	}

    /**
     * Create a button with a label and icon and list box of items and 
     * optional list of icons for the items.
     * @param label button label
     * @param icon button icon
     * @param items list of items
     * @param itemIcons list of icons for the items
     */ 
    public SybDropDownButton(String label, Icon icon, Object[] items, Icon[] itemIcons) 
    {
        super(label, icon);    
        init(items, itemIcons);
    	}

    // Initializes the model, etc.
    private void init(Object[] items, Icon[] itemIcons) 
    {
        // Just replace the button model with ours, which contains
        // support for doing dropdown behaviors
        ButtonModel model = getModel();
        // The wrapper forwards all standard ButtonModel calls to the original model, so existing
        // state and listeners keep working.
        ButtonModel newModel = new SybDropDownButtonModel(model, items, itemIcons);
        super.setModel(newModel);

        // Install the mouse, key and action listeners that drive the dropdown.
        EventHelper eHelper = new EventHelper();

        // On mac, we draw the button differently... so don't install
        // a custom ui if on a mac.
        if (!Platform.isMacOS()) 
        {
            // Install the UI class that will do the button-specific behaviors
            ButtonUI newUI = new DDBUI(getUI(), this);
			super.setUI(newUI);
        	}
    	}

    // --------------
    // PUBLIC METHODS
    // --------------

    public void setListData(Object[] items) 
    {
        setListData(items, null);
    	}

    public void setListData(Object[] items, Icon[] itemIcons) 
    {
        ((SybDropDownButtonModel)getModel()).setListData(items, itemIcons);
    	}

    public Object getItem(int index) 
    {
        Object[] listData = ((SybDropDownButtonModel)getModel()).getListData();
        Object item = null;
        // Valid indexes are 0 to length-1; a null list data array throws NullPointerException here
        // instead.
        if (index >= 0 && index < listData.length)
            item = listData[index];
        else 
            throw new IllegalArgumentException("index " + index + " is not in range (0," + listData.length + ")");
        return item;
    	}

    public int getItemCount() 
    {
        // Throws NullPointerException if no list data was ever set.
        return ((SybDropDownButtonModel)getModel()).getListData().length;
    	}

    // -------------
    // LISTENERS
    // -------------

    public void addDropDownButtonListener(DropDownButtonListener l)
    {
        _dropDownButtonListeners.add(DropDownButtonListener.class, l);
    	}

    public void removeDropDownButtonListener(DropDownButtonListener l)
    {
        _dropDownButtonListeners.remove(DropDownButtonListener.class, l);
    	}

    // ----------------
    // DROPDOWN METHODS
    // ----------------

    /**
     * Opens the dropdown list by firing the model's dropdown event.
     */
    public void showDropDown()
        { ((SybDropDownButtonModel)getModel()).fireDropDownEvent(); }

    void fireDropDownItemClickedEvent(int index) 
    {
        DropDownButtonEvent ddbEvent = null;
        Object[] listeners = _dropDownButtonListeners.getListenerList();
        // Listeners are notified last-added first, and each one gets the same lazily built event.
        for (int i = listeners.length-2; i >= 0; i-=2) 
        {
            if (ddbEvent == null)
                ddbEvent = new DropDownButtonEvent(this, index);
            ((DropDownButtonListener)listeners[i+1]).dropDownItemClicked(ddbEvent);
        	}
    	}

    void fireDropDownOpeningEvent() 
    {
        DropDownButtonEvent ddbEvent = null;
        Object[] listeners = _dropDownButtonListeners.getListenerList();
        for (int i = listeners.length-2; i >= 0; i-=2) {
            if (ddbEvent == null)
                ddbEvent = new DropDownButtonEvent(this);
            ((DropDownButtonListener)listeners[i+1]).dropDownOpening(ddbEvent);
        }
    }

    // --------------------
    // OVERRIDED SUPERCLASS
    // --------------------

    public void setBorder(Border b) 
    {
        // Ignore compound borders with an empty inside border;
        // set all other borders
        if ((b instanceof CompoundBorder &&
            ((CompoundBorder)b).getInsideBorder() instanceof EmptyBorder))
            return;
        super.setBorder(b);
        }
    

    public Dimension getPreferredSize() 
    {
        Dimension dim = super.getPreferredSize();
        if ( Platform.isMacOS() )
          dim.width += 28;
        return dim;
    	}

    public Dimension getMaximumSize() 
    {
        // On mac, we can't expand!  (Weird, eh?)
        if (Platform.isMacOS())
            return getPreferredSize();
        return super.getMaximumSize();
    	}

    public Dimension getMinimumSize() 
    {
        // On mac, can't shrink either.
        if (Platform.isMacOS())
            return getPreferredSize();
        return super.getMinimumSize();
    	}

    protected void paintComponent(Graphics g) 
    {
        if (Platform.isMacOS()) 
        {
            // Calling this directly is a massive hack; if we can come up with
            // a better way to only paint the button part of the AbstractButton
            // (vs. the border & neighboring depressed buttons that are
            // "extended" behaviors in Aqua LAF), then we should use that.
            super.paintComponent(g);
            DDBUI.static_paint(g, this);
        	} 
        	else 
        	{
            super.paintComponent(g);
        	}
    	}
    

    // -----------------------
    // HELPERS & LOCAL MODELS
    // -----------------------

    // A dispatcher class that adds and removes all event listeners on
    // the model, and fires appropariate events as the model changes
    class EventHelper implements ActionListener, MouseListener 
    {

        private boolean _isMotifLAF;
        private JPopupMenu _popup = null;

        EventHelper() 
        {
            String lafClassName = System.getProperty("swing.defaultlaf");
            if(lafClassName == null)
                lafClassName = UIManager.getSystemLookAndFeelClassName();
            // A Motif look and feel needs one extra pixel in the hotspot maths below.
            _isMotifLAF =  (lafClassName.indexOf("MotifLookAndFeel") != -1);
            installListeners();
        	}

        void installListeners() 
        {
            SybDropDownButton.this.addMouseListener(this);
            ((SybDropDownButtonModel)SybDropDownButton.this.getModel()).addDropDownListener(this);

            InputMap map = SybDropDownButton.this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

            // F4 toggles the dropdown list; the down arrow keys open it.
            KeyStroke toggle = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0);
            map.put(toggle, "togglePopup");

            KeyStroke arrow = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
            map.put(arrow, "openPopup");

            KeyStroke keypadArrow = KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN, 0);
            map.put(keypadArrow, "openPopup");

            ActionMap actionMap = SybDropDownButton.this.getActionMap();
            actionMap.put("togglePopup", new AbstractAction()
	            {
                public void actionPerformed(ActionEvent ae) 
                {
                    togglePopupMenu();
	            	}
	        });

	        actionMap.put("openPopup", new AbstractAction()
	            {
                public void actionPerformed(ActionEvent ae) 
                {
                    showPopupMenu((SybDropDownButtonModel)SybDropDownButton.this.getModel());
	            	}
	        });
    	}

        void uninstallListeners() 
        {
            ((SybDropDownButtonModel)SybDropDownButton.this.getModel()).removeDropDownListener(this);
            SybDropDownButton.this.removeMouseListener(this);
        	}

        // Action (Model) events

        public void actionPerformed(ActionEvent ae) 
        {
            Object newSource = ae.getSource();
            // It is either a dropdownbutton model firing an event, or a sybmenuitem
            // firing an event.
            if (newSource instanceof SybDropDownButtonModel &&
                ((SybDropDownButtonModel)newSource).isEnabled() &&
                (ae.getModifiers() & SybDropDownButtonModel.DROP_DOWN_MASK) != 0)
                showPopupMenu((SybDropDownButtonModel)newSource);
            else if (newSource instanceof SybMenuItem) 
            {
                JPopupMenu popup = (JPopupMenu)( (Component)newSource).getParent();
                Component[] menuItems = popup.getComponents();
                int itemIndex = 0;
                boolean foundIndex = false;
                // The clicked item is found by its child index in the popup. Separators count as
                // children, so the index matches the position in the item list.
                for (int i = 0; i < menuItems.length; i++) 
                {
                    if (menuItems[i] == newSource) 
                    {
                        itemIndex = i;
                        foundIndex = true;
                        break;
                    	}
                	}
                if (foundIndex)
                    fireDropDownItemClickedEvent(itemIndex);
            	}
        	}

        private void togglePopupMenu() 
        {
            // If we don't currently have a popup menu, then show one; otherwise
            // hide the one currently showing.
            if (_popup == null)
                showPopupMenu((SybDropDownButtonModel)SybDropDownButton.this.getModel());
            else
                _popup.setVisible(false);
        	}

        /**
         * fireDropDownOpeningEvent runs before the items are read, so listeners can still change
         * the list data.
         */
        private void showPopupMenu(SybDropDownButtonModel model) 
        {
            // Only show the popup if one is not already showing.
            if (_popup != null)
                return;

            fireDropDownOpeningEvent();

            Object[] items = model.getListData();
            Icon[] icons = model.getIcons();
            boolean[] enabledStates = model.getEnabledStates();
            int i;
            //////////
            // Assemble the popup menu menu.
            //////////
            if (items != null && items.length != 0) 
            {
                _popup = new JPopupMenu();
                for (i = 0; i < items.length; i++) 
                {
                    // Empty/null entries show up as separators in the menu
                    String str = (items[i] != null) ?  items[i].toString() : null;
                    // A null item or an empty string becomes a separator.
                    if (str != null && !str.isEmpty()) 
                    {
                        JMenuItem item = new SybMenuItem(str);
                        // Icons and enabled states are applied only where their arrays are long
                        // enough; items past the end keep the defaults.
                        if (icons != null && i < icons.length)
                            item.setIcon(icons[i]);
                        if (enabledStates != null && i < enabledStates.length)
                            item.setEnabled(enabledStates[i]);
                        item.addActionListener(EventHelper.this);
                        _popup.add(item);
                    	} 
                    	else 
                    	{
                        _popup.addSeparator();
                    	}
                	}
                // Popup under the button
                _popup.show(SybDropDownButton.this, 0, SybDropDownButton.this.getHeight());
                // show() does not block, so _popup is cleared right away. The "already showing"
                // guard and the toggle-to-hide path therefore only matter while the popup is being
                // built.
                _popup = null;
        	}
     }

        // Mouse listener for the SybDropDownButton, rather than the button ui.

        // Implementation point; we need the SybDropDownMenuButton to
        // receive the mouse events for our semantics to work (and for
        // proper host look & feel.  Buttons have their own listener, and
        // we don't want to try to hook our listener, the HotSpot paradigm
        // breaks down.  Instead, just have our dispatcher change the
        // model's dropdown state while the mouse is pressed in the area
        // designated as the arrow area.
        public void mouseClicked(MouseEvent e) {}
        public void mouseEntered(MouseEvent e) {}
        public void mouseExited(MouseEvent e) {}
        public void mousePressed(MouseEvent e) 
        {
            handleMouseEvent(e, true);
        	}
        public void mouseReleased(MouseEvent e) 
        { // button model already messes with armed state
            handleMouseEvent(e, false);
        	}

        public void handleMouseEvent(MouseEvent e, boolean isArmed) 
        {
            // Arm the model if we're left mouse down on the
            // dropdown hotspot
            if (SwingUtilities.isLeftMouseButton(e)) 
            {
                SybDropDownButton button = (SybDropDownButton)e.getSource();
                if (mousedOnDropDown(button, e))
                    ((SybDropDownButtonModel)button.getModel()).setDropDownPressed(isArmed);
            }
        	}

        private boolean mousedOnDropDown(SybDropDownButton button, MouseEvent e) 
        {
            int buttonWidth = button.getWidth(); 

            int dropDownX = e.getX();

            // Use the margin in this calculation, but not as the width
            // of the arrow - we don't want to paint around the margin
            // area.  Not ideal, but matches native look and feel behavior
            Insets margin = button.getMargin();
            // The margin is taken off the right inset so the hotspot starts where the arrow area
            // does. For example, a 100 px button with insets.right 8 and margin.right 2 gives
            // 100-6-14 = 80, so x > 80 hits the arrow.
            int insetsWidth = button.getInsets().right - margin.right;

            // We need to add 1 in Motif mode, because our insets width
            // is one pixel too large.
            // 14 is the width of the dropdown arrow area
            int startOfDropDown = buttonWidth + (_isMotifLAF ? 1 : 0) - insetsWidth -
            14;

            return dropDownX > startOfDropDown;
        	}
    	}

    private EventListenerList _dropDownButtonListeners = new EventListenerList();
    }
