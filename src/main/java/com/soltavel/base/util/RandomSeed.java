package com.soltavel.base.util;

import java.util.Random;

/**
 * Random strings for file and sheet names.
 */
public class RandomSeed {
	private static final String SEED="0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	/**
	 * Digits and lower case only, so names stay distinct on case-blind file systems.
	 */
	private static final String SEED_SHORT="0123456789abcdefghijklmnopqrstuvwxyz";

	private static Random random=new Random();

	/**
	 * n random letters and digits.
	 */
	public static String getSeed(int n)
	{
		return getRandom(SEED,n);
	}

	/**
	 * n random lower case letters and digits.
	 */
	public static String getSeedShort(int n)
	{
		return getRandom(SEED_SHORT,n);
	}

	/**
	 * Random letters and digits, min to max of them.
	 */
	public static String getRandomString(int min,int max)
	{
		int n=min;
		if(max>min)
		{
			n=min+random.nextInt(max-min+1);
		}
		return getRandom(SEED,n);
	}

	private static String getRandom(String seed,int n)
	{
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<n;i++)
		{
			sb.append(seed.charAt(random.nextInt(seed.length())));
		}
		return sb.toString();
	}
}
