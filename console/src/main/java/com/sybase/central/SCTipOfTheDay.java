package com.sybase.central;

/**
 * A plug-in that offers tips for the viewer's Tip of the Day window.
 */
public interface SCTipOfTheDay {
	/**
	 * The next tip, or null when the plug-in has none.
	 */
	String getTipOfTheDay();

	/**
	 * Whether the tip just given has more to show behind the window's Tell Me More button.
	 */
	boolean shouldEnableTellMeMoreButton();
	/**
	 * Called for the tip last given by getTipOfTheDay.
	 */
	void tellMeMoreButtonPressed();
}
