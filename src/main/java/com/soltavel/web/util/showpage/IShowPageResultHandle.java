package com.soltavel.web.util.showpage;

/**
 * ShowPage控件结果集需要处理接口
 */
public interface IShowPageResultHandle {
	/**
	 * 功能描述:处理ShowPage控件的String类型二维数组结果集接口
	 * @param  result 需要处理的结果集
	 * @return 处理的String类型二维数组结果集
	 *  接口使用用例:
	 *  public class StudentInfoBean_formatResultSet implements IShowPageResultHandle{
	 *          public String[][] getNewResult(String[][] result){
	 *              //instert your deal with result code there
	 *              .........
	 *              //Attention:上面的代码就是核心，不同的需求要修改的部分
	 *
	 *              return result;
	 *          }
	 * }
	 * IShowPageResultHandle_QR=new StudentInfoBean_formatResultSet();设置ShowPage handle实例
	 * showPage.setResultsetHandle(IShowPageResultHandle_QR);设置ShowPage控件的处理结果集
	 */
	public String[][] getNewResult(String[][] result);
}
