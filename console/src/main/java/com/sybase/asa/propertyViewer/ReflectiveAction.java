package com.sybase.asa.propertyViewer;

import java.awt.event.ActionEvent;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * This class removes the requirement for subclassing when constructing
 * AbstractActions
 *
 * It is constructed with an Object and a method name. The method is
 * then invoked on the Object when an action is performed.
 *
 * The method is first looked up among the target class's declared
 * methods (which may be non-public); if that fails, the public
 * methods are searched.
 */
class ReflectiveAction extends AbstractAction
{
  ReflectiveAction(Object target, String methodName) {
    super();
    initialize(target, methodName);
  }
  
  ReflectiveAction(Object target, String methodName, String name) {
    super(name);
    initialize(target, methodName);
  }
  
  ReflectiveAction(Object target, String methodName, String name, Icon icon) {
    super(name, icon);
    initialize(target, methodName);
  }

  ReflectiveAction(Object target, String methodName, String name, Icon icon, Integer mnemonic, String toolTip) {
    super(name, icon);
    putValue(MNEMONIC_KEY, mnemonic);
    putValue(SHORT_DESCRIPTION, toolTip);
    initialize(target, methodName);
  }

  ReflectiveAction(Object target, String methodName, String name, Icon icon, String toolTip) {
    super(name, icon);
    putValue(SHORT_DESCRIPTION, toolTip);
    initialize(target, methodName);
  }

  /**
   * The target must be non-null. Only a no-argument method is looked up, first on the target's own
   * class at any access level, then among public methods, inherited ones included. If neither
   * lookup finds it, _method stays null.
   */
  private void initialize(Object target, String methodName) {
    _target = target;
    _methodName = methodName;
    try {
      _method = _target.getClass().getDeclaredMethod(_methodName, _argTypes);
    } catch (Exception e) { /* might be public */ }
    if (_method == null) {
      try {
        _method = _target.getClass().getMethod(_methodName, _argTypes);
      } catch (RuntimeException re) { 
        throw re; 
      } catch (Exception e) { }
    }
  }

  /**
   * The event is not passed to the method. Checked exceptions, including
   * InvocationTargetException, are dropped. Runtime exceptions propagate.
   */
  public void actionPerformed(ActionEvent ev) {
    try {
      _method.invoke(_target, _args);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) { }
  }

  /**
   * Excluded when the action is serialized.
   */
  transient Object _target;
  transient String _methodName;
  transient Method _method;

  /**
   * Shared empty arrays used for the no-argument lookup and the call.
   */
  static final Object[] _args = new Object[0];
  static final Class[] _argTypes = new Class[0];
}
