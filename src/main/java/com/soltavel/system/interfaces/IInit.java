/*
 * Life cycle of a server module: init at start, reInit after changes, initLazy to load a package's
 * classes, and destroySystem at stop.
 */
package com.soltavel.system.interfaces;

public interface IInit {
	/**
	 * 服务器架构开启时调用该接口来初始化服务器架构模块
	 */
	public void init();
	/**
	 * 服务器模块有任何修改时调用该方法实现重新加载
	 */
	public void reInit();
	/**
	 * 服务器模块code改变后调用该接口动态进行class加载
	 * @param packagename
	 */
	public void initLazy(String packagename);
	/**
	 * 服务器架构停止时调用接口销毁所有资源
	 */
	public void destroySystem();
}
