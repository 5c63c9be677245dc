/*
 * Checked exception that only carries a message, passed straight to Exception.
 */
package com.galmedex.receipt.Exception;

public class ContentException extends Exception {

	public ContentException(String message) {
		super(message);
	}
}
