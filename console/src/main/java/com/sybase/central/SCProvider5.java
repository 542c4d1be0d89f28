package com.sybase.central;

/**
 * A command id of the kind handled by onHelpCommand.
 */
public interface SCProvider5 extends SCProvider4 {
	/**
	 * The help command run when the user asks for help on the plug-in's folders.
	 */
	int getProviderHelpMenuCommandId();
}
