package com.sybase.central;

public interface SCTipOfTheDay {
	String getTipOfTheDay();
	boolean shouldEnableTellMeMoreButton();
	void tellMeMoreButtonPressed();
}
