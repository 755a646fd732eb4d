package com.soltavel.base.log;

import com.soltavel.base.util.file.SoltavelFileHelper;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Sends System.out into a file as well as on to the console, through an OverrideOutputStream.
 */
public class SystemOut {
	private String filename = "";
	private boolean appendFlag = false;

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setAppendFlag(boolean appendFlag) {
		this.appendFlag = appendFlag;
	}

	/**
	 * Creates the file's folder when it does not exist. If the file cannot be opened, System.out
	 * stays as it was.
	 */
	public void changeOut() {
		new SoltavelFileHelper().createFile(filename);
		try {
			OverrideOutputStream out = new OverrideOutputStream();
			out.setFileOutputStream(new FileOutputStream(filename, appendFlag));
			out.setFdOut(new FileOutputStream(FileDescriptor.out));
			System.setOut(new PrintStream(out, true));
		} catch (IOException e) {
			System.err.println("无法重定向System.out到文件 " + filename + " : " + e);
		}
	}
}
