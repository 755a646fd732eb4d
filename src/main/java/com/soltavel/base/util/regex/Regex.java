package com.soltavel.base.util.regex;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every method compiles a fresh pattern and replaces both fields, so an instance keeps only the
 * last call's state, and concurrent calls on one instance overwrite each other.
 */
public class Regex {
	
	private Pattern pattern = null;
	private Matcher matcher = null;
	/**
	 * "text" 用替代字符替换所有匹配的字符
	 * @param text
	 * @param replacement
	 * @param pattern
	 * @return
	 */
	public String getReplaceAll(String text,String replacement,String pattern){
		this.pattern = Pattern.compile(pattern);
    	this.matcher = this.pattern.matcher(text);
    	// In the replacement, $ plus a group number inserts that group and a backslash escapes the
    	// next character, so literal text containing either must be quoted first.
    	return this.matcher.replaceAll(replacement);
	}
	/**
	 * @param text
	 * @param replacement
	 * @param pattern
	 * @param flags
	 * @return
	 **/
	public String getReplaceAll(String text,String replacement,String pattern,int flags){
		this.pattern = Pattern.compile(pattern,flags);
    	this.matcher = this.pattern.matcher(text);
    	return this.matcher.replaceAll(replacement);
	}
	
	/**
	 * 
	 * @param text
	 * @param replacement
	 * @param pattern
	 * @return
	 */
	public String getReplaceFirst(String text,String replacement,String pattern){
		this.pattern = Pattern.compile(pattern);
    	this.matcher = this.pattern.matcher(text);
    	return this.matcher.replaceFirst(replacement);
	}
	
	/**
	 * 
	 * @param text
	 * @param replacement
	 * @param pattern
	 * @param flags
	 * @return
	 */
	public String getReplaceFirst(String text,String replacement,String pattern,int flags){
		this.pattern = Pattern.compile(pattern,flags);
    	this.matcher = this.pattern.matcher(text);
    	return this.matcher.replaceFirst(replacement);
	}
	/**
	 * 尝试从此匹配器的区域中查找与模式匹配的下一个子序列
	 * @param text
	 * @param pattern
	 * @return
	 */
	public boolean find(String text,String pattern){
		this.pattern = Pattern.compile(pattern);
    	this.matcher = this.pattern.matcher(text);
    	return this.matcher.find();
	}
	
	/**
	 * 
	 * @param text
	 * @param pattern
	 * @param flags
	 * @return
	 */
	public boolean find(String text,String pattern,int flags){
		this.pattern = Pattern.compile(pattern,flags);
    	this.matcher = this.pattern.matcher(text);
    	return this.matcher.find();
	}

	
	/**
	 * 
	 * @param text
	 * @param pattern
	 * @param start 
	 * @return
	 */
	public boolean findIndex(String text,String pattern,int start){
		this.pattern = Pattern.compile(pattern);
    	this.matcher = this.pattern.matcher(text);
    	// Matcher.find(int) throws for a start past the end of the text, so this returns false
    	// instead. A negative start still throws. A start equal to the length is allowed and can
    	// only find an empty match.
    	if(start>text.length()){
    		return false;
    	}
    		
    	return this.matcher.find(start);
	}
	
	/**
	 * 
	 * @param text
	 * @param pattern
	 * @param flags
	 * @param start
	 * @return
	 */
	public boolean findIndex(String text,String pattern,int flags,int start){
		this.pattern = Pattern.compile(pattern,flags);
    	this.matcher = this.pattern.matcher(text);
    	if(start>text.length()){
    		return false;
    	}
    	return this.matcher.find(start);
	}
	
	/**
	 * 返回匹配个数
	 * @param text
	 * @param pattern
	 * @return
	 */
	public int findCount(String text,String pattern){
		int count = 0;
		this.pattern = Pattern.compile(pattern);
    	this.matcher = this.pattern.matcher(text);
    	// Matches do not overlap, so "aa" in "aaaa" counts 2. A pattern that can match the empty
    	// string counts empty matches too, so "x*" in "ab" gives 3.
    	while(this.matcher.find()){
    		count++;
    	}
    	return count;
	}
	
	/**
	 * 返回匹配个数
	 * @param text
	 * @param pattern
	 * @param flags
	 * @return
	 */
	public int findCount(String text,String pattern,int flags){
		int count = 0;
		this.pattern = Pattern.compile(pattern,flags);
    	this.matcher = this.pattern.matcher(text);
    	while(this.matcher.find()){
    		count++;
    	}
    	return count;
	}
	
	
	/**
	 * 返回与此匹配器的模式匹配的输入子序列。
	 * @param text
	 * @param pattern
	 * @return
	 */
	public List group(String text,String pattern){
		this.pattern = Pattern.compile(pattern);
    	this.matcher = this.pattern.matcher(text);
    	List list = new ArrayList();
    	// group() is the whole match, not a capture group.
    	while(this.matcher.find()){
    		list.add(this.matcher.group());
    	}
    	return list;
	}
	
	/**
	 * 返回与此匹配器的模式匹配的输入子序列。
	 * @param text
	 * @param pattern
	 * @param flags
	 * @return
	 */
	public List group(String text,String pattern,int flags){
		this.pattern = Pattern.compile(pattern,flags);
    	this.matcher = this.pattern.matcher(text);
    	List list = new ArrayList();
    	while(this.matcher.find()){
    		list.add(this.matcher.group());
    	}
    	return list;
	}
	
	/**
	 * 实现非终端添加和替换步骤。
	 * @param text 要替换
	 * @param replacement 替换字符
	 * @param pattern 匹配字符正则表达式
	 * @return
	 */
	public String appendTail(String text,String replacement,String pattern){
		this.pattern = Pattern.compile(pattern);
    	this.matcher = this.pattern.matcher(text);
    	StringBuffer sb = new StringBuffer();
    	// appendReplacement copies the text between the previous match and this one, then the
    	// expanded replacement. appendTail adds what follows the last match, so the result equals
    	// replaceAll.
    	while(this.matcher.find()){
    		this.matcher.appendReplacement(sb,replacement);
    	}
    	this.matcher.appendTail(sb);
    	return sb.toString();
	}
	
	/**
	 * 实现非终端添加和替换步骤。
	 * @param text 要替换
	 * @param replacement 替换字符
	 * @param pattern 匹配字符正则表达式
	 * @param flags 匹配模式
	 * @return
	 **/
	public String appendTail(String text,String replacement,String pattern,int flags){
		this.pattern = Pattern.compile(pattern,flags);
    	this.matcher = this.pattern.matcher(text);
    	StringBuffer sb = new StringBuffer();
    	while(this.matcher.find()){
    		this.matcher.appendReplacement(sb,replacement);
    	}
    	this.matcher.appendTail(sb);
    	return sb.toString();
	}
	
	/**
	 * 实现非终端添加和替换步骤。
	 * @param text 要替换
	 * @param replacement 替换字符
	 * @param pattern 匹配字符正则表达式
	 * @return
	 */
	public String appendReplacement(String text,String replacement,String pattern){
		// Same steps and result as appendTail above.
		this.pattern = Pattern.compile(pattern);
    	this.matcher = this.pattern.matcher(text);
    	StringBuffer sb = new StringBuffer();
    	while(this.matcher.find()){
    		this.matcher.appendReplacement(sb,replacement);
    	}
    	this.matcher.appendTail(sb);
    	return sb.toString();
	}
	
	/**
	 * 实现非终端添加和替换步骤。
	 * @param text 要替换
	 * @param replacement 替换字符
	 * @param pattern 匹配字符正则表达式
	 * @param flags 匹配模式
	 * @return
	 */
	public String appendReplacement(String text,String replacement,String pattern,int flags){
		this.pattern = Pattern.compile(pattern,flags);
    	this.matcher = this.pattern.matcher(text);
    	StringBuffer sb = new StringBuffer();
    	while(this.matcher.find()){
    		this.matcher.appendReplacement(sb,replacement);
    	}
    	this.matcher.appendTail(sb);
    	return sb.toString();
	}
	
	/**
	 * 尝试将从区域开头开始的输入序列与该模式匹配。
	 * lookingAt==true 如果匹配成功 当且仅当在模式的起始处最匹配
	 * @param text
	 * @param pattern
	 * @return
	 */
	public boolean lookingAt(String text,String pattern){
		this.pattern = Pattern.compile(pattern);
    	this.matcher = this.pattern.matcher(text);
    	// lookingAt needs a match that starts at index 0 but need not reach the end. matches needs
    	// the whole text.
    	return this.matcher.lookingAt();
	}
	
	/**
	 * 尝试将整个区域与模式匹配。
	 * 如果匹配成功,则返回true,否则返回false;
	 * @param text
	 * @param pattern
	 * @return
	 */
	public boolean matches(String text,String pattern){
		this.pattern = Pattern.compile(pattern);
    	this.matcher = this.pattern.matcher(text);
    	return this.matcher.matches();
	}
	/**
	 * end:返回匹配值的最后偏移量+1
	 * @param text
	 * @param pattern
	 * @return
	 */
	public int end(String text,String pattern){
		this.pattern = Pattern.compile(pattern);
    	this.matcher = this.pattern.matcher(text);
    	this.matcher.find();
    	return this.matcher.end();
	}
	
	/**
	 * 
	 * @param text
	 * @param pattern
	 * @param group 
	 * @return
	 */
	
	public int end(String text,String pattern,int group){
		this.pattern = Pattern.compile(pattern);
    	this.matcher = this.pattern.matcher(text);
    	this.matcher.find();
    	return this.matcher.end(group);
	}
	/**
	 * start:返回上一个匹配值的起始偏移量
	 * @param text
	 * @param pattern
	 * @return
	 */
	public int start(String text,String pattern){
		this.pattern = Pattern.compile(pattern);
    	this.matcher = this.pattern.matcher(text);
    	this.matcher.find();
    	return this.matcher.start();
	}
	
	/**
	 * 
	 * @param text
	 * @param pattern
	 * @param group
	 * @return
	 */
	public int start(String text,String pattern,int group){
		this.pattern = Pattern.compile(pattern);
    	this.matcher = this.pattern.matcher(text);
    	this.matcher.find();
    	return this.matcher.start(group);
	}
	
	
	/**
	 * @param args
	 */
	public static void main(String[] args) {
		Regex re = new Regex();
        String text_replace_all = "<a href=\"fdfdsfdsfsf\"><a href='fdsf'>电风扇搭街坊<div>fjsdkl</div></a>";
        String text = "fjsdkl";
        // Matches tags made only of letters, whitespace, equals signs and quotes, with an optional
        // leading slash. A tag containing digits or other characters is left alone.
        String pattern = "</?[a-zA-Z\\s=\"']{1,}>";
        String replacement = "";
        String replacement1 = "A1111B";
        // Removing all five tags leaves 电风扇搭街坊fjsdkl.
        String newString = re.getReplaceAll(text_replace_all,replacement,pattern);
        System.out.println("newString="+newString);
        String newString1 = re.getReplaceFirst(text_replace_all,replacement,pattern);
        System.out.println("newString1="+newString1);
        
        
        //查找是否存在匹配的值
        boolean flag = re.find(text_replace_all,pattern);
        System.out.println("flag="+flag);
        boolean flag1 = re.find(text_replace_all, pattern,100);
        System.out.println("flag1="+flag1);
       

        // The text holds five matching tags, so this prints 5. count1 is 0 because "fjsdkl" has no
        // angle brackets.
        int count = re.findCount(text_replace_all,pattern);
        System.out.println("count="+count);

        int count1 = re.findCount(text,pattern);
        System.out.println("count1="+count1);
        
        List list = re.group(text_replace_all,pattern);
        System.out.println("list="+list);
        String sb = re.appendTail(text_replace_all,replacement1,pattern);
        System.out.println("appendTail="+sb);
        System.out.println("complete");
        
        // .* is greedy, so the match runs to the last closing brace. Here it turns "SELECT
        // {alias.*}" into "select count(*)" and keeps the FROM clause.
        String replaceRegex="SELECT\\s*\\{.*\\}";
    	String replace="select count(*)";
    	String sql="SELECT {alias.*} FROM P_SERVICE alias WHERE 1=1 ";
    	String replaceRegex3= re.getReplaceFirst(sql, replace,replaceRegex);
		System.out.println("replaceRegex="+replaceRegex3);
	}

}
