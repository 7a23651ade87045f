/*
 * Stand-in for the Appboy SDK's AppboyInAppMessageManager: the stand-in receives no in-app
 * messages, so there is never one to display.
 */
package com.appboy.ui.inappmessage;

/**
 * Displays Appboy in-app messages (none with the stand-in).
 */
public class AppboyInAppMessageManager {

    private static AppboyInAppMessageManager sInstance;

    private AppboyInAppMessageManager() {
    }

    public static synchronized AppboyInAppMessageManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppboyInAppMessageManager();
        }
        return sInstance;
    }

    /**
     * Returns whether a message was displayed.
     */
    public boolean requestDisplayInAppMessage() {
        // Always false here, while the Appboy SDK would display a waiting in-app message.
        return false;
    }
}
