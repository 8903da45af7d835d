/*
 * Receives a request's parsed result, or the exception when it fails.
 */
package com.v210.net;

public interface RequestCallback {

	void onSuccess(Object obj);

	void onFail(Exception obj);
}
