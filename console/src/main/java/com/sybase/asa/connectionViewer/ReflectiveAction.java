/*
 * Swing Action that, when fired, calls a named zero-argument method on a target object through
 * reflection, so menu items and buttons can be wired to methods without writing listener classes.
 * Each constructor sets the display values and then resolves the method once in initialize.
 * actionPerformed invokes that stored method, and any failure goes to ExceptionHandler.
 */
package com.sybase.asa.connectionViewer;

import com.welredex.errorreporting.ExceptionHandler;

import java.awt.event.ActionEvent;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

class ReflectiveAction extends AbstractAction
{
  ReflectiveAction( Object  target, String  methodName )
  {
    super();
    initialize( target, methodName );
  }

  ReflectiveAction( Object  target, String  methodName, String  name )
  {
    super( name );
    initialize( target, methodName );
  }

  ReflectiveAction( Object  target, String  methodName, String  name,
                    Icon  icon )
  {
    super( name, icon );
    initialize( target, methodName );
  }

  ReflectiveAction( Object  target, String  methodName, String  name,
                    Icon  icon, Integer  mnemonicKey, String  description )
  {
    super( name, icon );
    this.putValue( Action.MNEMONIC_KEY, mnemonicKey );
    this.putValue( Action.SHORT_DESCRIPTION, description );
    initialize( target, methodName );
  }

  ReflectiveAction( Object  target, String  methodName, String  name,
                    Icon  icon, String  description )
  {
    super( name, icon );
    this.putValue( Action.SHORT_DESCRIPTION, description );
    initialize( target, methodName );
  }


  /**
   * getDeclaredMethod is tried first because it finds non-public methods declared on the target's
   * own class. Its failure is ignored, and getMethod then searches public methods, including
   * inherited ones. If both fail, _method stays null and the second error is reported.
   */
  private void initialize( Object  target, String  methodName )
  {
    _target = target;
    _methodName = methodName;
    try { _method = _target.getClass().getDeclaredMethod( _methodName, _argTypes ); }
    catch( Exception  e ) {}
    if( _method == null )
    {
      try { _method = _target.getClass().getMethod( _methodName, _argTypes ); }
      catch( Exception  e ) { ExceptionHandler.handleException( e ); }
    }
  }


  /**
   * Invocation errors arrive wrapped in InvocationTargetException. A null _method, left by a
   * failed lookup, raises NullPointerException here, which the same handler receives.
   */
  public void actionPerformed( ActionEvent  e )
  {
    try { _method.invoke( _target, _args ); }
    catch( Exception  x ) { ExceptionHandler.handleException( x ); }
  }


  /**
   * Transient, so these three are not serialized with the Action.
   */
  transient  Object   _target;
  transient  String   _methodName;
  transient  Method   _method;


  /**
   * Shared empty arrays restrict both lookup and call to methods with no parameters.
   */
  static final  Object[]  _args       = new Object[0];
  static final  Class[]   _argTypes   = new Class[0];

}
