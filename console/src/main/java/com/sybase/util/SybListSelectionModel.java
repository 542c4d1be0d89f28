package com.sybase.util;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

/**
 * Selection model whose every mutator first asks the registered SybChangeNotificationListener
 * objects, any of which can veto the change. Before asking, it records whether the call would
 * alter the selection, so listeners can read isSelectionChanging() while they are notified.
 */
public class SybListSelectionModel extends DefaultListSelectionModel 
{
    ///////////////////////////////////////////////////////////////////////////////////////////////
    //- INTERNAL USE - CONSTANTS
    private static final byte MODE        = 0;
    /**
     * Operation codes passed to _isSelectionChanging to pick which check it runs.
     */
    private static final byte SET         = 1;
    private static final byte ADD         = 2;
    private static final byte REMOVE      = 3;
    private static final byte CLEAR       = 4;
    private static final byte INSERT_IDX  = 5;
    private static final byte REMOVE_IDX  = 6;
    private static final byte SET_LEAD    = 7;
    private static final byte MOVE_LEAD   = 8;
    private static final byte ANCHOR      = 9;


    ///////////////////////////////////////////////////////////////////////////////////////////////
    //- INTERNAL USE - VARIABLES
    private EventListenerList _listenerList      = new EventListenerList();
    /**
     * Set before listeners are notified and never reset afterwards, so it holds the result for the
     * most recent attempted call, vetoed or not.
     */
    private boolean           _isSelectionChanging;


    ///////////////////////////////////////////////////////////////////////////////////////////////
    //- DESTRUCTOR
    public void destroy()
    {        
        // After this, adding or removing listeners and every selection mutator dereference a null
        // list, so destroy must be the last call on the model.
        _listenerList = null;
    }
    

    //- PUBLIC METHODS - INTERNAL USE!!!
    public boolean isSelectionChanging()
    {
        // Meant to be read from within notifyChange; it describes the call now being notified, not
        // the current selection.
        return _isSelectionChanging;
    }
    

    //- PUBLIC METHODS - PUBLIC 
    /**
     * Adds listener to the change notification listenerList.  
     * 
     * @param inListener Change notification listener to add to the notification list.
     */
    public void addChangeNotificationListener(SybChangeNotificationListener inListener)
    {
        _listenerList.add(SybChangeNotificationListener.class, inListener);
    }


    /**
     * Removes the listener from the change notification listenerList.  
     * 
     * @param inListener Change notification listener to remove from the notification list.
     */
    public void removeChangeNotificationListener(SybChangeNotificationListener inListener)
    {
        _listenerList.remove(SybChangeNotificationListener.class, inListener);
    }


    //- PROTECTED METHODS
    /**
     * We notify the listeners that the selection is about 
     * to change. If the change has to be vetoed, the change notification
     * listener should return false. Otherwise they must return true.
     * We can allow this change to be made or not made.
     * 
     * @return false iff a listener vetoed the change.
     */
    protected boolean fireChangeNotificationChanging()
    {
        // Guaranteed to return a non-null array.
        Object[] listeners = _listenerList.getListenerList();
        
        // Created lazily. Do not allocate until we really have to...
        ChangeEvent  changeEvent = null;

        // Process the listeners last to first, notifying those
        // that are interested in this event.
        // The proper change event will be constructed on the fly.
        for (int i = listeners.length-2; i>=0; i-=2) 
        {
            // EventListenerList stores class/listener pairs, so the class sits at i and the
            // listener at i+1. The most recently added listener is asked first, and the first veto
            // returns at once, so earlier-added listeners are then never notified.
            if (listeners[i]==SybChangeNotificationListener.class) 
            {
                // Lazily create the event.
                if (changeEvent == null) changeEvent = new ChangeEvent(this);
                
                // Finally got a valid change event. Notify!
                final SybChangeNotificationListener listener = (SybChangeNotificationListener)listeners[i+1];

                // Have change listener react.
                if (!listener.notifyChange(changeEvent)) return false;
            }
        }

        // If no objections.
        return true;
    }


    /**
     * A mode change is always reported as not changing the selection, but listeners are still
     * asked and can veto it.
     */
    public void setSelectionMode(int selectionMode)
    {
        // Set if the selection will be changed.
        _isSelectionChanging = _isSelectionChanging(MODE, -1, -1);

        // Notify changing, and if not allowed, bail out.
        if (!fireChangeNotificationChanging())
        {
            // Vetoed: the superclass is not called, so neither the selection nor any
            // ListSelectionEvent is produced.
            return;
        }

    	super.setSelectionMode(selectionMode);
    }


    public void setSelectionInterval(int index0, int index1)
    {
        // Set if the selection will be changed.
        _isSelectionChanging = _isSelectionChanging(SET, index0, index1);

        // Notify changing, and if not allowed, bail out.
        if (!fireChangeNotificationChanging())
        {
            return;
        }

    	super.setSelectionInterval(index0, index1);
    }


    public void addSelectionInterval(int index0, int index1)
    {
        // Set if the selection will be changed.
        _isSelectionChanging = _isSelectionChanging(ADD, index0, index1);

        // Notify changing, and if not allowed, bail out.
        if (!fireChangeNotificationChanging())
        {
            return;
        }

        super.addSelectionInterval(index0, index1);
    }


    public void removeSelectionInterval(int index0, int index1)
    {
        // Set if the selection will be changed.
        _isSelectionChanging = _isSelectionChanging(REMOVE, index0, index1);

        // Notify changing, and if not allowed, bail out.
        if (!fireChangeNotificationChanging())
        {
            return;
        }

        super.removeSelectionInterval(index0, index1);
    }


    public void clearSelection()
    {
        // Set if the selection will be changed.
        _isSelectionChanging = _isSelectionChanging(CLEAR, -1, -1);

        // Notify changing, and if not allowed, bail out.
        if (!fireChangeNotificationChanging())
        {
            return;
        }

        super.clearSelection();
    }


    public void insertIndexInterval(int index, int length, boolean before)
    {
        // Set if the selection will be changed.
        _isSelectionChanging = _isSelectionChanging(INSERT_IDX, index, -1);

        // Notify changing, and if not allowed, bail out.
        if (!fireChangeNotificationChanging())
        {
            return;
        }

        super.insertIndexInterval(index, length, before);
    }


    public void removeIndexInterval(int index0, int index1)
    {
        // Set if the selection will be changed.
        _isSelectionChanging = _isSelectionChanging(REMOVE_IDX, index0, index1);

        // Notify changing, and if not allowed, bail out.
        if (!fireChangeNotificationChanging())
        {
            return;
        }

        super.removeIndexInterval(index0, index1);
    }


    public void setLeadSelectionIndex(int index)
    {
        // Set if the selection will be changed.
        _isSelectionChanging = _isSelectionChanging(SET_LEAD, index, -1);

        // Notify changing, and if not allowed, bail out.
        if (!fireChangeNotificationChanging())
        {
            return;
        }

        super.setLeadSelectionIndex(index);
    }


    public void moveLeadSelectionIndex(int index)
    {
        // Set if the selection will be changed.
        _isSelectionChanging = _isSelectionChanging(MOVE_LEAD, index, -1);

        // Notify changing, and if not allowed, bail out.
        if (!fireChangeNotificationChanging())
        {
            return;
        }

        super.moveLeadSelectionIndex(index);
    }


    public void setAnchorSelectionIndex(int index)
    {
        // Set if the selection will be changed.
        _isSelectionChanging = _isSelectionChanging(ANCHOR, index, -1);

        // Notify changing, and if not allowed, bail out.
        if (!fireChangeNotificationChanging())
        {
            return;
        }

        super.setAnchorSelectionIndex(index);
    }


    /**
     * Predicts, from the selection before the change, whether the given operation would alter the
     * set of selected indices. Single-index operations pass -1 as the second value.
     */
    protected boolean _isSelectionChanging(byte inType, int inInt1, int inInt2)
    {
        // Index order does not matter: (5, 2) and (2, 5) both give min 2 and max 5.
        int min = Math.min(inInt1, inInt2);
        int max = Math.max(inInt1, inInt2);

        //-------------------------------------------------------------------------------------------
        switch (inType)
        {

            case MODE:
                return false;

            //---------------------------------------------------------------------------------------
            case SET:
                {
                    // If we do not have the same min/max ...
                    if (getMinSelectionIndex() != min ||
                        getMaxSelectionIndex() != max)
                    {
                        // Different bounds mean the selection must differ. With equal bounds, it
                        // is unchanged only if every index in the range is already selected.
                        return true;
                    }
                    else
                    {
                        // Iterate over all rows in the range.
                        for (int i = min; i <= max; i++)
                        {
                            // If it is not selected, the selection changes.
                            if (!isSelectedIndex(i))
                            {
                                return true;
                            }
                        }

                        return false;
                    }
                }

            //---------------------------------------------------------------------------------------
            case ADD:
            // Changes if any index in the range is not yet in the target state. For example,
            // adding 3..4 while only 3 is selected returns true.
            case REMOVE:
                {
                    // Iterate over all rows in the range.
                    for (int i = min; i <= max; i++)
                    {
                        // If the row is not yet in the target state, the selection changes.
                        if (isSelectedIndex(i) != (inType == ADD))
                        {
                            return true;
                        }
                    }

                    return false;
                }

            //---------------------------------------------------------------------------------------
            case CLEAR:
                {
                    // Clearing an already empty selection is not a change.
                    return !isSelectionEmpty();
                }

            //---------------------------------------------------------------------------------------
            case INSERT_IDX:
                {
                    // Only the inserted position's own state is checked: reported as a change only
                    // when that index is selected and the mode is not SINGLE_SELECTION.
                    return getSelectionMode() != ListSelectionModel.SINGLE_SELECTION && isSelectedIndex(inInt1);
                }

            //---------------------------------------------------------------------------------------
            case REMOVE_IDX:
                {
                    // Removing rows counts as a change only if one of the removed rows is
                    // selected.
                    for (int i = min; i <= max; i++)
                    {
                        if (isSelectedIndex(i))
                        {
                            return true;
                        }
                    }

                    return false;
                }

            //---------------------------------------------------------------------------------------
            case SET_LEAD:
                {
                    // Setting the lead is always reported as a change, while moving the lead or
                    // setting the anchor never is.
                    return true;
                }
            case MOVE_LEAD:
            case ANCHOR:
                {
                    return false;
                }

            //---------------------------------------------------------------------------------------
            default:
                // Unknown codes are treated as changing, so listeners see a true value.
                return true;
        }
    }
}
