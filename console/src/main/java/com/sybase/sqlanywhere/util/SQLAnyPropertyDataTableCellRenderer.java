package com.sybase.sqlanywhere.util;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Handles rendering of properties in a {@link SQLAnyPropertyTable}. Password properties are rendered as a row of echo
 * characters.
 */
public class SQLAnyPropertyDataTableCellRenderer extends SQLAnyTableCellRenderer {

	/**
	 * Taken once from a new password field, so table cells show the same echo character as the
	 * edit field.
	 */
	private static final char ECHO_CHAR = new SQLAnyPasswordField().getEchoChar();

	/**
	 * Gets the rendering component for the given value. Non-empty password values of a {@link SQLAnyPropertyData}
	 * model object are masked with echo characters and get no tool tip; everything else is rendered like any other
	 * object.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
													int row, int column) {
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		SQLAnyPropertyData data;
		// Only type 6 is masked, and only when the value is non-empty, so an empty password shows
		// whatever the base renderer drew. The mask has the same length as the password, for
		// example 5 characters give 5 echo characters.
		if (value instanceof SQLAnyPropertyData && (data = (SQLAnyPropertyData)value).type == 6) {	// password
			if (data.value != null) {
				assert(data.value instanceof String);
				assert(component instanceof JLabel);
				int len = ((String)data.value).length();
				if (len > 0) {
					char[] passwordTextChars = new char[len];
					Arrays.fill(passwordTextChars, ECHO_CHAR);
					JLabel label = (JLabel)component;
					label.setText(String.valueOf(passwordTextChars));
					// Cleared so the tool tip cannot show the password text.
					label.setToolTipText(null);
				}
			}
		}
		return component;
	}
}
