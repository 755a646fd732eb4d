package com.soltavel.system.common;

import com.soltavel.base.pool.ObjectManager;
import com.soltavel.system.interfaces.InitSystem;
import com.soltavel.system.interfaces.common.CommonObject;

/**
 * CommonObject over the system pool of ObjectManager, the pool Init fills and SystemThreadPartner
 * writes to. Object names are passed through as given.
 */
public class SystemCommonObjectImpl implements CommonObject {
	private static final String SYSTEM_POOL_NAME = "SOLTAVEL_snoicssystem_systemobjectpool";
	private ObjectManager objectManager = ObjectManager.getInstance();
	private String poolname = SYSTEM_POOL_NAME;
	private InitSystem applicationInitialize;

	public void setApplicationInitialize(InitSystem applicationInitialize) {
		this.applicationInitialize = applicationInitialize;
	}

	public void setPoolname(String poolname) {
		this.poolname = poolname;
	}

	public void createPool() {
		objectManager.createPool(poolname);
	}

	public void clearPool() {
		objectManager.clearPool(poolname);
	}

	/**
	 * A missing object is looked up once more after the initializer, when one is set, has run.
	 */
	public Object getObject(String objectname) {
		Object object = objectManager.getObject(poolname, objectname);
		if (object == null && applicationInitialize != null) {
			applicationInitialize.initialize();
			object = objectManager.getObject(poolname, objectname);
		}
		return object;
	}

	public Object checkOutObject(String objectname) {
		return objectManager.checkOutObject(poolname, objectname);
	}

	public void checkInObject(String objectname, Object object) {
		objectManager.checkInObject(poolname, objectname, object);
	}

	public void destoryObjectPool() {
		objectManager.removePool(poolname);
	}
}
