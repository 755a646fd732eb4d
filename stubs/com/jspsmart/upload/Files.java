/*
 * Stand-in written for this project for jspSmartUpload (com.jspsmart.upload), which no registry
 * serves. It holds only the members com.soltavel.base.util.file.FileUpLoad calls.
 */
package com.jspsmart.upload;

import java.util.ArrayList;

/**
 * The file fields of an upload, in request order.
 */
public class Files {
	private ArrayList files = new ArrayList();

	void addFile(File file) {
		files.add(file);
	}

	public int getCount() {
		return files.size();
	}

	public File getFile(int index) {
		return (File) files.get(index);
	}
}
