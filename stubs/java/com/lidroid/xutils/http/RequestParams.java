/*
 * Stand-in for the xUtils request parameters: query-string values and files sent as multipart parts.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

	private final List<String[]> queryParams = new ArrayList<String[]>();
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new String[] { name, value });
	}

	/**
	 * Only file body parameters exist here; xUtils also accepts string values.
	 */
	public void addBodyParameter(String name, File file) {
		fileParams.put(name, file);
	}

	public List<String[]> getQueryParams() {
		return queryParams;
	}

	public Map<String, File> getFileParams() {
		return fileParams;
	}
}
