/*
 * Stand-in written for this project for jspSmartUpload (com.jspsmart.upload), which no registry
 * serves. It holds only the members com.soltavel.base.util.file.FileUpLoad calls; the multipart
 * parsing is handed to commons-fileupload.
 */
package com.jspsmart.upload;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * Uploads the files of a multipart request, refusing a file over the size limits or with a refused
 * extension, and downloads a file to the response.
 */
public class SmartUpload {
	private ServletContext context = null;
	private HttpServletRequest request = null;
	private HttpServletResponse response = null;
	private long maxFileSize = -1;
	private long totalMaxFileSize = -1;
	// 扩展名列表，小写，不带"."；空串表示没有扩展名的文件
	private ArrayList allowedFilesList = new ArrayList();
	private ArrayList deniedFilesList = new ArrayList();
	private String contentDisposition = null;
	private Files files = new Files();
	private Request formRequest = new Request();

	public void initialize(ServletConfig config, HttpServletRequest request, HttpServletResponse response) throws ServletException {
		this.context = config.getServletContext();
		this.request = request;
		this.response = response;
	}

	public void initialize(PageContext pageContext) throws ServletException {
		this.context = pageContext.getServletContext();
		this.request = (HttpServletRequest) pageContext.getRequest();
		this.response = (HttpServletResponse) pageContext.getResponse();
	}

	/**
	 * 单个文件的最大字节数
	 */
	public void setMaxFileSize(long maxFileSize) {
		this.maxFileSize = maxFileSize;
	}

	/**
	 * 所有文件的最大字节数
	 */
	public void setTotalMaxFileSize(long totalMaxFileSize) {
		this.totalMaxFileSize = totalMaxFileSize;
	}

	/**
	 * 允许的扩展名，以","分隔，例如"jpg,gif"；为空时允许所有文件
	 */
	public void setAllowedFilesList(String allowedFilesList) {
		this.allowedFilesList = getExtList(allowedFilesList);
	}

	/**
	 * 不允许的扩展名，以","分隔，例如".exe,.bat,."；单独的"."表示没有扩展名的文件
	 */
	public void setDeniedFilesList(String deniedFilesList) {
		this.deniedFilesList = getExtList(deniedFilesList);
	}

	private ArrayList getExtList(String list) {
		ArrayList exts = new ArrayList();
		if (list == null || list.trim().equals("")) {
			return exts;
		}
		String[] items = list.split(",");
		for (int i = 0; i < items.length; i++) {
			String ext = items[i].trim().toLowerCase();
			if (ext.startsWith(".")) {
				ext = ext.substring(1);
			}
			exts.add(ext);
		}
		return exts;
	}

	/**
	 * Parses the request. A file over the size limits, or with an extension not allowed or denied,
	 * refuses the whole upload with a ServletException.
	 */
	public void upload() throws ServletException, IOException {
		ServletFileUpload fileUpload = new ServletFileUpload(new DiskFileItemFactory());
		String encoding = request.getCharacterEncoding();
		List items = null;
		try {
			items = fileUpload.parseRequest(request);
		} catch (FileUploadException e) {
			throw new ServletException(e.getMessage(), e);
		}
		files = new Files();
		formRequest = new Request();
		long totalSize = 0;
		for (Iterator it = items.iterator(); it.hasNext();) {
			FileItem item = (FileItem) it.next();
			if (item.isFormField()) {
				formRequest.putParameter(item.getFieldName(), encoding == null ? item.getString() : item.getString(encoding));
				continue;
			}
			File file = new File(item);
			if (!file.isMissing()) {
				String ext = file.getFileExt().toLowerCase();
				if ((!allowedFilesList.isEmpty() && !allowedFilesList.contains(ext)) || deniedFilesList.contains(ext)) {
					// A refused extension throws ServletException in this stub, unlike
					// jspSmartUpload, which throws SecurityException; the two size checks below
					// also throw ServletException where jspSmartUpload throws SecurityException.
					throw new ServletException("不允许上传的文件类型：" + ext);
				}
				if (maxFileSize > 0 && item.getSize() > maxFileSize) {
					throw new ServletException("上传文件大小超过：" + maxFileSize);
				}
				totalSize += item.getSize();
				if (totalMaxFileSize > 0 && totalSize > totalMaxFileSize) {
					throw new ServletException("上传文件总大小超过：" + totalMaxFileSize);
				}
			}
			files.addFile(file);
		}
	}

	public Files getFiles() {
		return files;
	}

	public Request getRequest() {
		return formRequest;
	}

	/**
	 * inline 或 attachment；为null时下载使用attachment
	 */
	public void setContentDisposition(String contentDisposition) {
		this.contentDisposition = contentDisposition;
	}

	/**
	 * Writes the file to the response under its own name.
	 */
	public void downloadFile(String sourceFilePathName) throws IOException {
		java.io.File file = new java.io.File(sourceFilePathName);
		String disposition = "attachment";
		if (contentDisposition != null && !contentDisposition.trim().equals("")) {
			disposition = contentDisposition.trim();
		}
		if (disposition.endsWith(";")) {
			disposition = disposition.substring(0, disposition.length() - 1);
		}
		String contentType = context.getMimeType(file.getName());
		response.setContentType(contentType == null ? "application/octet-stream" : contentType);
		response.setContentLength((int) file.length());
		response.setHeader("Content-Disposition", disposition + "; filename=\"" + file.getName() + "\"");
		InputStream in = new FileInputStream(file);
		try {
			OutputStream out = response.getOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.flush();
		} finally {
			in.close();
		}
	}
}
