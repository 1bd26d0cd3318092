/*
 * Builds request URLs by appending the given path to the configured server base with no separator
 * added, so the path must begin with a slash.
 */
package com.garrivan.ftphoto.common;

/**
 * 服务端地址。系统属性 ftphoto.server 在每次请求时读取，缺省为 http://203.0.113.10。
 */
public class ApiClient {

	public static String url(String path) {
		return System.getProperty("ftphoto.server", "http://203.0.113.10") + path;
	}
}
