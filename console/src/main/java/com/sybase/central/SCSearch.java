package com.sybase.central;

/**
 * A folder that searches its own items. It reports what it finds through
 * SCViewerSupport6.addSearchHits and ends with searchComplete.
 */
public interface SCSearch {
	/**
	 * The options shown in the search pane while the folder is chosen, or null.
	 */
	SCSearchOption[] getSCSearchOptions();
	/**
	 * Called with the ids of the options now checked, as given by getOptionId.
	 */
	void searchOptionChange(int[] selectedOptionIds);

	/**
	 * Starts a search for the text under the given folder path; false when the folder does not
	 * search, and the viewer walks its items instead.
	 */
	boolean search(String text, int[] selectedOptionIds, String[] containerPath);
	/**
	 * Ends a search started by search before it finishes.
	 */
	void stopSearch();
}
