<%@ page import="com.soltavel.base.database.DBFactoryImpl,com.soltavel.base.interfaces.database.Database,com.soltavel.web.util.showpage.ShowPage" %>
<%@ taglib uri="/soltavel-tags" prefix="s" %>
<s:setJspHead request="<%=request%>" response="<%=response%>"/><%-- sets the page charset from systemconfig.xml --%>
<%
	// a row chosen with the Choose button comes back as keyValue: say so once
	if (request.getParameter("keyValue") != null) {
		session.setAttribute("message", "You chose row " + request.getParameter("keyValue"));
	}
	request.setAttribute("greeting", "<Hello from the request>");
	// the table demo_rows is made by com.soltavel.example.DemoSystem at startup
	Database database = DBFactoryImpl.getFactory().builderDatabase();
	database.setTablename("demo_rows");
	database.setAddons("ORDER BY id");
	ShowPage showPage = new ShowPage();
	showPage.setInit(request, database, 5, true);
	showPage.page();
%>
<html>
<head><title>soltavel example</title></head>
<body>
<s:showMessage type="message" messageTitle="Message" clear="true"/>
<p><s:write type="request" name="greeting" filterHtml="true"/> Search text: <s:write name="queryvalue"/></p>
<%= showPage.getQuery(new String[][] {{"name", "Name"}, {"city", "City"}}, "", "") %>
<%= showPage.getTableString(new String[][] {{"0", "Id"}, {"1", "Name"}, {"2", "City"}}, 0, false, true) %>
<s:ctrlButton buttonType="1" buttonId="choose" value="Choose" forTable="defaulttable" buttonUrl="index.jsp"/>
<s:ctrlButton buttonId="logout" value="Log out" buttonEvent="location='index.jsp?logout=true'"/>
<% if (request.getParameter("logout") != null) { %><s:logOut session="<%=session%>"/><% } %>
</body>
</html>
