/*
 * Common entry point that deeplink handlers implement to run their action.
 */
package com.landania.youmiam.util.deeplink;

public interface Deeplink {
    void handleDeeplink();
}
