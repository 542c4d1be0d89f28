package com.sybase.sqlanywhere.util;

import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.util.SybRadioButton;

/**
 * A radio button that can be bound to a properties page controller.
 */
public class SQLAnyRadioButton extends SybRadioButton {

	/**
	 * Only set when the button was created with a non-null controller; null otherwise.
	 */
	private PropertySheetComponentHelper _psch = null;

	/**
	 * Empty constructor
	 */
	public SQLAnyRadioButton() {
		super();
	}

	/**
	 * Text constructor
	 * 
	 * @param text The button text
	 */
	public SQLAnyRadioButton(String text) {
		super(text);
	}

	/**
	 * Constructor for an unlabelled radio button bound to the given controller
	 * 
	 * @param controller The controller to bind to this button
	 */
	public SQLAnyRadioButton(SQLAnyBasePropertiesPageController controller) {
		super();
		_init(controller);
	}

	/**
	 * Constructor for a labelled radio button bound to the given controller
	 * 
	 * @param controller The controller to bind to this button
	 * @param text The button text
	 */
	public SQLAnyRadioButton(SQLAnyBasePropertiesPageController controller, String text) {
		super(text);
		_init(controller);
	}

	/**
	 * Initializes this radio button by adding a state change listener. If the controller is <code>null</code>, no
	 * listener is added.
	 * 
	 * @param controller The controller for this button
	 */
	private void _init(SQLAnyBasePropertiesPageController controller) {
		if (controller != null) {
			_psch = new PropertySheetComponentHelper(controller);
			addItemListener(_psch);
		}
	}

	/**
	 * Releases resources held by the receiving radio button. Removes and releases the state change listener
	 */
	public void releaseResources() {
		if (_psch != null) {
			removeItemListener(_psch);
			_psch.releaseResources();
			_psch = null;
		}
	}
}
