/*
 * Sends real messages through SendMail to a GreenMail SMTP server started fresh for each test on a
 * free port, then inspects what arrived. Settings come from a properties file in a temporary
 * folder or from a stream, and each send follows initMail, the setters, createMimeMessage, any
 * attachments, then a send call. The cases are HTML multipart mail with attachments to TO, CC and
 * BCC, a minimal setup without authentication, and two failures that must return false.
 */
package com.soltavel.base.mail;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

/** SendMail with settings from a properties file, to GreenMail on a free port of this machine. */
public class SendMailTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private GreenMail greenMail;
	private String port;

	@Before
	public void start() {
		// A dynamic port avoids clashes; it is kept as a string because it goes into property text
		// and setMailTransportPort.
		greenMail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		greenMail.start();
		// This account matches the username and password in fullConfig; the "wrong" password later
		// fails against it.
		greenMail.setUser("sender@localhost", "sender", "secret");
		port = String.valueOf(greenMail.getSmtp().getPort());
	}

	@After
	public void stop() {
		// Stopping after each test frees the port for the next server.
		greenMail.stop();
	}

	private File write(String name, String text) throws Exception {
		File file = new File(tmp.getRoot(), name);
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	/** Every key, SMTP authentication on. */
	private String fullConfig(String password) throws Exception {
		// The semicolon in mail.send.to separates the two TO addresses.
		return write("mail.properties", "mail.debug=false\nmail.send.transport.protocol=smtp\n"
				+ "mail.send.transport.port=" + port + "\nmail.send.smtp.auth=true\nmail.send.smtp.host=127.0.0.1\n"
				+ "mail.send.from=sender@localhost\nmail.send.to=to1@localhost;to2@localhost\n"
				+ "mail.send.to.cc=cc@localhost\nmail.send.to.bcc=bcc@localhost\n"
				+ "mail.send.username=sender\nmail.send.password=" + password + "\n").getPath();
	}

	@Test
	public void multipartHtmlMailWithAttachmentsToAllRecipients() throws Exception {
		SendMail mail = new SendMail();
		mail.initMail(fullConfig("secret"));
		mail.setMailTitle("月报 report");
		mail.setMailContent("<b>hello</b>");
		// The content kind is chosen before createMimeMessage, and attachments are added only
		// after it.
		mail.setMultipartMailHtmlContent();
		assertTrue(mail.createMimeMessage());
		mail.addAttachFile(write("a.txt", "first").getPath());
		mail.addAttachFile(write("b.txt", "second").getPath());
		assertTrue(mail.sendMultipartMail());

		MimeMessage[] received = greenMail.getReceivedMessages();
		assertEquals(4, received.length); // two TO, one CC, one BCC
		// GreenMail keeps one copy per recipient; the first copy is enough for the header checks.
		MimeMessage message = received[0];
		assertEquals("月报 report", message.getSubject());
		assertEquals(2, message.getRecipients(Message.RecipientType.TO).length);
		assertEquals("cc@localhost", message.getHeader("Cc", ","));
		// The BCC address got a copy but must not show in any header.
		assertNull(message.getHeader("Bcc"));
		MimeMultipart parts = (MimeMultipart) message.getContent();
		// One HTML body part plus the two attachments, in the order they were added.
		assertEquals(3, parts.getCount());
		assertTrue(parts.getBodyPart(0).isMimeType("text/html"));
		assertTrue(((String) parts.getBodyPart(0).getContent()).contains("<b>hello</b>"));
		assertEquals("a.txt", parts.getBodyPart(1).getFileName());
		assertEquals("second", GreenMailUtil.getBody(parts.getBodyPart(2)));
	}

	/** A file without the optional keys still sends, plain and multipart, without authentication. */
	@Test
	public void fileWithoutOptionalKeysSendsWithoutAuthentication() throws Exception {
		String minimal = "mail.send.smtp.auth=false\nmail.send.smtp.host=127.0.0.1\n"
				+ "mail.send.from=sender@localhost\nmail.send.to=to1@localhost\n";
		SendMail mail = new SendMail();
		mail.initMail(new ByteArrayInputStream(minimal.getBytes("UTF-8")));
		// A missing port key reads as an empty string, so the test port is set afterwards.
		assertEquals("", mail.getMailTransportPort());
		mail.setMailTransportPort(port);
		mail.setMailTitle("plain");
		mail.setMailContent("plain body");
		assertTrue(mail.createMimeMessage());
		assertTrue(mail.sendSampleMail());

		mail = new SendMail();
		mail.initMail(new ByteArrayInputStream(minimal.getBytes("UTF-8")));
		mail.setMailTransportPort(port);
		mail.setMailProtocol(""); // falls back to smtp
		mail.setMailContent("text part");
		mail.setMultipartMailTextContent();
		assertTrue(mail.createMimeMessage());
		assertTrue(mail.sendMultipartMail());

		MimeMessage[] received = greenMail.getReceivedMessages();
		// Messages are checked in sending order: the plain one first, then the multipart one.
		assertEquals(2, received.length);
		assertEquals("plain body", GreenMailUtil.getBody(received[0]));
		MimeMultipart parts = (MimeMultipart) received[1].getContent();
		assertTrue(parts.getBodyPart(0).isMimeType("text/plain"));
		assertEquals("text part", parts.getBodyPart(0).getContent());
	}

	@Test
	public void missingAttachmentOrWrongPasswordGivesFalse() throws Exception {
		SendMail mail = new SendMail();
		mail.initMail(fullConfig("secret"));
		mail.setMultipartMailTextContent();
		mail.createMimeMessage();
		mail.addAttachFile(new File(tmp.getRoot(), "none.txt").getPath());
		// An attachment path that does not exist makes the send return false.
		assertFalse(mail.sendMultipartMail());

		mail = new SendMail();
		mail.initMail(fullConfig("wrong"));
		mail.createMimeMessage();
		assertFalse(mail.sendSampleMail());
		// Zero messages counts both failed sends, so neither delivered anything.
		assertEquals(0, greenMail.getReceivedMessages().length);
	}
}
