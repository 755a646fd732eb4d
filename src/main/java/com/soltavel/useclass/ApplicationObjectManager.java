/*
 * Gives callers access to one named pool in the shared ObjectManager, with an optional InitSystem
 * that refills the pool when a requested object is missing. The pool name must be set before any
 * other call, because every method passes it straight to ObjectManager. Only getObject calls the
 * initializer; the other methods forward to the manager unchanged.
 */
package com.soltavel.useclass;

import com.soltavel.base.pool.ObjectManager;
import com.soltavel.system.interfaces.InitSystem;
import com.soltavel.system.interfaces.common.CommonObject;

/**
 * <p>
 * Title:应用程序实现了common对象接口的对象，通过此类方便操作。
 * </p>
 * <p>
 * Description:先配置应用，然后可以用应用对象管理器直接获取对象，添加对象，移出对象
 * 
 */
public class ApplicationObjectManager implements CommonObject {
	/**
	 * Taken from the singleton when this instance is built; getObject reads the singleton again
	 * after it reinitializes.
	 */
	private ObjectManager objectManager = ObjectManager.getInstance();

	private String poolname;// 池名称

	/**
	 * When this is left null, getObject returns whatever the pool holds, which may be null.
	 */
	private InitSystem applicationInitialize;

	public ApplicationObjectManager() {

	}

	public void setApplicationInitialize(
			InitSystem applicationInitialize) {
		this.applicationInitialize = applicationInitialize;
	}

	public void setPoolname(String poolname) {
		this.poolname = poolname;
	}

	/**
	 * 明确定义对象池，简单理解为一个数据库
	 */
	public void createPool() {
		objectManager.createPool(poolname);
	}

	/**
	 * 明确清空对象池，简单理解为清空数据库中的对象
	 */
	public void clearPool() {
		objectManager.clearPool(poolname);
	}

	/**
	 * 获取应用的对象，若对象不存在则重建对象池并重新初始化应用后再次获取
	 * 
	 */
	public synchronized Object getObject(String objectName) {
		// A lookup that finds the object returns it at once and never touches the initializer.
		Object object = objectManager.getObject(poolname, objectName);
		if (applicationInitialize == null) {
			return object;
		}
		// On a miss the pool is created and emptied, and then the initializer runs to fill it
		// again. If the initializer throws, the trace is printed and null is returned without a
		// second lookup.
		if (object == null) {
			createPool();
			clearPool();
			try {
				applicationInitialize.initialize();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			// The manager is fetched again after initialization so that this lookup and later
			// calls use the instance the singleton returns at that point.
			objectManager = ObjectManager.getInstance();
			object = objectManager.getObject(poolname, objectName);// 再次获取对象
		}
		return object;
	}

	/**
	 * 检出一个对象，此为修改对象
	 * 
	 * @param objectName
	 *            对象名称
	 */
	public synchronized Object checkOutObject(String objectName) {
		return objectManager.checkOutObject(poolname, objectName);
	}

	/**
	 * 提交对象以便在其他地方使用
	 * 
	 * @param objectName
	 * @param object
	 */
	public synchronized void checkInObject(String objectName, Object object) {
		objectManager.checkInObject(poolname, objectName, object);
	}

	/**
	 * Removes the pool by its configured name, so later lookups miss until it is created again.
	 */
	public synchronized void destoryObjectPool() {
		objectManager.removePool(poolname);
	}

}
