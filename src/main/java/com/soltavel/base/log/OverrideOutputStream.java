/*
 * Copies every written byte to up to three FileOutputStreams held in settable fields: a log file
 * and two slots named for standard output and error. Each write, flush and close goes to the set
 * targets in that fixed order and skips unset ones, so it writes nothing while all three are null.
 */
package com.soltavel.base.log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class OverrideOutputStream extends OutputStream {
	private FileOutputStream fileOutputStream = null;
	private FileOutputStream fdOut = null;
	private FileOutputStream fdErr = null;

	public FileOutputStream getFileOutputStream() {
		return fileOutputStream;
	}
	
	public FileOutputStream getFdErr() {
		return fdErr;
	}

	public void setFdErr(FileOutputStream fdErr) {
		this.fdErr = fdErr;
	}

	public FileOutputStream getFdOut() {
		return fdOut;
	}

	public void setFdOut(FileOutputStream fdOut) {
		this.fdOut = fdOut;
	}

	public void setFileOutputStream(FileOutputStream fileOutputStream) {
		this.fileOutputStream = fileOutputStream;
	}

	/**
	 * An IOException from one target propagates at once, so the targets after it in the order
	 * receive nothing for that call.
	 */
	@Override
	public void write(int b) throws IOException {
		if (fileOutputStream != null) {
			fileOutputStream.write(b);
		}
		if (fdOut != null) {
			fdOut.write(b);
		}
		if (fdErr != null) {
			fdErr.write(b);
		}
	}

	/**
	 * Overridden so that a whole array reaches each target in one call, rather than one byte at a
	 * time through the inherited write(int) path.
	 */
	@Override
	public void write(byte[] b) throws IOException {
		if (fileOutputStream != null) {
			fileOutputStream.write(b);
		}
		if (fdOut != null) {
			fdOut.write(b);
		}
		if (fdErr != null) {
			fdErr.write(b);
		}
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		if (fileOutputStream != null) {
			fileOutputStream.write(b, off, len);
		}
		if (fdOut != null) {
			fdOut.write(b, off, len);
		}
		if (fdErr != null) {
			fdErr.write(b, off, len);
		}
	}

	@Override
	public void flush() throws IOException {
		if (fileOutputStream != null) {
			fileOutputStream.flush();
		}
		if (fdOut != null) {
			fdOut.flush();
		}
		if (fdErr != null) {
			fdErr.flush();
		}

	}

	/**
	 * Closes the wrapped streams themselves; if one close throws, the streams after it in the
	 * order are not closed.
	 */
	@Override
	public void close() throws IOException {
		if (fileOutputStream != null) {
			fileOutputStream.close();
		}
		if (fdOut != null) {
			fdOut.close();
		}
		if (fdErr != null) {
			fdErr.close();
		}
	}
}
