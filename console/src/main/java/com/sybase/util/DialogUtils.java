/*
 * Disables every enabled component under a container and later re-enables just those, restoring
 * focus to the first focused one. It also tears down a container's component tree, gives
 * components one shared width, and finds the widest string. disableControls returns an opaque
 * token, and enableControls must be given that same token. The token holds the components in
 * depth-first order, with each parent before its children.
 */
package com.sybase.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JWindow;

/**
 * This class has a number of methods useful in dialogs
 */
public class DialogUtils
{
   /**
    * The token type behind disableControls' Object result; list holds only the components that
    * were enabled when captured.
    */
   static class DisabledControlList
   {
      ArrayList<Component> list = new ArrayList<Component>();
      Component focusOwner = null;
   }

   /**
    * Disable all components that are enabled for specified container
    */
   public static Object disableControls(Container c)
   {
      DisabledControlList disabledControls = new DisabledControlList();

      enumerateComponents(disabledControls.list, c);

      // Disable all controls
      int size = disabledControls.list.size();
      for (int i = 0; i < size; i++)
      {
         Component component = disabledControls.list.get(i);
         // Because the list is parent-first, the first focused, focusable component found is kept
         // and any later match is ignored.
         if (component.hasFocus() && component.isFocusable() && disabledControls.focusOwner == null)
         {
            disabledControls.focusOwner = component;
         }

         component.setEnabled(false);
      }

      return disabledControls;
   }

   /**
    * Recurses into every Container, enabled or not, so enabled children of a disabled panel are
    * still collected; a container itself is added only when enabled. Since JComponent extends
    * Container, Swing components take the recursive branch and plain AWT leaf components take the
    * else branch.
    */
   public static void enumerateComponents(ArrayList<Component> disabledControls, Container container)
   {
      if (container.isEnabled())
      {
         disabledControls.add(container);
      }

      int size = container.getComponentCount();
      for (int i = 0; i < size; i++)
      {
         Component component = container.getComponent(i);
         if (component instanceof Container)
         {
            enumerateComponents(disabledControls, (Container)component);
         }
         else if (component.isEnabled())
         {
            disabledControls.add(component);
         }
      }
   }

   /**
    * Re-enable controls previously disabled by disableControls
    */
  public static void enableControls(Object disabledControlsobj)
   {
      // The argument must be the value returned by disableControls; any other object fails this
      // cast.
      DisabledControlList disabledControls = (DisabledControlList)disabledControlsobj;

      // Walks backwards so children are re-enabled before their parents, undoing disableControls
      // in reverse. Components that were already disabled before the capture were never listed and
      // stay disabled.
      for (int i = disabledControls.list.size() - 1; i >= 0; i--)
      {
         disabledControls.list.get(i).setEnabled(true);
      }
      // Re-focus
      if (disabledControls.focusOwner != null)
      {
         disabledControls.focusOwner.requestFocusInWindow();
      }
   }


   /**
    * Close popup menus
    */
   private static void closeMenus(Container c)
   {
      Component[] components = c.getComponents();
      for (int i = 0; i < components.length; i++)
      {
         // A JMenu is also a Container, so after its popup is hidden the check below still
         // recurses into it.
         if (components[i] instanceof JMenu)
         {
            JMenu menu = (JMenu)components[i];

            if (menu.isPopupMenuVisible())
            {
               menu.setPopupMenuVisible(false);
            }
         }
         else if (components[i] instanceof JPopupMenu)
         {
            JPopupMenu menu = (JPopupMenu)components[i];
            menu.setVisible(false);
         }

         if (components[i] instanceof Container)
         {
            closeMenus((Container)components[i]);
         }
      }
   }

   /**
    * Remove all the components of a container
    */
   public static void removeComponents(Container c)
   {
      // Open menus are closed only when tearing down a JFrame, before any of its children are
      // emptied.
      if (c instanceof JFrame)
      {
         closeMenus(c);
      }

      // The children are snapshotted and emptied bottom-up first, because the removeAll calls
      // below detach them from this container.
      Component[] components = c.getComponents();
      for (int i = 0; i < components.length; i++)
      {
         if (components[i] instanceof Container)
         {
            removeComponents((Container)components[i]);
         }
      }

      // Root-pane containers have their content pane cleared instead, since their direct children
      // are the root pane parts.
      if (c instanceof JFrame)
      {
         ((JFrame)c).getContentPane().removeAll();
         ((JFrame)c).getContentPane().setLayout(null);
      }
      else if (c instanceof JWindow)
      {
         ((JWindow)c).getContentPane().removeAll();
         ((JWindow)c).getContentPane().setLayout(null);
      }
      else if (c instanceof JApplet)
      {
         ((JApplet)c).getContentPane().removeAll();
         ((JApplet)c).getContentPane().setLayout(null);
      }
      else if (c instanceof JInternalFrame)
      {
         ((JInternalFrame)c).getContentPane().removeAll();
         ((JInternalFrame)c).getContentPane().setLayout(null);
      }
      else if (c instanceof JDialog)
      {
         ((JDialog)c).getContentPane().removeAll();
         ((JDialog)c).getContentPane().setLayout(null);
      }
      else if (c instanceof Box)
      {
         ((Box)c).removeAll();
      }
      else
      {
         if (c instanceof JMenuBar)
         {
            ((JMenuBar)c).setVisible(false);
         }

         if (c instanceof JPopupMenu)
         {
            ((JPopupMenu)c).setVisible(false);
         }

         c.removeAll();
         c.setLayout(null);
      }

      // Disposing last means JFrame, JDialog and JWindow are emptied before their native resources
      // are released.
      if (c instanceof Window)
      {
         ((Window)c).dispose();
      }

   }

   /**
    * Make components the same widths as the widest component
    */
   public static void makeComponentsSameWidth(JComponent... components)
   {
      int nrOfComponents = components.length;
      Dimension[] d = new Dimension[nrOfComponents];
      for (int i = 0; i < nrOfComponents; i++)
      {
         d[i] = components[i].getPreferredSize();
      }
      // For preferred widths 80, 120 and 95, maxWidth ends at 120; heights stay per component. An
      // empty argument list does nothing.
      int maxWidth = 0;
      for (int i = 0; i < nrOfComponents; i++)
      {
         if ( d[i].width > maxWidth)
            maxWidth = d[i].width;
      }
      for (int i = 0; i < nrOfComponents; i++)
      {
         d[i].width = maxWidth;
         // Setting minimum, preferred and maximum to the same size stops layouts that honour them
         // from stretching or shrinking one button apart from the rest.
         components[i].setMinimumSize(d[i]);
         components[i].setPreferredSize(d[i]);
         components[i].setMaximumSize(d[i]);
      }
   }


   /**
    * Find what string in an array of Strings is widest when rendered
    */
   public static String getWidestString(Component c, String... s)
   {
      FontMetrics fm = c.getFontMetrics(c.getFont());
      String widestString = null;
      int widestWidth = 0;

      for (String string : s)
      {
         if (string != null)
         {
            int length = fm.stringWidth(string);
            // The strict comparison keeps the first of equally wide strings: widths 40, 55, 55
            // return the second string. Null entries are skipped. A zero-width string such as ""
            // is never chosen, so an empty or all-null argument returns null.
            if (length > widestWidth)
            {
               widestWidth = length;
               widestString = string;
            }
         }
      }

      return widestString;
   }

}
