/*
 * Server endpoints; index and feedback copy baseUrl at class load, so later baseUrl changes miss
 * them.
 */
package com.weldano.xundabrowser.global;

public class URL {
	public static String baseUrl = "http://www.app-server.example/";
	public static String index = baseUrl + "front/index.do";
	public static String feedback = baseUrl + "front/feedback/save.do";
}
