/*
 * Loads XML through XMLFactory, turning any failure into null, and reads text out of DOM nodes.
 * getText joins only a node's direct text and CDATA children. getChildTextNodeValues builds on
 * getText, and ReadXml and Init use it to collect class names and values. createURL turns text
 * into a URL, using the text as a file path when it is not a URL.
 */
package com.soltavel.base.xml;

import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**<p>Title:XML辅助类</p>*/

public class XMLUtil {

	/**
	 * 解析XML文件，失败时返回null
	 */
	public static Document parseXMLFile(File file) {
		try {
			return XMLFactory.getDocument(file);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 解析XML输入流，失败时返回null
	 */
	public static Document parseXMLFile(InputStream is) {
		try {
			return XMLFactory.getDocument(is);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 取element下第一个名为tag的子节点的文本，没有时返回空串
	 */
	public static String getTextNodeValueByChildTagName(Element element, String tag) {
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			// Only direct children are searched, and names must match exactly, prefix included.
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(tag)) {
				return getText(child);
			}
		}
		return "";
	}

	/**
	 * 取每个节点的非空文本，以及其子节点的文本
	 */
	public static ArrayList getChildTextNodeValues(NodeList nodeList) {
		ArrayList values = new ArrayList();
		for (int i = 0; i < nodeList.getLength(); i++) {
			values.addAll(getChildTextNodeValues(nodeList.item(i)));
		}
		return values;
	}

	public static ArrayList getChildTextNodeValues(Node node) {
		ArrayList values = new ArrayList();
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				// A child element adds its text even when that text is empty; loose text is added
				// only when it is not blank. For <a><b>x</b> y </a> the values are [x, y].
				values.add(getText(child));
			} else if (isText(child) && !child.getNodeValue().trim().equals("")) {
				values.add(child.getNodeValue().trim());
			}
		}
		return values;
	}

	/**
	 * 文本为URL时返回该URL，否则当作文件路径
	 */
	public static URL createURL(String text) throws MalformedURLException {
		try {
			return new URL(text);
		} catch (MalformedURLException e) {
			// Text with no protocol, such as conf/app.xml, fails new URL and becomes a file URL,
			// resolved against the working directory when it is relative.
			return new File(text).toURI().toURL();
		}
	}

	private static boolean isText(Node node) {
		return node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE;
	}

	private static String getText(Node node) {
		StringBuffer sb = new StringBuffer();
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (isText(children.item(i))) {
				sb.append(children.item(i).getNodeValue());
			}
		}
		// Text inside nested elements is skipped: <a>x<b>y</b>z</a> gives xz.
		return sb.toString().trim();
	}
}
