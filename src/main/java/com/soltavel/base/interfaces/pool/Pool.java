package com.soltavel.base.interfaces.pool;

/**
 * Declares an empty pool interface with no members.
 */
public interface Pool {
	
	
	
	
	
	
	
}
