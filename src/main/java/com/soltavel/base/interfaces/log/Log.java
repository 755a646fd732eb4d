package com.soltavel.base.interfaces.log;

/**
 * A log built by LogFactory.builderLog(). debug and info are written when the factory's print
 * type lets them through; print is always written.
 */
public interface Log {
	public void getLogger(String name);

	public void debug(Object message);

	public void debug(Object message, Throwable t);

	public void info(Object message);

	public void info(Object message, Throwable t);

	public void print(Object message);

	public void print(Object message, Throwable t);
}
