/*
 * Drives the ObjectManager singleton directly and through ApplicationObjectManager views bound to
 * one pool name. Pools are process-wide state, so each test uses its own pool names.
 */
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
		manager.createPool("named");
		manager.checkInObject("named", "a", "A");
		assertEquals("A", manager.getObject("named", "a"));
		// checkOutObject returns the object and removes it, unlike getObject.
		assertEquals("A", manager.checkOutObject("named", "a"));
		assertNull(manager.getObject("named", "a"));
		manager.checkInObject("named", "a", "A");
		manager.clearPool("named");
		assertNull(manager.getObject("named", "a"));
		manager.checkInObject("named", "b", "B");
		manager.removePool("named");
		assertNull(manager.getObject("named", "b"));
		// SystemCommonObjectImpl is the pool SystemThreadPartner writes to
		manager.checkInObject("SOLTAVEL_snoicssystem_systemobjectpool", "x", "X");
		assertEquals("X", new SystemCommonObjectImpl().getObject("x"));
	}

	@Test
	public void poolThatDoesNotExist() {
		assertNull(manager.getObject("missing", "a"));
		assertNull(manager.checkOutObject("missing", "a"));
		// Clearing or removing a missing pool is expected not to throw, and a check-in creates the
		// pool.
		manager.clearPool("missing");
		manager.removePool("missing");
		manager.checkInObject("missing", "a", "A");
		assertEquals("A", manager.getObject("missing", "a"));
	}

	@Test
	public void applicationPoolRebuiltThroughItsInitializer() {
		final ApplicationObjectManager application = new ApplicationObjectManager();
		application.setPoolname("application");
		application.setApplicationInitialize(new InitSystem() {
			public void initialize() {
				application.checkInObject("config", "rebuilt");
			}
			public void initLazy(String packagename) {
			}
		});
		// The first read is expected to run the initializer, which rebuilds the pool; the stale
		// entry is gone afterwards.
		application.checkInObject("stale", "old");
		assertEquals("rebuilt", application.getObject("config"));
		assertNull(manager.getObject("application", "stale"));
		// Destroying the pool drops the rebuilt entry as well.
		application.destoryObjectPool();
		assertNull(manager.getObject("application", "config"));
	}
}
