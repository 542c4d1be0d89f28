package com.sybase.mobilink.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCViewerSupport7;
import com.sybase.mobilink.User;
import com.sybase.sqlanywhere.plugin.SQLAnySupport;

import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The older plug-in's dialog that edits a user's name and password. The console and the database
 * are stood in for: the viewer and the dialog frame answer nothing, and the user is not stored.
 */
public class UserAuthDialogTest
{
	@Test
	public void okAfterRenamingKeepsThePassword() throws Exception
	{
		SQLAnySupport.initialize((SCViewerSupport7) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { SCViewerSupport7.class }, (proxy, method, args) -> null));
		SCDialogSupport frame = (SCDialogSupport) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { SCDialogSupport.class }, (proxy, method, args) -> null);
		User user = new User(null) {
			public boolean isUnique(String name) { return true; }
			public boolean doModify() { return true; }
		};
		user.setName("ann");
		byte[] hash = { 1, 2, 3 };
		user.setHashedPassword(hash);

		UserAuthDialog dialog = new UserAuthDialog(frame, null, user);
		((UserAuthDlgPageGO) dialog.getJPanel()).userNameTextField.setText("anna");
		dialog.onOk();
		assertEquals("anna", user.getName());
		assertArrayEquals(hash, user.getHashedPassword());
	}
}
