package com.soltavel.base.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
	private static final String DATE_FORMAT="yyyy-MM-dd";

	private static final String TIME_FORMAT="HH:mm:ss";

	private static final String DATE_TIME_FORMAT="yyyy-MM-dd HH:mm:ss";

	/**
	 * @return yyyy-MM-dd
	 */
	public String getNowDate()
	{
		return new SimpleDateFormat(DATE_FORMAT).format(new Date());
	}

	/**
	 * @return HH:mm:ss
	 */
	public String getNowTime()
	{
		return new SimpleDateFormat(TIME_FORMAT).format(new Date());
	}

	/**
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public String getNowDateTime()
	{
		return new SimpleDateFormat(DATE_TIME_FORMAT).format(new Date());
	}

	/**
	 * Compares two yyyy-MM-dd HH:mm:ss times.
	 * @return -1 when firstTime is earlier, 0 when equal, 1 when later
	 */
	public int compareTime(String firstTime,String secondTime)
	{
		long first=getLongTime(firstTime);
		long second=getLongTime(secondTime);
		if(first<second)
		{
			return -1;
		}
		if(first>second)
		{
			return 1;
		}
		return 0;
	}

	/**
	 * Milliseconds of a yyyy-MM-dd HH:mm:ss time, 0 when it cannot be read.
	 */
	public long getLongTime(String dateTime)
	{
		Date date=null;
		if(dateTime!=null)
		{
			date=new SimpleDateFormat(DATE_TIME_FORMAT).parse(dateTime.trim(),new ParsePosition(0));
		}
		if(date==null)
		{
			return 0;
		}
		return date.getTime();
	}
}
