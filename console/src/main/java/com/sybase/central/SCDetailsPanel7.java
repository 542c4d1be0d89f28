package com.sybase.central;

/**
 * A panel whose columns the viewer lists in its View menu, for sorting.
 */
public interface SCDetailsPanel7 extends SCDetailsPanel6 {
	/**
	 * Names of the columns offered for sorting, with their hints, mnemonics and mnemonic positions
	 * below.
	 */
	String[] getColumnNames();
	String[] getColumnNameHints();
	char[] getColumnMnemonics();
	int[] getColumnMnemonicIndexes();
	int getSortedColumn();

	/**
	 * Runs a viewer command, such as sorting by a column, on the panel.
	 */
	void onCommand(int commandId, int flags);
}
