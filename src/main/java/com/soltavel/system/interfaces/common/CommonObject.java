/*
 * Declares access to a named object pool. setPoolname picks the pool, and createPool and clearPool
 * manage it. Objects are read with getObject, or borrowed with checkOutObject and returned with
 * checkInObject, under a name. setApplicationInitialize supplies the InitSystem to start along
 * with the server.
 */
package com.soltavel.system.interfaces.common;

import com.soltavel.system.interfaces.InitSystem;

public interface CommonObject {
	/**
	 * 设置在启动服务器的时候，需要通信服务器启动的应用对象
	 * com.soltavel.system.interfaces.InitSystem
	 */
	public void setApplicationInitialize(InitSystem applicationInitialize);	
	/**
	 * 设置从线程对象池中取出需要进行存取对象的池名
	 */
	public void setPoolname(String poolname);
	/**
	 * 该接口创建线程对象池，使用objectpool名字，创建ObjectManager中的对象池
	 */
	public void createPool();
	/**
	 * 该接口删除清空线程对象池
	 */
	public void clearPool();
	/**
	 * 该接口根据线程对象池名称+对象名称从池中取出对象来使用
	 */
	public Object getObject(String objectname);
    /**
     * 该接口在取出对象后的同时，并在取出对象池中记录已使用，已记录不能重复取
     */
	public Object checkOutObject(String objectname);
	/**
	 * 该接口在用完对象后，需要通过该方法，进行回收进行再使用
	 */
	public void checkInObject(String objectname,Object object);
	/**
	 * 该接口删除对象池及池中对象请不要轻易调用，尽量不使用该接口
	 */
	public void destoryObjectPool();
}
