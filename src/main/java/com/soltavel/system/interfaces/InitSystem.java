/*
 * Starts the system with initialize and loads a changed package's classes with initLazy.
 */
package com.soltavel.system.interfaces;

public interface InitSystem {
	/**
	 * 初始化系统架构开始工作
	 */
	public void initialize();

	/**
	 * 服务器模块code改变后调用该接口动态进行class加载
	 * @param packagename
	 */
	public void initLazy(String packagename);
}
