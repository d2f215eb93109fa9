/*
 * Maps a pay code to the Unity object and method that unlock the purchase, by searching a fixed
 * table.
 */
package com.u96.CoolBaby;

import java.util.HashMap;

public class PayCode {
	// Pay code, then the Unity object and method that unlock it. Stands for the game's own codes.
	private static final String[][] CODES = {
		{"001", "SDKInfo", "OnBuyLiBaoA"},
		{"002", "SDKInfo", "OnBuyLiBaoB"},
		{"003", "SDKInfo", "OnBuyLiBaoC"},
	};

	// "arg1" is the Unity object and "arg2" its method; both absent for an unknown code.
	public static HashMap<String, String> getObjByCode(String paycode) {
		HashMap<String, String> obj = new HashMap<String, String>();
		for (String[] code : CODES) {
			// The loop has no break, so a code that appeared twice would take its last row.
			if (code[0].equals(paycode)) {
				obj.put("arg1", code[1]);
				obj.put("arg2", code[2]);
			}
		}
		return obj;
	}
}
