/*
 * Stand-in written for this project for jspSmartUpload (com.jspsmart.upload), which no registry
 * serves. It holds only the members com.soltavel.base.util.file.FileUpLoad calls.
 */
package com.jspsmart.upload;

import org.apache.commons.fileupload.FileItem;

/**
 * One file field of an upload, over the commons-fileupload item that holds its content.
 */
public class File {
	/**
	 * saveAs option: the path is a path in the file system.
	 */
	private static final int SAVEAS_PHYSICAL = 2;
	private FileItem fileItem;
	private String fileName;

	File(FileItem fileItem) {
		this.fileItem = fileItem;
		String name = fileItem.getName();
		if (name == null) {
			name = "";
		}
		// some browsers send the client's full path
		this.fileName = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
	}

	/**
	 * 文件域没有选择文件时为true
	 */
	public boolean isMissing() {
		return fileName.equals("");
	}

	/**
	 * 文件扩展名，不带"."，没有时为空串
	 */
	public String getFileExt() {
		int index = fileName.lastIndexOf('.');
		if (index < 0) {
			return "";
		}
		return fileName.substring(index + 1);
	}

	/**
	 * Saves the content to path; option 2 (a physical path) is the only one this stand-in knows.
	 */
	public void saveAs(String path, int option) throws Exception {
		if (option != SAVEAS_PHYSICAL) {
			throw new IllegalArgumentException("saveAs option " + option + " is not supported");
		}
		fileItem.write(new java.io.File(path));
	}
}
