/*
 * Invocation handler used with java.lang.reflect.Proxy to wrap a CustomizationPage. A showHelp
 * call on one of four recognized page classes opens a matching help topic against the stored
 * window instead of reaching the page. Every other call, including showHelp on any other page
 * class, is forwarded to the wrapped page by reflection.
 */
package com.sybase.sqlanywhere.util;

import com.sybase.customization.CustomizationPage;
import com.sybase.sqlanywhere.plugin.SQLAnySupport;

import java.awt.Window;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Proxy to deal with calls on a CustomizationPage, mainly to respond to
 * showHelp() calls by showing the matching help topic.
 */
public class SQLAnyEditorCustomizationPageProxy implements InvocationHandler {

  private CustomizationPage _passthru = null;
  private Window _window = null;
  
  public SQLAnyEditorCustomizationPageProxy(final CustomizationPage target, final Window w) {
    _passthru = target;
    _window = w;
  }
  
  public Object invoke(final Object proxy, final Method method, final Object[] args) {
    Object result = null;
    
    if (method.getName().equals("showHelp")) {
      assert (args == null);
      String helpid = "";
      // The help topic is chosen by the wrapped page's class name, not the proxy's, since the
      // proxy class only implements CustomizationPage.
      switch (_passthru.getClass().getName()) {
      case "com.sybase.central.editor.TabsCustomizationPage":
        helpid = "HELP_SCEDITOR_TAB_CUSTOMIZATION";
        break;
      case "com.sybase.central.editor.FormatCustomizationPage":
        helpid = "HELP_SCEDITOR_FORMAT_CUSTOMIZATION";
        break;
      case "com.sybase.central.editor.PrintCustomizationPage":
        helpid = "HELP_SCEDITOR_PRINT_CUSTOMIZATION";
        break;
      case "com.welredex.textCompleter.TextCompleterCustomizationPage":
        helpid = "HELP_TEXT_COMPLETER_CUSTOMIZATION";
        break;
      default:
    	result = callPassthru(method, args);
    	return result;
      }
      // showHelp is handled entirely here, so the wrapped page's own showHelp is never called and
      // the result stays null.
      SQLAnySupport.getHelpManager().showHelpIndex(helpid, _window);
    }
    else {
      result = callPassthru(method, args);
    }
    
    return result;
  }

  private Object callPassthru(final Method method, final Object[] args) {
	Object result = null;
	try {
      // Reflection failures, including exceptions thrown by the wrapped method, are swallowed, and
      // the caller receives null.
      result = method.invoke(_passthru, args);
	} catch (IllegalAccessException | IllegalArgumentException
			| InvocationTargetException e) {
		// ignore
	}
	return result;
}
}
