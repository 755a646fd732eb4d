package com.soltavel.base.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.soltavel.system.common.SystemCommonObjectImpl;
import com.soltavel.system.interfaces.InitSystem;
import com.soltavel.useclass.ApplicationObjectManager;

import org.junit.Test;

/**
 * Named object pools, the system pool and the application pool rebuilt by its initializer.
 */
public class ObjectPoolTest {
	private ObjectManager manager = ObjectManager.getInstance();

	@Test
	public void namedPools() {
		manager.createPool("t4");
		manager.checkInObject("t4", "a", "A");
		assertEquals("A", manager.getObject("t4", "a"));
		assertEquals("A", manager.checkOutObject("t4", "a"));
		assertNull(manager.getObject("t4", "a"));
		manager.checkInObject("t4", "a", "A");
		manager.clearPool("t4");
		assertNull(manager.getObject("t4", "a"));
		manager.checkInObject("t4", "b", "B");
		manager.removePool("t4");
		assertNull(manager.getObject("t4", "b"));
		// SystemCommonObjectImpl is the pool SystemThreadPartner writes to
		manager.checkInObject("SOLTAVEL_snoicssystem_systemobjectpool", "x", "X");
		assertEquals("X", new SystemCommonObjectImpl().getObject("x"));
	}

	@Test
	public void poolThatDoesNotExist() {
		assertNull(manager.getObject("t4none", "a"));
		assertNull(manager.checkOutObject("t4none", "a"));
		manager.clearPool("t4none");
		manager.removePool("t4none");
		manager.checkInObject("t4none", "a", "A");
		assertEquals("A", manager.getObject("t4none", "a"));
	}

	@Test
	public void applicationPoolRebuiltThroughItsInitializer() {
		final ApplicationObjectManager application = new ApplicationObjectManager();
		application.setPoolname("t4app");
		application.setApplicationInitialize(new InitSystem() {
			public void initialize() {
				application.checkInObject("config", "rebuilt");
			}
			public void initLazy(String packagename) {
			}
		});
		application.checkInObject("stale", "old");
		assertEquals("rebuilt", application.getObject("config"));
		assertNull(manager.getObject("t4app", "stale"));
		application.destoryObjectPool();
		assertNull(manager.getObject("t4app", "config"));
	}
}
