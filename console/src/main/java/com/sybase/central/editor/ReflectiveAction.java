package com.sybase.central.editor;

import com.welredex.errorreporting.ExceptionHandler;

import java.awt.event.ActionEvent;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * An action that calls a public method taking no arguments, found by name, on a target object.
 */
class ReflectiveAction extends AbstractAction {
    /**
     * @param target the <code>Object</code> on which the method named using
     *          <code>methodName</code> will be called
     * @param methodName the name of the method that will be called on the
     *          <code>Object</code> denoted by <code>target</code> to perform
     *          the action
     */
    ReflectiveAction(Object target, String methodName) {
        initialize(target, methodName);
    }

    /**
     * @param target the <code>Object</code> on which the method named using
     *          <code>methodName</code> will be called
     * @param methodName the name of the method that will be called on the
     *          <code>Object</code> denoted by <code>target</code> to perform
     *          the action
     * @param name the name of the action
     */
    ReflectiveAction(Object target, String methodName, String name) {
        super(name);
        initialize(target, methodName);
    }

    /**
     * @param target the <code>Object</code> on which the method named using
     *          <code>methodName</code> will be called
     * @param methodName the name of the method that will be called on the
     *          <code>Object</code> denoted by <code>target</code> to perform
     *          the action
     * @param name the name of the action
     * @param icon the icon for the action
     */
    ReflectiveAction(Object target, String methodName, String name, Icon icon) {
        super(name, icon);
        initialize(target, methodName);
    }

    /**
     * @param tooltip used for the <code>Action.SHORT_DESCRIPTION</code> key of
     *          the action and displayed as the tooltip
     * @param description used for the <code>Action.LONG_DESCRIPTION</code> key
     *          of the action
     */
    ReflectiveAction(Object target, String methodName, String name, Icon icon,
            String tooltip, String description) {
        super(name, icon);

        putValue(Action.SHORT_DESCRIPTION, tooltip);
        putValue(Action.LONG_DESCRIPTION, description);

        initialize(target, methodName);
    }

    /**
     * @param key used for the key for the mnemonic key of the action and the
     *          character in the name of the action rendered differently to
     *          indicate it can be used as a mnemonic key
     * @param tooltip used for the <code>Action.SHORT_DESCRIPTION</code> key of
     *          the action and displayed as the tooltip
     * @param description used for the <code>Action.LONG_DESCRIPTION</code> key
     *          of the action
     */
    ReflectiveAction(Object target, String methodName, String name, Icon icon,
            Integer key, String tooltip, String description) {
        super(name, icon);

        putValue(Action.MNEMONIC_KEY, key);
        putValue(Action.SHORT_DESCRIPTION, tooltip);
        putValue(Action.LONG_DESCRIPTION, description);

        initialize(target, methodName);
    }

    private void initialize(Object target, String methodName) {
        _target = target;
        _methodName = methodName;

        try {
            // The method is looked up once here. If it is not found, the error goes to the handler
            // and _method stays null, so a later invocation fails and is reported in the same way.
            _method = _target.getClass().getMethod(_methodName, _argTypes);
        }
        catch (Exception e) {
            ExceptionHandler.handleException(e);
        }
    }

    /**
     * Method invoked when an action occurs.
     * Invokes the <code>target</code> with the <code>methodName</code>.
     */
    public void actionPerformed(ActionEvent e) {
        try {
            // Any exception from the invocation, including one thrown by the target, is reported
            // rather than passed up to Swing.
            _method.invoke(_target, _args);
        }
        catch (Exception ex) {
            ExceptionHandler.handleException(ex);
        }
    }

    // instance variables

    transient Object _target;
    transient String _methodName;
    transient Method _method;

    // static variables - used when invoking the method, an optimization

    final static transient Object[] _args = new Object[0];
    final static transient Class[] _argTypes = new Class[0];
}
