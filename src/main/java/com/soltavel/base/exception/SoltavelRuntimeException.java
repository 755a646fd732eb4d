/*
 * Unchecked exception for this code base; each of the four constructors passes its message and
 * cause straight to RuntimeException, so callers need no throws clause.
 */
package com.soltavel.base.exception;

public class SoltavelRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 5903550367803942066L;

	public SoltavelRuntimeException() {
		super();
	}

	public SoltavelRuntimeException(String message) {
		super(message);
	}

	public SoltavelRuntimeException(String message,Throwable cause) {
		super(message,cause);
	}

	public SoltavelRuntimeException(Throwable cause) {
		super(cause);
	}

}
