/*
 * Unchecked exception for the system layer; the four constructors pass the message and cause
 * straight to SoltavelRuntimeException, so callers need not declare it.
 */
package com.soltavel.system.exception;

import com.soltavel.base.exception.SoltavelRuntimeException;

public class SoltavelSystemException extends SoltavelRuntimeException{
	private static final long serialVersionUID = -828569972811611241L;
	public SoltavelSystemException() {
		super();
	}
	public SoltavelSystemException(String msg) {
		super(msg);
	}
	public SoltavelSystemException(Throwable cause) {
		super(cause);
	}
	public SoltavelSystemException(String msg, Throwable cause){
		super(msg,cause);
	}
}
