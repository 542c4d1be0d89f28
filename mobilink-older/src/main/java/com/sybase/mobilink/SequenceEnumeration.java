package com.sybase.mobilink;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A class implementing Enumeration that allows multiple Enumerations
 * to be chained together so that client can iterator through all of them
 * in sequence.
 *
 */

public class SequenceEnumeration implements Enumeration
{
  private List _list = new ArrayList();
  private Enumeration _curr = null;

  /**
   * Constructor.  The client can add individual enumerations using
   * {@link #add} method.
   */
  public SequenceEnumeration()
  {
  }

  /**
   * Constructor.
   *
   * @param e A first enumeration in the chain.
   */
  public SequenceEnumeration(Enumeration e)
  {
    add(e);
  }

  /**
   * Constructor.
   *
   * @param e A first enumeration in the chain.
   * @param f A second enumerator in the chain.
   */
  public SequenceEnumeration(Enumeration e, Enumeration f)
  {
    add(e);
    add(f);
  }

  /**
   * Add an enumeration to the chain.
   * @param e the enumeration to add.
   */
  public void add(Enumeration e)
  {
    // The first enumeration added becomes current; later ones are queued. A null argument leaves
    // _curr null, so the next add becomes current instead.
    if(_curr == null) {
      _curr = e;
      return;
    }

    _list.add(e);
  }

  public boolean hasMoreElements()
  {
    // Drops every exhausted enumeration, including empty ones queued, until one has elements or
    // the chain is empty.
    while(_curr != null && !_curr.hasMoreElements()) {
      _curr = (_list.size() > 0) ? (Enumeration) _list.remove(0) : null;
    }

    if(_curr != null && _curr.hasMoreElements())
        return true;

    return false;
  }

  public Object nextElement()
  {
    // Works without a prior hasMoreElements call: an exhausted source throws
    // NoSuchElementException and the next queued one is tried.
    while(_curr != null) {
      try {
        return _curr.nextElement();
      } catch(NoSuchElementException ex) {
        // Enumerations are removed from the queue once exhausted, so the chain can be iterated
        // only once.
        _curr = (_list.size() > 0) ? (Enumeration) _list.remove(0) : null;
      }
    }

    throw new NoSuchElementException();
  }
}

// local variables:
// mode: java
// c-basic-offset: 2
// end:
