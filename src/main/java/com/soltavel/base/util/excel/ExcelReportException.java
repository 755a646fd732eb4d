/*
 * Checked exception for report errors; its four constructors pass the message and cause straight
 * to Exception.
 */
package com.soltavel.base.util.excel;

public class ExcelReportException extends Exception {
	private static final long serialVersionUID = 1L;

	public ExcelReportException() {
		super();
	}

	public ExcelReportException(String message) {
		super(message);
	}

	public ExcelReportException(String message, Throwable cause) {
		super(message, cause);
	}

	public ExcelReportException(Throwable cause) {
		super(cause);
	}

}
