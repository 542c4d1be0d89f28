package com.sybase.sqlanywhere.util;

/** Interface used by objects that maintain user data.
  *
  * @see SQLAnyTreeNode
  */
public interface SQLAnyUserDataable {
    /** Get the user data object stored. */
    public Object getUserData();

    /** Set the user data object stored. */
    public void setUserData(Object userData);
}
