package com.soltavel.base.util.file;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

/**
 * <p>
 * Title: 接口
 * </p>
 * <p>
 * Description: FileUpLoadInterface
 * </p>
 */
public interface IFileUpLoad 
{
    /**
     * 设置上传新文件名
     * @param fileName
     */
    public void setFilenameList(String fileName);

    /**
     * 获取上传新文件名List
     * @return filenameList
     */
    public ArrayList getFilenameList();

    /**
     * 设置上传文件路径uploadPath
     * @param uploadPath String
     */
    public void setUploadPath(String uploadPath);

    /**
     * 获取上传文件路径uploadPath
     * @return uploadPath
     */
    public String getUploadPath();

    /**
     * 设置请求request
     * @param request HttpServletRequest
     */
    public void setRequest(HttpServletRequest request);

    /**
     * 获取请求request
     * @return request
     */
    public HttpServletRequest getRequest();

    /**
     * 设置响应response
     * @param response HttpServletResponse
     */
    public void setResponse(HttpServletResponse response);

    /**
     * 获取响应response
     * @return response
     */
    public HttpServletResponse getResponse();

    /**
     * 设置单个文件大小，单位为字节（byte）
     * 客户端上传文件的最大值。默认为50MB。
     * @param fileSize long
     */
    public void setFileSize(long fileSize);

    /**
     * 获取单个文件大小
     * @return fileSize
     */
    public long getFileSize();

    /**
     * 设置文件总大小
     * @param totalFileSize long
     */
    public void setTotalFileSize(long totalFileSize);

    /**
     * 获取文件总大小
     * @return totalFileSize
     */
    public long getTotalFileSize();

    /**
     * 设置不允许上传的文件列表
     * @param deniedFilesList String
     */
    public void setDeniedFilesList(String deniedFilesList);

    /**
     * 获取不允许上传的文件列表
     * @return deniedFilesList
     */
    public String getDeniedFilesList();

    /**
     * 设置允许上传的文件列表
     * @param allowedFilesList String
     */
    public void setAllowedFilesList(String allowedFilesList);

    /**
     * 获取允许上传的文件列表
     * @return allowedFilesList
     */
    public String getAllowedFilesList();


    /**
     * 添加新文件全路径名List项
     */
    public void addNewFullPathFileNameList(String newFullPathFileName);

    /**
     * 获取新上传文件List
     * @return
     */
    public ArrayList getNewFileNameList();

    /**
     * 清除新上传文件List
     */
    public void clearNewFileNameList();
    
    /**
     * 获取上传文件的个数
     * @return int
     */
    public int getFileCount();

    /**
     * 获取文件名信息
     * @return fileName
     */
    public String getFileName();

    /**
     * 设置文件名,上传一个文件时，指定文件名。
     * @param fileName String
     */
    public void setFileName(String fileName);


    /**
     * 上传文件
     * @param config
     * @return
     */
    public boolean uploadFile(ServletConfig config);

    /**
     * 上传文件
     * @param config
     * @return
     */
    public boolean uploadFile(PageContext config);

    /**
     * 获取提交内容
     * @return 提交内容Map
     */
    public HashMap getParameterMap();

    public String getParameter(String name);

    /**
     *
     * @param contentDisposition String
     */
    public void setContentDisposition(String contentDisposition);

    /**
     *
     * @return contentDisposition
     */
    public String getContentDisposition();

    /**
     * 下载文件
     * @param fullPathFileName 　　全路径文件名
     * @param config
     */
    public void downloadFile(String fullPathFileName,ServletConfig config);

    /**
     * 下载文件
     * @param fullPathFileName 　　全路径文件名
     * @param config
     */
    public void downloadFile(String fullPathFileName,PageContext config);
}
