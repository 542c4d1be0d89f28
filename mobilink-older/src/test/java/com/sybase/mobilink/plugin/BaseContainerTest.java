package com.sybase.mobilink.plugin;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The older plug-in's container finds a child by its display name.
 */
public class BaseContainerTest
{
	@Test
	public void getItemFindsTheNamedChildOrNone()
	{
		BaseContainer folder = new BaseContainer("folder");
		BaseItem first = new BaseItem("first");
		folder.addItem(first);
		folder.addItem(new BaseItem("second"));
		assertSame(first, folder.getItem("first"));
		assertNull(folder.getItem("third"));
	}
}
