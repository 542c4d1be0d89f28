/*
 * Connects the Mac application menu's About, Preferences and Quit items to Swing actions entirely
 * through reflection. The constructor loads the com.apple.eawt listener and event classes by name
 * and returns quietly if they are missing or the proxy setup fails, leaving an object that only
 * stores actions. Otherwise it enables the Preferences item and registers a dynamic listener proxy
 * whose calls all come back to invoke. invoke reads the action fields at dispatch time, so the
 * setters may be called before or after construction.
 */
package com.sybase.util;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.swing.Action;

/**
 * Creates a MacOS Application Object with associated Action Listeners.
 */

public class MacApplicationFactory implements MacApplication,
		InvocationHandler {
	/**
	 * Stays null when the Mac classes or the application proxy could not be set up.
	 */
	private MacApplicationProxy _application = null;
	private Class<?> _applicationListenerClass;
	private Class<?> _applicationEventClass;

	private Action _aboutAction = null;
	private Action _preferencesAction = null;
	private Action _quitAction = null;

	private class MacApplicationProxy extends ReflectionProxy {
		MacApplicationProxy() throws ReflectionProxyException {
			super("com.apple.eawt.Application");
		}

		void setEnabledPreferencesMenu(boolean a_enabled)
				throws ReflectionProxyException {
			invokeMethod("setEnabledPreferencesMenu", new Class[] {boolean.class},
					new Object[] {a_enabled});
		}

		void addApplicationListener(Object a_applicationListener)
				throws ReflectionProxyException {
			invokeMethod("addApplicationListener",
					new Class[] { _applicationListenerClass },
					new Object[] { a_applicationListener });
		}
	}

	public static MacApplication newInstance() {
		return new MacApplicationFactory();
	}

	private MacApplicationFactory() {
		// Attempt to get the Mac OS X specific classes, if this fails then we
		// assume that we are not running on Mac OS X
		try {
			_applicationListenerClass = Class
					.forName("com.apple.eawt.ApplicationListener");
			_applicationEventClass = Class
					.forName("com.apple.eawt.ApplicationEvent");
		} catch (ClassNotFoundException a_e) {
			return;
		}

		// Attempt to setup a proxy for Mac OS X classes
		try {
			_application = new MacApplicationProxy();
			_application.setEnabledPreferencesMenu(true);

			ClassLoader loader = _applicationListenerClass.getClassLoader();
			// The proxy implements the listener interface with this object as handler, so every
			// listener callback lands in invoke.
			Object listener = Proxy.newProxyInstance(loader,
					new Class[] {_applicationListenerClass}, this);
			_application.addApplicationListener(listener);
		} catch (ReflectionProxyException a_e) {
			return;
		}

	}

	@Override
	public Object invoke(Object a_proxy, Method a_method, Object[] a_args)
			throws Throwable {
		boolean handled = false;
		String methodName = a_method.getName();

		// Dispatch goes by method name only; any other listener method falls through and returns
		// null.
		if (methodName.equals("handleAbout")) {
			if (_aboutAction != null) {
				_aboutAction.actionPerformed(new ActionEvent(this, 0, "about",
						System.currentTimeMillis(), 0));
				handled = true;
			}
		} else if (methodName.equals("handlePreferences")) {
			if (_preferencesAction != null) {
				_preferencesAction.actionPerformed( new ActionEvent(this, 0, "preferences",
						System.currentTimeMillis(), 0));
				handled = true;
			}
		} else if (methodName.equals("handleQuit")) {
			// Quit never sets handled, so setHandled is not called for it even when a quit action
			// runs.
			if (_quitAction != null) {
				_quitAction.actionPerformed( new ActionEvent(this, 0, "quit",
						System.currentTimeMillis(), 0));
			}
		}

		// Marks the event (first argument) as handled only when an About or Preferences action
		// actually ran; lookup or access failures are ignored.
		if (handled) {
			try {
				Method method = _applicationEventClass.getDeclaredMethod("setHandled", boolean.class);
				method.invoke(a_args[0], true);
			} catch (IllegalAccessException etc) {
			} catch (NoSuchMethodException nsme) {
			}
		}

		return null;
	}

	@Override
	public void setAboutAction(Action a_action) {
		_aboutAction = a_action;
	}

	@Override
	public void setPreferencesAction(Action a_action) {
		_preferencesAction = a_action;
	}

	@Override
	public void setQuitAction(Action a_action) {
		_quitAction = a_action;
	}
}
