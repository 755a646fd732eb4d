package com.soltavel.web.util;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 重定向请求返回某个页面
 */
public class ServletUtil {

    /**
     * 获得某个Servlet的基本路径
     *
     * @param config 需要获得的Servlet
     * @return Servlet的基本路径
     */
    public String getContextPath(ServletConfig config) {
        // This returns the file-system path of the web application root, not the URL context path.
        return config.getServletContext().getRealPath("/");
    }

    /**
     * 将请求转发到某个页面
     *
     * @param config     需要获得的Servlet
     * @param request    请求对象
     * @param response   相应对象
     * @param path       指向哪个页面的路径，相对位置为Servlet的基本路径(通过getContextPath获得)
     */
    public void redirect(ServletConfig config, HttpServletRequest request, HttpServletResponse response, String path) {
        RequestDispatcher dispatcher = null;

        // The path must start with "/" and is resolved against the context root. The context path
        // is not prepended here.
        dispatcher = config.getServletContext().getRequestDispatcher(path);


        try {
            dispatcher.forward(request, response);
        } catch (Exception e) {
            // Forward failures are only printed, so the response may be left uncommitted.
            e.printStackTrace();
        }

    }

    /**
     * 重定向请求返回某个页面
     *
     * @param request  请求对象
     * @param response 相应对象
     * @param path     指向哪个页面的路径，相对位置为应用的上下文路径
     */
    public void redirect(HttpServletRequest request, HttpServletResponse response, String path) {
        try {
            // The context path is prepended, so "/index.jsp" in context "/app" becomes
            // "/app/index.jsp". The path should start with "/".
            response.sendRedirect(request.getContextPath() + path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
