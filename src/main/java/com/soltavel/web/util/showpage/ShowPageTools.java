package com.soltavel.web.util.showpage;

import com.soltavel.base.util.StringClass;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 分页控件工具文件
 */
public class ShowPageTools {
    /** keyValue 变量名 */
    private final static String KEYVALUENAME = "keyValue";

    /**
     * 功能描述: 在ShowPage 控件中传进来显示字段同时改变本身的color 同时作为需要处理的字段
     * 前端ShowPage的显示表达式如下：(显示字段值号码)keyValue[说明字段值][说明字段值].....
     *
     * @param request
     * @return 请求参数keyValue的值
     */
    public static String getKeyValueString(HttpServletRequest request) {
        // This is null when the request has no keyValue parameter.
        return request.getParameter(KEYVALUENAME);
    }

    /**
     * 功能描述:
     * 从当前Request中返回单个项目的数组,用于Action中操作
     *
     * @param request
     * @return s 返回单个项目的数组
     */
    public static String[] getShowPageKeyValue(HttpServletRequest request) {
        String keyValue = getKeyValueString(request);
        // A request without keyValue is taken as an empty keyValue.
        return getShowPageKeyValue(keyValue == null ? "" : keyValue);
    }

    /**
     * 功能描述:
     * 从String对象中返回[]中的单个项目的数组,用于Action中操作
     *
     * @param showkeyString 格式  String[String][]String[]
     * @return s 返回单个项目的数组
     */
    public static String[] getShowPageKeyValue(String showkeyString) {
        // showkeyString must not be null, because indexOf is called on it directly.
        String begin = "[";
        String end = "]";
        List list = new ArrayList();
        // This only checks that both brackets occur somewhere, not their order or pairing. Per the
        // format, "(3)keyValue[a][b]" yields the bracketed items.
        if (showkeyString.indexOf(begin) > -1 && showkeyString.indexOf(end) > -1) {
            list = StringClass.getInterString(begin, end, showkeyString);
        } else {
            // Without both brackets, the whole string becomes one item, so "abc" gives {"abc"} and
            // "" gives {""}.
            list.add(showkeyString);
        }
        int len = list.size();
        String[] showResult = new String[len];
        for (int i = 0; i < len; i++) {
            // Every list element must be a String, or this cast throws.
            showResult[i] = (String) list.get(i);
        }
        return showResult;
    }

}
