package com.sybase.sqlanywhere.util;

import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;

import javax.swing.BoundedRangeModel;
import javax.swing.JSlider;

/**
 * JSlider that reports value changes to a page controller through a PropertySheetComponentHelper,
 * but only when it is built with a controller.
 */
public class SQLAnySlider extends JSlider {
	private PropertySheetComponentHelper _psch = null;

	//--------------------------------------------------------------------------

	public SQLAnySlider(int orientation, int min, int max, int value) {
		super(orientation, min, max, value);
	}

	public SQLAnySlider(int orientation, int min, int max) {
		super(orientation, min, max);
	}

	public SQLAnySlider(int min, int max) {
		super(min, max);
	}

	public SQLAnySlider(int orientation) {
		super(orientation);
	}

	public SQLAnySlider(BoundedRangeModel brm) {
		super(brm);
	}

	public SQLAnySlider() {
	}

	//--------------------------------------------------------------------------

	/**
	 * Constructor that takes a page controller.
	 *
	 */

	public SQLAnySlider(SQLAnyBasePropertiesPageController pageController) {
		_init(pageController);
	}

	/**
	 * Constructor that takes a bounded range model and a page controller.
	 *
	 */

	public SQLAnySlider(SQLAnyBasePropertiesPageController pageController, BoundedRangeModel brm) {
		super(brm);

		_init(pageController);
	}

	/**
	 * Constructor that takes an orientation and a page controller.
	 *
	 */

	public SQLAnySlider(SQLAnyBasePropertiesPageController pageController, int orientation) {
		super(orientation);

		_init(pageController);
	}

	/**
	 * Constructor that takes a min and max and a page controller.
	 *
	 */

	public SQLAnySlider(SQLAnyBasePropertiesPageController pageController, int min, int max) {
		super(min, max);

		_init(pageController);
	}

	/**
	 * Constructor that takes a min, max and value and a page controller.
	 *
	 */

	public SQLAnySlider(SQLAnyBasePropertiesPageController pageController, int min, int max, int value) {
		super(min, max, value);

		_init(pageController);
	}

	/**
	 * Constructor that takes an orientation, min, max and value and a page
	 * controller.
	 *
	 */

	public SQLAnySlider(SQLAnyBasePropertiesPageController pageController, int orientation, int min, int max, int value) {
		super(orientation, min, max, value);

		_init(pageController);
	}

	//--------------------------------------------------------------------------

	/**
	 * Initialize the slider (used by constructors above).
	 *
	 */

	private void _init(SQLAnyBasePropertiesPageController pageController) {
		// A null controller leaves _psch null. The slider then behaves as a plain JSlider, and
		// releaseResources() does nothing.
		if (pageController != null) {
			_psch = new PropertySheetComponentHelper(pageController);
	
			// As a change listener, the helper hears about every value change and can pass it on
			// to the page controller.
			addChangeListener(_psch);
		}
	}

	//--------------------------------------------------------------------------

	/**
	 * Let go of any Java resources that might prevent the slider from being
	 * garbage collected.
	 *
	 */

	public void releaseResources() {
		// The null check makes repeated calls harmless. The listener is removed before the helper
		// is released, so no change event reaches a released helper.
		if (_psch != null) {
			removeChangeListener(_psch);
			_psch.releaseResources();

			_psch = null;
		}
	}
}

// end of file
