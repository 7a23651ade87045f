/*
 * Carries one query string to whoever receives this event.
 */
package com.landania.youmiam.bus;

public class QueryTempSelectedEvent {
	
	private String mQueryTemp;

	public QueryTempSelectedEvent(String queryTemp) {
		mQueryTemp = queryTemp;
	}

	public String getQueryTemp() {
		return mQueryTemp;
	}

}
