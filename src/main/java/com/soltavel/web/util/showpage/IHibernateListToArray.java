package com.soltavel.web.util.showpage;

import java.util.List;

/**
 * hibernate框架查询结果转换二维数组
 */
public interface IHibernateListToArray {

    /**
     * hibernat框架查询结果为一维结果集合,转换为二维数组
     *
     * @param obj 查询结果集合
     * @return 返回为一个二维数组
     */
    public String[][] listToArray(List obj);

}
