/*
 * Event that carries no data; its type alone is the signal.
 */
package com.landania.youmiam.bus;

public class SeeMyRecoEvent {
	
	public SeeMyRecoEvent() {
		
	}

}
