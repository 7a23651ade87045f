/*
 * Supplies a demo playlist id chosen by the phone's language code, and a fixed demo token.
 */
package com.landania.youmiam.util;

import android.content.Context;

public class DemoUtils {

	public static int getIdPlaylistDemo(Context context) {
        return (AndroidUtils.getLanguageCodeFromPhone(context).equals("FR")) ? 101293 : 101294;
	}
	
	public static String getTokenDemo() {
		return "YOUR_DEMO_TOKEN";
	}
}
