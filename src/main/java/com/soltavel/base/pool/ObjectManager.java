package com.soltavel.base.pool;

import java.util.HashMap;

/**
 * Singleton holding named pools of named objects. Every pool is a HashMap from object name to
 * object; all access is synchronized on the manager.
 */
public class ObjectManager {
	
	private static ObjectManager instance = null;
	
	// 池名称 -> 池(HashMap 对象名称 -> 对象)
	private HashMap pools = new HashMap();
	
	private ObjectManager(){
	}
	
	public static synchronized ObjectManager getInstance(){
		if(instance == null){
			instance = new ObjectManager();
		}
		return instance;
	}
	
	/**
	 * An existing pool is kept with its objects.
	 */
	public synchronized void createPool(String poolname){
		if(!pools.containsKey(poolname)){
			pools.put(poolname, new HashMap());
		}
	}
	
	public synchronized void clearPool(String poolname){
		HashMap pool = (HashMap)pools.get(poolname);
		if(pool != null){
			pool.clear();
		}
	}
	
	public synchronized void removePool(String poolname){
		pools.remove(poolname);
	}
	
	/**
	 * @return 池中的对象，池或对象不存在时为null
	 */
	public synchronized Object getObject(String poolname,String objectname){
		HashMap pool = (HashMap)pools.get(poolname);
		if(pool == null){
			return null;
		}
		return pool.get(objectname);
	}
	
	/**
	 * 从池中取出对象，对象不再留在池中
	 */
	public synchronized Object checkOutObject(String poolname,String objectname){
		HashMap pool = (HashMap)pools.get(poolname);
		if(pool == null){
			return null;
		}
		return pool.remove(objectname);
	}
	
	/**
	 * 把对象放回池中，池不存在时先创建
	 */
	public synchronized void checkInObject(String poolname,String objectname,Object object){
		createPool(poolname);
		((HashMap)pools.get(poolname)).put(objectname, object);
	}
}
