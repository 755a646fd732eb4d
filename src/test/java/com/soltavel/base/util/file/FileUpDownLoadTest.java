/*
 * Drives the upload and download helpers with Spring's servlet mocks instead of a running
 * container. multipart() builds a real multipart/form-data body from (field, file name, content)
 * triples, so each upload class parses it as it would a browser POST. FORM holds one text field
 * with non-ASCII text and two files, the second named with a Windows path. Each test writes under
 * its own folder in a TemporaryFolder and compares saved contents by reading the files back.
 */
package com.soltavel.base.util.file;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.struts.upload.FormFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletConfig;

/** Uploads (commons-fileupload, jspSmartUpload, Struts FormFile) and downloads, as a servlet runs them. */
public class FileUpDownLoadTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/** A browser's multipart POST; parts are (field, file name or null for a form field, content). */
	static MockHttpServletRequest multipart(String[] parts) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i < parts.length; i += 3) {
			// A null file name makes a plain form field with neither filename nor Content-Type,
			// and each part ends with CRLF before the next boundary line.
			String head = "--XyZ\r\nContent-Disposition: form-data; name=\"" + parts[i] + "\""
				+ (parts[i + 1] == null ? "" : "; filename=\"" + parts[i + 1] + "\"\r\nContent-Type: application/octet-stream")
				+ "\r\n\r\n" + parts[i + 2] + "\r\n";
			// Every part is encoded as UTF-8, so the field's non-ASCII text reaches the parser as
			// UTF-8 bytes.
			body.write(head.getBytes("UTF-8"));
		}
		// The boundary with a trailing -- closes the body.
		body.write("--XyZ--\r\n".getBytes("UTF-8"));
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/upload");
		// The boundary here must match the XyZ written between the parts.
		request.setContentType("multipart/form-data; boundary=XyZ");
		request.setContent(body.toByteArray());
		return request;
	}

	static final String[] FORM = { "title", null, "Grüße", "f1", "a.txt", "alpha", "f2", "C:\\docs\\b.jpg", "beta" };

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void apacheUploadRenamesKeepsAndFiltersTypes() throws Exception {
		String dir = tmp.getRoot() + "/up";
		ApacheFileUpLoad up = new ApacheFileUpLoad();
		up.setUploadPath(dir);
		up.setRequest(multipart(FORM));
		// The default renames saved files while keeping their extension, and getParameter on a
		// file field returns that new name.
		assertTrue(up.uploadFile());
		assertEquals(2, up.getFileCount());
		// Old names lose any client-side folder, so C:\docs\b.jpg becomes b.jpg; the types are the
		// extensions without the dot.
		assertEquals("[a.txt, b.jpg]", up.getOldFilenameList().toString());
		assertEquals("[txt, jpg]", up.getFileTypeList().toString());
		String a = (String) up.getNewFilenameList().get(0);
		assertTrue(a.endsWith(".txt") && !a.equals("a.txt"));
		assertEquals(a, up.getParameter("f1"));
		assertEquals("alpha", read(new File(dir, a)));
		assertEquals("beta", read(new File(dir, (String) up.getNewFilenameList().get(1))));
		// With no encoding set, the field's UTF-8 bytes are read as ISO-8859-1. Setting UTF-8
		// after the upload changes what the same call returns, so the encoding is applied when the
		// parameter is read.
		assertEquals(new String("Grüße".getBytes("UTF-8"), "ISO-8859-1"), up.getParameter("title"));
		up.setEncodingType("UTF-8");
		assertEquals("Grüße", up.getParameter("title"));

		// kept names, and a type that is not allowed is left out
		up = new ApacheFileUpLoad();
		up.setUploadPath(dir + "/kept");
		up.setRenameFile(false);
		// The allowed types are a comma-separated list of extensions. a.txt is not allowed, so it
		// goes to the no-upload list and is not written, yet uploadFile() still returns true.
		up.setAllowedFilesList("jpg,gif");
		up.setRequest(multipart(FORM));
		assertTrue(up.uploadFile());
		assertEquals("[b.jpg]", up.getNewFilenameList().toString());
		assertEquals("[a.txt]", up.getNoUploadfilenameList().toString());
		assertEquals("beta", read(new File(dir + "/kept/b.jpg")));
		assertFalse(new File(dir + "/kept/a.txt").exists());

		// a request over the size limit is refused
		up = new ApacheFileUpLoad();
		up.setUploadPath(dir + "/big");
		// 50 bytes is less than the whole FORM body, so the request is refused.
		up.setSizeMax(50);
		up.setRequest(multipart(FORM));
		assertFalse(up.uploadFile());
	}

	@Test
	public void smartUploadSavesFilesAndRefusesLargeOnes() throws Exception {
		String dir = tmp.getRoot() + "/smart";
		MockServletConfig config = new MockServletConfig();
		// FileUpLoad takes the response and a ServletConfig, or further down a PageContext,
		// besides the request.
		FileUpLoad up = new FileUpLoad();
		up.setUploadPath(dir);
		up.setRequest(multipart(FORM));
		up.setResponse(new MockHttpServletResponse());
		assertTrue(up.uploadFile(config));
		assertEquals(2, up.getFileCount());
		// getNewFileNameList holds paths that open directly, while getFilenameList holds names
		// inside the upload folder.
		assertEquals("alpha", read(new File((String) up.getNewFileNameList().get(0))));
		assertEquals("beta", read(new File(dir, (String) up.getFilenameList().get(1))));
		assertEquals(new String("Grüße".getBytes("UTF-8"), "ISO-8859-1"), up.getParameter("title"));

		// from a JSP, one file under the name given
		MockHttpServletRequest request = multipart(new String[] { "f1", "a.txt", "alpha" });
		MockHttpServletResponse response = new MockHttpServletResponse();
		up = new FileUpLoad();
		up.setUploadPath(dir + "/jsp");
		// The single file is saved as one.txt instead of under its own name a.txt.
		up.setFileName("one.txt");
		up.setRequest(request);
		up.setResponse(response);
		assertTrue(up.uploadFile(new MockPageContext(config.getServletContext(), request, response, config)));
		assertEquals("alpha", read(new File(dir + "/jsp/one.txt")));

		// a file over the size set is refused
		up = new FileUpLoad();
		up.setUploadPath(dir + "/big");
		// A limit of 3 is below the length of each file (alpha is 5 bytes, beta 4), so the upload
		// fails.
		up.setFileSize(3);
		up.setRequest(multipart(FORM));
		up.setResponse(new MockHttpServletResponse());
		assertFalse(up.uploadFile(config));
	}

	@Test
	public void strutsUploadWritesTheFormFile() throws Exception {
		// The file item is parsed from the same kind of multipart body with commons-fileupload.
		FileItem item = (FileItem) new DiskFileUpload().parseRequest(multipart(new String[] { "file", "c.txt", "gamma" })).get(0);
		// Struts' FormFile for commons-fileupload is a nested class reached by reflection and made
		// accessible, so the test can build one around the parsed item.
		Constructor formFile = Class.forName("org.apache.struts.upload.CommonsMultipartRequestHandler$CommonsFormFile")
			.getDeclaredConstructor(new Class[] { FileItem.class });
		formFile.setAccessible(true);
		ApacheStrutsFileUpLoad up = new ApacheStrutsFileUpLoad();
		up.setUploadPath(tmp.getRoot() + "/struts/new");
		// The given name replaces the base name, and the file's own extension is appended: report
		// plus .txt.
		up.setUploadFileName("report");
		assertTrue(up.uploadFile((FormFile) formFile.newInstance(new Object[] { item })));
		assertEquals("[report.txt]", up.getNewFileNameList().toString());
		assertEquals("gamma", read(new File(tmp.getRoot() + "/struts/new/report.txt")));
		// a second file through the same instance takes the given name again, with its own extension
		item = (FileItem) new DiskFileUpload().parseRequest(multipart(new String[] { "file", "d.csv", "delta" })).get(0);
		assertTrue(up.uploadFile((FormFile) formFile.newInstance(new Object[] { item })));
		assertEquals("[report.txt, report.csv]", up.getNewFileNameList().toString());
	}

	@Test
	public void downloadSendsTheFileUnderItsNameAndRefusesAMissingOne() throws Exception {
		File file = tmp.newFile("data.txt");
		Files.write(file.toPath(), "delta".getBytes("UTF-8"));

		MockHttpServletResponse response = new MockHttpServletResponse();
		// downloadFile returns 1 when it sends the file and -1 when the file is missing; the third
		// argument names the attachment, and null falls back to the file's own name.
		assertEquals(1, FileDownLoad.downloadFile(file.getPath(), response, "report.txt"));
		assertEquals("attachment; filename=\"report.txt\"", response.getHeader("Content-Disposition"));
		assertEquals("delta", response.getContentAsString());
		response = new MockHttpServletResponse();
		assertEquals(1, FileDownLoad.downloadFile(file.getPath(), response, null));
		assertEquals("attachment; filename=\"data.txt\"", response.getHeader("Content-Disposition"));
		assertEquals(-1, FileDownLoad.downloadFile(file.getPath() + ".gone", new MockHttpServletResponse(), null));

		MockServletConfig config = new MockServletConfig();
		MockHttpServletRequest request = new MockHttpServletRequest();
		response = new MockHttpServletResponse();
		FileUpLoad down = new FileUpLoad();
		down.setRequest(request);
		down.setResponse(response);
		down.downloadFile(file.getPath(), config);
		// The regex allows whitespace after the semicolon in FileUpLoad's header.
		assertTrue(response.getHeader("Content-Disposition").matches("attachment;\\s*filename=\"data.txt\""));
		assertEquals("delta", response.getContentAsString());

		response = new MockHttpServletResponse();
		down = new FileUpLoad();
		// The given disposition replaces the default attachment prefix in the header.
		down.setContentDisposition("inline;");
		down.downloadFile(file.getPath(), new MockPageContext(config.getServletContext(), request, response, config));
		assertTrue(response.getHeader("Content-Disposition").startsWith("inline;"));
		assertEquals("delta", response.getContentAsString());
		response = new MockHttpServletResponse();
		down.downloadFile(file.getPath() + ".gone", new MockPageContext(config.getServletContext(), request, response, config));
		// For a missing file the PageContext variant writes no bytes and throws nothing out of
		// downloadFile.
		assertEquals(0, response.getContentAsByteArray().length);
	}
}
