package com.sybase.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;

import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JRadioButton;

/**
 * Focus traversal policy that delegates to another policy but skips
 * radio buttons that belong to a button group and are not selected.
 */
class SybFocusTraversalPolicy extends DelegatingFocusTraversalPolicy
{

	SybFocusTraversalPolicy(FocusTraversalPolicy delegate)
	{
		super(delegate);
	}

	public Component getDefaultComponent(Container focusCycleRoot)
	{
		return super.getDefaultComponent(focusCycleRoot);
	}

	public Component getInitialComponent(Window window)
	{
		// Calls the delegate directly, so the initial component may be an unselected grouped radio
		// button.
		return _delegate.getInitialComponent(window);
	}

	public Component getComponentAfter(Container root, Component current)
	{
		return getComponent(root, current, false);
	}

	public Component getComponentBefore(Container root, Component current)
	{
		return getComponent(root, current, true);
	}

	/**
	 * Steps in one direction until it reaches a component that may get focus; it returns the start
	 * component if a full cycle finds none, and null if the delegate has none.
	 */
	private Component getComponent(Container root, Component current,
			boolean backward)
	{
		Component ret = current;

		do
		{
			ret = backward ? super.getComponentBefore(root, ret) : super
					.getComponentAfter(root, ret);
			// stop when we are back at the start to avoid an infinite loop
		} while ((ret != current) && (ret != null) && !shouldGetFocus(ret));

		return ret;
	}

	private boolean shouldGetFocus(Component target)
	{
		boolean shouldFocus = true;
		// Only SybRadioButton is filtered, and only when its model is a DefaultButtonModel in a
		// group. The selected button of a group stays reachable.
		if (target instanceof SybRadioButton)
		{
			ButtonModel md = ((JRadioButton) target).getModel();
			if (md instanceof DefaultButtonModel
					&& ((DefaultButtonModel) md).getGroup() != null
					&& !((JRadioButton) target).isSelected())
			{
				shouldFocus = false;
			}
		}
		return shouldFocus;
	}

	private boolean dbgEnabled()
	{
		return false;
	}
}
