package com.sybase.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;

/**
 * This class delegates methods in the FocusTraversalPolicy class to a contained instance of a FocusTraversalPolicy
 * instance. It's a convenience for extending another policy's behavior.
 */
public class DelegatingFocusTraversalPolicy extends FocusTraversalPolicy
{
    /**
     * Create a DelegatingFocusTraversalPolicy with an internal 'traversal policy' to which all method calls will be
     * delegated.
     * 
     * @param policy
     *            the contained traversal policy
     */
    public DelegatingFocusTraversalPolicy( FocusTraversalPolicy policy )
    {
        // Every method forwards unchanged to this policy. No null check is made here, so a null
        // policy fails only when one of the methods is first called.
        _delegate = policy;
    }

    /*
     * @see FocusTraversalPolicy#getComponentAfter(java.awt.Container, java.awt.Component)
     */
    public Component getComponentAfter( Container container, Component component )
    {
        return _delegate.getComponentAfter( container, component );
    }

    /*
     * @see FocusTraversalPolicy#getComponentBefore(java.awt.Container, java.awt.Component)
     */
    public Component getComponentBefore( Container container, Component component )
    {
        return _delegate.getComponentBefore( container, component );
    }

    /*
     * @see FocusTraversalPolicy#getDefaultComponent(java.awt.Container)
     */
    public Component getDefaultComponent( Container container )
    {
        return _delegate.getDefaultComponent( container );
    }

    /*
     * @see FocusTraversalPolicy#getFirstComponent(java.awt.Container)
     */
    public Component getFirstComponent( Container container )
    {
        return _delegate.getFirstComponent( container );
    }

    /*
     * @see FocusTraversalPolicy#getInitialComponent(java.awt.Window)
     */
    public Component getInitialComponent( Window window )
    {
        return _delegate.getInitialComponent( window );
    }

    /*
     * @see FocusTraversalPolicy#getLastComponent(java.awt.Container)
     */
    public Component getLastComponent( Container container )
    {
        return _delegate.getLastComponent( container );
    }

    // A delegate focus traversal policy
    FocusTraversalPolicy _delegate;
}
