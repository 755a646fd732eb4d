/*
 * Checks XMLConfig's navigation of a config document and XMLFactory's DOM, XSLT and SAX builders,
 * each on small files written to a TemporaryFolder. XMLConfig needs setDocument before setNowNode
 * can find a node, and getChild and getChildsValue then read below that current node. The last
 * test declares an external entity pointing at a local file and checks that neither the DOM nor
 * the SAX parser inserts that file's text.
 */
package com.soltavel.base.xml;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Arrays;

import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.xml.sax.helpers.DefaultHandler;

/** XMLConfig reads a config file; XMLFactory builds DOM, XSLT and SAX without external entities. */
public class XMLTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	private File write(String name, String text) throws Exception {
		File file = new File(tmp.getRoot(), name);
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	@Test
	public void xmlConfigReadsValues() throws Exception {
		File file = write("config.xml", "<system><SystemLog><LogFile>/x.log</LogFile><LogType>Daily</LogType></SystemLog>"
				+ "<InitSystem>a.B</InitSystem><InitSystem>c.D</InitSystem></system>");
		XMLConfig config = new XMLConfig();
		config.setDocument(file.getPath());
		assertTrue(config.setNowNode("SystemLog"));
		assertEquals("Daily", config.getChild("LogType"));
		// A missing child gives an empty string, not null.
		assertEquals("", config.getChild("None"));
		// Gives the text of each child of the current node, in document order.
		assertEquals(Arrays.asList(new String[] {"/x.log", "Daily"}), config.getChildsValue());
		// InitSystem sits beside SystemLog, not under it, yet getChilds finds both, so it searches
		// beyond the current node.
		assertEquals(Arrays.asList(new String[] {"a.B", "c.D"}), config.getChilds("InitSystem"));

		config = new XMLConfig();
		// With no document set, setNowNode gives false and getChilds gives null.
		assertFalse(config.setNowNode("SystemLog"));
		assertNull(config.getChilds("InitSystem"));
		config.setDocument(new FileInputStream(file));
		assertTrue(config.setNowNode("SystemLog"));
		assertEquals("/x.log", config.getChild("LogFile"));
		// setNowNode also takes an Element directly, and getChildsValue then includes the trimmed
		// text node: " 2 " becomes 2.
		config.setNowNode(XMLFactory.getDocument(write("n.xml", "<n><F>1</F> 2 </n>")).getDocumentElement());
		assertEquals(Arrays.asList(new String[] {"1", "2"}), config.getChildsValue());
	}

	@Test
	public void factoryBuildsDomXsltAndSax() throws Exception {
		File xml = write("in.xml", "<r><v>1</v><v>2</v></r>");
		File xsl = write("t.xsl", "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
				+ "<xsl:output method='text'/><xsl:template match='/'>sum=<xsl:value-of select='sum(//v)'/></xsl:template>"
				+ "</xsl:stylesheet>");
		// With no argument, getDocument returns a new document instead of parsing one.
		assertNotNull(XMLFactory.getDocument());
		// A URI string is accepted as well as a File and an InputStream; text content joins all
		// descendants, so 1 and 2 read as 12.
		assertEquals("12", XMLFactory.getDocument(xml.toURI().toString()).getDocumentElement().getTextContent());
		Document document = XMLFactory.getDocument(xml);
		StringWriter out = new StringWriter();
		XMLFactory.getTransformer(xsl.getPath()).transform(new DOMSource(document), new StreamResult(out));
		assertEquals("sum=3", out.toString());
		out = new StringWriter();
		// A null stylesheet gives a transformer that writes the DOM out as is; endsWith allows for
		// an XML declaration in front.
		XMLFactory.getTransformer(null).transform(new DOMSource(document), new StreamResult(out));
		assertTrue(out.toString().endsWith("<r><v>1</v><v>2</v></r>"));

		final StringBuffer tags = new StringBuffer();
		XMLFactory.getSAXParser().parse(new FileInputStream(xml), new DefaultHandler() {
			public void startElement(String uri, String local, String name, org.xml.sax.Attributes a) {
				tags.append(name);
			}
		});
		// startElement receives qualified names, and with no namespaces r, v and v join to rvv.
		assertEquals("rvv", tags.toString());
	}

	@Test
	public void externalEntitiesAreNotRead() throws Exception {
		File secret = write("secret.txt", "SECRET");
		File xml = write("xxe.xml", "<!DOCTYPE r [<!ENTITY x SYSTEM '" + secret.toURI() + "'>]><r>a&x;b</r>");
		// The referenced file's text must not appear, while the a and b around the reference stay.
		assertFalse(XMLFactory.getDocument(new FileInputStream(xml)).getDocumentElement().getTextContent().contains("SECRET"));
		final StringBuffer text = new StringBuffer();
		XMLFactory.getSAXParser().parse(xml, new DefaultHandler() {
			public void characters(char[] ch, int start, int length) {
				text.append(ch, start, length);
			}
		});
		// SAX delivers only a and b, so the entity reference adds no characters.
		assertEquals("ab", text.toString());
	}
}
