/*
 * Has two methods, so it cannot be a lambda; JobsTest uses an anonymous class.
 */
package com.qualelor.romcenter.utils;

/**
 * Implemented by the host app: told whether ROMCenter.postFeedback reached the server.
 */
public interface FeedBackRequestAgent {
	void FeedBackRequest();

	void FeedBackRequestError(String error);
}
