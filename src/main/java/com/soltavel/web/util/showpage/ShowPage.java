/*
 * Pages tabular data for JSP pages and renders the current page as an HTML table with navigation
 * links, a page-jump form and inline JavaScript. A caller first runs one of the setInit or
 * setInitHibernate methods. Each reads paging and quick-search parameters from the request, loads
 * or counts the rows, and sets nowpage, row, pagecount and the group index temp. page() then fills
 * result from the chosen source: a static array, SQL through Database, or a Hibernate query. Last,
 * a getTableString method renders the table, and getQuery can add a search form. All state lives
 * in instance fields shared by these steps, and each setInit call overwrites what the previous one
 * left. Numbered page links are grouped shownumber pages at a time.
 */
package com.soltavel.web.util.showpage;

import com.soltavel.base.interfaces.database.Database;
import com.soltavel.base.util.StringClass;
import com.soltavel.web.util.WebStringClass;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.sf.hibernate.Query;

/**
 *
 * @Class ShowPage
 * @Description 多功能分页控件类
 */
public class ShowPage {

	/**
	 * Request parameter names. getRequestParameter and countParameter read these same strings
	 * back, and they are written into the links and forms that the getTableString and getQuery
	 * methods produce, so the two sides must stay in step.
	 */
	public static final String REQUEST_PARAMETER_TEMPSTR = "tempstr";

	/**
	 * Zero-based page index carried by the GET links. getRequestParameter uses it as nowpage only
	 * when the HTTP method is GET.
	 */
	public static final String REQUEST_PARAMETER_SHOWPAGE = "showpage";

	/**
	 * One-based page number typed into the jump box of the rendered form. For POST requests
	 * nowpage becomes this value minus one, so a posted 3 selects page index 2.
	 */
	public static final String REQUEST_PARAMETER_SHOWPAGE1 = "showpage1";
	 
	/**
	 * Quick-search column. For database pages it is an SQL column name, used only when
	 * isColumnName accepts it. For static arrays it is a column index written as digits.
	 */
	public static final String REQUEST_PARAMETER_QUERYFIELD = "queryfield";

	/**
	 * Quick-search text. It is matched as a substring or as an exact value against static arrays,
	 * and placed inside a quoted literal in the SQL condition for database pages.
	 */
	public static final String REQUEST_PARAMETER_QUERYVALUE = "queryvalue";
	
	 public static  final String REQUEST_PARAMETER_QUERYTYPE="querytype";   //查询类型参数名 
	 /**
	  * The static filter in setInit treats every code other than 2 as an exact match. The database
	  * setInit likewise builds an equality condition for every code other than 2.
	  */
	 public static  final int    REQUEST_PARAMETER_QUERYTYPE_JINGQUEANDMOHU=0;  //精确或模糊类型检索
	 public static  final int    REQUEST_PARAMETER_QUERYTYPE_JINGQUE=1;  //精确类型检索
	 public static  final int    REQUEST_PARAMETER_QUERYTYPE_MOHU=2;  //模糊类型检索

	/**
	 * Page-size parameter. countParameter reads it, replaces values of zero or below with the
	 * caller's default, and caps it at maxPageSize when that is positive.
	 */
	public static final String REQUEST_PARAMETER_ROW = "row";

	/**
	 * Compared case-insensitively with the lower-cased HTTP method. It is also written into every
	 * form action as method=post.
	 */
	public static final String REQUEST_PARAMETER_POST = "post";

	public static final String REQUEST_PARAMETER_GET = "get";

	/** 每组页码个数,可任意改变 */
	private int shownumber = 5;

	/** 是否进行分页处理 */
	private boolean isshownumber = true;

	/** 一共多少组，从0开始 */
	private int max = 0;

	/** 最小多少组，从0开始 */
	private int min = 0;

	/** 一共分多少页 */
	private int pagecount = 0;

	/** 一共多少条 */
	private int rowcount = 0;

	/** 每页多少条,可以任意改变 */
	private int row = 0;

	/** 现在页面是多少页,从0开始. */
	private int nowpage = 0;

	/**当前页面的页码属性即showpage属性*/
	private String showpage;

	/**当前页面的页码属性即showpage1属性*/
	private String showpage1;

	/**当前请求的请求方式(post/get).*/
	private String method;

	/**显示为页码的页面文件名称.*/
	private String pagename = "";

	/**执行select语句取值的sql语句.*/
	private String sql = "";

	/**从请求中取得组号当前是第几组.*/
	private String tempstr = "";

	/**当前第几组*/
	private int temp = 0;

	/**当前数据库操作类.*/
	private Database database;

	/**当前数据库名称.*/
	private String databasename = "";

	/**当前数据库表主键.*/
	private String tablekeyfield = "";

	/**查询字段*/
	private String queryfield = "";

	/**查询值*/
	private String queryvalue = "";

	 /**
	  * Stays -1 until getRequestParameter runs. That method stores 2 when the querytype parameter
	  * is absent or is not an integer, and keeps any other integer exactly as given.
	  */
	 private int queryType=-1;  //"精确或模糊类型"：0   "精确类型"：1    "模糊类型"：2

	/**总查询字符串替代.*/
	private final String MainQueryString = "@QUERY";

	/**查询字段字符串替代.*/
	private final String PageReplaceFiled = "@FIELD";

	/**查询字段值字符串替代.*/
	private final String PageReplaceValue = "@VALUE";

	/**SQL语句后附加字符串.*/
	private String andOns = "";

	/**当前页静态的字符串数组.*/
	private String[][] theStaticResult;

	/** 性质(显示字段名称) */
	private String[][] colname;

	/** 显示页码的内容 */
	private String[][] result;

	/** 显示页码动态表格编号 */
	private String SHOWTABLENUMBER = "defaulttable";

	/** 是否显示快速搜索条件 */
	private boolean isShowQuickSearch = false;

	/**页面类型,有数据库,有静态字符串数据组.*/
	private String pagetype = "";

	/**显示页面结果处理类.*/
	private IShowPageResultHandle showPageResultHandle = null;

	/**HIBERNATE LIST转换为数组接口.*/
    private IHibernateListToArray hibernateListToArray;

    /**
     * Hibernate 2 query set by setInitHibernate2. pageHibernate checks it before queryHibernate3,
     * so if both are set on one instance this one is the query that runs.
     */
    private net.sf.hibernate.Query queryHibernate2;
    
    /**
     * Hibernate 3 query set by setInitHibernate3. pageHibernate uses it only while queryHibernate2
     * is null.
     */
    private org.hibernate.Query queryHibernate3;

    /**
     * When true, the navigation bar also gets links that pass row equal to rowcount, so the next
     * request shows every row on a single page.
     */
    private boolean isShowAll=false;  //设置是否显示全部搜索结果.

    /**
     * A value of zero or below disables the cap in countParameter. For example, with maxPageSize
     * 50 a requested row of 200 becomes 50.
     */
    private int    maxPageSize=0;     //最大每页显示数.前台用户设置每页显示数大于该值，则强制为该值.
    
	/** 显示页面的用户类型是静态的数据数组. */
	private static final String PAGETYPE_STATIC = "pagestatic";

	/** 显示页面的用户类型是来自数据库. */
	private static final String PAGETYPE_DATABASE = "pagedatabase";

	/**
	 * Marks pages fed by setInitHibernate2 or setInitHibernate3. page() dispatches on these three
	 * pagetype strings and does nothing for any other value, including the initial empty string.
	 */
	private static final String PAGETYPE_HIBERNATE = "pagehibernate";

	public int getShownumber() {
		return shownumber;
	}

	/**
	 * 设置每组显示的页码个数,可适用静态和动态页面.
	 * @param shownumber
	 */
	public void setShownumber(int shownumber) {
		// Used as the divisor for group numbers in getRequestParameter and countParameter. It must
		// therefore be set before setInit and must not be zero.
		this.shownumber = shownumber;
	}

	public int getMax() {
		return max;
	}

	/**
	 * countParameter recomputes max on every call, so a value set here lasts only until the next
	 * setInit.
	 */
	public void setMax(int max) {
		this.max = max;
	}

	public int getMin() {
		return min;
	}

	/**
	 * min stays 0 unless set here. It is the group used by the first-page link and the value that
	 * replaces a negative group in countParameter.
	 */
	public void setMin(int min) {
		this.min = min;
	}

	/**
	 * Ceiling division of rowcount by row: 23 rows with row 10 give 3 pages, and 20 rows give 2.
	 * Any rowcount not above row, including 0, gives 1. row must be positive whenever rowcount
	 * exceeds it.
	 */
	public void setPagecount() {
		if (rowcount > row) {
			if ((rowcount % row) == 0) {
				pagecount = rowcount / row;
			} else {
				pagecount = rowcount / row + 1;
			}
		} else {
			pagecount = 1;
		}

	}

	public int getPagecount() {
		return pagecount;
	}

	public void setRowcount(int rowcount) {
		this.rowcount = rowcount;
	}

	public int getRowcount() {
		return rowcount;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		// countParameter overwrites row from the request. The getTableString methods also set it
		// to rowcount when paging is off, so a value set here can be replaced later.
		this.row = row;
	}

	public int getNowpage() {
		return nowpage;
	}

	/**
	 * Zero-based. getRequestParameter sets nowpage and countParameter clamps it, so a value set
	 * before setInit is replaced.
	 */
	public void setNowpage(int nowpage) {
		this.nowpage = nowpage;
	}

	public String getShowpage() {
		return showpage;
	}

	public void setShowpage(String showpage) {
		this.showpage = showpage;
	}

	public String getShowpage1() {
		return showpage1;
	}

	public void setShowpage1(String showpage1) {
		this.showpage1 = showpage1;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getPagename() {
		return pagename;
	}

	/**
	 * getRequestParameter resets pagename to the request URI, so a value set before a setInit call
	 * is lost.
	 */
	public void setPagename(String pagename) {
		this.pagename = pagename;
	}

	public String getSql() {
		return sql;
	}

	/**
	 * For database pages, setInit stores the fully substituted query here. pageDatabase then
	 * replaces it with its paged form.
	 */
	public void setSql(String sql) {
		this.sql = sql;
	}

	/**
	 * 获取当前处理Database对象针对不同的数据库的后附加SQL语句.
	 * @return
	 */
	public String getAndOns() {
		return andOns;
	}

	/**
	 * 设置当前处理Database对象针对不同的数据库的后附加SQL语句.
	 * @param andOns
	 */
	public void setAndOns(String andOns) {
		// The database setInit overwrites this with database.getAddons(), so a value set before
		// that call does not survive it.
		this.andOns = andOns;
	}

	/**
	 * 获取当前处理Database对象.
	 * @return
	 */
	public Database getDatabase() {
		return database;
	}

	/**
	 * 设置当前处理Database对象.
	 * @param database
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}

	public String getQueryfield() {
		return queryfield;
	}

	public void setQueryfield(String queryfield) {
		this.queryfield = queryfield;
	}

	public String getQueryvalue() {
		return queryvalue;
	}

	public void setQueryvalue(String queryvalue) {
		this.queryvalue = queryvalue;
	}

	/**
	 * 获取静态的字符串结果数组.
	 * @return
	 */
	public String[][] getTheStaticResult() {
		return theStaticResult;
	}

	/**
	 * 设置静态的字符串结果数组.
	 * @param theStaticResult
	 */
	public void setTheStaticResult(String[][] theStaticResult) {
		// Both static setInit methods overwrite this array. pageStatic later cuts the current page
		// out of it by absolute row index.
		this.theStaticResult = theStaticResult;
	}

	/**
	 * 获取形式数组.
	 * @return
	 */
	public String[][] getColname() {
		return colname;
	}

	/**
	 * 设置形式数组.
	 * @param colname
	 */
	public void setColname(String[][] colname) {
		this.colname = colname;
	}

	/**
	 * 获取当前页的动态或静态查询结果.
	 * @return
	 */
	public String[][] getResult() {
		return result;
	}

	/**
	 * 设置当前页的动态或静态查询结果.
	 * @param result
	 */
	public void setResult(String[][] result) {
		// Normally filled by page(). The getTableString methods render it through getHandledResult
		// and emit no body rows when it is null.
		this.result = result;
	}

	/**
	 * 获取是否显示快速查询条件.
	 * @return
	 */
	public boolean getIsShowQuickSearch() {
		return isShowQuickSearch;
	}

	/**
	 * 设置是否显示快速查询条件.
	 * @param isShowQuickSearch
	 */
	public void setIsShowQuickSearch(boolean isShowQuickSearch) {
		// The setInit methods overwrite this flag. In the rendered bar it only controls the
		// search-results link, which appears when isShowAll is also true.
		this.isShowQuickSearch = isShowQuickSearch;
	}

	/**
	 * 设置当前页的显示表的唯一编号,这个属性可以免去引用同一页的多个控件出现JS错误.
	 * @param tableName
	 */
	public void setTableName(String tableName) {
		// The name becomes the form name, part of the div id, and the prefix or suffix of
		// generated script identifiers and functions. It must therefore be usable as a script
		// identifier. Two tables on one page need different names.
		SHOWTABLENUMBER = tableName;
	}

	/**
	 * 获取当前页的显示表的唯一编号.
	 * @return
	 */
	public String getTableName() {
		return SHOWTABLENUMBER;
	}

	/**
	 * 设置页面类型有数据库,数组.
	 * @param pagetype
	 */
	public void setPagetype(String pagetype) {
		// page() compares this value case-insensitively with pagestatic, pagedatabase and
		// pagehibernate, and the setInit methods set it themselves.
		this.pagetype = pagetype;
	}

	/**
	 * 获取页面类型有数据库,数组.
	 * @return
	 */
	public String getPagetype() {
		return pagetype;
	}

	/**
	 * 附加当前请求URL中额外的参数到URL中.
	 * @param queryString
	 */
	public void setPageQueryString(String queryString) {
		// Must be called after setInit, because getRequestParameter resets pagename to the bare
		// request URI. Example: /list.jsp with a=1 becomes /list.jsp?a=1. Links built afterwards
		// then join their parameters with & instead of ?.
		setPagename(getPagename() + "?" + queryString);
	}

	 /**
	  * 设置查询类型。
	  * @param queryType 0-精确或模糊，1-精确，2-模糊。
	  */
	 public void setQueryType(int queryType){
		 // getRequestParameter overwrites this from the querytype request parameter, so a value
		 // set before setInit does not last.
		 this.queryType=queryType;
	 }
	 
	 /**
	  * 获取查询类型。
	  * @return  0-精确或模糊，1-精确，2-模糊。 
	  */
	 public int getQueryType(){
		 return queryType;
	 }

     /**
      * 获取IHibernateListToArray
      * @return
      */
	public IHibernateListToArray getHibernateListToArray() {
		return hibernateListToArray;
	}

	/**
	 * 设置IHibernateListToArray
	 * @param hibernateListToArray
	 */
	public void setHibernateListToArray(
			IHibernateListToArray hibernateListToArray) {
		this.hibernateListToArray = hibernateListToArray;
	}

	/**
	 * 获取QUERYHIBERNATE
	 * @return
	 */
	public net.sf.hibernate.Query getQueryHibernate2() {
		return queryHibernate2;
	}

    public org.hibernate.Query getQueryHibernate3(){
             return queryHibernate3;
    }
	/**
	 * 获取页面显示结果处理接口.
	 * @return
	 */
	public IShowPageResultHandle getShowPageResultHandle() {
		return showPageResultHandle;
	}

	/**
	 * 设置页面显示结果处理接口.
	 * @param showPageResultHandle
	 */
	public void setShowPageResultHandle(
			IShowPageResultHandle showPageResultHandle) {
		// When set, the getTableString methods render the output of its getNewResult instead of
		// result.
		this.showPageResultHandle = showPageResultHandle;
	}

	/**
	 * 如果不需要页面显示结果处理类，即使在SHOWPAGE显示结束时清空处理类.
	 *
	 */
	public void clearShowPageResultHandle() {
		showPageResultHandle = null;
	}


    /**
     * 获取是否显示全部结果.
     * @return
     */
    public boolean isShowAll(){
    	return isShowAll;
    }

    /**
     * 设置是否显示全部结果.
     * @param isShowAll
     */
    public void setShowAll(boolean isShowAll){
    	this.isShowAll=isShowAll;
    }


    /**
     * 设置每页最大显示数.此方法和ROW的设置有关联度.
     * @param maxPageSize 最大每页显示数.前台用户设置每页显示数大于该值，则强制为该值.
     */
    public void setMaxPageSize(int maxPageSize){
    	// Must be set before setInit, because countParameter applies the cap when it reads the row
    	// parameter.
    	this.maxPageSize=maxPageSize;
    }


    /**
     * 获取每页最大显示数.
     * @return  maxPageSize
     */
    public int getMaxPageSize(){
    	return maxPageSize;
    }

	/**
	 * 获取请求页的相关参数.
	 * @param request
	 */
	public void getRequestParameter(HttpServletRequest request) {

		// 获取当前第几组.

		tempstr = request.getParameter(REQUEST_PARAMETER_TEMPSTR);

		// tempstr is the group index carried by the GET links. An empty value after
		// StringClass.getString falls back to "0". A non-numeric value makes Integer.parseInt
		// throw NumberFormatException out of this method.
		tempstr = StringClass.getString(tempstr);

		if (tempstr.equals("")) {
			tempstr = "0";
		}

		temp = Integer.parseInt(tempstr);

		// 获取当前第几页.
		showpage = request.getParameter(REQUEST_PARAMETER_SHOWPAGE);

		showpage = StringClass.getString(showpage);

		// Missing showpage becomes "0", so a first visit without parameters shows page index 0.
		if (showpage.equals("")) {
			showpage = "0";
		}

		showpage1 = request.getParameter(REQUEST_PARAMETER_SHOWPAGE1);

		showpage1 = StringClass.getString(showpage1);

		// A missing showpage1 becomes "0". On a POST, such as a new search, this gives nowpage -1,
		// which countParameter later clamps to 0.
		if (showpage1.equals("")) {
			showpage1 = "0";
		}

		// Only the real HTTP method is read here. The method=post text that the forms put in their
		// action URL is not consulted.
		method = request.getMethod().toLowerCase();
		
		queryfield = request.getParameter(REQUEST_PARAMETER_QUERYFIELD);

		queryvalue = request.getParameter(REQUEST_PARAMETER_QUERYVALUE);

		
		queryfield=StringClass.getString(queryfield);
		queryvalue=StringClass.getString(queryvalue);
		
		/** 如果不是POST方式，进行中文编码 */
		if(!method.equalsIgnoreCase(REQUEST_PARAMETER_POST)){
			queryfield=WebStringClass.getDefaultString(queryfield);
			queryvalue=WebStringClass.getDefaultString(queryvalue);
			
		}else{
			queryfield=WebStringClass.getEncodingString(queryfield);
			queryvalue=WebStringClass.getEncodingString(queryvalue);
		}

		// Reset from the request on every call. This discards anything set earlier with
		// setPagename or setPageQueryString.
		pagename = this.getCurrentJSPPageName(request);

		// GET links carry a zero-based showpage together with the group tempstr they came from.
		// The POST jump form carries only a one-based showpage1, so the group is derived from it.
		// Example with shownumber 5: posting 7 gives nowpage 6 and temp 6/5 = 1. Any other HTTP
		// method leaves nowpage unchanged.
		if (method.equalsIgnoreCase(REQUEST_PARAMETER_GET)) {
			nowpage = Integer.parseInt(showpage);
		} else if (method.equalsIgnoreCase(REQUEST_PARAMETER_POST)) {
			nowpage = Integer.parseInt(showpage1) - 1;
			temp = nowpage / shownumber;
		}

		    String type=StringClass.getString(request.getParameter(REQUEST_PARAMETER_QUERYTYPE));
	 
		    if(type.equals("")){
		    	type="2";
		    }
		 
		    // A value that is not an integer falls back to fuzzy search (2). Other integers, such
		    // as 5, are kept, and the filters then treat them like exact search.
		    try{
		    	this.queryType=Integer.parseInt(type);
		    }catch(Exception e){
		    	queryType=REQUEST_PARAMETER_QUERYTYPE_MOHU;
		    }
		 
	}

	/**
	 * 获取计算相关参数.
	 * @param request
	 * @param defaultShowRowCount ROW参数错误时的默认每页显示数.<br><STRONG>（如果此参数设置值为0时，进行不分页操作):</STRONG>
	 * @param defaultRowCount 总记录数.
	 */
	public void countParameter(HttpServletRequest request, int defaultShowRowCount,int defaultRowCount) {
		// A non-zero default turns paging on. A positive row from the request wins, capped by
		// maxPageSize when that is positive. defaultShowRowCount is then rewritten to the size
		// actually applied, so the page count below matches it.
		if (defaultShowRowCount != 0) {
			// Any row that StringClass.getInt turns into zero or below falls back to the caller's
			// default.
			row = StringClass.getInt(request.getParameter(REQUEST_PARAMETER_ROW));
			if (row <= 0) {
				row = defaultShowRowCount;
			} else {
				if(maxPageSize>0){
					if (row > maxPageSize){row=maxPageSize;defaultShowRowCount= maxPageSize;}else{defaultShowRowCount=row;}
				}else{
					defaultShowRowCount=row;
				}
			}
		} else if (defaultShowRowCount == 0) {
			// A zero default means no paging: the page size becomes the total, so everything fits
			// on one page. With 0 total rows, row stays 0 and the check below yields one page.
			row =defaultShowRowCount=defaultRowCount;
		}

		// Ceiling division: 57 rows at 10 per page give 6 pages, 60 rows also give 6, and a total
		// not above the page size gives 1.
		if (defaultRowCount > defaultShowRowCount) {
			if ((defaultRowCount % defaultShowRowCount) == 0) {
				pagecount = defaultRowCount / defaultShowRowCount;
			} else {
				pagecount = defaultRowCount / defaultShowRowCount + 1;
			}
		} else {
			pagecount = 1;
		}

		// max is the last zero-based group. With 12 pages and shownumber 5, max is 11/5 = 2, and
		// the groups cover pages 0-4, 5-9 and 10-11.
		max = (pagecount - 1) / shownumber;

		// Out-of-range groups come from the previous-group and next-group links, which step one
		// group past either end. Those values are pulled back to min or max.
		if (temp < 0) {
			temp = min;
		} else if (temp > max) {
			temp = max;
		}

		// Example: the previous-group link on group 0 sends showpage -1, which becomes 0. A page
		// past the end becomes pagecount - 1. Since pagecount is at least 1, nowpage ends at 0 or
		// above.
		if (nowpage < 0) {
			nowpage = 0;
		} else if (nowpage >= pagecount) {
			nowpage = pagecount - 1;
		}

	}
	/**
	 * 判断是否进行分页处理.
	 * @param i
	 * @return 如果参数小于等于0，返回FALSE，否则返回TRUE.
	 */
	private boolean isShownumber(int i) {
		// Equivalent to i > 0. The setInit methods store the result in isshownumber. When it is
		// false, the rendered table shows all rows and omits the navigation bar.
		boolean b = false;
		if (i <= 0) {
			b = (false);
		} else if (i > 0) {
			b = (true);
		}
		return b;
	}

	/**
	 * 设置页面页(此方法用于静态数据的分页显示).
	 * @param request 从页面上获取的一些参数.
	 * @param sourceValueArray 已处理好的静态原始完整数组(这个数组不是最终分页后的数组)
	 * @param rowCount 原始完整数组的总数组个数.
	 * @param row 每页显示数.
	 * @param isShowQuickSearch 是否显示快速查询.
	 */
	public void setInit(HttpServletRequest request, String[][] sourceValueArray,int rowCount, int row, boolean isShowQuickSearch) {
		/** 显示页面每页默认显示多少条 */
		if (row <= 0) {
			// Negative sizes become 0, which countParameter reads as no paging.
			row=0;
		}
		this.rowcount = rowCount;
		this.isshownumber = isShownumber(row);
		this.isShowQuickSearch = isShowQuickSearch;
		// Request values must be read before countParameter, because that method clamps the
		// nowpage and temp they set.
		getRequestParameter(request);
		countParameter(request, row, rowcount);
		int currentpage = 0;
		int currentcol = 0;
		String[][] tempstr = null;
		int tempint = 0;
		// A null source leaves currentcol 0, so the result holds rowCount empty rows. A non-null
		// source needs at least one row, because its first row gives the column count.
		if (sourceValueArray != null) {
			currentpage = sourceValueArray.length;
			currentcol = sourceValueArray[0].length;
		}
		// The array spans all rowCount rows, but only the current page's slots are filled.
		// pageStatic can then cut the page out by absolute index.
		tempstr = new String[rowCount][currentcol];

		for (int i = 0; i < rowCount; i++) {
			// Places the source rows from position row*nowpage onward, using the row argument
			// rather than the field. Example: rowCount 23, row 10, nowpage 1 and a 10-row source
			// fill positions 10-19, and all others stay null. With row 0 the source lands at
			// position 0.
			if (i >= row * nowpage && i < row * nowpage + currentpage) {
				for (int j = 0; j < currentcol; j++) {
					tempstr[i][j] = sourceValueArray[tempint][j];
				}
				tempint++;
			}
		}
		this.theStaticResult = tempstr;
		setPagetype(PAGETYPE_STATIC);
	}

	/**
	 * 设置页面页(此方法用于静态数据的分页显示，点击快速查询，也可以查询).
	 * @param request 从页面上获取的一些参数.
	 * @param staticResult 已处理好的静态完整数组(这个数组不是最终分页后的数组)
	 * @param row 每页显示数.
	 * @param isShowQuickSearch 是否显示快速查询.
	 */
	public void setInit(HttpServletRequest request, String[][] staticResult,int row, boolean isShowQuickSearch) {

		if (row <= 0) {
			row=0;
		}

		this.isshownumber =isShownumber(row);
		getRequestParameter(request);
		// Here the array is the complete data set, and rowcount is its length, or 0 for null.
		this.theStaticResult = staticResult;
		if (this.theStaticResult != null) {
			rowcount = this.theStaticResult.length;
		} else {
			rowcount = 0;
		}
		// Quick search filters the full array before counting, so the page count and navigation
		// links reflect only the matching rows.
		if (isShowQuickSearch) {
			ArrayList l = new ArrayList();
			int ii = 0;
			try {
				// An empty queryvalue skips the filter and keeps all rows.
				if (!queryvalue.equals("") && queryvalue != null) {
					int queryi;
					try {
						// For static data, queryfield is a column index. A non-numeric value
						// returns from the method here, before the isShowQuickSearch assignment,
						// countParameter and setPagetype below run.
						queryi = Integer.parseInt(queryfield);
					} catch (Exception exx) {
						return;
					}

					if (theStaticResult != null) {
						for (int ia = 0; ia < theStaticResult.length; ia++) {
							String temp = "";
							temp = theStaticResult[ia][queryi];
							// Fuzzy type (2) keeps rows whose cell contains queryvalue as a
							// substring, and every other type keeps exact matches. So "abc"
							// matches "b" only under fuzzy. A null cell or an out-of-range index
							// throws inside this loop. The outer catch then prints the trace and
							// leaves theStaticResult unfiltered.
							if(queryType==REQUEST_PARAMETER_QUERYTYPE_MOHU){
								if (temp.indexOf(queryvalue) > -1) {
									l.add(String.valueOf(ia));
								}
								
							}else{
								if(temp.equals(queryvalue)){
									l.add(String.valueOf(ia));	
								}
							}
						}
						String[][] se = new String[l.size()][theStaticResult[0].length];
						Iterator it = l.iterator();
						while (it.hasNext()) {
							String ali = (String) it.next();
							int ali1 = Integer.parseInt(ali);
							for (int ia = 0; ia < theStaticResult[0].length; ia++) {
								se[ii][ia] = theStaticResult[ali1][ia];
							}
							ii++;
						}
						theStaticResult = se;
					}

				}
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
			// rowcount is recomputed because filtering may have shrunk the array.
			if (theStaticResult != null) {
				rowcount = this.theStaticResult.length;
			} else {
				rowcount = 0;
			}
		}

		this.isShowQuickSearch = isShowQuickSearch;
		// Runs after filtering so the page count and clamping use the filtered row count.
		countParameter(request, row, rowcount);
		setPagetype(PAGETYPE_STATIC);
	}

	/**
	 * 设置页面页(此方法用于数据库的分页显示).
	 * @param request 从页面上获取的一些参数.
	 * @param database Database对象.
	 * @param row 每页显示数.
	 * @param isShowQuickSearch 是否显示快速查询.
	 */
	public void setInit(HttpServletRequest request, Database database, int row, boolean isShowQuickSearch) {
		if (row <= 0) {
			row=0;
		}
		this.isshownumber = isShownumber(row);
		getRequestParameter(request);

		// The add-on text is taken out of the Database before createQuerySql, so the generated
		// statement excludes it. It is kept in andOns, and the recombine methods append it after
		// the search condition and paging clauses. The Database object is left with empty add-ons.
		String ons = database.getAddons();

		database.setAddons("");

		String columnNames = database.createQuerySql();

		this.setDatabase(database);

		this.andOns = ons;
		this.setAndOns(ons);

		String replaceString = null;

		/** 模糊查询用LIKE条件，其他类型用等值条件. */
		if(queryType==REQUEST_PARAMETER_QUERYTYPE_MOHU){
			// After substitution for field NAME and value ab, this reads ((NAME LIKE '%ab%') OR
			// (NAME LIKE 'ab%') OR (NAME LIKE '%ab')). An empty value yields LIKE '%%' conditions.
			replaceString = "((@FIELD  LIKE '%@VALUE%')  OR  (@FIELD  LIKE  '@VALUE%') OR  (@FIELD  LIKE  '%@VALUE'))";
		}else{
			// Every type other than 2 uses this equality template.
			replaceString="(@FIELD = '@VALUE')";			
		}

		// The condition marker is appended only when quick search is on and queryfield passes
		// isColumnName. For example, user.name passes while "name; x" fails, and then the
		// statement gains no condition. The joining word depends on whether
		// StringClass.isWordExist finds WHERE in the generated SQL.
		if (isShowQuickSearch && isColumnName(queryfield)) {
			if (StringClass.isWordExist(columnNames, "WHERE")) {
				columnNames = columnNames + " AND " + this.MainQueryString;
			} else {
				columnNames = columnNames + " WHERE " + this.MainQueryString;
			}
		}

		this.isShowQuickSearch = isShowQuickSearch;

		// Three StringClass.getReplaceString passes run in turn: the condition template for
		// @QUERY, queryfield for @FIELD, and queryvalue for @VALUE.
		replaceString = StringClass.getReplaceString(columnNames,
				this.MainQueryString, replaceString);
		replaceString = StringClass.getReplaceString(replaceString,
				this.PageReplaceFiled, queryfield);
		// 查询值中的单引号转义后再拼入SQL
		replaceString = StringClass.getReplaceString(replaceString,
				this.PageReplaceValue, queryvalue.replace("'", "''"));

		// The count is taken on the conditioned query before paging, so the totals in the
		// navigation bar reflect the search.
		rowcount = database.getRowCount(replaceString);

		this.sql = replaceString;

		this.countParameter(request, row, rowcount);

		this.database = database;
		// databasename later selects the SQL dialect in recombineSql when page() runs.
		this.databasename = database.getDatabaseName();
		this.setPagetype(PAGETYPE_DATABASE);
	}

	/**
	 * 设置页面页(此方法用于HIBERNATE数据库的分页显示).
	 * @param request
	 * @param queryHibernate HIBERNATE QUERY对象，主要用来查询数据.
	 * @param hibernateListToArray 把HIBERNATE LIST对象转换成二维多数对象接口.
	 * @param rowCount 总条数.
	 * @param row 每页多少条.
	 */
	public void setInitHibernate2(HttpServletRequest request,
			net.sf.hibernate.Query queryHibernate, IHibernateListToArray hibernateListToArray, int rowCount, int row) {
		if (row <= 0) {
			row=0;
		}
		this.isshownumber = isShownumber(row);
		this.getRequestParameter(request);
		// The caller supplies the total row count. The query itself runs only in page(), which
		// sets its first-result and max-results values.
		this.rowcount = rowCount;
		this.countParameter(request, row, rowCount);
		this.setHibernateListToArray(hibernateListToArray);
		this.queryHibernate2 = queryHibernate;
		this.setPagetype(PAGETYPE_HIBERNATE);
	}


    /**
     * Same steps as setInitHibernate2, for a Hibernate 3 query. Only queryHibernate3 is set, so a
     * queryHibernate2 set earlier on this instance still takes precedence in pageHibernate.
     */
    public void setInitHibernate3(HttpServletRequest request,
			org.hibernate.Query queryHibernate, IHibernateListToArray hibernateListToArray, int rowCount, int row) {
		if (row <= 0) {
			row=0;
		}
		this.isshownumber = isShownumber(row);
		this.getRequestParameter(request);
		this.rowcount = rowCount;
		this.countParameter(request, row, rowCount);
		this.setHibernateListToArray(hibernateListToArray);
		this.queryHibernate3 = queryHibernate;
		this.setPagetype(PAGETYPE_HIBERNATE);
	}


	/**
	 * 取得当前JSP的执行的URL名称.
	 * @param request
	 * @return
	 */
	public String getCurrentJSPPageName(HttpServletRequest request) {
		// getRequestURI excludes the query string, so any extra parameters have to be added back
		// with setPageQueryString.
		return request.getRequestURI();
	}

	/**
	 * 判断查询字段是否为字段名(字母、数字、下划线、点号或$).
	 * @param name
	 * @return
	 */
	private static boolean isColumnName(String name) {
		// Null or empty names fail, so the database setInit adds no search condition for them.
		if (name == null || name.length() == 0) {
			return false;
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			// Character.isLetterOrDigit accepts Unicode letters and digits, so names in non-Latin
			// scripts pass. Spaces, quotes, parentheses and operator characters all fail.
			if (!(Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '$')) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Chooses the paging rewrite from databasename, compared case-insensitively with ORACLE,
	 * SQLSERVER and MYSQL. Any other name, including the empty default, only gets andOns appended.
	 */
	private String recombineSql(String sql) {
		if (databasename.equalsIgnoreCase("ORACLE")) {
			return recombineOracleSql(sql);
		} else if (databasename.equalsIgnoreCase("SQLSERVER")) {
			return recombineSqlServerSql(sql);
		} else if (databasename.equalsIgnoreCase("MYSQL")) {
			return recombineMySqlSql(sql);
		} else {
			return recombineDefaultSql(sql);
		}
	}

	/**
	 * Wraps the query so that Oracle's ROWNUM numbers the rows in an inner select, and the outer
	 * select keeps only the current page's range.
	 */
	private String recombineOracleSql(String sql) {
		StringBuffer sb = new StringBuffer();
		if (this.isshownumber) {
			synchronized (this) {
				StringBuffer replace = new StringBuffer();
				// The outer select lists the Database's fields joined by commas, or * when there
				// are none. With *, the numbering column also appears in the output.
				ArrayList fields = this.database.getFields();
				String fieldstrings = "";
				if (fields == null || fields.isEmpty()) {

				} else {
					int size = fields.size();
					for (int i = 0; i < size; i++) {
						replace.append((String) fields.get(i));
						if (i < size - 1) {
							replace.append(",");
						}
					}

				}
				fieldstrings = replace.toString();
				if (fieldstrings.equals("")) {
					fieldstrings = "*";
				}
				replace = new StringBuffer();
				replace.append("SELECT " + fieldstrings
						+ " FROM (SELECT ROWNUM SHIWEISNOICSSHOWPAGEROWNUMID,");
				// Drops the first six characters of the trimmed query, so the query must start
				// with SELECT. The ROWNUM alias is placed in front of the initial column list.
				replace.append(sql.trim().substring("SELECT".length()));
				sb = new StringBuffer();
				sb.append(replace);
				sb.append(" ");
				// andOns is placed inside the inner query, before the closing parenthesis.
				sb.append(this.andOns);
				// Example: nowpage 2 and row 10 give startrownum 3 and endrownum 30, then
				// startrownum becomes 21, so the query ends with BETWEEN 21 AND 30.
				int startrownum = this.nowpage + 1;
				int endrownum = startrownum * this.row;
				startrownum = (startrownum - 1) * this.row + 1;
				replace = new StringBuffer();
				replace
						.append(" ) WHERE SHIWEISNOICSSHOWPAGEROWNUMID BETWEEN ");
				replace.append(startrownum);
				replace.append(" AND ");
				replace.append(endrownum);
				sb.append(replace);
			}
		} else {
			sb = new StringBuffer();
			sb.append(sql + this.andOns);
		}
		return sb.toString();
	}

	/**
	 * Appends a LIMIT clause computed from nowpage and row when paging is on.
	 */
	private String recombineMySqlSql(String sql) {
		StringBuffer sb = new StringBuffer();
		if (this.isshownumber) {
			synchronized (this) {
				sb.append(sql + this.andOns);
				// Example: for nowpage 2 and row 10 the appended clause is LIMIT 20,30.
				int startrownum = this.nowpage + 1;
				int endrownum = startrownum * this.row;
				startrownum = (startrownum - 1) * this.row;
				sb.append(" LIMIT " + startrownum + "," + endrownum);
			}
		} else {
			sb = new StringBuffer();
			sb.append(sql + " " + this.andOns);
		}
		return sb.toString();
	}

	/**
	 * Sets the key column for the SQL Server rewrite, upper-cased. It must be called before page()
	 * on SQL Server pages, because rows of earlier pages are excluded by this column.
	 */
	public void setSqlServerSqlRecombine(String tablekeyfields) {
		this.tablekeyfield = tablekeyfields.toUpperCase();
	}

	/**
	 * Pages with TOP: takes the first row*(nowpage+1) rows and excludes those whose key is among
	 * the first row*nowpage.
	 */
	private String recombineSqlServerSql(String sql) {
		StringBuffer sb = new StringBuffer();
		StringBuffer replace;

		boolean isshow = this.isshownumber;
		int currentpage = this.nowpage + 1;
		if (isshow) {
			synchronized (this) {
				// Example: row 10 on nowpage 2 gives SELECT TOP 30 and an exclusion list of the
				// TOP 20 keys, leaving rows 21-30. On page 0 the exclusion list is TOP 0.
				String toprow = "SELECT TOP " + this.row * currentpage + " ";
				replace = new StringBuffer();
				String healthstring = "";
				// If the statement already contains this exact TOP prefix it is kept. Otherwise
				// the leading SELECT is replaced by the prefix.
				if (StringClass.indexOf(sql, (toprow)) == -1) {
					healthstring = sql.trim().substring("SELECT".length());
					replace.append(toprow + healthstring);
				} else {
					replace.append(sql);
					replace.append(" ");
				}
				sb = new StringBuffer();
				sb.append(replace);
				sb.append(" ");

				replace = new StringBuffer();
				// WHERE is searched for in the upper-cased statement after StringClass.remove with
				// quote marks as delimiters. The result decides whether the exclusion is joined
				// with AND or opens a WHERE clause.
				String wherestring = StringClass.remove(sb.toString()
						.toUpperCase(), "'", "'");
				if (StringClass.indexOf(wherestring, "WHERE") > -1) {
					replace.append(" AND (");
					replace.append(this.tablekeyfield);
					replace.append(" NOT IN (SELECT TOP ");
					replace.append(this.row * this.nowpage);
					replace.append(" ");
					replace.append(this.tablekeyfield);
					replace.append(" FROM ");
					// The subquery reuses everything after the first " FROM " of the incoming
					// statement, followed by andOns.
					replace.append(sql.substring(sql.toUpperCase().indexOf(" FROM ") + 6) + this.andOns);
					replace.append("))");
				} else {
					replace.append(" WHERE (");
					replace.append(this.tablekeyfield);
					replace.append(" NOT IN (SELECT TOP ");
					replace.append(this.row * this.nowpage);
					replace.append(" ");
					replace.append(this.tablekeyfield);
					replace.append(" FROM ");
					replace.append(sql.substring(sql.toUpperCase().indexOf(" FROM ") + 6) + this.andOns);
					replace.append("))");
				}
				sb.append(replace);
				sb.append(" ");
				sb.append(this.andOns);
			}
		} else {
			sb = new StringBuffer();
			sb.append(sql + " " + this.andOns);
		}
		return sb.toString();
	}

	private String recombineDefaultSql(String sql) {
		StringBuffer sb = new StringBuffer();
		sb.append(sql);
		sb.append(" ");
		sb.append(this.andOns);
		return sb.toString();
	}

	/**
	 * 执行分页取得结果.
	 */
	public void page() {
		// Must follow a setInit call, which sets pagetype. Without one, the empty pagetype matches
		// nothing and result is left as it was.
		if (this.pagetype.equalsIgnoreCase(this.PAGETYPE_STATIC))
			pageStatic();
		else if (this.pagetype.equalsIgnoreCase(this.PAGETYPE_DATABASE))
			pageDatabase();
		else if (this.pagetype.equalsIgnoreCase(this.PAGETYPE_HIBERNATE))
			pageHibernate();
	}

	private void pageDatabase() {

		// this.sql is replaced by its rewritten form, so calling page() a second time without a
		// new setInit would wrap the already paged statement again.
		this.sql = recombineSql(this.sql);
		// The page size is passed to Database.getStringResult together with the rewritten SQL.
		this.result = this.database.getStringResult(this.sql, this.row);

	}

	/**
	 * 静态页面分页.
	 */
	private void pageStatic() {

		// Absolute index of the page's first row in theStaticResult.
		int rowbegin = nowpage * row;

		int tempstoprow = 0;

		if (this.theStaticResult != null && this.theStaticResult.length > 0) {

			// Counts how many of the row slots starting at rowbegin exist. Example: 23 rows with
			// row 10 give 3 rows at nowpage 2 (rowbegin 20) and 10 rows at nowpage 0.
			for (int i = rowbegin; i < rowbegin + row; i++) {
				if (i < this.theStaticResult.length) {
					tempstoprow++;
				}
			}

			if (tempstoprow > this.theStaticResult.length) {
				tempstoprow = this.theStaticResult.length;
			}
			// Column count comes from the first row of the data.
			String[][] temp = new String[tempstoprow][theStaticResult[0].length];
			for (int i = 0; i < tempstoprow; i++) {
				for (int j = 0; j < theStaticResult[0].length; j++) {
					temp[i][j] = theStaticResult[rowbegin][j];
				}
				rowbegin++;
			}
			this.result = temp;
		} else {
			// Null or empty data leaves result null, and the getTableString methods then render a
			// table with no body rows.
			this.result = null;
		}
	}

	/**
	 * HIBERNATE分页.
	 */
	private void pageHibernate() {
		// Example: nowpage 3 and row 20 start at offset 60 and fetch at most 20 rows.
		int startrowCount = this.nowpage * this.row;
		List list = null;
		/**
		 * setFirstResult(start);假如从第1开始，则按照setMaxResults的大小来获取
		 */
		if (queryHibernate2 != null) {
			queryHibernate2.setFirstResult(startrowCount);
			queryHibernate2.setMaxResults(this.row);
			// A failing list() prints the trace and leaves list null, so result becomes null.
			try {
				list = queryHibernate2.list();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (queryHibernate3 != null) {
			queryHibernate3.setFirstResult(startrowCount);
		
			queryHibernate3.setMaxResults(this.row);
			
			try {
				list = queryHibernate3.list();
	
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if (list == null) {
			this.result = null;
		} else {
			// The IHibernateListToArray supplied to setInitHibernate turns the entity list into
			// the String[][] that the tables render, so it must be non-null whenever a list comes
			// back.
			this.result = this.hibernateListToArray
					.listToArray(list);
		}

	}

	/**
	 * 获取当前页的分页表格.
	 * @param colname 要显示的字段及其名称.
	 * @return
	 */
	public String getTableString(String[][] colname, boolean iscolname) {

		// Plain table rows with hover and click highlighting, without selection controls or key
		// tracking.
		boolean isshow = this.isshownumber;

        String operater="";
        
        // pagename may already carry a query string from setPageQueryString. In that case the
        // appended parameters start with & instead of ?.
        if(pagename.indexOf("?")>-1){
        	operater="&";
        }else{
        	operater="?";
        }

		// With paging off, the row limit becomes the total so the loop below renders every row.
		// This also writes through to the row field used in the links.
		if (isshow == false) {
			this.row = this.rowcount;
		}

		StringBuffer cols = new StringBuffer();
		cols.append("<tr class=\"default\">");
		StringBuffer sb1 = new StringBuffer();
		// colname pairs a column index written as digits with a header label: colname[ss][1] is
		// the header and colname[ss][0] the index into each result row.
		for (int ss = 0; ss < colname.length; ss++) {
			cols.append("<th class=\"default\" align=\"center\"");
			cols.append(">");
			cols.append(colname[ss][1]);
			cols.append("</th>");
		}
		cols.append("</tr>");

		if (this.result != null) {
			String[][] newresult = getHandledResult();
			for (int i = 0; i < newresult.length; i++) {
				// Rows past this.row are skipped, which caps a longer result at one page.
				if (i < this.row) {
					sb1.append("<tr class=\"default\" ");
					sb1.append(" onMouseOut=\"mouseOut(this);\"");
					sb1.append(" onMouseOver=\"mouseOver(this);\"");
					sb1.append(" onClick=\"changeheighlightobject(this);\"");
					sb1.append(">");
					for (int tt = 0; tt < colname.length; tt++) {
						// A non-numeric index makes Integer.parseInt throw out of this method. An
						// index beyond the row's length ends that row's cells early, so later
						// columns are dropped as well.
						int ss = Integer.parseInt(colname[tt][0]);
						if (i >= newresult.length
								|| ss >= newresult[i].length) {
							break;
						}
						sb1
								.append("<td class=\"default\" align=\"center\"");
						sb1.append(">");
						sb1.append(newresult[i][ss]);
						sb1.append("</td>");
					}
					sb1.append("</tr>");
				}
			}
		}

		StringBuffer content = new StringBuffer();
		content.append("<div id=\"div" + this.SHOWTABLENUMBER + "\" class=\"default\">");
		// The form posts back to the page with method=post and the current querytype in the action
		// URL. Hidden fields keep queryfield and queryvalue, so a page jump stays within the
		// search.
		content.append("<form name=\""+SHOWTABLENUMBER+"\" method=\""+ShowPage.REQUEST_PARAMETER_POST+"\" action=\"" + this.pagename +operater+"method="+REQUEST_PARAMETER_POST+"");
		content.append("&querytype=");
		content.append(this.queryType);
		// onsubmit returns false in every case, and the generated checkformat script submits the
		// form itself after validation.
		content.append("\" onsubmit=\"checkformat"+this.SHOWTABLENUMBER+"();return false;\">");
		content.append("<input type=\"hidden\" value=\""+StringClass.getFilterHtmlString(queryfield)+"\" name=\""+REQUEST_PARAMETER_QUERYFIELD+"\">");
		content.append("<input type=\"hidden\" value=\""+StringClass.getFilterHtmlString(queryvalue)+"\" name=\""+REQUEST_PARAMETER_QUERYVALUE+"\">");
		content.append("<table class=\"default\" align=\"center\" cellspacing=\"1\">");
		content.append("  <tr class=\"default\">");
		if (iscolname) {
			content.append(cols);
		}
		content.append("</tr>");
		content.append(sb1);
		content.append("</table>");

		
		StringBuffer sb2 = new StringBuffer();
		StringBuffer sb3 = new StringBuffer();
		

		sb3.append("&nbsp;");
		// Numbered links cover only the current group. Example: shownumber 5, temp 1, pagecount
		// 12, nowpage 6 gives indices 5-9 shown as labels 6-10, with 7 as plain text for the
		// current page. The last group can show fewer than shownumber labels.
		for (int i = 0; i < this.shownumber; i++) {
			if (temp * shownumber + i < this.pagecount) {
				if (temp * shownumber + i != this.nowpage) {					
						sb3.append("<a href=\"");
					    sb3.append(pagename+operater);
						sb3.append("row=");
						sb3.append(this.row);
						sb3.append("&showpage=");
						sb3.append(String.valueOf((temp * shownumber + i)));
						sb3.append("&tempstr=");
						// Each link keeps its group in tempstr, and getRequestParameter reads that
						// value back directly for GET requests.
						sb3.append(temp);
						sb3.append("&queryfield=");
						sb3.append(StringClass.getFilterHtmlString(queryfield));
						sb3.append("&queryvalue=");
						sb3.append(StringClass.getFilterHtmlString(queryvalue));
						sb3.append("&querytype=");
						sb3.append(queryType);
						sb3.append("\">");
						sb3.append(String.valueOf((temp * shownumber + i + 1)));
						sb3.append("</a>&nbsp;");
					
				} else if (temp * shownumber + i == this.nowpage) {
					sb3.append(String.valueOf((temp * shownumber + i + 1)));
					sb3.append("&nbsp;");
				}
			}
		}

		sb2.append("<table class=\"default\" align=\"center\">");
		sb2.append("     <tr class=\"default\">");
		sb2.append("        <td class=\"default\" align=\"right\" width=\"70%\">");
		sb2.append("            <a href=\"");
		sb2.append(pagename+operater);
		sb2.append("row=");
		sb2.append(this.row);
		sb2.append("&showpage=0&tempstr=");
		// The first-page link pairs page 0 with group min.
		sb2.append(this.min);
		sb2.append("&fx=previous");
		sb2.append("&queryfield=");
		sb2.append(StringClass.getFilterHtmlString(this.queryfield));
		sb2.append("&queryvalue=");
		sb2.append(StringClass.getFilterHtmlString(this.queryvalue));
		sb2.append("&querytype=");
		sb2.append(queryType);
		sb2.append("\" title=\"第一页\">&lt;&lt;</a>");
		sb2.append("            <a href=\"");
		sb2.append(pagename+operater);
		sb2.append("row=");
		sb2.append(this.row);
		sb2.append("&showpage=");
		// The previous-group link targets the last page of the prior group, for example showpage 4
		// and tempstr 0 from group 1. From group 0 both values are -1, and countParameter pulls
		// them back to page 0 and group min.
		sb2.append(String.valueOf((temp * shownumber - 1)));
		sb2.append("&tempstr=");
		sb2.append(String.valueOf((temp - 1)));
		sb2.append("&fx=previous");
		sb2.append("&queryfield=");
		sb2.append(StringClass.getFilterHtmlString(this.queryfield));
		sb2.append("&queryvalue=");
		sb2.append(StringClass.getFilterHtmlString(this.queryvalue));
		sb2.append("&querytype=");
		sb2.append(queryType);
		sb2.append("\" title=\"前");
		sb2.append(shownumber);
		sb2.append("页\">&lt;</a>");
		sb2.append(sb3);
		sb2.append("<a href=\"");
		sb2.append(pagename+operater);
		sb2.append("row=");
		sb2.append(this.row);
		sb2.append("&showpage=");
		// The next-group link targets the first page of the next group, for example showpage 10
		// and tempstr 2 from group 1. Past the end, countParameter clamps both values.
		sb2.append(String.valueOf(((temp + 1) * shownumber)));
		sb2.append("&tempstr=");
		sb2.append(String.valueOf((temp + 1)));
		sb2.append("&fx=next");
		sb2.append("&queryfield=");
		sb2.append(StringClass.getFilterHtmlString(this.queryfield));
		sb2.append("&queryvalue=");
		sb2.append(StringClass.getFilterHtmlString(this.queryvalue));
		sb2.append("&querytype=");
		sb2.append(queryType);
		sb2.append("\" title=\"后");
		sb2.append(shownumber);
		sb2.append("页\">&gt;</a>");
		sb2.append("            <a href=\"");
		sb2.append(pagename+operater);
		sb2.append("row=");
		sb2.append(this.row);
		sb2.append("&showpage=");
		sb2.append(String.valueOf((this.pagecount - 1)));
		sb2.append("&tempstr=");
		sb2.append(this.max);
		sb2.append("&fx=next");
		sb2.append("&queryfield=");
		sb2.append(StringClass.getFilterHtmlString(this.queryfield));
		sb2.append("&queryvalue=");
		sb2.append(StringClass.getFilterHtmlString(this.queryvalue));
		sb2.append("&querytype=");
		sb2.append(queryType);
		sb2.append("\" title=\"最后一页\">&gt;&gt;</a>&nbsp;共有");
		sb2.append(this.pagecount);
		sb2.append("页&nbsp;");
		sb2.append(this.rowcount);
		sb2.append("条记录");
		sb2.append("            转到<input type=\"text\" class=\"defaulttext\" maxlength=\"9\" size=\"4\" name=\"showpage1\" value=\"");
		sb2.append(String.valueOf((this.nowpage + 1)));
		sb2.append("\">页");
		// The row box is submitted with the jump form, so changing it and pressing GO re-pages at
		// the new size. countParameter applies maxPageSize to the value.
		sb2.append("            <input type=\"submit\" name=\"b\" class=\"defaultbutton\" value=\"GO\">&nbsp;每页<input type=\"text\" class=\"inputtext\" size=\"2\" name=\"row\" value=\"");
		sb2.append(this.row);
		sb2.append("\" maxlength=\"3\">行");
		// The show-all links set row to rowcount. The first keeps the search parameters. The
		// second drops them, so it lists every row without the search.
		if(this.isShowAll){
		sb2.append("       &nbsp;&nbsp;");
		    if(this.isShowQuickSearch){
			 sb2.append("<a href=\"");
			 sb2.append(pagename+operater);
			 sb2.append("row=");
			 sb2.append(this.rowcount);
			 sb2.append("&queryfield=");
			 sb2.append(StringClass.getFilterHtmlString(this.queryfield));
			 sb2.append("&queryvalue=");
			 sb2.append(StringClass.getFilterHtmlString(this.queryvalue));
			 sb2.append("&querytype=");
			 sb2.append(queryType);
			 sb2.append("\" title=\"显示搜索的全部结果\">搜索的全部结果</a>&nbsp;&nbsp;");
		    }
			sb2.append("<a href=\"");
			sb2.append(pagename+operater);
			sb2.append("row=");
			sb2.append(this.rowcount);
			sb2.append("\" title=\"显示全部\">显示全部</a>");
		}
		sb2.append("    </td>");
		sb2.append("     </tr>");
		sb2.append("</table>");
		sb2.append("</form>");
		sb2.append("<script>");
		sb2.append("  function checkformat"+this.SHOWTABLENUMBER+"(){");
		// The validator accepts only the digits 0-9 in both boxes. An empty box passes; an empty
		// showpage1 is read on the server as 0, which gives page index -1, clamped to 0.
		sb2.append("    var  ss=\"0123456789\";");
		sb2.append("      var  tpmc_a="+SHOWTABLENUMBER+"."+ShowPage.REQUEST_PARAMETER_SHOWPAGE1+".value;");
		sb2.append("      var i=0;");
		sb2.append("\t     var flag=\"false\";");
		sb2.append("      for ( i=0;i<=tpmc_a.length-1;i++)");
		sb2.append("          {");
		sb2.append("            if (ss.indexOf(tpmc_a.charAt(i))==-1)");
		sb2.append("                 {");
		sb2.append("                  flag=\"true\";");
		sb2.append("                 }");
		sb2.append("          }");
		sb2.append("      if(flag==\"true\"){");
		sb2.append("         alert(\"页码出错,请输入数字\");");
		sb2.append("         return false;");
		sb2.append("      }");
		sb2.append("      if(flag==\"false\"){");
		sb2.append("        tpmc_a="+SHOWTABLENUMBER+"."+ShowPage.REQUEST_PARAMETER_ROW+".value;");
		sb2.append("        for ( i=0;i<=tpmc_a.length-1;i++)");
		sb2.append("          {");
		sb2.append("            if (ss.indexOf(tpmc_a.charAt(i))==-1)");
		sb2.append("                 {");
		sb2.append("                  flag=\"true\";");
		sb2.append("                 }");
		sb2.append("          }");
		sb2.append("        if(flag==\"true\"){");
		sb2.append("           alert(\"行数出错,请输入数字\");");
		sb2.append("           return false;");
		sb2.append("        }");
		sb2.append("      }");
		sb2.append("      if(flag==\"false\")");
		sb2.append("          "+SHOWTABLENUMBER+".submit();");
		sb2.append("   }");
		sb2.append("</script>");
		

		StringBuffer sb5 = new StringBuffer();
		sb5.append("<script>");
		// Highlight state shared by mouseOut, mouseOver and changeheighlightobject: hover sets
		// sfhover, and a click sets nowtrselect and returns the previous selection to default.
		// These names carry no table suffix, so the last such script on a page defines them.
		sb5.append("var heighlightobject=null;");
		sb5.append("function defaultColor(target){");
		sb5.append("        target.className=\"default\";");
		sb5.append("}");
		sb5.append("function mouseOut(target){");
		sb5.append("    if(heighlightobject!=target){");
		sb5.append("        target.className=\"default\";");
		sb5.append("    }");
		sb5.append("}");
		sb5.append("function mouseOver(target){");
		sb5.append("    if(heighlightobject!=target){");
		sb5.append("        target.className=\"sfhover\";");
		sb5.append("    }");
		sb5.append("}");
		sb5.append("function changeColor(target){");
		sb5.append("    target.className=\"nowtrselect\";");
		sb5.append("}");
		sb5.append("function changeheighlightobject(target){");
		sb5.append("    if(heighlightobject==null){");
		sb5.append("        heighlightobject=target;");
		sb5.append("    }else{");
		sb5.append("        defaultColor(heighlightobject);");
		sb5.append("        heighlightobject=target;");
		sb5.append("    }");
		sb5.append("    changeColor(heighlightobject);");
		sb5.append("}");
		sb5.append("</script>");


// Without paging, the navigation bar and its validator are left out, and only the form is closed.
if(isshownumber){
	content.append(sb2);
}else{
	content.append("</form>");	
}
		content.append(sb5);
		content.append("</div>");
		return content.toString();
	}

	/**
	 * 取得表格.
	 * @param colname 要显示的字段及名称.如: String[][] colname = { {"1", "性质"},
	 *            {"2","NO"}, {"3","NO1"} };
	 * @param keyColumn 主key在持久化的二维数组中的索引.
	 * @param iscolname 是否显示字段行.
	 * @return
	 */
	public String getTableString(String[][] colname, int keyColumn,boolean iscolname, String[] TD) {

		boolean isshow = this.isshownumber;


		// recompleteWidth shrinks the widths before they are used, as shown in its example.
		if (TD != null) {
			TD = this.recompleteWidth(TD);
		}

        String operater="";
        
        if(pagename.indexOf("?")>-1){
        	operater="&";
        }else{
        	operater="?";
        }
		if (isshow == false) {
			this.row = this.rowcount;
		}
		
		StringBuffer cols = new StringBuffer();
		cols.append("<tr class=\"default\">");
		StringBuffer sb1 = new StringBuffer();
		for (int ss = 0; ss < colname.length; ss++) {
			cols.append("<th class=\"default\" align=\"center\"");
			// Widths go on header cells here. Body cells receive them only when the header row is
			// hidden.
			if (TD != null && ss < TD.length) {
				cols.append(" width=\"" + TD[ss] + "\"");
			}
			cols.append(">");
			cols.append(colname[ss][1]);
			cols.append("</th>");
		}
		cols.append("</tr>");

		if (this.result != null) {
			String[][] newresult = getHandledResult();

			for (int i = 0; i < newresult.length; i++) {
				if (i < this.row) {
					// Row ids have the form showPageTrId, then the table name, then the row index.
					// The hidden key input at the end of the row extends that id with
					// HiddenKeyValue.
					sb1.append("<tr id=\"showPageTrId"+this.SHOWTABLENUMBER+""+i+"\" class=\"default\" ");
					sb1.append(" onMouseOut=\"mouse"
							+ this.SHOWTABLENUMBER + "Out(this);\"");
					sb1.append(" onMouseOver=\"mouse"
							+ this.SHOWTABLENUMBER + "Over(this);\"");
					sb1.append(" onClick=\"");
					sb1.append("change"+this.SHOWTABLENUMBER+"heighlightobject(this);");
					// With keyColumn -1, clicks skip storing a key and the hidden input is written
					// with an empty value.
					if(keyColumn>-1){
					sb1.append("change"+this.SHOWTABLENUMBER+"selectkeyvalue(showPageTrId"+this.SHOWTABLENUMBER+i+"HiddenKeyValue.value);");
					}
					// After highlighting and storing the key, a click calls the table's
					// onclickevent function. That function evaluates the script registered through
					// the matching set...onclickevent, if any. Double-click follows the same
					// pattern.
					sb1.append(this.SHOWTABLENUMBER+"onclickevent();");
					sb1.append("\"");
					sb1.append(" ondblclick=\"");
					if(keyColumn>-1){
					sb1.append("change"+this.SHOWTABLENUMBER+"selectkeyvalue(showPageTrId"+this.SHOWTABLENUMBER+i+"HiddenKeyValue.value);");
					}
					sb1.append(this.SHOWTABLENUMBER+"ondblclickevent();");
					sb1.append("\"");
					sb1.append(">");
					for (int tt = 0; tt < colname.length; tt++) {
						int ss = Integer.parseInt(colname[tt][0]);
						if (i >= newresult.length || ss >= newresult[i].length) {
							break;
						}
						sb1
								.append("<td class=\"default\" align=\"center\"");
						// Body cell widths apply only when iscolname is false, so a shown header
						// row carries the widths alone.
						if (iscolname != true && TD != null
								&& tt < TD.length) {
							sb1.append(" width=\"" + TD[tt] + "\"");
						}
						sb1.append(">");
						try {
							sb1.append(newresult[i][ss]);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						sb1.append("</td>");
					}
					if(keyColumn>-1){
						// A keyColumn beyond the row's length throws
						// ArrayIndexOutOfBoundsException out of this method.
						sb1.append("<input type=\"hidden\" id=\"showPageTrId"+this.SHOWTABLENUMBER+""+i+"HiddenKeyValue\" value=\""+newresult[i][keyColumn]+"\" >");					
					}else{
						sb1.append("<input type=\"hidden\" id=\"showPageTrId"+this.SHOWTABLENUMBER+""+i+"HiddenKeyValue\" value=\"\" >");
						
					}
					sb1.append("</tr>");
				}
			}
		}

		StringBuffer content = new StringBuffer();
		content.append("<div id=\"div" + this.SHOWTABLENUMBER + "\" class=\"default\">");
		content.append("<form name=\""+SHOWTABLENUMBER+"\" method=\""+ShowPage.REQUEST_PARAMETER_POST+"\" action=\"" + this.pagename +operater+"method="+REQUEST_PARAMETER_POST+"");
		content.append("&querytype=");
		content.append(this.queryType);
		content.append("\" onsubmit=\"checkformat"+this.SHOWTABLENUMBER+"();return false;\">");
		content.append("<input type=\"hidden\" value=\""+StringClass.getFilterHtmlString(queryfield)+"\" name=\""+REQUEST_PARAMETER_QUERYFIELD+"\">");
		content.append("<input type=\"hidden\" value=\""+StringClass.getFilterHtmlString(queryvalue)+"\" name=\""+REQUEST_PARAMETER_QUERYVALUE+"\">");
		content.append("<table class=\"default\" align=\"center\" cellspacing=\"1\">");
		content.append("  <tr class=\"default\">");
		if (iscolname

		) {
			content.append(cols);
		}
		content.append("</tr>");
		content.append(sb1);
		content.append("</table>");
		
		StringBuffer sb2 = new StringBuffer();
		StringBuffer sb3 = new StringBuffer();
		

		sb3.append("&nbsp;");
		for (int i = 0; i < this.shownumber; i++) {
			if (temp * shownumber + i < this.pagecount) {
				if (temp * shownumber + i != this.nowpage) {
							sb3.append("<a href=\"");
							sb3.append(pagename+operater);
							sb3.append("row=");
							sb3.append(this.row);
							sb3.append("&showpage=");
							sb3.append(String.valueOf((temp * shownumber + i)));
							sb3.append("&tempstr=");
							sb3.append(temp);
							sb3.append("&queryfield=");
							sb3.append(StringClass.getFilterHtmlString(queryfield));
							sb3.append("&queryvalue=");
							sb3.append(StringClass.getFilterHtmlString(queryvalue));
							sb3.append("&querytype=");
							sb3.append(queryType);
							sb3.append("\">");
							sb3.append(String.valueOf((temp * shownumber + i + 1)));
							sb3.append("</a>&nbsp;");
						
				} else if (temp * shownumber + i == this.nowpage) {
					sb3.append(String.valueOf((temp * shownumber + i + 1)));
					sb3.append("&nbsp;");
				}
			}
		}
		
		sb2
				.append("<table class=\"default\" align=\"center\">");
		sb2.append("     <tr class=\"default\">");
		sb2.append("        <td class=\"default\" align=\"right\" width=\"70%\">");
		sb2.append("            <a href=\"");
		sb2.append(pagename+operater);
		sb2.append("row=");
		sb2.append(this.row);
		sb2.append("&showpage=0&tempstr=");
		sb2.append(this.min);
		sb2.append("&fx=previous");
		sb2.append("&queryfield=");
		sb2.append(StringClass.getFilterHtmlString(this.queryfield));
		sb2.append("&queryvalue=");
		sb2.append(StringClass.getFilterHtmlString(this.queryvalue));
		sb2.append("&querytype=");
		sb2.append(queryType);
		sb2.append("\" title=\"第一页\">&lt;&lt;</a>");
		sb2.append("            <a href=\"");
		sb2.append(pagename+operater);
		sb2.append("row=");
		sb2.append(this.row);
		sb2.append("&showpage=");
		sb2.append(String.valueOf((temp * shownumber - 1)));
		sb2.append("&tempstr=");
		sb2.append(String.valueOf((temp - 1)));
		sb2.append("&fx=previous");
		sb2.append("&queryfield=");
		sb2.append(StringClass.getFilterHtmlString(this.queryfield));
		sb2.append("&queryvalue=");
		sb2.append(StringClass.getFilterHtmlString(this.queryvalue));
		sb2.append("&querytype=");
		sb2.append(queryType);
		sb2.append("\" title=\"前");
		sb2.append(shownumber);
		sb2.append("页\">&lt;</a>");
		sb2.append(sb3);
		sb2.append("<a href=\"");
		sb2.append(pagename+operater);
		sb2.append("row=");
		sb2.append(this.row);
		sb2.append("&showpage=");
		sb2.append(String.valueOf(((temp + 1) * shownumber)));
		sb2.append("&tempstr=");
		sb2.append(String.valueOf((temp + 1)));
		sb2.append("&fx=next");
		sb2.append("&queryfield=");
		sb2.append(StringClass.getFilterHtmlString(this.queryfield));
		sb2.append("&queryvalue=");
		sb2.append(StringClass.getFilterHtmlString(this.queryvalue));
		sb2.append("&querytype=");
		sb2.append(queryType);
		sb2.append("\" title=\"后");
		sb2.append(shownumber);
		sb2.append("页\">&gt;</a>");
		sb2.append("            <a href=\"");
		sb2.append(pagename+operater);
		sb2.append("row=");
		sb2.append(this.row);
		sb2.append("&showpage=");
		sb2.append(String.valueOf((this.pagecount - 1)));
		sb2.append("&tempstr=");
		sb2.append(this.max);
		sb2.append("&fx=next");
		sb2.append("&queryfield=");
		sb2.append(StringClass.getFilterHtmlString(this.queryfield));
		sb2.append("&queryvalue=");
		sb2.append(StringClass.getFilterHtmlString(this.queryvalue));
		sb2.append("&querytype=");
		sb2.append(queryType);
		sb2.append("\" title=\"最后一页\">&gt;&gt;</a>&nbsp;共有");
		sb2.append(this.pagecount);
		sb2.append("页&nbsp;");
		sb2.append(this.rowcount);
		sb2.append("条记录");
		sb2
				.append("            转到<input type=\"text\" class=\"defaulttext\" maxlength=\"9\" size=\"4\" name=\"showpage1\" value=\"");
		sb2.append(String.valueOf((this.nowpage + 1)));
		sb2.append("\">页");
		sb2
				.append("            <input type=\"submit\" name=\"b\" class=\"defaultbutton\" value=\"GO\">&nbsp;每页<input type=\"text\" class=\"inputtext\" size=\"2\" name=\"row\" value=\"");
		sb2.append(this.row);
		sb2.append("\" maxlength=\"3\">行");
		if(this.isShowAll){
			sb2.append("       &nbsp;&nbsp;");
		    if(this.isShowQuickSearch){
			 sb2.append("<a href=\"");
			 sb2.append(pagename+operater);
			 sb2.append("row=");
			 sb2.append(this.rowcount);
			 sb2.append("&queryfield=");
			 sb2.append(StringClass.getFilterHtmlString(this.queryfield));
			 sb2.append("&queryvalue=");
			 sb2.append(StringClass.getFilterHtmlString(this.queryvalue));
			 sb2.append("&querytype=");
			 sb2.append(queryType);
			 sb2.append("\" title=\"显示搜索的全部结果\">搜索的全部结果</a>&nbsp;&nbsp;");
		    }
			sb2.append("<a href=\"");
			sb2.append(pagename+operater);
			sb2.append("row=");
			sb2.append(this.rowcount);
			sb2.append("\" title=\"显示全部\">显示全部</a>");
		}
		sb2.append("    </td>");
		sb2.append("     </tr>");
		sb2.append("</table>");
		sb2.append("</form>");
		sb2.append("<script>");
		sb2.append("  function checkformat"+this.SHOWTABLENUMBER+"(){");
		sb2.append("    var  ss=\"0123456789\";");
		sb2.append("      var  tpmc_a="+SHOWTABLENUMBER+"."+ShowPage.REQUEST_PARAMETER_SHOWPAGE1+".value;");
		sb2.append("      var i=0;");
		sb2.append("\t     var flag=\"false\";");
		sb2.append("      for ( i=0;i<=tpmc_a.length-1;i++)");
		sb2.append("          {");
		sb2.append("            if (ss.indexOf(tpmc_a.charAt(i))==-1)");
		sb2.append("                 {");
		sb2.append("                  flag=\"true\";");
		sb2.append("                 }");
		sb2.append("          }");
		sb2.append("      if(flag==\"true\"){");
		sb2.append("         alert(\"页码出错,请输入数字\");");
		sb2.append("         return false;");
		sb2.append("      }");
		sb2.append("      if(flag==\"false\"){");
		sb2.append("        tpmc_a="+SHOWTABLENUMBER+"."+ShowPage.REQUEST_PARAMETER_ROW+".value;");
		sb2.append("        for ( i=0;i<=tpmc_a.length-1;i++)");
		sb2.append("          {");
		sb2.append("            if (ss.indexOf(tpmc_a.charAt(i))==-1)");
		sb2.append("                 {");
		sb2.append("                  flag=\"true\";");
		sb2.append("                 }");
		sb2.append("          }");
		sb2.append("        if(flag==\"true\"){");
		sb2.append("           alert(\"行数出错,请输入数字\");");
		sb2.append("           return false;");
		sb2.append("        }");
		sb2.append("      }");
		sb2.append("      if(flag==\"false\")");
		sb2.append("          "+SHOWTABLENUMBER+".submit();");
		sb2.append("   }");
		sb2.append("</script>");
		

		StringBuffer sb5 = new StringBuffer();
		sb5.append("<script>");
		// Per-table script state: the highlighted row, the selected key, and the click and
		// double-click handler scripts. All of it is named with the table name so several tables
		// can share a page. defaultColor and changeColor have no prefix.
		sb5.append("var "+this.SHOWTABLENUMBER+"heighlightobject=null;");
		sb5.append("var "+this.SHOWTABLENUMBER+"selectkeyvalue=null;");
		sb5.append("var "+SHOWTABLENUMBER+"ondblclickeventname=null;");
		sb5.append("var "+SHOWTABLENUMBER+"onclickeventname=null;");
		sb5.append("function defaultColor(target){");
		sb5.append("        target.className=\"default\";");
		sb5.append("}");
		sb5.append("function mouse"+this.SHOWTABLENUMBER+"Out(target){");
		sb5.append("    if("+this.SHOWTABLENUMBER+"heighlightobject!=target){");
		sb5.append("        target.className=\"default\";");
		sb5.append("    }");
		sb5.append("}");
		sb5.append("function mouse"+this.SHOWTABLENUMBER+"Over(target){");
		sb5.append("    if("+this.SHOWTABLENUMBER+"heighlightobject!=target){");
		sb5.append("        target.className=\"sfhover\";");
		sb5.append("    }");
		sb5.append("}"); 
		sb5.append("function changeColor(target){");
		sb5.append("    target.className=\"nowtrselect\";");
		sb5.append("}");
		sb5.append("function change"+this.SHOWTABLENUMBER+"heighlightobject(target){");
		sb5.append("    if("+this.SHOWTABLENUMBER+"heighlightobject==null){");
		sb5.append("        "+this.SHOWTABLENUMBER+"heighlightobject=target;");
		sb5.append("    }else{");
		sb5.append("        defaultColor("+this.SHOWTABLENUMBER+"heighlightobject);");
		sb5.append("        "+this.SHOWTABLENUMBER+"heighlightobject=target;");
		sb5.append("    }");
		sb5.append("    changeColor("+this.SHOWTABLENUMBER+"heighlightobject);");
		sb5.append("}");
		// Stores the clicked row's key so that registered handlers can read the table's
		// selectkeyvalue variable.
		sb5.append("function change"+this.SHOWTABLENUMBER+"selectkeyvalue(value){");
		sb5.append("    "+this.SHOWTABLENUMBER+"selectkeyvalue=value;");
		sb5.append("}");
		
		sb5.append("function set"+this.SHOWTABLENUMBER+"ondblclickevent(eventname){");
		sb5.append("    "+this.SHOWTABLENUMBER+"ondblclickeventname=eventname;");
		sb5.append("}");
		sb5.append("function set"+this.SHOWTABLENUMBER+"onclickevent(eventname){");
		sb5.append("    "+this.SHOWTABLENUMBER+"onclickeventname=eventname;");
		sb5.append("}");
		sb5.append("function "+this.SHOWTABLENUMBER+"ondblclickevent(){");
		sb5.append("  if("+this.SHOWTABLENUMBER+"ondblclickeventname!=null){");
		sb5.append("      var eventname="+this.SHOWTABLENUMBER+"ondblclickeventname;");
		// The registered string is run as script code when the row is double-clicked.
		sb5.append("      eval(eventname);");
		sb5.append("  }");
		sb5.append("}");
		sb5.append("function "+this.SHOWTABLENUMBER+"onclickevent(){");
		sb5.append("  if("+this.SHOWTABLENUMBER+"onclickeventname!=null){");
		sb5.append("      var eventname="+this.SHOWTABLENUMBER+"onclickeventname;");
		sb5.append("      eval(eventname);");
		sb5.append("  }");
		sb5.append("}");
		sb5.append("</script>");

		if(isshownumber){
		content.append(sb2);
		}else{
			content.append("</form>");	
		}
		content.append(sb5);
		content.append("</div>");
		return content.toString();
	}

	/**
	 * 取得表格.
	 * @param colname 要显示的字段及名称.如: String[][] colname = { {"1", "性质"},
	 *            {"2","NO"}, {"3","NO1"} };
	 * @param keyColumn 主key在持久化的二维数组中的索引.
	 * @param ischeckbox 是否为多选框形式.
	 * @param iscolname 是否显示字段行.
	 * @return
	 */
	public String getTableString(String[][] colname, int keyColumn,
			boolean ischeckbox, boolean iscolname) {
		

		boolean isshow = this.isshownumber;
		if (isshow == false) {
			this.row = this.rowcount;
		}
		
		String operater="";
		
		if(pagename.indexOf("?")>-1){
			operater="&";
		}else{
			operater="?";
		}

		StringBuffer cols = new StringBuffer();
		cols.append("<tr class=\"default\">");
		StringBuffer sb1 = new StringBuffer();
		// ischeckbox false gives one radio button per row, and true gives a checkbox per row. The
		// header gets a select-all checkbox only when there is data.
		if (ischeckbox == false) {
			cols.append("<th class=\"default\" align=\"center\" width=\"50\">选择</th>");
		} else if (ischeckbox == true) {
			/**
			 * 如果有数据的时候，就创建全选CHECKBOX控件.
			 */
			if(this.result!=null){
				cols.append("<th class=\"default\" align=\"center\" width=\"50\"><input title=\"全选\" id=\"idSoltavelShowTableSelectAllCheckBox"+SHOWTABLENUMBER+"\" type=\"checkbox\" name=\"SoltavelShowTableSelectAllCheckBox"
							+ this.SHOWTABLENUMBER
							+ "\" onclick=\"selectAllSoltavelShowTableCheckbox"+SHOWTABLENUMBER+"();\"></th>");
			}else{
				cols.append("<th class=\"default\" align=\"center\" width=\"50\">&nbsp;</th>");					
			}
		}

		for (int ss = 0; ss < colname.length; ss++) {
			cols.append("<th class=\"default\" align=\"center\"");
			cols.append(">");
			cols.append(colname[ss][1]);
			cols.append("</th>");
		}
		cols.append("</tr>");
		if (this.result != null) {
			String[][] newresult = getHandledResult();
			for (int i = 0; i < newresult.length; i++) {
				if (i < this.row) {
					if (ischeckbox == false) {
						sb1.append("<tr class=\"default\" id=\"showPageTrId"+this.SHOWTABLENUMBER+""+i+"\" onMouseOut=\"mouseOut(this);\" onmouseover=\"mouseOver(this);\""
										+ " onmouseup=\"document."+this.SHOWTABLENUMBER+".radioColFlag"+this.SHOWTABLENUMBER+""+i+".fireEvent('onClick');\">");
						sb1.append("<td class=\"default\" width=\"50\" align=\"center\"><input id=\"radioColFlag"+this.SHOWTABLENUMBER+""+i+"\" type=\"radio\" class=\"keyvalue\" name=\"radioColFlag"
										+ this.SHOWTABLENUMBER
										+ "\" value=\"");
						// keyColumn must index a column of every row, because it is read here
						// without a bounds check.
						sb1.append(newresult[i][keyColumn]);
						sb1
								.append("\"  onClick=\"radioColFlagValueChange"+this.SHOWTABLENUMBER+"(this,showPageTrId"+this.SHOWTABLENUMBER+i+");\"></td>");
					} else {
						sb1.append("<tr class=\"default\" id=\"showPageTrId"+this.SHOWTABLENUMBER+""+i+"\" onMouseOut=\"mouseOut(this);\" onmouseover=\"mouseOver(this);\""
										+ " onmouseup=\"document."
										+ this.SHOWTABLENUMBER
										+ ".checkboxColFlag"+this.SHOWTABLENUMBER+""+i+".fireEvent('onClick');\">");
						sb1
								.append("<td class=\"default\" width=\"50\" align=\"center\"><input id=\"checkboxColFlag"+this.SHOWTABLENUMBER+""+i+"\" type=\"checkbox\" class=\"keyvalue\" name=\"checkboxColFlag"
										+ this.SHOWTABLENUMBER
										+ "\" value=\"");
						sb1.append(newresult[i][keyColumn]);
						sb1
								.append("\"  onClick=\"checkboxColFlagValueChange"+this.SHOWTABLENUMBER+"(this,showPageTrId"+this.SHOWTABLENUMBER+i+");\"></td>");
					}
					for (int tt = 0; tt < colname.length; tt++) {
						// Errors in a cell, including a non-numeric index, are swallowed and the
						// loop moves on to the next column.
						try{
							int ss = Integer.parseInt(colname[tt][0]);
							if (i >= newresult.length || ss >= newresult[i].length) {
								break;
							}
							sb1
									.append("<td class=\"default\" align=\"center\"");
							sb1.append(">");
							sb1.append(newresult[i][ss]);
							sb1.append("</td>");
						}catch(Exception ex){}
					}
					sb1.append("</tr>");
				}
			}
		}

		StringBuffer content = new StringBuffer();
		content.append("<div id=\"div" + this.SHOWTABLENUMBER + "\" class=\"default\">");
		content.append("<form name=\""+SHOWTABLENUMBER+"\" method=\""+ShowPage.REQUEST_PARAMETER_POST+"\" action=\"" + this.pagename +operater+"method="+REQUEST_PARAMETER_POST+"");
		content.append("&querytype=");
		content.append(this.queryType);
		content.append("\" onsubmit=\"checkformat"+this.SHOWTABLENUMBER+"();return false;\">");
		content.append("<input type=\"hidden\" value=\""+StringClass.getFilterHtmlString(queryfield)+"\" name=\""+REQUEST_PARAMETER_QUERYFIELD+"\">");
		content.append("<input type=\"hidden\" value=\""+StringClass.getFilterHtmlString(queryvalue)+"\" name=\""+REQUEST_PARAMETER_QUERYVALUE+"\">");
		content.append("<table class=\"default\" align=\"center\" cellspacing=\"1\">");
		content.append("  <tr class=\"default\">");
		if (iscolname) {
			content.append(cols);
		}
		content.append("</tr>");
		content.append(sb1);
		content.append("</table>");
		// keyValue is the hidden field that the selection scripts fill: the radio's key, or for
		// checkboxes each checked key in brackets, such as [3][7].
		content.append("<input type=\"hidden\" name=\"keyValue\" value=\"\">");
		
		content.append("<script>");
	    if(ischeckbox==false){	
		content.append("function radioColFlagValueChange"+this.SHOWTABLENUMBER+"(thisRadio,thistr){");
		content.append("  var radioColFlagValue=thisRadio.value;");
		content.append("  var radios="+SHOWTABLENUMBER+".radioColFlag"+this.SHOWTABLENUMBER+";");
		content.append("  thisRadio.checked=\"true\";");
		// Calls the unsuffixed changeheighlightobject defined in this method's highlight script.
		content.append("  changeheighlightobject(thistr);");
		content.append("  "+SHOWTABLENUMBER+".keyValue.value=radioColFlagValue;");
		content.append("}");	
	    }else{
		content.append("function selectAllSoltavelShowTableCheckbox"+this.SHOWTABLENUMBER+"(){");			
		content.append("  var obj="+SHOWTABLENUMBER+".checkboxColFlag"+this.SHOWTABLENUMBER+";");
		content.append("  var keyValues=\"\";");
		content.append("  if("+SHOWTABLENUMBER+".idSoltavelShowTableSelectAllCheckBox"+this.SHOWTABLENUMBER+".checked==true){");
		// When only one checkbox has that name, the form returns the element itself rather than a
		// collection. length is then undefined, and the else branch handles that case.
		content.append("    if(obj.length>0){");
		content.append("      for(var j=0;j<obj.length;j++){");
		content.append("        obj[j].checked=true;");
		content.append("        keyValues=keyValues+\"[\"+obj[j].value+\"]\";");
		content.append("      }");
		content.append("    }else{");
		content.append("      obj.checked=true;");
		content.append("      keyValues=keyValues+\"[\"+obj.value+\"]\";");
		content.append("    }");
		content.append("  }else if("+SHOWTABLENUMBER+".idSoltavelShowTableSelectAllCheckBox"+this.SHOWTABLENUMBER+".checked==false){");
		content.append("    if(obj.length>0){");
		content.append("      for(var j=0;j<obj.length;j++){");
		content.append("        obj[j].checked=false;");
		content.append("      }");
		content.append("    }else{");
		content.append("      obj.checked=false;");
		content.append("    }");
		content.append("    keyValues=\"\";");
		content.append("  }");
		content.append("  "+SHOWTABLENUMBER+".keyValue.value=keyValues;");
		content.append("}");		
		
		content.append("function checkboxColFlagValueChange"+this.SHOWTABLENUMBER+"(thisCheckbox,thistr){");
		// Any single toggle unchecks the select-all box, and the key list is then rebuilt from all
		// checked boxes.
		content.append("  "+SHOWTABLENUMBER+".idSoltavelShowTableSelectAllCheckBox"+this.SHOWTABLENUMBER+".checked=false;");
		content.append("  var checkboxColFlagValue=thisCheckbox.value;");
		content.append("  var obj="+SHOWTABLENUMBER+".checkboxColFlag"+this.SHOWTABLENUMBER+";");
		content.append("  changeheighlightobject(thistr);");
		// The handler inverts the box's checked state before collecting the keys.
		content.append("  if(thisCheckbox.checked==true){");
		content.append("    thisCheckbox.checked=false;");
		content.append("  }else{");
		content.append("    thisCheckbox.checked=true;");
		content.append("  }");
		content.append("  var keyValues=\"\";");
		content.append("  if(obj.length>0){");
		content.append("    for(var j=0;j<obj.length;j++){");
		content.append("      if(obj[j].checked==true)");
		content.append("        keyValues=keyValues+\"[\"+obj[j].value+\"]\";");
		content.append("    }");
		content.append("  }else{");
		content.append("      if(obj.checked==true)");
		content.append("        keyValues=keyValues+\"[\"+obj.value+\"]\";");
		content.append("  }");
		content.append("  "+SHOWTABLENUMBER+".keyValue.value=keyValues;");
		content.append("}");
		}
		
		content.append("</script>");

		StringBuffer sb2 = new StringBuffer();
		StringBuffer sb3 = new StringBuffer();
		
		

		sb3.append("&nbsp;");
		for (int i = 0; i < this.shownumber; i++) {
			if (temp * shownumber + i < this.pagecount) {
				if (temp * shownumber + i != this.nowpage) {
						sb3.append("<a href=\"");
					    sb3.append(pagename+operater);
						sb3.append("row=");
						sb3.append(this.row);
						sb3.append("&showpage=");
						sb3.append(String.valueOf((temp * shownumber + i)));
						sb3.append("&tempstr=");
						sb3.append(temp);
						sb3.append("&queryfield=");
						sb3.append(StringClass.getFilterHtmlString(queryfield));
						sb3.append("&queryvalue=");
						sb3.append(StringClass.getFilterHtmlString(queryvalue));
						sb3.append("&querytype=");
						sb3.append(queryType);
						sb3.append("\">");
						sb3.append(String.valueOf((temp * shownumber + i + 1)));
						sb3.append("</a>&nbsp;");
					
				} else if (temp * shownumber + i == this.nowpage) {
					sb3.append(String.valueOf((temp * shownumber + i + 1)));
					sb3.append("&nbsp;");
				}
			}
		}

		sb2.append("<table class=\"default\" align=\"center\">");
		sb2.append("     <tr class=\"default\">");
		sb2.append("        <td class=\"default\" nowrap=\"nowarp\" align=\"right\" width=\"40%\">");
		sb2.append("            <a href=\"");
		sb2.append(pagename+operater);
		sb2.append("row=");
		sb2.append(this.row);
		sb2.append("&showpage=0&tempstr=");
		sb2.append(this.min);
		sb2.append("&fx=previous");
		sb2.append("&queryfield=");
		sb2.append(StringClass.getFilterHtmlString(this.queryfield));
		sb2.append("&queryvalue=");
		sb2.append(StringClass.getFilterHtmlString(this.queryvalue));
		sb2.append("&querytype=");
		sb2.append(queryType);
		sb2.append("\" title=\"第一页\">&lt;&lt;</a>");
		sb2.append("            <a href=\"");
		sb2.append(pagename+operater);
		sb2.append("row=");
		sb2.append(this.row);
		sb2.append("&showpage=");
		sb2.append(String.valueOf((temp * shownumber - 1)));
		sb2.append("&tempstr=");
		sb2.append(String.valueOf((temp - 1)));
		sb2.append("&fx=previous");
		sb2.append("&queryfield=");
		sb2.append(StringClass.getFilterHtmlString(this.queryfield));
		sb2.append("&queryvalue=");
		sb2.append(StringClass.getFilterHtmlString(this.queryvalue));
		sb2.append("&querytype=");
		sb2.append(queryType);
		sb2.append("\" title=\"前");
		sb2.append(shownumber);
		sb2.append("页\">&lt;</a>");
		sb2.append(sb3);
		sb2.append("<a href=\"");
		sb2.append(pagename+operater);
		sb2.append("row=");
		sb2.append(this.row);
		sb2.append("&showpage=");
		sb2.append(String.valueOf(((temp + 1) * shownumber)));
		sb2.append("&tempstr=");
		sb2.append(String.valueOf((temp + 1)));
		sb2.append("&fx=next");
		sb2.append("&queryfield=");
		sb2.append(StringClass.getFilterHtmlString(this.queryfield));
		sb2.append("&queryvalue=");
		sb2.append(StringClass.getFilterHtmlString(this.queryvalue));
		sb2.append("&querytype=");
		sb2.append(queryType);
		sb2.append("\" title=\"后");
		sb2.append(shownumber);
		sb2.append("页\">&gt;</a>");
		sb2.append("            <a href=\"");
		sb2.append(pagename+operater);
		sb2.append("row=");
		sb2.append(this.row);
		sb2.append("&showpage=");
		sb2.append(String.valueOf((this.pagecount - 1)));
		sb2.append("&tempstr=");
		sb2.append(this.max);
		sb2.append("&fx=next");
		sb2.append("&queryfield=");
		sb2.append(StringClass.getFilterHtmlString(this.queryfield));
		sb2.append("&queryvalue=");
		sb2.append(StringClass.getFilterHtmlString(this.queryvalue));
		sb2.append("&querytype=");
		sb2.append(queryType);
		sb2.append("\" title=\"最后一页\">&gt;&gt;</a>&nbsp;共有");
		sb2.append(this.pagecount);
		sb2.append("页&nbsp;");
		sb2.append(this.rowcount);
		sb2.append("条记录");
		sb2
				.append("            &nbsp;&nbsp;转到<input type=\"text\" maxlength=\"9\" class=\"defaulttext\" size=\"4\" name=\"showpage1\" value=\"");
		sb2.append(String.valueOf((this.nowpage + 1)));
		sb2.append("\">页");
		sb2
				.append("            <input type=\"submit\" name=\"b\" class=\"defaultbutton\" value=\"GO\">&nbsp;每页<input type=\"text\" class=\"inputtext\" size=\"2\" name=\"row\" value=\"");
		sb2.append(this.row + "\" maxlength=\"3\">行");
		if(this.isShowAll){
		sb2.append("       &nbsp;&nbsp;");
		    if(this.isShowQuickSearch){
			 sb2.append("<a href=\"");
			 sb2.append(pagename+operater);
			 sb2.append("row=");
			 sb2.append(this.rowcount);
			 sb2.append("&queryfield=");
			 sb2.append(StringClass.getFilterHtmlString(this.queryfield));
			 sb2.append("&queryvalue=");
			 sb2.append(StringClass.getFilterHtmlString(this.queryvalue));
			 sb2.append("&querytype=");
			 sb2.append(queryType);
			 sb2.append("\" title=\"显示搜索的全部结果\">搜索的全部结果</a>&nbsp;&nbsp;");
		    }
			sb2.append("<a href=\"");
			sb2.append(pagename+operater);
			sb2.append("row=");
			sb2.append(rowcount);
			sb2.append("\" title=\"显示全部\">显示全部</a>");
		}
		sb2.append("    </td>");
		sb2.append("     </tr>");
		sb2.append("</table>");
		sb2.append("</form>");
		sb2.append("<script>");
		sb2.append("  function checkformat"+this.SHOWTABLENUMBER+"(){");
		sb2.append("    var  ss=\"0123456789\";");
		sb2.append("      var  tpmc_a="+SHOWTABLENUMBER+"."+ShowPage.REQUEST_PARAMETER_SHOWPAGE1+".value;");
		sb2.append("      var i=0;");
		sb2.append("\t     var flag=\"false\";");
		sb2.append("      for ( i=0;i<=tpmc_a.length-1;i++)");
		sb2.append("          {");
		sb2.append("            if (ss.indexOf(tpmc_a.charAt(i))==-1)");
		sb2.append("                 {");
		sb2.append("                  flag=\"true\";");
		sb2.append("                 }");
		sb2.append("          }");
		sb2.append("      if(flag==\"true\"){");
		sb2.append("         alert(\"页码出错,请输入数字\");");
		sb2.append("         return false;      }");
		sb2.append("      if(flag==\"false\"){");
		sb2.append("        tpmc_a="+SHOWTABLENUMBER+"."+ShowPage.REQUEST_PARAMETER_ROW+".value;");
		sb2.append("        for ( i=0;i<=tpmc_a.length-1;i++)");
		sb2.append("          {");
		sb2.append("            if (ss.indexOf(tpmc_a.charAt(i))==-1)");
		sb2.append("                 {");
		sb2.append("                  flag=\"true\";");
		sb2.append("                 }");
		sb2.append("          }");
		sb2.append("        if(flag==\"true\"){");
		sb2.append("           alert(\"行数出错,请输入数字\");");
		sb2.append("           return false;");
		sb2.append("        }");
		sb2.append("      }");
		sb2.append("      if(flag==\"false\")");
		sb2.append("          "+SHOWTABLENUMBER+".submit();");
		sb2.append("   }");
		sb2.append("</script>");
		

		StringBuffer sb5 = new StringBuffer();
		sb5.append("<script>");
		sb5.append("var heighlightobject=null;");
		sb5.append("function defaultColor(target){");
		sb5.append("        target.className=\"default\";");
		sb5.append("}");
		sb5.append("function mouseOut(target){");
		sb5.append("    if(heighlightobject!=target){");
		sb5.append("        target.className=\"default\";");
		sb5.append("    }");
		sb5.append("}");
		sb5.append("function mouseOver(target){");
		sb5.append("    if(heighlightobject!=target){");
		sb5.append("        target.className=\"sfhover\";");
		sb5.append("    }");
		sb5.append("}"); 
		sb5.append("function changeColor(target){");
		sb5.append("    target.className=\"nowtrselect\";");
		sb5.append("}");
		sb5.append("function changeheighlightobject(target){");
		sb5.append("    if(heighlightobject==null){");
		sb5.append("        heighlightobject=target;");
		sb5.append("    }else{");
		sb5.append("        defaultColor(heighlightobject);");
		sb5.append("        heighlightobject=target;");
		sb5.append("    }");
		sb5.append("    changeColor(heighlightobject);");
		sb5.append("}");
		sb5.append("</script>");
		
		
		// Both branches append the highlight script, because the selection handlers above call
		// changeheighlightobject.
		if(isshownumber){
			content.append(sb2);
		content.append(sb5);
		}else{
			content.append("</form>");
			content.append(sb5);
		}
		content.append("</div>");
		return content.toString();
	}

	/**
	 * 取得表格.
	 * @param colname 要显示的字段及名称.如: String[][] colname = { {"1", "性质"},
	 *            {"2","NO"}, {"3","NO1"} };
	 * @param keyColumn 主key在持久化的二维数组中的索引.
	 * @param ischeckbox 是否为多选框形式.
	 * @param iscolname 是否显示字段行.
	 * @param TD 显示字段的宽度.如 String[] TD = { "60", "70%", "30" };<br>
	 * <STRONG>注意：宽度数组的索引和要显示的字段名称应一致</STRONG>
	 * @return
	 */
	public String getTableString(String[][] colname, int keyColumn,
			boolean ischeckbox, boolean iscolname, String[] TD) {
		

		boolean isshow = this.isshownumber;
		
		String operater="";
		
		if(pagename.indexOf("?")>-1){
			operater="&";
		}else{
			operater="?";
		}
		if (isshow == false) {
			this.row = this.rowcount;
		}

		// Widths are recalculated once here and then used for header cells, or for body cells when
		// headers are hidden.
		if (TD != null) {
			TD = this.recompleteWidth(TD);
		}

		StringBuffer cols = new StringBuffer();
		cols.append("<tr class=\"default\">");
		StringBuffer sb1 = new StringBuffer();
		if (ischeckbox == false) {
			cols.append("<th class=\"default\" align=\"center\" width=\"50\">选择</th>");
		} else if (ischeckbox == true) {
			if(this.result!=null){
			cols.append("<th class=\"default\" align=\"center\" width=\"50\"><input title=\"全选\" id=\"idSoltavelShowTableSelectAllCheckBox"+SHOWTABLENUMBER+"\" type=\"checkbox\" name=\"SoltavelShowTableSelectAllCheckBox"
					+ this.SHOWTABLENUMBER
					+ "\" onclick=\"selectAllSoltavelShowTableCheckbox"+this.SHOWTABLENUMBER+"();\"></th>");
			}else{
			cols.append("<th class=\"default\" align=\"center\" width=\"50\">&nbsp;</th>");	
			}
		}

		for (int ss = 0; ss < colname.length; ss++) {
			cols.append("<th class=\"default\" align=\"center\"");
			if (TD != null && ss < TD.length) {
				cols.append(" width=\"" + TD[ss] + "\"");
			}
			cols.append(">");
			cols.append(colname[ss][1]);
			cols.append("</th>");
		}
		cols.append("</tr>");
		if (this.result != null) {
			String[][] newresult = getHandledResult();

			for (int i = 0; i < newresult.length; i++) {
				if (i < this.row) {
					if (ischeckbox == false) {
						// Combines the selection column of the previous method with the
						// table-named scripts and click hooks of the second: the row's onclick and
						// ondblclick store the key from the hidden input and then call the
						// registered handlers.
						sb1.append("<tr class=\"default\" id=\"showPageTrId"+this.SHOWTABLENUMBER+i+"\" onMouseOut=\"mouse"+this.SHOWTABLENUMBER+"Out(this);\" onmouseover=\"mouse"+this.SHOWTABLENUMBER+"Over(this);\""
							           + " onmouseup=\"document."+this.SHOWTABLENUMBER+".radioColFlag"+this.SHOWTABLENUMBER+""+i+".fireEvent('onClick');\"");
						sb1.append(" ondblclick=\"");
						if(keyColumn>-1){
						sb1.append("change"+this.SHOWTABLENUMBER+"selectkeyvalue(showPageTrId"+this.SHOWTABLENUMBER+i+"HiddenKeyValue.value);");
						}
						sb1.append(this.SHOWTABLENUMBER+"ondblclickevent();");
						sb1.append("\"");
						sb1.append(" onclick=\"");	
						
						if(keyColumn>-1){
						sb1.append("change"+this.SHOWTABLENUMBER+"selectkeyvalue(showPageTrId"+this.SHOWTABLENUMBER+i+"HiddenKeyValue.value);");
						}
						sb1.append(this.SHOWTABLENUMBER+"onclickevent();");
						sb1.append("\"");
						
						sb1.append(">");	
						sb1
								.append("<td class=\"default\" width=\"50\" align=\"center\"><input id=\"radioColFlag"+this.SHOWTABLENUMBER+""+i+"\" type=\"radio\" class=\"keyvalue\" name=\"radioColFlag"
										+ this.SHOWTABLENUMBER
										+ "\" value=\"");
						sb1.append(newresult[i][keyColumn]);
						sb1.append("\"  onClick=\"");
						sb1
								.append("radioColFlagValueChange"+this.SHOWTABLENUMBER+"(this,showPageTrId"+this.SHOWTABLENUMBER+i+");");
						sb1.append("\"");
						sb1.append("></td>");
					} else {
						sb1.append("<tr class=\"default\" id=\"showPageTrId"+this.SHOWTABLENUMBER+i+"\" onMouseOut=\"mouse"+this.SHOWTABLENUMBER+"Out(this);\" onmouseover=\"mouse"+this.SHOWTABLENUMBER+"Over(this);\""
										+ " onmouseup=\"document."
										+ this.SHOWTABLENUMBER
										+ ".checkboxColFlag"+this.SHOWTABLENUMBER+""+i+".fireEvent('onClick');\"");								
										sb1.append(" ondblclick=\"");
										if(keyColumn>-1){
										sb1.append("change"+this.SHOWTABLENUMBER+"selectkeyvalue(showPageTrId"+this.SHOWTABLENUMBER+i+"HiddenKeyValue.value);");
										}
										sb1.append(this.SHOWTABLENUMBER+"ondblclickevent();");
										sb1.append("\"");
										sb1.append(" onclick=\"");	
										
										if(keyColumn>-1){
										sb1.append("change"+this.SHOWTABLENUMBER+"selectkeyvalue(showPageTrId"+this.SHOWTABLENUMBER+i+"HiddenKeyValue.value);");
										}
										sb1.append(this.SHOWTABLENUMBER+"onclickevent();");
										sb1.append("\"");
										sb1.append(">");	
						sb1
								.append("<td class=\"default\" width=\"50\" align=\"center\"><input id=\"checkboxColFlag"+this.SHOWTABLENUMBER+""+i+"\" type=\"checkbox\" class=\"keyvalue\" name=\"checkboxColFlag"
										+ this.SHOWTABLENUMBER
										+ "\" value=\"");
						// Here key and cell lookups are wrapped in try blocks, so a bad keyColumn,
						// including -1, leaves an empty value instead of throwing.
						try {
							sb1.append(newresult[i][keyColumn]);
						} catch (Exception ex) {
						}
						sb1.append("\"  onClick=\"");
						sb1
								.append("checkboxColFlagValueChange"+this.SHOWTABLENUMBER+"(this,showPageTrId"+this.SHOWTABLENUMBER+i+");");
						sb1.append("\"");
						sb1.append("></td>");
					}
					for (int tt = 0; tt < colname.length; tt++) {
						try{
							int ss = Integer.parseInt(colname[tt][0]);
							if (i >= newresult.length || ss >= newresult[i].length) {
								break;
							}
							sb1
									.append("<td class=\"default\" align=\"center\"");
							if (iscolname != true && TD != null
									&& tt < TD.length) {
								sb1.append(" width=\"" + TD[tt] + "\"");
							}
							sb1.append(">");
							try {
								sb1.append(newresult[i][ss]);
							} catch (Exception ex) {
							}
							sb1.append("</td>");
						}catch(Exception ex){}
					}
					// The hidden key input is written for every row, and the click hooks read
					// their key from it.
					sb1.append("<input type=\"hidden\" id=\"showPageTrId"+this.SHOWTABLENUMBER+i+"HiddenKeyValue\" value=\"");
					try{
					sb1.append(newresult[i][keyColumn]);
					}catch(Exception ex){}
					sb1.append("\" >");	
					sb1.append("</tr>");
				}
			}
		}
		
		
		StringBuffer content = new StringBuffer();
		content.append("<div id=\"div" + this.SHOWTABLENUMBER + "\" class=\"default\">");
		content.append("<form name=\""+SHOWTABLENUMBER+"\" method=\""+ShowPage.REQUEST_PARAMETER_POST+"\" action=\"" + this.pagename +operater+"method="+REQUEST_PARAMETER_POST+"");
		content.append("&querytype=");
		content.append(this.queryType);
		content.append("\" onsubmit=\"checkformat"+this.SHOWTABLENUMBER+"();return false;\">");
		content.append("<input type=\"hidden\" value=\""+StringClass.getFilterHtmlString(queryfield)+"\" name=\""+REQUEST_PARAMETER_QUERYFIELD+"\">");
		content.append("<input type=\"hidden\" value=\""+StringClass.getFilterHtmlString(queryvalue)+"\" name=\""+REQUEST_PARAMETER_QUERYVALUE+"\">");
		content.append("<table class=\"default\" align=\"center\" cellspacing=\"1\">");
		content.append("  <tr class=\"default\">");
		if (iscolname) {
			content.append(cols);
		}
		content.append("</tr>");
		content.append(sb1);
		content.append("</table>");
		content.append("<input type=\"hidden\" name=\"keyValue\" value=\"\">");
		
		content.append("<script>");
	    if(ischeckbox==false){	
		content.append("function radioColFlagValueChange"+this.SHOWTABLENUMBER+"(thisRadio,thistr){");
		content.append("  var radioColFlagValue=thisRadio.value;");
		content.append("  var radios="+SHOWTABLENUMBER+".radioColFlag"+this.SHOWTABLENUMBER+";");
		content.append("  thisRadio.checked=\"true\";");
		// Uses the table-named highlight function defined in this method's script below.
		content.append("  change"+this.SHOWTABLENUMBER+"heighlightobject(thistr);");
		content.append("  "+SHOWTABLENUMBER+".keyValue.value=radioColFlagValue;");
		content.append("}");	
	    }else{
		content.append("function selectAllSoltavelShowTableCheckbox"+this.SHOWTABLENUMBER+"(){");			
		content.append("  var obj="+SHOWTABLENUMBER+".checkboxColFlag"+this.SHOWTABLENUMBER+";");
		content.append("  var keyValues=\"\";");
		content.append("  if("+SHOWTABLENUMBER+".idSoltavelShowTableSelectAllCheckBox"+this.SHOWTABLENUMBER+".checked==true){");
		content.append("    if(obj.length>0){");
		content.append("      for(var j=0;j<obj.length;j++){");
		content.append("        obj[j].checked=true;");
		content.append("        keyValues=keyValues+\"[\"+obj[j].value+\"]\";");
		content.append("      }");
		content.append("    }else{");
		content.append("      obj.checked=true;");
		content.append("      keyValues=keyValues+\"[\"+obj.value+\"]\";");
		content.append("    }");
		content.append("  }else if("+SHOWTABLENUMBER+".idSoltavelShowTableSelectAllCheckBox"+this.SHOWTABLENUMBER+".checked==false){");
		content.append("    if(obj.length>0){");
		content.append("      for(var j=0;j<obj.length;j++){");
		content.append("        obj[j].checked=false;");
		content.append("      }");
		content.append("    }else{");
		content.append("      obj.checked=false;");
		content.append("    }");
		content.append("    keyValues=\"\";");
		content.append("  }");
		content.append("  "+SHOWTABLENUMBER+".keyValue.value=keyValues;");
		content.append("}");		
		
		content.append("function checkboxColFlagValueChange"+this.SHOWTABLENUMBER+"(thisCheckbox,thistr){");
		content.append("  "+SHOWTABLENUMBER+".idSoltavelShowTableSelectAllCheckBox"+this.SHOWTABLENUMBER+".checked=false;");
		content.append("  var checkboxColFlagValue=thisCheckbox.value;");
		content.append("  var obj="+SHOWTABLENUMBER+".checkboxColFlag"+this.SHOWTABLENUMBER+";");
		content.append("  change"+this.SHOWTABLENUMBER+"heighlightobject(thistr);");
		content.append("  if(thisCheckbox.checked==true){");
		content.append("    thisCheckbox.checked=false;");
		content.append("  }else{");
		content.append("    thisCheckbox.checked=true;");
		content.append("  }");
		content.append("  var keyValues=\"\";");
		content.append("  if(obj.length>0){");
		content.append("    for(var j=0;j<obj.length;j++){");
		content.append("      if(obj[j].checked==true)");
		content.append("        keyValues=keyValues+\"[\"+obj[j].value+\"]\";");
		content.append("    }");
		content.append("  }else{");
		content.append("      if(obj.checked==true)");
		content.append("        keyValues=keyValues+\"[\"+obj.value+\"]\";");
		content.append("  }");
		content.append("  "+SHOWTABLENUMBER+".keyValue.value=keyValues;");
		content.append("}");
		}
		
		content.append("</script>");

		StringBuffer sb2 = new StringBuffer();
		StringBuffer sb3 = new StringBuffer();
		

		sb3.append("&nbsp;");
		for (int i = 0; i < this.shownumber; i++) {
			if (temp * shownumber + i < this.pagecount) {
				if (temp * shownumber + i != this.nowpage) {
						sb3.append("<a href=\"");
					    sb3.append(pagename+operater);
						sb3.append("row=");
						sb3.append(this.row);
						sb3.append("&showpage=");
						sb3.append(String.valueOf((temp * shownumber + i)));
						sb3.append("&tempstr=");
						sb3.append(temp);
						sb3.append("&queryfield=");
						sb3.append(StringClass.getFilterHtmlString(queryfield));
						sb3.append("&queryvalue=");
						sb3.append(StringClass.getFilterHtmlString(queryvalue));
						sb3.append("&querytype=");
						sb3.append(queryType);
						sb3.append("\">");
						sb3.append(String.valueOf((temp * shownumber + i + 1)));
						sb3.append("</a>&nbsp;");
					
				} else if (temp * shownumber + i == this.nowpage) {
					sb3.append(String.valueOf((temp * shownumber + i + 1)));
					sb3.append("&nbsp;");
				}
			}
		}

		sb2
				.append("<table class=\"default\" align=\"center\">");
		sb2.append("     <tr class=\"default\">");
		sb2.append("        <td class=\"default\" nowrap=\"nowarp\" align=\"right\" width=\"40%\">");
		sb2.append("            <a href=\"");
		sb2.append(pagename+operater);
		sb2.append("row=");
		sb2.append(this.row);
		sb2.append("&showpage=0&tempstr=");
		sb2.append(this.min);
		sb2.append("&fx=previous");
		sb2.append("&queryfield=");
		sb2.append(StringClass.getFilterHtmlString(this.queryfield));
		sb2.append("&queryvalue=");
		sb2.append(StringClass.getFilterHtmlString(this.queryvalue));
		sb2.append("&querytype=");
		sb2.append(queryType);
		sb2.append("\" title=\"第一页\">&lt;&lt;</a>");
		sb2.append("            <a href=\"");
		sb2.append(pagename+operater);
		sb2.append("row=");
		sb2.append(this.row);
		sb2.append("&showpage=");
		sb2.append(String.valueOf((temp * shownumber - 1)));
		sb2.append("&tempstr=");
		sb2.append(String.valueOf((temp - 1)));
		sb2.append("&fx=previous");
		sb2.append("&queryfield=");
		sb2.append(StringClass.getFilterHtmlString(this.queryfield));
		sb2.append("&queryvalue=");
		sb2.append(StringClass.getFilterHtmlString(this.queryvalue));
		sb2.append("&querytype=");
		sb2.append(queryType);
		sb2.append("\" title=\"前");
		sb2.append(shownumber);
		sb2.append("页\">&lt;</a>");
		sb2.append(sb3);
		sb2.append("<a href=\"");
		sb2.append(pagename+operater);
		sb2.append("row=");
		sb2.append(this.row);
		sb2.append("&showpage=");
		sb2.append(String.valueOf(((temp + 1) * shownumber)));
		sb2.append("&tempstr=");
		sb2.append(String.valueOf((temp + 1)));
		sb2.append("&fx=next");
		sb2.append("&queryfield=");
		sb2.append(StringClass.getFilterHtmlString(this.queryfield));
		sb2.append("&queryvalue=");
		sb2.append(StringClass.getFilterHtmlString(this.queryvalue));
		sb2.append("&querytype=");
		sb2.append(queryType);
		sb2.append("\" title=\"后");
		sb2.append(shownumber);
		sb2.append("页\">&gt;</a>");
		sb2.append("            <a href=\"");
		sb2.append(pagename+operater);
		sb2.append("row=");
		sb2.append(this.row);
		sb2.append("&showpage=");
		sb2.append(String.valueOf((this.pagecount - 1)));
		sb2.append("&tempstr=");
		sb2.append(this.max);
		sb2.append("&fx=next");
		sb2.append("&queryfield=");
		sb2.append(StringClass.getFilterHtmlString(this.queryfield));
		sb2.append("&queryvalue=");
		sb2.append(StringClass.getFilterHtmlString(this.queryvalue));
		sb2.append("&querytype=");
		sb2.append(queryType);
		sb2.append("\" title=\"最后一页\">&gt;&gt;</a>&nbsp;共有");
		sb2.append(this.pagecount);
		sb2.append("页&nbsp;");
		sb2.append(this.rowcount);
		sb2.append("条记录");
		sb2
				.append("            &nbsp;&nbsp;转到<input type=\"text\" maxlength=\"9\" class=\"defaulttext\" size=\"4\" name=\"showpage1\" value=\"");
		sb2.append(String.valueOf((this.nowpage + 1)));
		sb2.append("\">页");
		sb2
				.append("            <input type=\"submit\" name=\"b\" class=\"defaultbutton\" value=\"GO\">&nbsp;每页<input type=\"text\" class=\"inputtext\" size=\"2\" name=\"row\" value=\"");
		sb2.append(row + "\" maxlength=\"3\">行");
		if(this.isShowAll){
		sb2.append("       &nbsp;&nbsp;");
		    if(this.isShowQuickSearch){
			 sb2.append("<a href=\"");
			 sb2.append(pagename+operater);
			 sb2.append("row=");
			 sb2.append(this.rowcount);
			 sb2.append("&queryfield=");
			 sb2.append(StringClass.getFilterHtmlString(this.queryfield));
			 sb2.append("&queryvalue=");
			 sb2.append(StringClass.getFilterHtmlString(this.queryvalue));
			 sb2.append("&querytype=");
			 sb2.append(queryType);
			 sb2.append("\" title=\"显示搜索的全部结果\">搜索的全部结果</a>&nbsp;&nbsp;");
		    }
			sb2.append("<a href=\"");
			sb2.append(pagename+operater);
			sb2.append("row=");
			sb2.append(rowcount);
			sb2.append("\" title=\"显示全部\">显示全部</a>");
		}
		sb2.append("    </td>");
		sb2.append("     </tr>");
		sb2.append("</table>");
		sb2.append("</form>");
		sb2.append("<script>");
		sb2.append("  function checkformat"+this.SHOWTABLENUMBER+"(){");
		sb2.append("    var  ss=\"0123456789\";");
		sb2.append("      var  tpmc_a="+SHOWTABLENUMBER+"."+ShowPage.REQUEST_PARAMETER_SHOWPAGE1+".value;");
		sb2.append("      var i=0;");
		sb2.append("\t     var flag=\"false\";");
		sb2.append("      for ( i=0;i<=tpmc_a.length-1;i++)");
		sb2.append("          {");
		sb2.append("            if (ss.indexOf(tpmc_a.charAt(i))==-1)");
		sb2.append("                 {");
		sb2.append("                  flag=\"true\";");
		sb2.append("                 }");
		sb2.append("          }");
		sb2.append("      if(flag==\"true\"){");
		sb2.append("         alert(\"页码出错,请输入数字\");");
		sb2.append("         return false;      }");
		sb2.append("      if(flag==\"false\"){");
		sb2.append("        tpmc_a="+SHOWTABLENUMBER+"."+ShowPage.REQUEST_PARAMETER_ROW+".value;");
		sb2.append("        for ( i=0;i<=tpmc_a.length-1;i++)");
		sb2.append("          {");
		sb2.append("            if (ss.indexOf(tpmc_a.charAt(i))==-1)");
		sb2.append("                 {");
		sb2.append("                  flag=\"true\";");
		sb2.append("                 }");
		sb2.append("          }");
		sb2.append("        if(flag==\"true\"){");
		sb2.append("           alert(\"行数出错,请输入数字\");");
		sb2.append("           return false;");
		sb2.append("        }");
		sb2.append("      }");
		sb2.append("      if(flag==\"false\")");
		sb2.append("          "+SHOWTABLENUMBER+".submit();");
		sb2.append("   }");
		sb2.append("</script>");
		

		StringBuffer sb5 = new StringBuffer();
		sb5.append("<script>");
		sb5.append("var "+this.SHOWTABLENUMBER+"heighlightobject=null;");
		sb5.append("var "+this.SHOWTABLENUMBER+"selectkeyvalue=null;");
		sb5.append("var "+SHOWTABLENUMBER+"ondblclickeventname=null;");
		sb5.append("var "+SHOWTABLENUMBER+"onclickeventname=null;");
		sb5.append("function defaultColor(target){");
		sb5.append("        target.className=\"default\";");
		sb5.append("}");
		sb5.append("function mouse"+this.SHOWTABLENUMBER+"Out(target){");
		sb5.append("    if("+this.SHOWTABLENUMBER+"heighlightobject!=target){");
		sb5.append("        target.className=\"default\";");
		sb5.append("    }");
		sb5.append("}");
		sb5.append("function mouse"+this.SHOWTABLENUMBER+"Over(target){");
		sb5.append("    if("+this.SHOWTABLENUMBER+"heighlightobject!=target){");
		sb5.append("        target.className=\"sfhover\";");
		sb5.append("    }");
		sb5.append("}"); 
		sb5.append("function changeColor(target){");
		sb5.append("    target.className=\"nowtrselect\";");
		sb5.append("}");
		sb5.append("function change"+this.SHOWTABLENUMBER+"heighlightobject(target){");
		sb5.append("    if("+this.SHOWTABLENUMBER+"heighlightobject==null){");
		sb5.append("        "+this.SHOWTABLENUMBER+"heighlightobject=target;");
		sb5.append("    }else{");
		sb5.append("        defaultColor("+this.SHOWTABLENUMBER+"heighlightobject);");
		sb5.append("        "+this.SHOWTABLENUMBER+"heighlightobject=target;");
		sb5.append("    }");
		sb5.append("    changeColor("+this.SHOWTABLENUMBER+"heighlightobject);");
		sb5.append("}");
		sb5.append("function change"+this.SHOWTABLENUMBER+"selectkeyvalue(value){");
		sb5.append("    "+this.SHOWTABLENUMBER+"selectkeyvalue=value;");
		sb5.append("}");
		
		sb5.append("function set"+this.SHOWTABLENUMBER+"ondblclickevent(eventname){");
		sb5.append("    "+this.SHOWTABLENUMBER+"ondblclickeventname=eventname;");
		sb5.append("}");
		
		sb5.append("function set"+this.SHOWTABLENUMBER+"onclickevent(eventname){");
		sb5.append("    "+this.SHOWTABLENUMBER+"onclickeventname=eventname;");
		sb5.append("}");
		
		
		sb5.append("function "+this.SHOWTABLENUMBER+"ondblclickevent(){");
		sb5.append("  if("+this.SHOWTABLENUMBER+"ondblclickeventname!=null){");
		sb5.append("      var eventname="+this.SHOWTABLENUMBER+"ondblclickeventname;");
		sb5.append("      eval(eventname);");
		sb5.append("  }");
		sb5.append("}");
		sb5.append("function "+this.SHOWTABLENUMBER+"onclickevent(){");
		sb5.append("  if("+this.SHOWTABLENUMBER+"onclickeventname!=null){");
		sb5.append("      var eventname="+this.SHOWTABLENUMBER+"onclickeventname;");
		sb5.append("      eval(eventname);");
		sb5.append("  }");
		sb5.append("}");
		sb5.append("</script>");
		
// Both branches append sb5, because the selection handlers and row hooks call its functions.
if(isshownumber){
		content.append(sb2);
		content.append(sb5);
		}else{
			content.append("</form>");	
			content.append(sb5);
		}
		content.append("</div>");
		return content.toString();
	}

	/**
	 * 生成快速查询表单.
	 * @param tableheader
	 *            弹出式选择名称的标题数组
	 * @param queryURL 查询提交的页面URL.如果为空(""),表示和当前的URL一致.
	 * @param targetname 显示结果的目标对象名称(FORM的TARGET属性),即原页面层或框架的名称
	 * @return
	 */
	public String getQuery(String[][] tableheader, String queryURL, String targetname) {
		StringBuffer sb = new StringBuffer();
		StringBuffer sb2 = new StringBuffer();
		String operater="";

		// An empty queryURL submits back to pagename, so the search reloads the current listing.
		// targetname becomes the form's target.
		queryURL=StringClass.getString(queryURL);
		targetname=StringClass.getString(targetname);

		/**如果URL属于空的话，就得当前URL.*/
		if(queryURL.equals("")){
			queryURL=this.pagename;
		}


		if(queryURL.indexOf("?")>-1){
        	operater="&";
        }else{
        	operater="?";
        }

		// Options come from tableheader pairs of value and label. The empty first option lets the
		// form be sent with no field chosen.
		sb2.append("<select class=\"defaultselect\" name=\"" + this.REQUEST_PARAMETER_QUERYFIELD
						+ "\">");
		sb2.append("  <option value=\"\"></option>");

		String checked = "";
		boolean isSelected = false;
		for (int ss = 0; ss < tableheader.length; ss++) {
			checked = "";
			// Only the first tableheader entry gets the selected text.
			if (isSelected == false) {
				checked = "selected";
			}
			isSelected = true;
			sb2.append("  <option value=\"");
			sb2.append(tableheader[ss][0]);
			sb2.append("\"");
			sb2.append(checked);
			sb2.append(">");
			sb2.append(tableheader[ss][1]);
			sb2.append("</option>");
		}
		sb2.append("</select>");

		sb.append("<form name=\"quickQueryform" + this.SHOWTABLENUMBER + "\" method=\""+ShowPage.REQUEST_PARAMETER_POST+"\" target=\"" + targetname
				+ "\" action=\"" + queryURL +operater+"method="+REQUEST_PARAMETER_POST+"&"+REQUEST_PARAMETER_ROW+"=");
		// The action carries the current row, so a search keeps the page size. No querytype field
		// is sent, so the server falls back to fuzzy search (2). A new search lands on the first
		// page because no showpage1 is posted.
		sb.append(this.row);
		sb.append("\" onsubmit=\"checkzt"+this.SHOWTABLENUMBER+"();return false;\">");
		sb.append(sb2);
		sb.append("&nbsp;");
		sb
				.append("      <input type=\"text\" class=\"defaulttext\" name=\"" + this.REQUEST_PARAMETER_QUERYVALUE
						+ "\" value=\"\">&nbsp;");
		sb
				.append("      <input type=\"submit\" name=\"Submit\" class=\"defaultbutton\" value=\"搜索\">");
		sb.append("</form>");
		

		StringBuffer sb4 = new StringBuffer();
		sb4.append("<script>");
		sb4.append("  function checkzt"+this.SHOWTABLENUMBER+"(){");
		// The script blocks a search value without a field but lets both be empty. That submits an
		// empty search, which keeps all rows.
		sb4.append("    if((document.quickQueryform"+this.SHOWTABLENUMBER+"."
						+ ShowPage.REQUEST_PARAMETER_QUERYFIELD
						+ ".value==\"\")&&(document.quickQueryform"
						+ this.SHOWTABLENUMBER + "."+ ShowPage.REQUEST_PARAMETER_QUERYVALUE
						+ ".value!=\"\")){");
		sb4.append("      alert(\"请选择你要按什么条件查询\");");
		sb4.append("      return false;");
		sb4.append("    }");
		sb4.append("    document.quickQueryform"+this.SHOWTABLENUMBER+".submit();");
		sb4.append("  }");
		sb4.append("</script>");
		sb.append(sb4);
		return sb.toString();
	}

	/**
	 * 生成带查询类型的快速查询表单.
	 * @param tableheader
	 *            弹出式选择名称的标题数组
	 * @param queryURL 查询提交的页面URL.如果为空(""),表示和当前的URL一致.
	 * @param targetname 显示结果的目标对象名称(FORM的TARGET属性),即原页面层或框架的名称
	 * @param queryTypeMode 查询类型模式设置。<br>0-表示有精确或模糊 <br>1-表示只有精确 <br> 2-表示只有模糊.
	 * @return
	 */
	public String getQuery(String[][] tableheader, String queryURL,String targetname,int queryTypeMode) {
		StringBuffer sb = new StringBuffer();
		StringBuffer sb2 = new StringBuffer();
		String operater="";

		queryURL=StringClass.getString(queryURL);
		targetname=StringClass.getString(targetname);

		/**如果URL属于空的话，就得当前URL.*/
		if(queryURL.equals("")){
			queryURL=this.pagename;
		}


		if(queryURL.indexOf("?")>-1){
        	operater="&";
        }else{
        	operater="?";
        }


			// Mode 0 shows a select whose options submit 1 (exact) and 2 (fuzzy). Modes 1 and 2
			// fix the type with a hidden field. Any other mode adds no field, which leaves the
			// server default of 2.
			if(queryTypeMode==REQUEST_PARAMETER_QUERYTYPE_JINGQUEANDMOHU){
				sb2.append("<select class=\"defaultselect\" name=\"" + this.REQUEST_PARAMETER_QUERYTYPE
								+ "\">");
				sb2.append("  <option value=\"1\" \"selected\">精确查询</option>");
				sb2.append("  <option value=\"2\">模糊查询</option>");
				sb2.append("</select>");
			}else if(queryTypeMode==REQUEST_PARAMETER_QUERYTYPE_JINGQUE){
				sb2.append("<input type=\"hidden\" value=\"1\" class=\"defaultselect\" name=\"" + this.REQUEST_PARAMETER_QUERYTYPE
						+ "\">");	
			}else if(queryTypeMode==REQUEST_PARAMETER_QUERYTYPE_MOHU){
				sb2.append("<input type=\"hidden\" value=\"2\" class=\"defaultselect\" name=\"" + this.REQUEST_PARAMETER_QUERYTYPE
						+ "\">");	
			}
		
	
		sb2.append("&nbsp;");
		
		sb2.append("<select class=\"defaultselect\" name=\"" + this.REQUEST_PARAMETER_QUERYFIELD
						+ "\">");
		sb2.append("  <option value=\"\"></option>");

		String checked = "";
		boolean isSelected = false;
		for (int ss = 0; ss < tableheader.length; ss++) {
			checked = "";
			if (isSelected == false) {
				checked = "selected";
			}
			isSelected = true;
			sb2.append("  <option value=\"");
			sb2.append(tableheader[ss][0]);
			sb2.append("\"");
			sb2.append(checked);
			sb2.append(">");
			sb2.append(tableheader[ss][1]);
			sb2.append("</option>");
		}
		sb2.append("</select>");

		sb.append("<form name=\"quickQueryform" + this.SHOWTABLENUMBER + "\" method=\""+ShowPage.REQUEST_PARAMETER_POST+"\" target=\"" + targetname
				+ "\" action=\"" + queryURL +operater+"method="+REQUEST_PARAMETER_POST+"&"+REQUEST_PARAMETER_ROW+"=");
		sb.append(this.row);
		sb.append("\" onsubmit=\"checkzt"+this.SHOWTABLENUMBER+"();return false;\">");
		sb.append(sb2);
		sb.append("&nbsp;");
		sb
				.append("      <input type=\"text\" class=\"defaulttext\" name=\"" + this.REQUEST_PARAMETER_QUERYVALUE
						+ "\" value=\"\">&nbsp;");
		sb
				.append("      <input type=\"submit\" name=\"Submit\" class=\"defaultbutton\" value=\"搜索\">");
		sb.append("</form>");
		

		StringBuffer sb4 = new StringBuffer();
		sb4.append("<script>");
		sb4.append("  function checkzt"+this.SHOWTABLENUMBER+"(){");
		sb4.append("    if((document.quickQueryform"+this.SHOWTABLENUMBER+"."
						+ ShowPage.REQUEST_PARAMETER_QUERYFIELD
						+ ".value==\"\")&&(document.quickQueryform"
						+ this.SHOWTABLENUMBER + "."+ ShowPage.REQUEST_PARAMETER_QUERYVALUE
						+ ".value!=\"\")){");
		sb4.append("      alert(\"请选择你要按什么条件查询\");");
		sb4.append("      return false;");
		sb4.append("    }");
		sb4.append("    document.quickQueryform"+this.SHOWTABLENUMBER+".submit();");
		sb4.append("  }");
		sb4.append("</script>");
		sb.append(sb4);
		return sb.toString();
	}



	/**
	 * 当前页的结果，设置了 showPageResultHandle 时为其处理后的结果.
	 */
	private String[][] getHandledResult() {
		// The handler's output is used only for rendering, and result itself is not reassigned.
		if (this.showPageResultHandle != null) {
			return showPageResultHandle.getNewResult(this.result);
		}
		return this.result;
	}

	/**
	 * 重新计算宽度(百分比宽度的扣减累计不超过10%)和(固定宽度的扣减累计不超过50)
	 * 百分比宽度:每个减去其自身的5%
	 * 固定宽度:每个减去50除以宽度个数
	 * @param TD
	 * @return
	 */
	private String[] recompleteWidth(String[] TD) {
		String[] TemptTD = null;
		if (TD == null) {
			return null;// 没有宽度描述
		} else {

			TemptTD = new String[TD.length];

			String samll = "%";
			double percent=0.05;
			int fixedwidth=50;
            // every is 50 divided by the number of widths in integer arithmetic, so three widths
            // give 16. It is subtracted from each fixed width until 50 has been taken in total.
            int every=fixedwidth/TD.length;
			int num = 0;
			double temptpercentnumber=0.0;
			int tempfixednumber=0;
			for (int i = 0; i < TD.length; i++) {
				String temptd = "";
				temptd = TD[i];
				// A width containing % is a percentage. It loses 5% of itself while the
				// accumulated loss, counted as a fraction, stays below 0.1.
				if (temptd.indexOf(samll) > -1) {
					if(temptpercentnumber>=0.1){
						temptd=TD[i];
					}else{
						// Example for {"60","70%","30"}: 60 becomes 44; 70% becomes 66%, since 0.7
						// less 5% is 0.665, which truncates to 66; and 30 becomes 14.
						double pretp=Double.parseDouble(StringClass.getPreString(temptd, samll))/100;
						temptpercentnumber +=pretp*percent;
						pretp=pretp-(pretp*percent);
						num=(int)((float)pretp*100.0F);
						if(num>100){
							temptd=String.valueOf(num).substring(0,2)+samll;
						}else{
							temptd=num+samll;
						}
					}
				} else {
					if(tempfixednumber>=50){
						temptd=TD[i];
					}else{
					    // A fixed width that is not an integer makes Integer.parseInt throw out of
					    // this method.
					    num = Integer.parseInt(TD[i])-every;
					    tempfixednumber+=every;
					    temptd=String.valueOf(num);
					}
				}
				TemptTD[i] = temptd;
			}
		}
		return TemptTD;
	}
}
