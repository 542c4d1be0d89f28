package com.sybase.central.viewer;

/**
 * A list cell holding a percentage; it sorts by its value.
 */
class SCPercentData {
	int value;

	public String toString() {
		// Example: 45 shows as "45%".
		return value + "%";
	}
}
