/*
 * A JSplitPane that listens to its own dividerLocation changes and, when its right component is
 * another JSplitPane, moves that child's divider by the opposite amount so the child's divider
 * stays at the same place on screen. Each constructor funnels into the four-argument one, which
 * clears the border of nested split panes and registers the pane as its own property listener.
 * destroy removes the children and that listener.
 */
package com.sybase.util;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.UIManager;

/**
 * This component is used to split the display area into two parts.
 * Unlike JSplitPane, when its divider moves, the divider of a nested
 * split pane on the right side is shifted by the opposite amount so
 * that it keeps its place.
 */

public class SybSplitPane extends JSplitPane implements PropertyChangeListener
{
    public SybSplitPane()
    {
        // Defaults to a horizontal split holding two buttons labelled from the look-and-feel
        // strings.
        this(
             JSplitPane.HORIZONTAL_SPLIT,
             false,
             new JButton(UIManager.getString("SplitPane.leftButtonText")),
             new JButton(UIManager.getString("SplitPane.rightButtonText")));
    }

    public SybSplitPane(int newOrientation)
    {
        this(newOrientation, false);
    }

    public SybSplitPane(
                        int newOrientation,
                        boolean newContinuousLayout)
    {
        this(
             newOrientation,
             newContinuousLayout,
             null,
             null
        );
    }

    public SybSplitPane(int newOrientation, Component newLeftComponent, Component newRightComponent)
    {
        this(
             newOrientation,
             false,
             newLeftComponent,
             newRightComponent
        );
    }

    public SybSplitPane(
                        int newOrientation,
                        boolean newContinuousLayout,
                        Component newLeftComponent,
                        Component newRightComponent)
    {
        super(newOrientation, newContinuousLayout, newLeftComponent, newRightComponent);

        // get rid of the border around nested split panes
        if (newLeftComponent instanceof JSplitPane)
        {
            ((JSplitPane)newLeftComponent).setBorder(null);
        }
        if (newRightComponent instanceof JSplitPane)
        {
            ((JSplitPane)newRightComponent).setBorder(null);
        }

        addPropertyChangeListener(this);
    }

    public void destroy()
    {
        removeAll();
        removePropertyChangeListener(this);

    }
    public void propertyChange(PropertyChangeEvent e)
    {
        if (e.getPropertyName().equals("dividerLocation"))
        {
            // Old and new locations arrive as boxed integers and are read back through their text.
            int oldVal = Integer.parseInt(e.getOldValue().toString());
            int newVal = Integer.parseInt(e.getNewValue().toString());

            // get change in divider location
            if (newVal < oldVal)
            {
                int diff = oldVal - newVal;
                if (getRightComponent() instanceof JSplitPane)
                {
                    JSplitPane child = (JSplitPane)getRightComponent();
                    // Example: the parent divider goes from 200 to 150, so diff is 50; the child
                    // now starts 50 pixels further left, and moving its divider from 100 to 150
                    // keeps it near 300 from the parent's edge.
                    child.setDividerLocation(child.getDividerLocation() + diff);
                    child.validate();
                }
            }
            else if (newVal > oldVal)
            {
                int diff = newVal - oldVal;
                if (getRightComponent() instanceof JSplitPane)
                {
                    JSplitPane child = (JSplitPane)getRightComponent();
                    child.setDividerLocation(child.getDividerLocation() - diff);
                    child.validate();
                }
            }
        }
    }
}
