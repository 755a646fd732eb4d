package com.soltavel.base.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class StringClass {
	/**
	 * null gives "", other text comes back trimmed.
	 */
	public static String getString(String str)
	{
		if(str==null)
		{
			return "";
		}
		return str.trim();
	}

	/**
	 * def when str is null or empty, else str trimmed.
	 */
	public static String getString(String str,String def)
	{
		String returnValue=getString(str);
		if(returnValue.equals(""))
		{
			return def;
		}
		return returnValue;
	}

	/**
	 * Backslashes become "/" and repeated "/" are folded into one; null gives "".
	 */
	public static String getFormatPath(String path)
	{
		if(path==null)
		{
			return "";
		}
		return path.replace('\\','/').replaceAll("/{2,}","/");
	}

	/**
	 * The non-empty trimmed pieces of text between the separator characters.
	 */
	public static ArrayList getInterString(String separate,String text)
	{
		ArrayList list=new ArrayList();
		StringTokenizer st=new StringTokenizer(getString(text),separate);
		while(st.hasMoreTokens())
		{
			String piece=st.nextToken().trim();
			if(!piece.equals(""))
			{
				list.add(piece);
			}
		}
		return list;
	}

	/**
	 * Every piece between begin and end, in order: "(3)keyValue[a][b]" gives [a, b].
	 */
	public static ArrayList getInterString(String begin,String end,String text)
	{
		ArrayList list=new ArrayList();
		if(text==null)
		{
			return list;
		}
		int start=text.indexOf(begin);
		while(start>-1)
		{
			int stop=text.indexOf(end,start+begin.length());
			if(stop==-1)
			{
				break;
			}
			list.add(text.substring(start+begin.length(),stop));
			start=text.indexOf(begin,stop+end.length());
		}
		return list;
	}

	/**
	 * The text after the last separator, "" when there is none.
	 */
	public static String getLastString(String text,String separate)
	{
		if(text==null)
		{
			return "";
		}
		int index=text.lastIndexOf(separate);
		if(index==-1)
		{
			return "";
		}
		return text.substring(index+separate.length());
	}

	/**
	 * The text before the last separator, the whole text when there is none.
	 */
	public static String getPreString(String text,String separate)
	{
		if(text==null)
		{
			return "";
		}
		int index=text.lastIndexOf(separate);
		if(index==-1)
		{
			return text;
		}
		return text.substring(0,index);
	}

	/**
	 * Replaces every literal occurrence of target.
	 */
	public static String getReplaceString(String text,String target,String replacement)
	{
		if(text==null||target==null||target.equals(""))
		{
			return text;
		}
		return text.replace(target,getString(replacement,""));
	}

	/**
	 * 0 when str is null or not a number.
	 */
	public static int getInt(String str)
	{
		try
		{
			return Integer.parseInt(getString(str));
		}
		catch(NumberFormatException e)
		{
			return 0;
		}
	}

	/**
	 * Escapes &amp; &lt; &gt; &quot; and ' for HTML output; null gives "".
	 */
	public static String getFilterHtmlString(String str)
	{
		if(str==null)
		{
			return "";
		}
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<str.length();i++)
		{
			char c=str.charAt(i);
			switch(c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * The whitespace-separated words of str.
	 */
	public static ArrayList getWordList(String str)
	{
		ArrayList list=new ArrayList();
		StringTokenizer st=new StringTokenizer(getString(str));
		while(st.hasMoreTokens())
		{
			list.add(st.nextToken());
		}
		return list;
	}

	public static int indexOf(String text,String str)
	{
		if(text==null||str==null)
		{
			return -1;
		}
		return text.indexOf(str);
	}

	/**
	 * True when word stands in text as a whole word, in any case.
	 */
	public static boolean isWordExist(String text,String word)
	{
		if(text==null||word==null)
		{
			return false;
		}
		return Pattern.compile("\\b"+Pattern.quote(word)+"\\b",Pattern.CASE_INSENSITIVE).matcher(text).find();
	}

	/**
	 * text with every span from begin to the next end (both included) removed.
	 */
	public static String remove(String text,String begin,String end)
	{
		if(text==null)
		{
			return "";
		}
		StringBuffer sb=new StringBuffer();
		int index=0;
		int start=text.indexOf(begin);
		while(start>-1)
		{
			int stop=text.indexOf(end,start+begin.length());
			if(stop==-1)
			{
				break;
			}
			sb.append(text.substring(index,start));
			index=stop+end.length();
			start=text.indexOf(begin,index);
		}
		sb.append(text.substring(index));
		return sb.toString();
	}

	/**
	 * Text read as ISO-8859-1, decoded again as GBK.
	 */
	public static String getGBKString(String str) throws UnsupportedEncodingException
	{
		return getEncodeString(str,"GBK");
	}

	public static String getISOString(String str) throws UnsupportedEncodingException
	{
		return getEncodeString(str,"ISO-8859-1");
	}

	public static String getUtf8String(String str) throws UnsupportedEncodingException
	{
		return getEncodeString(str,"UTF-8");
	}

	private static String getEncodeString(String str,String encoding) throws UnsupportedEncodingException
	{
		if(str==null)
		{
			return "";
		}
		return new String(str.getBytes("ISO-8859-1"),encoding);
	}

	/**
	 * The class-path root c was loaded from (its classes folder, or the folder of its jar),
	 * with path1 and path2 appended when not null.
	 */
	public static String getRealPath(Class c,String path1,String path2)
	{
		String realPath="";
		try
		{
			File file=new File(c.getProtectionDomain().getCodeSource().getLocation().toURI());
			if(file.isFile())
			{
				file=file.getParentFile();
			}
			realPath=file.getPath();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		if(path1!=null)
		{
			realPath=realPath+"/"+path1;
		}
		if(path2!=null)
		{
			realPath=realPath+"/"+path2;
		}
		return getFormatPath(realPath);
	}
}
