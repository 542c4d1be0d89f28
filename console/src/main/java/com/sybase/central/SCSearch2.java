package com.sybase.central;

/**
 * Use the four-argument search when the viewer walks one folder itself.
 */
public interface SCSearch2 extends SCSearch {
	/**
	 * Like search(String, int[], String[]), leaving out the given folder, which the viewer
	 * searches itself.
	 */
	boolean search(String text, int[] selectedOptionIds, String[] containerPath,
		SCContainer skipContainer);
}
