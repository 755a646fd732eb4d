/*
 * Static converters between lists, arrays and maps, with no shared state. The list and array
 * methods copy elements in index order and cast to String where a String result is asked for, so
 * any non-String element raises ClassCastException. The map methods flatten entries into an n-by-2
 * array of key and value, in the map's own iteration order. Null input always gives null, and an
 * empty list or map also gives null.
 */
package com.soltavel.base.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class UtilTool {
	/**
	 * Returns null for both a null and an empty list, so callers cannot tell the two apart; a list
	 * of a, b yields {a, b}.
	 */
	public static String[] arrayListToStringArray(ArrayList list)
	{
		String[] returnValue=null;
		if(list!=null&&list.size()>0)
		{
			int size=list.size();
			returnValue=new String[size];
			
			for(int i=0;i<size;i++)
			{
				returnValue[i]=(String)list.get(i);
			}
		}
		return returnValue;
	}
	
	public static Object[] arrayListToObjectArray(ArrayList list)
	{
		Object[] objs=null;
		int i;
		if(list!=null&&list.size()>0)
		{
			int size=list.size();
			objs=new Object[size];
			for(i=0;i<size;i++)
			{
				objs[i]=list.get(i);
			}
		}
		return objs;
	}
	
	/**
	 * Each row must hold at least two elements, each a String or null; only the first two are
	 * kept, so a row {k, v, x} becomes {k, v}. An empty outer array gives an empty result, not
	 * null.
	 */
	public static String[][] objectArrayToStringArray(Object[][] arrayObj)
	{
		String returnValue[][]=null;
		int i=0;
		if(arrayObj==null)
		{
			return returnValue;
		}
		int size=arrayObj.length;
		returnValue=new String[size][2];
		for(i=0;i<size;i++)
		{
			returnValue[i][0]=(String)arrayObj[i][0];
			returnValue[i][1]=(String)arrayObj[i][1];
		}
		return returnValue;
	}
	
	public static String[] objectArrayToStringArray(Object arrayObj[])
	{
		String[] returnValue=null;
		int i=0;
		if(arrayObj==null)
		{
			return returnValue;
		}
		int size=arrayObj.length;
		returnValue=new String[size];
		for(i=0;i<size;i++)
		{
			returnValue[i]=(String)arrayObj[i];
		}
		return returnValue;
	}
	
	/**
	 * Unlike the list-to-array methods, an empty array gives an empty list rather than null.
	 */
	public static ArrayList stringArrayToArrayList(String[] data)
	{
		ArrayList returnValue=null;
		int size=0;
		int i=0;
		if(data!=null)
		{
			size=data.length;
			returnValue=new ArrayList();
			for(i=0;i<size;i++)
			{
				returnValue.add(data[i]);
			}
		}
		return returnValue;
	}
	
	public static ArrayList objectArrayToArrayList(Object[] data)
	{
		ArrayList returnValue=null;
		int size=0;
		int i=0;
		if(data!=null)
		{
			size=data.length;
			returnValue=new ArrayList();
			for(i=0;i<size;i++)
			{
				returnValue.add(data[i]);
			}
		}
		return returnValue;
	}
	
	/**
	 * Size is read once and the iterator is advanced exactly that many times, so the map must not
	 * change during the call; for a HashMap the row order is unspecified.
	 */
	public static Object[][] getHashMapKeyValue(HashMap map)
	{
		Object[][] tempObjects=null;
		int size=0;
		Set set=null;
		Iterator iter=null;
		int i=0;
		Entry elem=null;
		Object key=null;
		Object value=null;
		if(map==null||map.isEmpty())
		{
			return tempObjects;
		}
		size=map.size();
		tempObjects=new Object[size][2];
		set=map.entrySet();
		iter=set.iterator();
		for(i=0;i<size;i++)
		{
			elem=(Entry)iter.next();
			key=elem.getKey();
			value=elem.getValue();
			tempObjects[i][0]=key;
			tempObjects[i][1]=value;
		}
		return tempObjects;
	}
	
	/**
	 * Same flattening for a Hashtable, whose entry order is likewise unspecified.
	 */
	public static Object[][] getHashtableKeyValue(Hashtable ht)
	{
		Object[][] tempObjects=null;
		int size=0;
		Set set=null;
		Iterator iter=null;
		int i=0;
		Entry elem=null;
		Object key=null;
		Object value=null;
		if(ht==null||ht.isEmpty())
		{
			return tempObjects;
		}
		size=ht.size();
		tempObjects=new Object[size][2];
		set=ht.entrySet();
		iter=set.iterator();
		for(i=0;i<size;i++)
		{
			elem=(Entry)iter.next();
			key=elem.getKey();
			value=elem.getValue();
			tempObjects[i][0]=key;
			tempObjects[i][1]=value;
		}
		return tempObjects;
	}
	
	/**
	 * General form for any Map; a LinkedHashMap or TreeMap keeps its own ordering in the rows.
	 */
	public static Object[][] getMapKeyValue(Map map)
	{
		Object[][] tempObjects=null;
		int size=0;
		Set set=null;
		Iterator iter=null;
		int i=0;
		Entry elem=null;
		Object key=null;
		Object value=null;
		if(map==null||map.isEmpty())
		{
			return tempObjects;
		}
		size=map.size();
		tempObjects=new Object[size][2];
		set=map.entrySet();
		iter=set.iterator();
		for(i=0;i<size;i++)
		{
			elem=(Entry)iter.next();
			key=elem.getKey();
			value=elem.getValue();
			tempObjects[i][0]=key;
			tempObjects[i][1]=value;
		}
		return tempObjects;
	}
}
