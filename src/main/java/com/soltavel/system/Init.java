/*
 * Runs startup and shutdown from systemconfig.xml. init reads the file through the context class
 * loader, creates the system pool and checks in a LogFactory built from the log element and the
 * encoding info. It then instantiates and initializes each InitSystem class, records the
 * DestroySystem class names, and starts one SystemThreadPartner for each SystemThread element.
 * destroySystem stops those threads, runs each DestroySystem class, clears the lists and destroys
 * the pool, so reInit can run init again. The public methods are synchronized on the single
 * instance, so none of them overlap.
 */
package com.soltavel.system;

import com.soltavel.base.interfaces.log.Log;
import com.soltavel.base.log.LogFactory;
import com.soltavel.base.log.SystemOut;
import com.soltavel.base.util.StringClass;
import com.soltavel.base.xml.XMLConfig;
import com.soltavel.base.xml.XMLUtil;
import com.soltavel.system.common.SystemCommonObjectImpl;
import com.soltavel.system.conf.SystemConfigEncodingInfo;
import com.soltavel.system.conf.SystemConfigLogInfo;
import com.soltavel.system.exception.SoltavelSystemException;
import com.soltavel.system.interfaces.DestroySystem;
import com.soltavel.system.interfaces.IInit;
import com.soltavel.system.interfaces.InitSystem;
import com.soltavel.system.thread.SystemThreadInfo;
import com.soltavel.system.thread.SystemThreadInfos;
import com.soltavel.system.thread.SystemThreadPartner;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Starts the system from systemconfig.xml on the class path: the log factory and the encoding
 * settings go into the system pool, the InitSystem classes are initialized and the system threads
 * started. destroySystem undoes it.
 */
public class Init implements IInit {
	private static final String SYSTEM_CONFIG_FILE = "systemconfig.xml";
	private static final String SYSTEM_LOG_TYPE_NORMAL = "NORMAL";
	private static final String SYSTEM_LOG_TYPE_OVERRIDE_SYSTEMOUT = "overrideSystemOut";
	private static final String SYSTEM_LOG_TYPE_LOG4J = "LOG4J";
	/**
	 * Created when the class loads; the private constructor keeps it the only instance.
	 */
	private static Init instance = new Init();
	private SystemCommonObjectImpl commonObject = new SystemCommonObjectImpl();
	private SystemThreadInfos systemThreadInfos = new SystemThreadInfos();
	// 已初始化的InitSystem对象
	private ArrayList initSystemList = new ArrayList();
	// DestroySystem类名
	private ArrayList destroySystemList = new ArrayList();
	private Log log = null;

	private Init() {
	}

	public static IInit getInstance() {
		return instance;
	}

	public synchronized void init() {
		ClassLoader loader = getClassLoader();
		// A missing file or a parse failure throws before the pool is created, so nothing is set
		// up.
		InputStream in = loader.getResourceAsStream(SYSTEM_CONFIG_FILE);
		if (in == null) {
			throw new SoltavelSystemException("类路径中没有找到 " + SYSTEM_CONFIG_FILE);
		}
		XMLConfig xmlConfig = new XMLConfig();
		xmlConfig.setInXmlConfigFile(in);
		Document document = xmlConfig.parseXMLFile();
		try {
			// The stream is no longer needed once parsed; a failure to close it is ignored.
			in.close();
		} catch (Exception e) {
		}
		if (document == null) {
			throw new SoltavelSystemException("无法解析 " + SYSTEM_CONFIG_FILE);
		}
		Element root = document.getDocumentElement();

		// The pool has to exist before the LogFactory and encoding info are checked into it.
		commonObject.createPool();
		LogFactory logFactory = createLogFactory(getElement(root, "log"));
		commonObject.checkInObject("SOLTAVEL_SYSTEM_COMMONOBJECT_LogFactory", logFactory);
		log = logFactory.builderLog();
		log.getLogger("soltavel.system.Init");

		Element encoding = getElement(root, "SystemEncoding");
		SystemConfigEncodingInfo systemConfigEncodingInfo = new SystemConfigEncodingInfo();
		// getChild returns "" rather than null, so temp is never null here.
		String temp = getChild(encoding, "SystemEncodeEncodeName");
		// 未配置时为null，SetJspHead 此时使用GBK
		systemConfigEncodingInfo.setSystemEncodeEncodeName(temp.equals("") ? null : temp);
		systemConfigEncodingInfo.setDefaultSystemEncodeEncodeName(getChild(encoding, "DefaultSystemEncodeEncodeName"));
		systemConfigEncodingInfo.setCharacterEncodingFilter(getChild(encoding, "CharacterEncodingFilter"));
		commonObject.checkInObject("SOLTAVEL_SYSTEM_COMMONOBJECT_SystemEncoding", systemConfigEncodingInfo);

		// InitSystem runs before the threads start, so a thread finds what the application set up.
		ArrayList classNames = XMLUtil.getChildTextNodeValues(document.getElementsByTagName("InitSystem"));
		for (int i = 0; i < classNames.size(); i++) {
			try {
				// The class is loaded through the same loader as the config file and needs a
				// public no-argument constructor. A failure is logged and the loop goes on. A
				// class that fails is not added to initSystemList, so initLazy skips it.
				InitSystem initSystem = (InitSystem) Class.forName((String) classNames.get(i), true, loader).newInstance();
				initSystem.initialize();
				initSystemList.add(initSystem);
				log.info("InitSystem : " + classNames.get(i) + " 初始化完成");
			} catch (Exception e) {
				log.info("无法初始化：" + classNames.get(i), e);
			}
		}
		// Only the names are kept; destroySystem creates a new instance of each one.
		destroySystemList = XMLUtil.getChildTextNodeValues(document.getElementsByTagName("DestroySystem"));

		// SystemThread elements are found anywhere in the document, not only under the root.
		NodeList threads = document.getElementsByTagName("SystemThread");
		List infos = new ArrayList();
		for (int i = 0; i < threads.getLength(); i++) {
			Element thread = (Element) threads.item(i);
			SystemThreadInfo systemThreadInfo = new SystemThreadInfo();
			systemThreadInfo.setClassname(getChild(thread, "ClassName"));
			systemThreadInfo.setIsactive(getChild(thread, "IsActive"));
			systemThreadInfo.setFixtime(getChild(thread, "FixTime"));
			systemThreadInfo.setLooptime(getChild(thread, "LoopTime"));
			systemThreadInfo.setSleeptime(getChild(thread, "SleepTime"));
			infos.add(systemThreadInfo);
			SystemThreadPartner systemThreadPartner = new SystemThreadPartner();
			systemThreadPartner.setSystemThreadInfo(systemThreadInfo);
			// Each thread starts as soon as its element is read; infos is stored only after the
			// loop, for destroySystem.
			systemThreadPartner.startSystemThread();
		}
		systemThreadInfos.setSystemThreadInfos(infos);
	}

	/**
	 * Chooses the log type the way DBManager does for the database config: NORMAL, overrideSystemOut,
	 * else LOG4J with the config file beside the classes. A missing SystemLogType is LOG4J.
	 */
	private LogFactory createLogFactory(Element logElement) {
		SystemConfigLogInfo systemConfigLogInfo = new SystemConfigLogInfo();
		// A missing or blank SystemLogType becomes LOG4J.
		systemConfigLogInfo.setSystemLogType(StringClass.getString(getChild(logElement, "SystemLogType"), SYSTEM_LOG_TYPE_LOG4J));
		systemConfigLogInfo.setLog4jConfigfile(getChild(logElement, "Log4jConfig"));
		// A missing NormalLog element gives null, and getChild then returns "" for the three
		// values below.
		Element normalLog = getElement(logElement, "NormalLog");
		systemConfigLogInfo.setLogFile(getChild(normalLog, "LogFile"));
		systemConfigLogInfo.setPrintType(getChild(normalLog, "PrintType"));
		// ShowTime defaults to ON; PrintType has no default, so a missing one writes info and
		// print but not debug.
		systemConfigLogInfo.setShowTime(StringClass.getString(getChild(normalLog, "ShowTime"), "ON"));

		LogFactory logFactory = LogFactory.getLogFactory();
		String logType = systemConfigLogInfo.getSystemLogType();
		// Types compare case-insensitively, so normal and NORMAL both pick the file log.
		if (logType.equalsIgnoreCase(SYSTEM_LOG_TYPE_NORMAL)) {
			logFactory.builderFactory(systemConfigLogInfo.getLogFile(),
					systemConfigLogInfo.getPrintType(), systemConfigLogInfo.getShowTime());
		} else if (logType.equalsIgnoreCase(SYSTEM_LOG_TYPE_OVERRIDE_SYSTEMOUT)) {
			SystemOut systemOut = new SystemOut();
			systemOut.setFilename(systemConfigLogInfo.getLogFile());
			systemOut.setAppendFlag(true);
			// System.out is redirected to the log file in append mode; the factory below then
			// writes through that redirected System.out.
			systemOut.changeOut();
			logFactory.builderFactorySystemOut(systemConfigLogInfo.getLogFile(),
					systemConfigLogInfo.getPrintType(), systemConfigLogInfo.getShowTime());
		} else {
			// Log4jConfig is taken relative to the class-path root this class was loaded from.
			String curpath = StringClass.getRealPath(this.getClass(), null, null);
			logFactory.builderFactory(StringClass.getFormatPath(curpath + "/" + systemConfigLogInfo.getLog4jConfigfile()));
		}
		// This line goes through System.out, so with overrideSystemOut it also reaches the log
		// file.
		System.out.println("系统日志类型 : " + logType);
		return logFactory;
	}

	public synchronized void reInit() {
		// Both calls hold this object's lock, which the thread already has, so no other call can
		// run between them.
		destroySystem();
		init();
	}

	public synchronized void initLazy(String packagename) {
		// Called in init's order and only for classes that initialized without error.
		for (int i = 0; i < initSystemList.size(); i++) {
			((InitSystem) initSystemList.get(i)).initLazy(packagename);
		}
	}

	public synchronized void destroySystem() {
		// Threads are stopped first, each through a new SystemThreadPartner given its stored info.
		List infos = systemThreadInfos.getSystemThreadInfos();
		for (int i = 0; i < infos.size(); i++) {
			SystemThreadPartner systemThreadPartner = new SystemThreadPartner();
			systemThreadPartner.setSystemThreadInfo((SystemThreadInfo) infos.get(i));
			systemThreadPartner.destorySystemThread();
		}
		for (int i = 0; i < destroySystemList.size(); i++) {
			try {
				// A failing class is logged and the loop continues to the next one.
				DestroySystem destroySystem = (DestroySystem) Class.forName((String) destroySystemList.get(i), true, getClassLoader()).newInstance();
				destroySystem.destroyAll();
				destroySystem.destoryDestroyClass();
			} catch (Exception e) {
				log.info("无法销毁：" + destroySystemList.get(i), e);
			}
		}
		// The thread infos and lists are reset so that a later init starts empty.
		systemThreadInfos = new SystemThreadInfos();
		initSystemList.clear();
		destroySystemList.clear();
		// The pool goes last, so the DestroySystem classes above can still reach the pooled
		// objects.
		commonObject.destoryObjectPool();
	}

	/**
	 * The web application's class loader when the container set one, so systemconfig.xml and the
	 * named classes are found in WEB-INF/classes.
	 */
	private ClassLoader getClassLoader() {
		// The context class loader comes first, so a container's web application loader finds
		// WEB-INF/classes; this class's own loader is the fallback.
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null) {
			loader = Init.class.getClassLoader();
		}
		return loader;
	}

	/**
	 * 取parent下第一个名为tag的元素，没有时为null
	 */
	private Element getElement(Element parent, String tag) {
		if (parent == null) {
			return null;
		}
		// getElementsByTagName searches all descendants in document order, so a same-named element
		// nested deeper can match. item(0) is null when there is none.
		return (Element) parent.getElementsByTagName(tag).item(0);
	}

	/**
	 * 取parent下名为tag的子元素的文本，没有时为空串
	 */
	private String getChild(Element parent, String tag) {
		if (parent == null) {
			return "";
		}
		// Unlike getElement, only direct children of parent are read.
		return XMLUtil.getTextNodeValueByChildTagName(parent, tag);
	}
}
