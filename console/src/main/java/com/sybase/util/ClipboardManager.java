/*
 * Reads and writes an AWT clipboard with up to three attempts each, because Clipboard throws
 * IllegalStateException while the clipboard is unavailable, and each failed attempt waits 500 ms.
 * getContents wraps the fetched Transferable in a ClipboardManager, or returns null after three
 * failures, while setContents reports success as a boolean.
 */
package com.sybase.util;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;

public class ClipboardManager
{
   public Transferable contents = null;

   ClipboardManager(Transferable contents)
   {
      this.contents = contents;
   }

   public static ClipboardManager getContents(Clipboard cb)
   {
      ClipboardManager rc = null;
      int i = 0;
      while(i < 3) {
         try {
            Transferable t = cb.getContents(null);
            rc = new ClipboardManager(t);
 
            break;
         }
         catch (IllegalStateException ise)
         {
            i++;
            try { 
               // An interrupted sleep is ignored but the attempt still counts, so at most three
               // tries are made.
               Thread.sleep(500, 0); 
            } catch (InterruptedException ie) { }
         }
      }

      return rc;
   }

   public static boolean setContents(Clipboard cb, Transferable t, 
      ClipboardOwner owner)
   {
      boolean rc = false;

      int i = 0;
      while(i < 3) {
         try {
            cb.setContents(t, owner);
            rc = true;
            break;
         }
         catch (IllegalStateException ise) 
         {
            i++;
            try { 
               Thread.sleep(500, 0); 
            } catch (InterruptedException ie) { }
         }
      }

      return rc;
   }
}
