/*
 * Carries whether to show or hide a loading state, and whether it is drawn with opacity.
 */
package com.landania.youmiam.bus;

public class LoadingEvent {
	
	private boolean mShow;
	private boolean mWithOpacity;
	
	/**
	 * The one-argument form sets withOpacity to true.
	 */
	public LoadingEvent(boolean show) {
        this(show, true);
	}

    public LoadingEvent(boolean show, boolean withOpacity) {
        mShow = show;
        mWithOpacity = withOpacity;
    }

    public boolean isShow() {
        return mShow;
    }

    public boolean isWithOpacity() {
        return mWithOpacity;
    }
}
