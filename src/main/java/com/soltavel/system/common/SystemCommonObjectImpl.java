package com.soltavel.system.common;

import com.soltavel.useclass.ApplicationObjectManager;

/**
 * CommonObject over the system pool of ObjectManager, the pool Init fills and SystemThreadPartner
 * writes to. Object names are passed through as given.
 */
public class SystemCommonObjectImpl extends ApplicationObjectManager {
	private static final String SYSTEM_POOL_NAME = "SOLTAVEL_snoicssystem_systemobjectpool";

	public SystemCommonObjectImpl() {
		setPoolname(SYSTEM_POOL_NAME);
	}
}
