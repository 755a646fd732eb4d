/*
 * Shutdown hooks a module implements to release its resources when the server stops.
 */
package com.soltavel.system.interfaces;

public interface DestroySystem {
	/**
	 * 服务器架构停止时调用接口销毁所有资源
	 */
	public void destoryDestroyClass();
	/**
	 * 服务器架构停止时调用接口销毁所有资源
	 */
	public void destroyAll();
}
