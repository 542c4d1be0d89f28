/*
 * Runs a small Swing frame whose only job is to raise a deliberate runtime exception so the error
 * reporter can be seen working. main schedules setup on the event dispatch thread, where the look
 * and feel is installed and the frame is built. The constructor first registers the inner client
 * with ExceptionHandler through init and then calls install, before any UI exists. Clicking the
 * single button calls actionPerformed, which dereferences a null reference on the event thread.
 * The inner client answers with fixed demo values: application name and version, dialog title,
 * service URLs and a generated icon.
 */
package com.welredex.errorreporting;

import com.sybase.util.UIUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class ErrorReportingDemo extends JFrame implements WindowListener, ActionListener
{
	public static void main(String [] args)
	{
		// Swing components belong on the event dispatch thread, so the look-and-feel install and
		// the frame construction both run inside this Runnable. The look and feel is installed
		// first so the new components pick it up.
		SwingUtilities.invokeLater(
    		new Runnable()
    		{
    			public void run()
    			{
    				UIUtils.installLookAndFeel();
    				new ErrorReportingDemo();
    			}
    		});

	}

	/**
	 * These are required by WindowListener; only windowClosing does anything.
	 */
	public void windowClosed(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
	public void windowIconified( WindowEvent e ) {}
	public void windowDeiconified( WindowEvent e ) {}
	public void windowActivated( WindowEvent e ) {}
	public void windowDeactivated( WindowEvent e ) {}

	public void windowClosing(WindowEvent e)
	{
		setVisible(false);
		// JFrame's default close action only hides the window, so without this call the JVM would
		// keep running after the window goes away.
		System.exit(0);
	}

	public void actionPerformed(ActionEvent e)
	{
		// throw an exception from the event thread.
		JButton dud = null;
		// dud is always null here, so this line throws NullPointerException on the event dispatch
		// thread, which is where Swing calls actionPerformed.
		dud.setText("dud");
	}

	public ErrorReportingDemo()
	{
		super("Error Reporter Demo");

		// this is the start of the real stuff. The rest of the code will create a mock
		// exception handler client and fake an exception so you can see the error reporter
		// in operation.

		ExceptionHandler.init(new ErrorReportingDemoExceptionHandlerClient(this));
		// init receives the client before install is called. Both run before the button exists, so
		// the handler is set up before the exception can be raised.
		ExceptionHandler.install();

		addWindowListener(this);
		setResizable(true);
		Container content = getContentPane();
		content.setLayout(new BorderLayout());

		JButton button = new JButton(" Error Reporter Demonstration ");
		button.addActionListener(this);
		content.add(button, BorderLayout.CENTER);
		// Blank labels pad the button: one space above and below it, and nine spaces on each side
		// to widen the horizontal margins.
		content.add(new JLabel(" "), BorderLayout.NORTH);
		content.add(new JLabel(" "), BorderLayout.SOUTH);
		content.add(new JLabel("         "), BorderLayout.EAST);
		content.add(new JLabel("         "), BorderLayout.WEST);

		// pack sizes the frame to the labels and the button first, because
		// setLocationRelativeTo(null) centers the window using its current size.
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * The ExceptionHandlerClient passed to ExceptionHandler.init. It keeps the demo frame so that
	 * getParent can return it.
	 */
	class ErrorReportingDemoExceptionHandlerClient implements ExceptionHandlerClient
	{
		JFrame _parent;

		ErrorReportingDemoExceptionHandlerClient(JFrame p)
		{
			_parent = p;
		}

		public boolean useGUI(){
			return true;
		}

		public void printApplicationInformation(java.io.PrintStream o)
		{
			// Prints the same fixed text that getApplicationInformation returns.
			o.println(getApplicationInformation());
		}

		public String getDefaultFileName()
		{
			return "ErrorReportingDemoInternalError";
		}

		public JFrame getParent()
		{
			return _parent;
		}
		
		public String getDialogTitle()
		{
			return "Internal Error";
		}

        public String getApplicationInformation()
        {
            return "This is a demo of the Error Reporting Service";
        }

        public String getApplicationName()
        {
            return "Error Reporter Demo";
        }

        public int getApplicationVersionMajor() { return 1; }
        public int getApplicationVersionMinor() { return 2; }
        public int getApplicationVersionPatch() { return 3; }
        public int getApplicationVersionBuild() { return 4; }

        /**
         * Name and version of the module reporting the error.
         */
        public String getModuleName() { return "";}
        /**
         * The module is reported with an empty name and version 0.0.0.0.
         */
        public int getModuleVersionMajor(){ return 0; }
        public int getModuleVersionMinor(){ return 0; }
        public int getModuleVersionPatch(){ return 0; }
        public int getModuleVersionBuild(){ return 0; }

        public java.awt.Image getIconImage()
        {
            // getGraphicsConfiguration resolves to the outer frame, since this inner class has no
            // such method. The result is a 32x32 image filled solid red.
            java.awt.image.VolatileImage vi = getGraphicsConfiguration().createCompatibleVolatileImage(32,32);
            java.awt.Graphics2D g = vi.createGraphics();
            g.setColor(java.awt.Color.red);
            g.fillRect(0,0,32,32);
            return vi;
        }

        // update check for version 8.0.2 build 3601
        public boolean showCheckForUpdates(){ return true; }
        /**
         * Returns a fixed URL whose query string carries vendor, product, version and
         * operating-system fields.
         */
        public String getCheckForUpdatesURL(){ return "http://www.vendor.example/update_checker/update/updateservice?vendor=Vendor&product=Product&version_major=8&version_minor=0&version_patch=2&version_build=3601&operating_system=WIN32"; }

        public boolean showErrorReporter(){ return true; }
        public boolean showTechSupportLink(){ return true; }
        public String getTechSupportURL(){ return "http://www.vendor.example/support/product.html"; }

        public String getErrorReportingServiceSubmissionURL(){ return "http://www.vendor.example/projects/submission/sa_submission"; }
        public String getErrorReportingServiceStatusURL(){ return "http://www.vendor.example/projects/submission/sa_status"; }
        public String getDataCollectionPolicyURL(){ return null; }
    }
}
