/*
 * Keeps a named registry of HttpSession objects. The registry is a HashMap stored as object
 * "sessions" in pool "sessionpool" of the shared ObjectManager. Every public method is
 * synchronized on the one instance returned by getInstance. Each method reads the map from the
 * pool, and the methods that change it check it back in afterwards. checkIn is the only method
 * that creates the pool and the map. Before the first checkIn, the readers return null or an empty
 * list, and checkOut does nothing because its errors are swallowed.
 */
package com.soltavel.web.manager;

import com.soltavel.base.pool.ObjectManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <p>
 * Title:SessionManager
 * </p>
 * <p>
 * Description:SessionManager管理Session
 * 
 * 
 */
public class SessionManager {
	/**
	 * Created lazily by the synchronized getInstance, so only one instance exists.
	 */
	private static SessionManager instance = null;

	private ObjectManager objectManager = ObjectManager.getInstance();

	private final static String SESSIONPOOL_NAME = "sessionpool";

	private final static String SESSIONPOOL_OBJECT_NAME = "sessions";

	private SessionManager() {

	}

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
			System.out.println("创建session池");
		}
		return instance;
	}

	/**
	 * Invalidates the caller's current session and then drops whatever session was registered
	 * under sessionName. A fresh session is then returned, because request.getSession() creates a
	 * new one once the old one is invalid. If invalidate throws, checkOut is skipped and the error
	 * is ignored.
	 */
	public synchronized HttpSession newExclusiveSession(
			HttpServletRequest request, String sessionName) {
		HttpSession session = request.getSession();
		try {
			session.invalidate();
			this.checkOut(sessionName);// 删除上个session
		} catch (Exception e) {

		}
		return request.getSession();
	}

	/**
	 * 提交Session
	 * 
	 */
	public synchronized void checkIn(String sessionName, HttpSession session) {
		// 池对象中的内容类型应该是HashMap
		HashMap hMap = (HashMap) objectManager.getObject(
				SessionManager.SESSIONPOOL_NAME,
				SessionManager.SESSIONPOOL_OBJECT_NAME);
		// The first checkIn finds no map, so it creates the pool and stores an empty map in it.
		if (hMap == null) {
			hMap = new HashMap();
			objectManager.createPool(SESSIONPOOL_NAME);
			objectManager.checkInObject(SESSIONPOOL_NAME,
					SESSIONPOOL_OBJECT_NAME, hMap);
		}
		// Registering an existing name replaces the old session, and the replaced session is left
		// valid.
		hMap.put(sessionName, session);
		objectManager.checkInObject(SESSIONPOOL_NAME, SESSIONPOOL_OBJECT_NAME,
				hMap);
	}

	public synchronized void checkOut(String sessionName) {
		HashMap hMap = (HashMap) objectManager.getObject(
				SessionManager.SESSIONPOOL_NAME,
				SessionManager.SESSIONPOOL_OBJECT_NAME);
		// Errors are ignored here. These include a missing map or name, which gives a
		// NullPointerException, and a session that is already invalid.
		try {
			((HttpSession) hMap.get(sessionName)).invalidate();
		} catch (Exception e) {

		}
		// Removal happens even when invalidation failed, so the name is always released if the map
		// exists.
		try {
			hMap.remove(sessionName);
			objectManager.checkInObject(SESSIONPOOL_NAME,
					SESSIONPOOL_OBJECT_NAME, hMap);
		} catch (Exception e) {

		}
	}

	public synchronized HttpSession getSession(String sessionName) {
		HashMap hMap = (HashMap) objectManager.getObject(
				SessionManager.SESSIONPOOL_NAME,
				SessionManager.SESSIONPOOL_OBJECT_NAME);
		// A missing map throws a NullPointerException, which is caught, and the method returns
		// null.
		try {
			return (HttpSession) hMap.get(sessionName);
		} catch (Exception e) {

		}
		return null;

	}

	public synchronized HashMap getSessions() {
		return (HashMap) objectManager.getObject(
				SessionManager.SESSIONPOOL_NAME,
				SessionManager.SESSIONPOOL_OBJECT_NAME);

	}

	/**
	 * Collects the attribute named userName from every registered session. A session without that
	 * attribute adds a null entry. A session whose getAttribute throws, such as an invalidated
	 * one, is removed through the iterator and adds no entry. That change is not checked back into
	 * the pool.
	 */
	public synchronized ArrayList getSessionsValues(String userName) {
		ArrayList valueList = new ArrayList();
		HashMap sessions = getSessions();
		if (sessions != null) {
			int size = sessions.size();
			Iterator iterator = sessions.entrySet().iterator();
			// The loop calls next() exactly size times. Each removal goes through the iterator, so
			// this count still matches the entries visited.
			for (int i = 0; i < size; i++) {
				Map.Entry entry = (Map.Entry) iterator.next();
				HttpSession session = (HttpSession) entry
						.getValue();
				try {
					valueList.add(session.getAttribute(userName));
				} catch (Exception e) {
					iterator.remove();
				}
			}
		}
		return valueList;
	}

	/**
	 * 
	 * 检测session,将失效的session删除
	 * 
	 */
	public synchronized void checkSessions(String attributeName) {
		HashMap hMap = (HashMap) objectManager.getObject(
				SessionManager.SESSIONPOOL_NAME,
				SessionManager.SESSIONPOOL_OBJECT_NAME);
		if (hMap != null) {

			int size = hMap.size();
			Iterator iterator = hMap.entrySet().iterator();
			Map.Entry entry = null;
			for (int i = 0; i < size; i++) {
				entry = (Map.Entry) iterator.next();
				HttpSession session = (HttpSession) entry.getValue();
				try {
					Object object = session.getAttribute(attributeName);
					// Sessions that no longer carry the marker attribute count as logged out and
					// are dropped.
					if (object == null) {
						iterator.remove();
					}
				} catch (Exception e) {
					// An invalidated session throws on getAttribute, so it is dropped too.
					iterator.remove();
				}
			}
			// The pruned map is stored back in the pool so other callers see the removals.
			objectManager.checkInObject(SESSIONPOOL_NAME,
					SESSIONPOOL_OBJECT_NAME, hMap);
		}
	}
}
