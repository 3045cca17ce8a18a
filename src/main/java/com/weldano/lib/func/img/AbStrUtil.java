/*
 * Reports a string as empty when it is null, zero-length or only whitespace.
 */
package com.weldano.lib.func.img;

public class AbStrUtil {
	
	public static boolean isEmpty(String str) {
		if (str == null || str.trim().length() == 0)
			return true;
		return false;
	}

}
