/*
 * Loads an XML configuration from a file path or an input stream into a DOM document and reads
 * element text from it. A setDocument overload records the source and a type tag, parseXMLFile
 * picks the matching XMLUtil parse call from that tag, and the result is kept in the document
 * field. setNowNode then selects a current element list or node, and getChild and getChildsValue
 * read from that selection, so calls must run in the order setDocument, setNowNode, then a read.
 * Read failures come back as an empty string or null rather than as exceptions.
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
 * 
 * <p>
 * Title:系统XML配置文件操作类
 * </p>
 * 
 */

public class XMLConfig {
	/** xml配置文件输入流 */
	private InputStream inXmlConfigFile;
	/** document的类型 */
	private String documentType = "";
	/** nodelist的节点表示 */
	private NodeList nowNodeList;
	/**
	 * Single current node; only getChildsValue reads it, and only when nodeType is "NODE".
	 */
	private Node nowNode;
	/** 当前节点的类型（NODELIST 或 NODE） */
	private String nodeType = "";

	/**
	 * xml配置文件
	 */
	private File xmlConfigFile = null;

	/**
	 * Only records the path; nothing is parsed until parseXMLFile runs.
	 */
	public void setXmlConfigFile(String xmlPath) {
		xmlConfigFile = new File(xmlPath);

		documentType = "File";
	}

	/**
	 * 设置配置文件为InputStream形式的原始代码
	 * 
	 * @param inXmlConfigFile
	 */
	public void setInXmlConfigFile(InputStream inXmlConfigFile) {
		this.inXmlConfigFile = inXmlConfigFile;

		documentType = "InputStream";
	}

	/**
	 * 获取 xml配置文件信息
	 * 
	 * @return
	 */
	public File getXmlConfigFile() {
		return xmlConfigFile;
	}

	/**
	 * 功能描述：获取 xml配置文件信息
	 * 
	 * @return InputStream
	 */
	public InputStream getInXmlConfigFile() {
		return inXmlConfigFile;
	}

	/**
	 * Parsed document used by setNowNode(String) and getChilds; it stays null until a setDocument
	 * overload has run.
	 */
	private Document document = null;

	/**
	 * 功能描述：根据两个参数标志来解析XML文件
	 * @return Document
	 */
	public Document parseXMLFile() {
		// This local hides the field, so the parse result is returned but not stored; the
		// setDocument overloads assign it.
		Document document = null;
		// Any other type, including the initial empty string, takes the InputStream branch.
		if (documentType.equals("File")) {
			document = XMLUtil.parseXMLFile(xmlConfigFile);
		} else {
			document = XMLUtil.parseXMLFile(inXmlConfigFile);
		}
		return document;
	}

	/**
	 * 功能描述：根据XML配置文件路径设置文档信息
	 * 
	 * @param xmlFileName
	 *            String XML配置文件路径
	 */
	public void setDocument(String xmlFileName) {
		setXmlConfigFile(xmlFileName);
		document = parseXMLFile();
	}

	/**
	 * 功能描述：根据XML配置文件的InputStream输入流设置文档信息
	 * 
	 * @param inXmlFile
	 *            InputStream xml参数文件输入流
	 */
	public void setDocument(InputStream inXmlFile) {
		setInXmlConfigFile(inXmlFile);
		document = parseXMLFile();
	}

	/**
	 * 功能描述：设置nodelist当前节点信息
	 * 
	 * @param tagName
	 *            String 当前nodelist节点
	 * @return boolean
	 */
	public boolean setNowNode(String tagName) {
		boolean flag = true;
		try {
			// Without a prior setDocument the null document throws, and the catch turns that into
			// false; a tag with no matches still returns true with an empty list.
			nowNodeList = document.getElementsByTagName(tagName);
			nodeType = "NODELIST";
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 功能描述：设置node当前节点信息
	 * 
	 * @param now
	 *            node当前节点
	 */
	public void setNowNode(Node now) {
		nowNode = now;
		nodeType = "NODE";
	}

	/**
	 * 功能描述：获取当前子节点的文本内容   比如读取配置表的时候，setNowNode("SystemLog")后，getChild("LogType")
	 * 
	 * @param tag
	 *            String 子节点名称
	 * @return String 子节点内容
	 */
	public String getChild(String tag) {
		String result = "";
		try {
			// Reads only the first element of the list chosen by setNowNode(String), so with two
			// SystemLog elements getChild("LogType") answers from the first; setNowNode(Node) does
			// not change what this reads, and any exception yields "".
			result = XMLUtil.getTextNodeValueByChildTagName((Element) nowNodeList.item(0), tag);
		} catch (Exception e) {
			result = "";
		}

		return result;
	}
	
	/**
	 * 功能描述：根据标签名 获取标签的内容，比如：取SystemName的值Static
	 * <SystemName>Static</SystemName>
	 * @param node 标签名
	 * @return
	 */
	public ArrayList getChilds(String node) {
		NodeList nl = null;
		ArrayList nodeList = null;
		try {
			// Searches the whole document regardless of the current selection.
			nl = document.getElementsByTagName(node);
			nodeList = XMLUtil.getChildTextNodeValues(nl);
		} catch (Exception e) {
			return null;
		}
		return nodeList;
	}

	/**
	 * 读取当前节点的所有子节点的值，需先调用setNowNode
	 * @return
	 */
	public ArrayList getChildsValue() {
		try {
			// If neither setNowNode overload was called, nodeType is still "" and the method falls
			// through to null.
			if (nodeType.equals("NODELIST")) {
				return XMLUtil.getChildTextNodeValues(nowNodeList);
			} else if (nodeType.equals("NODE")) {
				return XMLUtil.getChildTextNodeValues(nowNode);

			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	/**
	 * Sample run: load a config file, select SystemLog, then print three child values.
	 */
	public static void main(String args[]) {
		//测试二维结点的读取 也是用于读取指定节点内的所有子节点
		/**
		 * 		 <SystemLog>
				<!--日志文件名-->
				<LogFile>D:/LogFile</LogFile>
				<!--日志文件名-->
				<LogTemp1>D:/LogFile</LogTemp1>
				<!--日志类型：Daily――每天生成一个，Hourly――每小时生成一个-->
				<LogType>Daily</LogType>
				</SystemLog>
		 */
		String configPath="E:/dev/project/struts/WEB-INF/conf/systemconfig.xml";
		XMLConfig xml = new XMLConfig();
		xml.setDocument(configPath);
		xml.setNowNode("SystemLog");

		System.out.println("fdfdf=" + xml.getChild("LogTemp1"));
		System.out.println("LogFile=" + xml.getChild("LogFile"));
		System.out.println("LogType=" + xml.getChild("LogType"));		
	}
	
}
