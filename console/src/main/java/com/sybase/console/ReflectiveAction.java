/*
 * Turns a no-argument method of a target object into a Swing action. The constructors set the
 * display values and resolve the method by name once, and each actionPerformed records a usage
 * count and then calls that method. A missing method and any error from a call go to
 * ExceptionHandler rather than being thrown.
 */
package com.sybase.console;

import com.welredex.errorreporting.ExceptionHandler;
import com.sybase.util.FeatureTracker;

import java.awt.event.ActionEvent;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ReflectiveAction extends AbstractAction {

    // This class represents an action that the Swing framework can use to
    // create Menu or Toolbar buttons. The named no-argument method of the
    // target object is invoked when the action is performed.

    private transient Object _target;
    /**
     * The name is kept as well as the Method because actionPerformed derives the tracking name
     * from it. These fields are transient, so serialization skips them.
     */
    private transient String _methodName;
    private transient Method _method;
    /**
     * These empty arrays, shared by all instances, limit lookup and invocation to methods that
     * take no parameters.
     */
    private static final Object[] _args = new Object[] {};
    private static final Class[] _argTypes = new Class[] {};

    ReflectiveAction(Object target, String methodName) {
        super();
        initialize(target, methodName);
    }

    ReflectiveAction(Object target, String methodName, String label) {
        super(label);
        initialize(target, methodName);
    }

    ReflectiveAction(Object target, String methodName, String label, Icon icon) {
        super(label, icon);
        initialize(target, methodName);
    }

    /**
     * The tooltip text serves as both the short and the long description.
     */
    ReflectiveAction(Object target, String methodName, String label,
                        Icon icon, Integer mnemonicKey, String toolTip) {
        super(label, icon);
        putValue(MNEMONIC_KEY, mnemonicKey);
        putValue(SHORT_DESCRIPTION, toolTip);
        putValue(LONG_DESCRIPTION, toolTip);
        initialize(target, methodName);
    }

    ReflectiveAction(Object target, String methodName, String label,
                        Icon icon, String toolTip) {
        super(label, icon);
        putValue(SHORT_DESCRIPTION, toolTip);
        putValue(LONG_DESCRIPTION, toolTip);
        initialize(target, methodName);
    }

    /**
     * The target must be non-null, because the NullPointerException from getClass is not caught
     * here.
     */
    private void initialize(Object target, String methodName) {
        _target = target;
        _methodName = methodName;

        try {
            // getDeclaredMethod finds methods of any access level, but only those declared on the
            // target's own runtime class.
            _method = _target.getClass().getDeclaredMethod(_methodName,
                                                           _argTypes);
        }
        catch (NoSuchMethodException e) {
        }

        // Fall back to public methods, including inherited ones
        if (_method == null)
            try {
                _method = _target.getClass().getMethod(_methodName, _argTypes);
            }
            catch (Exception e) {
                // Reached when neither lookup finds the method, and _method is then left null.
                ExceptionHandler.handleException(e);
            }
    }

    public void actionPerformed(ActionEvent e) {
        try {

            String name = _methodName;
            // For example, refreshActionPerformed becomes refresh and gives the features
            // {"dbconsole", "menu", "refresh"}. A name without the suffix is used unchanged.
            if (name.endsWith("ActionPerformed"))
                name = name.substring(0, name.length() -
                                         "ActionPerformed".length());
            String[] features = {"dbconsole", "menu", name};
            // The count is recorded before the call, so it is taken even if the method then fails.
            FeatureTracker.increment(features);
            _method.invoke(_target, _args);
        }
        catch (Exception x) {
            ExceptionHandler.handleException(x);
        }
    }

}
