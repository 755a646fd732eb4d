/*
 * Declares a factory contract with a configuration object, build and destroy steps, and an
 * accessor for the produced object.
 */
package com.soltavel.base.interfaces;

public interface IFactory {
	public Object getConfigfile();
	public void setConfigfile(Object configfile);
	public void buildFactory();
	public void destoryFactory();
	public Object getObject();

}
