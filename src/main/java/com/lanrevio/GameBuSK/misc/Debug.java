/*
 * Logs any value through the plugin logger with a debug prefix, only while GameBuSK.debug is set.
 */
package com.lanrevio.GameBuSK.misc;

import com.lanrevio.GameBuSK.GameBuSK;

public class Debug {
	
	public static void Debug(Object string) {
		if(GameBuSK.debug) {
			GameBuSK.logger.info("[GameBuSK Debug]: " + string);
		}
	}

}
