/*
 * Implements IFileUpLoad on top of SmartUpload: uploadFile reads the multipart request, saves each
 * present file under uploadPath, and then copies the form fields into parameterMap. request and
 * response must be set first, since both uploadFile overloads and the ServletConfig download pass
 * them to SmartUpload.initialize. Each upload clears the name lists before filling them again, so
 * getFileCount and getNewFileNameList describe only the latest call. The downloadFile overloads
 * check that the path is a file and hand it to SmartUpload with the chosen content disposition.
 */
package com.soltavel.base.util.file;

import com.jspsmart.upload.File;
import com.jspsmart.upload.SmartUpload;
import com.soltavel.base.util.RandomSeed;
import com.soltavel.base.util.StringClass;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

/**
 * <p>
 * Title: SmartUpload上传/下载类
 * </p>
 * <p>
 * Description: 封装SmartUpload上传功能
 * </p>
 */
public class FileUpLoad implements IFileUpLoad 
{
    private SoltavelFile sf=new SoltavelFile();

    private ArrayList filenameList=new ArrayList();//上传文件List
    private String uploadPath="";//上传文件路径
    private HttpServletRequest request=null;//请求
    private HttpServletResponse response=null;//响应

    private HashMap parameterMap=new HashMap();//其它提交信息Map

    /**
     * 50*1024*1024 = 52,428,800 bytes per file.
     */
    private long fileSize=50*1024*1024;//默认上传文件大小

    /**
     * Evaluated once when the object is built, as 10 × 52,428,800 = 524,288,000 bytes; a later
     * setFileSize does not change it.
     */
    private long totalFileSize=10*fileSize;//上传文件总大小

    private String deniedFilesList="";//不允许上传的文件列表。
                                            //例如：setDeniedFilesList(".exe,.bat,.jsp,.htm,.html,.");这些后缀名的文件将无法上传。

    private String allowedFilesList="";//允许上传的文件列表。

    //上传文件路径List		
    private ArrayList newFullPathFileNameList=new ArrayList();//新文件名与路径List

    private String contentDisposition=null;//文件下载方式
                                                //如果值为null使用默认值：attachment。
                                                // 值inline; 如果是图片文件，会在浏览器中显示，如果是其他类型文件，要求保存。
                                                //值为：attachment; 直接要求用户保存。

    private String fileName=null;//文件名信息
	
	/**
	 * One SmartUpload instance is reused for every upload and download call, each of which
	 * initializes it again.
	 */
	private com.jspsmart.upload.SmartUpload smartUpload=new com.jspsmart.upload.SmartUpload();

    public void setFilenameList(String fullPathFileName){
        this.filenameList.add(fullPathFileName);
    }

    /**
     * 获取上传文件List
     * @return filenameList
     */
    public ArrayList getFilenameList() {
        return filenameList;
    }

    /**
     * 清空上传文件List
     */
    private void emptyFilenameList(){
        filenameList.clear();
    }

    /**
     * 设置上传文件路径uploadPath
     * @param uploadPath String
     */
    public void setUploadPath(String uploadPath) {
        this.uploadPath = StringClass.getFormatPath(uploadPath);
    }

    /**
     * 获取上传文件路径uploadPath
     * @return uploadPath
     */
    public String getUploadPath() {
        return uploadPath;
    }

    /**
     * 设置请求request
     * @param request HttpServletRequest
     */
    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    /**
     * 获取请求request
     * @return request
     */
    public HttpServletRequest getRequest() {
        return request;
    }

    /**
     * 设置响应response
     * @param response HttpServletResponse
     */
    public void setResponse(HttpServletResponse response) {
        this.response = response;
    }

    /**
     * 获取响应response
     * @return response
     */
    public HttpServletResponse getResponse() {
        return response;
    }

    /**
     * 设置单个文件大小，单位为字节（byte）
     * 客户端上传文件的最大值。默认为50MB。
     * @param fileSize long
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * 获取单个文件大小
     * @return fileSize
     */
    public long getFileSize() {
        return fileSize;
    }

    /**
     * 设置所有文件总大小
     * @param totalFileSize long
     */
    public void setTotalFileSize(long totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    /**
     * 获取所有文件总大小
     * @return totalFileSize
     */
    public long getTotalFileSize() {
        return totalFileSize;
    }

    /**
     * 设置不允许上传的文件列表
     * @param deniedFilesList String
     */
    public void setDeniedFilesList(String deniedFilesList) {
        this.deniedFilesList = deniedFilesList;
    }

    /**
     * 获取不允许上传的文件列表
     * @return deniedFilesList
     */
    public String getDeniedFilesList() {
        return deniedFilesList;
    }

    /**
     * 设置允许上传的文件列表
     * @param allowedFilesList String
     */
    public void setAllowedFilesList(String allowedFilesList) {
        this.allowedFilesList = allowedFilesList;
    }

    /**
     * 获取允许上传的文件列表
     * @return allowedFilesList
     */
    public String getAllowedFilesList() {
        return allowedFilesList;
    }

    /**
     * 添加新上传文件全路径名List项
     * @param fullPathFileName
     */
    public void addNewFullPathFileNameList(String fullPathFileName){
        newFullPathFileNameList.add(fullPathFileName);
    }

    /**
     * 获取新上传文件名List
     * @return
     */
    public ArrayList getNewFileNameList(){
        return newFullPathFileNameList;
    }

    /**
     * 清除新上传文件名List
     */
    public void clearNewFileNameList(){
        newFullPathFileNameList.clear();
    }

    /**
     * 获取上传文件的个数
     * @return int
     */
    public int getFileCount(){
        return filenameList.size();
    }

    /**
     * 获取文件名信息
     * @return fileName
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * 设置文件名,上传一个文件时，指定文件名。
     * @param fileName String
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    
    /**
     * Reads the fields from SmartUpload's own request object, filled by upload(), rather than from
     * the servlet request. Values are added to the map without clearing it, so keys from earlier
     * calls remain.
     */
    private void setParameterMap(){
		//从SmartUpload的Request中取出所有表单参数
		Enumeration paramNames=smartUpload.getRequest().getParameterNames();
		while(paramNames.hasMoreElements())
		{
			String paramName=(String)paramNames.nextElement();
			parameterMap.put(paramName,smartUpload.getRequest().getParameter(paramName));
		}
    }

    public HashMap getParameterMap() {
        return parameterMap;
    }

    public String getParameter(String name){
        return (String)parameterMap.get(name);
    }

    /**
     *
     * @param contentDisposition String
     */
    public void setContentDisposition(String contentDisposition) {
        this.contentDisposition = contentDisposition;
    }

    /**
     *
     * @return contentDisposition
     */
    public String getContentDisposition() {
        return contentDisposition;
    }

    /**
     * 上传文件
     * @param config
     * @return
     */
    public boolean uploadFile(ServletConfig config){
        // Both name lists are reset per call, but parameterMap is not.
        this.clearNewFileNameList();
        boolean uploadSuccess=false;
        try{
	        smartUpload.initialize(config,this.request,this.response);
	
	        smartUpload.setMaxFileSize(fileSize);
	        smartUpload.setTotalMaxFileSize(totalFileSize);
	        // An empty allowed list is not passed on at all, while the denied list is always
	        // passed, even when empty.
	        if(!this.allowedFilesList.equals("")){
	        	smartUpload.setAllowedFilesList(this.allowedFilesList);
	        }
	        smartUpload.setDeniedFilesList(this.deniedFilesList);
			smartUpload.upload();
			String tempFileName=null;
            this.emptyFilenameList();
			// getCount includes file inputs that were left empty; isMissing skips those slots.
			for(int i=0;i<smartUpload.getFiles().getCount();i++){
				com.jspsmart.upload.File myFile=smartUpload.getFiles().getFile(i);
	            if(!myFile.isMissing()){
                    // The call returns true only if at least one file was present, so a form with
                    // every file input left empty gives false without an exception.
                    uploadSuccess=true;
                    String myExtName=myFile.getFileExt().toLowerCase();
	                if(fileName==null){
	                	// The slot index is appended to the 32-character random part, and the
	                	// extension is lowercased, e.g. slot 1 with "PIC.JPG" gives
	                	// "<random>1.jpg".
	                	tempFileName=RandomSeed.getSeedShort(32)+i+"."+myExtName;
	                }else{
	                    // The count includes empty slots, so with fileName "a.doc" and two file
	                    // inputs, even a single real file is saved as "0a.doc" or "1a.doc".
	                    if(smartUpload.getFiles().getCount()>1){
	                    	tempFileName=i+fileName;
	                    }else{
	                    	tempFileName=fileName;
	                    }
	                }
                    // The short name is recorded before saving, so a failing save still counts in
                    // getFileCount, but no full path is added.
                    this.setFilenameList(tempFileName);
                    tempFileName=uploadPath+"/"+tempFileName;
	                if(!sf.isDir(this.uploadPath)){
	                    sf.createDir(this.uploadPath);
	                }
	                //按物理路径保存
	                myFile.saveAs(tempFileName,2);
	                this.addNewFullPathFileNameList(tempFileName);
	            }

	        }
	        // Runs only after every file is saved; an exception during saving skips it and leaves
	        // parameterMap unfilled.
	        this.setParameterMap();
        }catch(Exception ex){
            ex.printStackTrace();
            return false;
        }
        return uploadSuccess;
    }

    /**
     * 上传文件
     * @param config
     * @return
     */
    public boolean uploadFile(PageContext config){
        // Delegates to the ServletConfig version, which still uses the request and response set on
        // this object.
        return uploadFile(config.getServletConfig());
    }

    /**
     * 下载文件
     * @param downloadfileService 文件目录路径
     * @param config
     */
    public void downloadFile(String downloadfileService,ServletConfig config){
        try{
	        // This variant needs setRequest and setResponse called first, unlike the PageContext
	        // variant, which takes them from the page.
	        smartUpload.initialize(config,this.request,this.response);
	        smartUpload.setContentDisposition(this.contentDisposition);
	        downloadfileService=StringClass.getFormatPath(downloadfileService);
	        boolean isFile=sf.isFile(downloadfileService);
	        // A path that is not a file is ignored silently; the caller gets no signal.
	        if(isFile==true)
	        {
            	try{
            		smartUpload.downloadFile(downloadfileService);
                }catch(Exception e){
	            	e.printStackTrace();
	            }
	        }       
        }catch(ServletException e){
        	e.printStackTrace();
        }
    }

    /**
     * 下载文件
     * @param downloadfileService
     * @param config
     */
    public void downloadFile(String downloadfileService,PageContext config){
        try{
	        // Initialization takes the request and response from the page context, so the fields
	        // set on this object are not used here.
	        smartUpload.initialize(config);
	        smartUpload.setContentDisposition(this.contentDisposition);
	        downloadfileService=StringClass.getFormatPath(downloadfileService);
	        boolean isFile=sf.isFile(downloadfileService);
	        if(isFile==true)
	        {
            	try{
            		smartUpload.downloadFile(downloadfileService);
                }catch(Exception e){
	            	e.printStackTrace();
	            }
	        }
        }catch(ServletException e){
        	e.printStackTrace();
        }
    }
}
