/*
 * Parses an XML file or stream once, then moves a cursor through it. parseXMLFile fills document
 * and calls reset. setCurrentNodeList picks matching nodes under the cursor, setCurrentNode moves
 * the cursor to one of them, and getNodeValue reads texts under the cursor.
 */
package com.soltavel.base.xml;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * Title:按当前节点读取XML文件
 * </p>
 * reset后当前节点为整个文档；setCurrentNodeList选出当前节点下的同名节点，setCurrentNode选其中一个为当前节点。
 */
public class ReadXml {
	/** xml文件：路径String或InputStream */
	private Object xmlfile = null;
	private Document document = null;
	private Node currentNode = null;
	private NodeList currentNodeList = null;

	public void setXmlfile(Object xmlfile) {
		this.xmlfile = xmlfile;
	}

	public void parseXMLFile() {
		// Clearing document first means a failed or missing source leaves no old document behind;
		// reset then sets the cursor to null.
		document = null;
		if (xmlfile instanceof InputStream) {
			document = XMLUtil.parseXMLFile((InputStream) xmlfile);
		} else if (xmlfile != null) {
			// Any object that is not an InputStream is read as a path through toString.
			document = XMLUtil.parseXMLFile(new File(xmlfile.toString()));
		}
		reset();
	}

	public Document getDocument() {
		return document;
	}

	public void reset() {
		currentNode = document;
		currentNodeList = null;
	}

	/**
	 * 取当前节点下名为tag的节点，失败（如没有文档）时返回false，结果为空仍返回true
	 */
	public boolean setCurrentNodeList(String tag) {
		try {
			if (currentNode instanceof Document) {
				currentNodeList = ((Document) currentNode).getElementsByTagName(tag);
			} else {
				// A null or non-Element cursor fails this cast or call; the catch turns that into
				// false.
				currentNodeList = ((Element) currentNode).getElementsByTagName(tag);
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public int getCurrentNodeListLength() {
		if (currentNodeList == null) {
			return 0;
		}
		return currentNodeList.getLength();
	}

	/**
	 * 没有该节点时当前节点为null，之后getNodeValue返回null
	 */
	public void setCurrentNode(int index) {
		if (currentNodeList == null) {
			currentNode = null;
		} else {
			// item returns null for an index out of range, such as 3 when the list has 3 nodes.
			currentNode = currentNodeList.item(index);
		}
	}

	/**
	 * 当前节点下所有名为key的节点的文本，没有当前节点时返回null
	 */
	public ArrayList getNodeValue(String key) {
		NodeList nodeList = null;
		if (currentNode instanceof Document) {
			nodeList = ((Document) currentNode).getElementsByTagName(key);
		} else if (currentNode instanceof Element) {
			nodeList = ((Element) currentNode).getElementsByTagName(key);
		} else {
			return null;
		}
		// Each matching node adds its own non-blank text and each child element's text.
		return XMLUtil.getChildTextNodeValues(nodeList);
	}
}
