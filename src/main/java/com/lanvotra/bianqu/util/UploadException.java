/*
 * A checked exception that carries nothing but a message text.
 */
package com.lanvotra.bianqu.util;

public class UploadException extends Exception {

	public UploadException(String message) {
		super(message);
	}
}
