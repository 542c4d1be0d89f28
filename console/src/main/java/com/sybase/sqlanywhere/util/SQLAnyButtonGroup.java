package com.sybase.sqlanywhere.util;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

/**
 * Extends a {@link javax.swing.ButtonGroup button group} to offer more flexible construction
 * options and to allow inheritors to provide custom behavior.  For example, you could 
 * override {@link javax.swing.ButtonGroup#add(AbstractButton)} to maintain a mapping from 
 * each button to some object (say, a mapping from each button in a group of radio buttons to 
 * a service plugin).
 *
 */
public class SQLAnyButtonGroup extends ButtonGroup
{
    /**
     * Constructs, populates and returns a button group using the {@link javax.swing.ButtonGroup default
     * button group} implementation.
     * 
     * @param   buttons
     * 
     * @return  button group object
     * 
     * @see SQLAnyButtonGroup#createButtonGroup(AbstractButton[])
     */
    public static SQLAnyButtonGroup createButtonGroup(AbstractButton... buttons)
    {
        // The varargs form selects buttons[0]; an empty call makes no selection.
        return _createButtonGroup(buttons, buttons.length > 0 ? 0 : -1);
    }


    /**
     * Constructs, populates, selects a default button and returns a button group using 
     * the {@link javax.swing.ButtonGroup default button group} implementation.
     * 
     * @param   buttons
     * @param   defaultIndex
     * 
     * @return  button group object
     * 
     * @see SQLAnyButtonGroup#createButtonGroup(AbstractButton[])
     */
    public static SQLAnyButtonGroup createButtonGroup(AbstractButton[] buttons, int defaultIndex)
    {
        return _createButtonGroup(buttons, defaultIndex);
    }


    /*
     * Restrict construction to this package; callers should use createButtonGroup().
     */
    SQLAnyButtonGroup()
    {
    }


    /*
     * Constructs the button group.
     */
    private static SQLAnyButtonGroup _createButtonGroup(AbstractButton[] buttons, int defaultIndex)
    {
        SQLAnyButtonGroup buttonGroup;

        buttonGroup = new SQLAnyButtonGroup();
        for (AbstractButton button : buttons)
        {
            buttonGroup.add(button);
        }
        
        // A defaultIndex of -1 means no initial selection; any other value must be a valid index.
        if (defaultIndex != -1)
        {
            // Because of the group, selecting this button deselects the others.
            buttons[defaultIndex].setSelected(true);
        }
        
        return buttonGroup;
    }
}
