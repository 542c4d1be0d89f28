package com.sybase.asa.messageViewer;

import java.awt.event.ActionEvent;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Calls an object's no-argument method using reflection.
 */
class ReflectiveAction extends AbstractAction {
    /**
     * Constructs an action that will call the method specified with no name
     * 
     * @param target the object to call the method on
     * @param methodName the name of the method to call
     */
    ReflectiveAction(Object target, String methodName) {
        // The action is created with no name and no icon.
        initialize(target, methodName);
    }

    /**
     * Constructs an action that will call the method specified
     * 
     * @param target the object to call the method on
     * @param methodName the name of the method to call
     * @param name the name for the action
     */
    ReflectiveAction(Object target, String methodName, String name) {
        super(name);
        initialize(target, methodName);
    }

    /**
     * Constructs an action that will call the method specified
     * 
     * @param target the object to call the method on
     * @param methodName the name of the method to call
     * @param name the name for the action
     * @param icon a symbol or picture for the action
     */
    ReflectiveAction(Object target, String methodName, String name, Icon icon) {
        super(name, icon);
        initialize(target, methodName);
    }
    
    /**
     * Constructs an action that will call the method specified
     * 
     * @param target the object to call the method on
     * @param methodName the name of the method to call
     * @param name the name for the action
     * @param icon a symbol or picture for the action
     * @param mnemonic a Character integer code defined in KeyEvent for the key code for the action button mnemonic
     * @param toolTip tool tip text
     */
    ReflectiveAction(Object target, String methodName, String name, Icon icon, Integer mnemonic, String toolTip) {
        super(name, icon);
        // The key code from KeyEvent is stored as the action's mnemonic.
        putValue(AbstractAction.MNEMONIC_KEY, mnemonic);
        putValue(AbstractAction.SHORT_DESCRIPTION, toolTip);
        initialize(target, methodName);
    }
    
    /**
     * Constructs an action that will call the method specified
     * 
     * @param target the object to call the method on
     * @param methodName the name of the method to call
     * @param name the name for the action
     * @param icon a symbol or picture for the action
     * @param toolTip tool tip text
     */
    ReflectiveAction(Object target, String methodName, String name, Icon icon, String toolTip) {
        super(name, icon);
        putValue(AbstractAction.SHORT_DESCRIPTION, toolTip);
        initialize(target, methodName);
    }

    /**
     * Looks up the method, first among the declared methods, then among the public ones.
     *
     * @param target the object to call the method on
     * @param methodName the name of the method to call
     */
    private void initialize(Object target, String methodName) {
        // The target's class must have a no-argument method with this name. If neither lookup
        // finds one, _method stays null and actionPerformed throws NullPointerException.
        _target = target;
        _methodName = methodName;
        try {
            // getDeclaredMethod finds methods of any access declared on the class itself, but none
            // that are inherited. Its failures are ignored.
            _method = _target.getClass().getDeclaredMethod(_methodName, _argTypes);
        } catch (Exception e) {
            // ignore the exception
        }
        if (_method == null) {
            try {
                // getMethod then finds public methods, including inherited ones. Only runtime
                // exceptions escape from this lookup.
                _method = _target.getClass().getMethod(_methodName, _argTypes);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                // ignore the exception
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // Checked exceptions are dropped here. That includes InvocationTargetException, so
            // checked and runtime exceptions thrown by the called method are ignored too. Runtime
            // exceptions from the reflective call itself are rethrown.
            _method.invoke(_target, _args);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception ex) {
            // ignore the exception
        }
    }

    /**
     * These fields are transient and are not serialized, so a deserialized action has no target or
     * method.
     */
    transient Object _target;

    transient String _methodName;

    transient Method _method;

    /**
     * Shared empty arrays, used for the no-argument lookup and the no-argument call.
     */
    static final Object[] _args = new Object[] {};

    static final Class[] _argTypes = new Class[] {};
}
