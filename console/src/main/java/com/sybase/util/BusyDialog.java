package com.sybase.util;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/** 
  * This class presents a simple dialog that will show the user that a task
  * of indeterminent length is running.  The class takes a message and a
  * reference to a Runnable object.  The message to show to the user is also
  * shown with the dialog.  The runnable object will be ran in its own
  * Thread, while the dialog will shown with the "barber pole".  Once the
  * run method has ran in the runnable object, the dialog will be hidden and
  * disposed of.
  */

public class BusyDialog
   extends JDialog
   implements WindowListener
{
   // This is the Runnable object that has been passed into the class
   // which will hold the run() method that will be called once the dialog
   // is opened.
   private Runnable _runnable = null;

   // The barber pole panel object.
   private BarberPole _pole = null;

   /**
    * Create a new BusyDialog using the passed in parent Dialog, the window
    * title and the message to present to the user.  Once created, the
    * class will wait for the runnable to execute, waiting for it to complete.<p>
    * The runnable method (the run() part) will be run in a separate thread,
    * and will take no argument.  Once the dialog has been displayed, the
    * run() method will be called to complete it's task.
    * @param parent parent dialog object which will be used to position the
    * modal dialog against.
    * @param title title to display in the upper left of the dialog.
    * @param msg message to display to the user, which typically describes
    * the activity that is occurring behind the scenes.
    * @param runnable Runnable object that will have it's run method ran
    * after the dialog is displayed.
    */
   public BusyDialog(Dialog parent, String title, String msg, Runnable runnable)
   {
      // DOCUMENT_MODAL blocks input to the parent's window tree only while the task runs.
      super(parent, title, ModalityType.DOCUMENT_MODAL);
      init(parent, msg, runnable);
   }

   /**
    * Create a new BusyDialog using the passed in parent Frame, the window
    * title and the message to present to the user.  Once created, the
    * class will wait for the runnable to execute, waiting for it to complete.<p>
    * The runnable method (the run() part) will be run in a separate thread,
    * and will take no argument.  Once the dialog has been displayed, the
    * run() method will be called to complete it's task.
    * @param parent parent frame object which will be used to position the
    * modal dialog against.
    * @param title title to display in the upper left of the dialog.
    * @param msg message to display to the user, which typically describes
    * the activity that is occurring behind the scenes.
    * @param runnable Runnable object that will have it's run method ran
    * after the dialog is displayed.
    */
   public BusyDialog(Frame parent, String title, String msg, Runnable runnable)
   {
      super(parent, title, ModalityType.DOCUMENT_MODAL);
      init(parent, msg, runnable);

   }

   /**
    * Initialize the dialog, and display it to the user.
    */
   private void init(Component parent, String msg, Runnable runnable)
   {
      // We don't want to be resizable.  I want this to be closable, but we
      // don't want the user to do it by hand.
      setResizable(false);
      // Closing from the title bar is ignored, so the dialog can only close when the task
      // finishes.
      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

      JComponent c;

      // Create the barber pole object here.
      _pole = new BarberPole();

      // Create the GridLayout that we will use to show the information
      c = (JComponent) getContentPane();
      c.setBorder(new EmptyBorder(5,5,5,5));

      getContentPane().setLayout(new GridLayout(2, 1, 5, 5));
      getContentPane().add(new SybMultiLineLabel(msg));
      getContentPane().add(_pole);
      // Listener is registered before setVisible so windowOpened is not missed; setVisible blocks
      // here (modal) until close() hides the dialog.
      pack();

      // Save which runnable we were passed in.
      _runnable = runnable;

      // Add a window listener so that the runnable is started once the
      // dialog has been opened.
      addWindowListener(this);

      // Locate ourselves in the middle of the parent object.
      setLocationRelativeTo(parent);

      // Ensure that the window is entirely visible, since otherwise weird
      // things could happen.
      UIUtils.ensureWindowIsVisible(this);

      // ...and finally, make ourselves visible.
      setVisible(true);
   }

   /**
    * Release all of the resources that we are holding to safety, and
    * close down the dialog.
    */
   private void close()
   {
      // close() runs on the event thread through invokeLater, after the task's run() has returned.
      removeWindowListener(this);
      setVisible(false);
      _pole.stop();
      _pole = null;

      // Clean up and release all of the resources that we've used up so far.
      _runnable = null;
      DialogUtils.removeComponents(this);
      dispose();
   }

   //------------------------------------------------------------------
   // Methods for WindowListener handling.
   //------------------------------------------------------------------
   @Override
   public void windowActivated(WindowEvent e)
   {
      // Nothing to do here.
   }

   @Override
   public void windowClosed(WindowEvent e)
   {
      // Nothing to do here.
   }

   @Override
   public void windowClosing(WindowEvent e)
   {
      // The dialog cannot be closed before the runnable has finished.
   }

   @Override
   public void windowDeactivated(WindowEvent e)
   {
      // Nothing to do here.
   }

   @Override
   public void windowDeiconified(WindowEvent e)
   {
      // Nothing to do here.
   }

   @Override
   public void windowIconified(WindowEvent e)
   {
      // Nothing to do here.
   }

   @Override
   public void windowOpened(WindowEvent e)
   {
      // Start the barber pole and run the task in its own thread.
      _pole.start();
      // The task runs off the event thread so the barber pole keeps animating. close() is
      // queued once run() ends, whether it returns or throws.
      new Thread(new Runnable()
      {
         @Override
         public void run()
         {
            // Run the runnable object that we were passed in.
            try
            {
               _runnable.run();
            }
            finally
            {
               SwingUtilities.invokeLater(new Runnable()
               {
                  @Override
                  public void run()
                  {
                     // Go and clean up the window, as we've finished the run
                     // method by this point.
                     close();
                  }
               });
            }
         }
      }).start();
   }
}
