/*
 * Parses a multipart HTTP request with Commons FileUpload, saving each file part into uploadPath
 * and putting plain form fields into parameterMap. Set the request and call setUploadPath before
 * uploadFile, because the temp directory is derived only in setUploadPath and stays null until
 * then. uploadFile decides each saved name through getFileName or the fixed fileName, and filters
 * parts through checkUploadType. The result lists fill as parts are processed and are never
 * cleared, so one instance serves one request. getParameter can re-decode the stored field text
 * afterwards.
 */
package com.soltavel.base.util.file;

import com.soltavel.base.util.RandomSeed;
import com.soltavel.base.util.StringClass;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;

/**
 * <p>
 * Title: fileUpload上传/下载类
 * </p>
 * <p>
 * Description: 封装fileUpload上传功能
 * </p>
 */
public class ApacheFileUpLoad 
{
    private final String tempPathFolder="tempfileuploadpath";//缓存文件夹名
    private String tempPath=null;//缓存目录
    private String uploadPath;//上传文件路径
    private HttpServletRequest request=null;//请求
    /**
     * Parts larger than this many bytes are buffered as files under tempPath rather than held in
     * memory.
     */
    private int sizeThreshold=10240;
    /**
     * 100*1024*1000 = 102,400,000 bytes for the whole request; a larger request makes parseRequest
     * throw, so uploadFile returns false.
     */
    private long sizeMax=100*1024*1000;
    private long totalFileSize=0;
    private ArrayList filenameList=new ArrayList();//上传文件List
    private ArrayList oldFilenameList=new ArrayList();//上传文件原文件名List
    private ArrayList fileTypeList=new ArrayList();//上传文件文件类型List
    private ArrayList newFilenameList=new ArrayList();//上传文件新文件名List
    private ArrayList noUploadfilenameList=new ArrayList();//未上传文件名List
    private HashMap parameterMap=new HashMap();//其它提交信息Map
    private HashMap parametersMap=new HashMap();
    private String allowedFilesList=null;//允许上传的文件列表（多个请用","隔开，null则表示所有类型,例如:'jpg,gif,rar,zip...'）
    private List allowedFilesTypeList=null;//允许上传的文件类型列表，根据allowedFilesList转换来
    private String fileName=null;//指定的上传文件名
    private int filenamelength=32;//重命名文件名长度
    private boolean renameFile=true;//是否重命名上传文件名
    private int fileCount=0;//上传文件个数

    private SoltavelFile soltavelFile=new SoltavelFile();
    
    private String encodingType=null;//编码类型
	private String oldEncodingType="ISO8859_1";
	
    
	/**
	 * @return Returns the oldEncodingType.
	 */
	public String getOldEncodingType() {
		return oldEncodingType;
	}
	/**
	 * @param oldEncodingType The oldEncodingType to set.
	 */
	public void setOldEncodingType(String oldEncodingType) {
		this.oldEncodingType = oldEncodingType;
	}
	/**
	 * @return Returns the encodingType.
	 */
	public String getEncodingType() {
		return encodingType;
	}
	/**
	 * @param encodingType The encodingType to set.
	 */
	public void setEncodingType(String encodingType){
		this.encodingType = encodingType;
	}
	public HttpServletRequest getRequest() {
        return request;
    }
    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }
    public String getUploadPath() {
        return uploadPath;
    }
    public void setUploadPath(String uploadPath) {
    	// The temp directory is always a subfolder of the upload directory, e.g. "/data/up" gives
    	// "/data/up/tempfileuploadpath".
    	String tempUploadPath=StringClass.getFormatPath(uploadPath);
    	tempPath=StringClass.getFormatPath(tempUploadPath+"/"+this.tempPathFolder);
        this.uploadPath = tempUploadPath;
    }

    public long getSizeMax() {
        return sizeMax;
    }
    public void setSizeMax(long sizeMax) {
        this.sizeMax = sizeMax;
    }
    public int getSizeThreshold() {
        return sizeThreshold;
    }
    public void setSizeThreshold(int sizeThreshold) {
        this.sizeThreshold = sizeThreshold;
    }
    /**
     * 获取临时文件存放目录
     * @return 返回临时目录
     */
    public String getTempPath() {
        return tempPath;
    }
    public ArrayList getFilenameList() {
        return filenameList;
    }
    public void setFilenameList(ArrayList filenameList) {
        this.filenameList = filenameList;
    }
    /**
     * 获取提交信息Map
     * @return 提交信息Map
     */
    public Map getParameterMap() {
        return parameterMap;
    }
    /**
     * 获取提交信息Map
     * @return
     */
    public Map getParametersMap() {
        return parametersMap;
    }
    /**
     * 获取允许上传的文件列表
     * @return
     */
    public String getAllowedFilesList() {
        return allowedFilesList;
    }
    /**
     * 设置允许上传的文件列表
     * @param allowedFilesList
     */
    public void setAllowedFilesList(String allowedFilesList) {
        this.allowedFilesList = allowedFilesList;
        // An empty or null argument leaves allowedFilesTypeList as it was, so an earlier list
        // stays in force; while it is null every type is accepted.
        String tempStr=StringClass.getString(allowedFilesList);
        if(!tempStr.equals("")){
        	allowedFilesTypeList=StringClass.getInterString(",",tempStr);
        }
    }
    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    /**
     * 获取上传的文件总大小
     * @return totalFileSize
     */
    public long getTotalFileSize() {
        return totalFileSize;
    }

    /**
     * 获取是否重命名文件
     * @return
     */
    public boolean isRenameFile() {
        return renameFile;
    }
    /**
     * 设置是否重命名文件
     * @param renameFile
     */
    public void setRenameFile(boolean renameFile) {
        this.renameFile = renameFile;
    }
    /**
     * 获取随机文件名长度
     * @return
     */
    public int getFilenamelength() {
        return filenamelength;
    }
    /**
     * 设置随机文件名长度
     * @param filenamelength
     */
    public void setFilenamelength(int filenamelength) {
        this.filenamelength = filenamelength;
    }
    /**
     * 获取上传文件新文件名List
     * @return
     */
    public ArrayList getNewFilenameList() {
        return newFilenameList;
    }
    /**
     * 获取上传文件不上传的文件名List
     * @return
     */
    public ArrayList getNoUploadfilenameList() {
        return noUploadfilenameList;
    }
    /**
     * 获取上传文件个数fileCount
     * @return int
     */
    public int getFileCount() {
        return fileCount;
    }

    /**
     * 获取上传文件原文件名List
     * @return
     */
    public ArrayList getOldFilenameList() {
        return oldFilenameList;
    }
    /**
     * 获取上传文件文件类型List（不带。点），和原文件名对应
     * 例如:oldFilenameList-1.1.1.222.jpg   typeList-jpg
     * @return 上传文件文件类型List
     */
    public ArrayList getFileTypeList(){
        return fileTypeList;
    }

    /**
     * 提交上传文件
     * @return
     */
    public boolean uploadFile(){
        // Both directories are created on demand; tempPath must already be set through
        // setUploadPath.
        if(!soltavelFile.isDir(tempPath)){
            soltavelFile.createDir(tempPath);
        }
        if(!soltavelFile.isDir(uploadPath)){
            soltavelFile.createDir(uploadPath);
        }
        DiskFileUpload upload = new DiskFileUpload();
        upload.setSizeThreshold(sizeThreshold);
        upload.setSizeMax(sizeMax);
        upload.setRepositoryPath(tempPath);

        List fileItems=null;
        try {
            // Any parse failure, including exceeding sizeMax, ends the call with false before any
            // part is handled.
            fileItems=upload.parseRequest(request);
        } catch (FileUploadException e) {
            e.printStackTrace();
            return false;
        }
        Iterator iter=fileItems.iterator();
        int fileNameInt=0;
        while(iter.hasNext()){
            String fileName=null;
            FileItem item=(FileItem)iter.next();
            String fieldName=item.getFieldName();
            if(item.isFormField()){
            	// Stored as read by getString; getParameter may re-decode it later.
            	String tempValue=item.getString();
                parameterMap.put(fieldName,tempValue);
            }else{
                String tempFileName=item.getName();
                // A file input that was left empty arrives with an empty name and size 0, and is
                // skipped without touching any list.
                if(tempFileName==null || (tempFileName.equals("") && item.getSize()==0)){
                    continue;
                }
                // The client-side name is recorded even if the type check below rejects the file.
                filenameList.add(tempFileName);
                long tempFileSize=item.getSize();
                // Without a fixed name, getFileName also appends the base name to oldFilenameList.
                // That happens before the type check, so a rejected file leaves oldFilenameList
                // longer than newFilenameList and their indexes drift apart.
                if(this.fileName==null){
                    fileName=this.getFileName(tempFileName);
                }else{
                    // fileNameInt counts only files already written, so with fileName "a.txt" and
                    // three accepted files the names are "a.txt", "1a.txt", "2a.txt"; a rejected
                    // file does not use up a number.
                    if(fileNameInt>0){
                        fileName=fileNameInt+this.fileName;
                    }else{
                        fileName=this.fileName;
                    }
                }
                try{
                    if(this.checkUploadType(tempFileName)){
                        // An existing file of the same name is overwritten.
                        File uploadedFile=new File(StringClass.getFormatPath(uploadPath+"/"+fileName));
                        item.write(uploadedFile);
                        // Sizes are summed only for written files, so totalFileSize excludes
                        // rejected ones.
                        totalFileSize=totalFileSize+tempFileSize;
                        newFilenameList.add(fileName);
                        // The extension comes from the client name, not from the saved name.
                        String fileType=StringClass.getLastString(tempFileName,".");
                        fileTypeList.add(fileType);
                        fileCount++;
                    }else{
                        // The continue skips the parameterMap entry and the counter increment
                        // below.
                        noUploadfilenameList.add(tempFileName);
                        continue;
                    }

                }catch(Exception ex){
                    ex.printStackTrace();
                    // Files written before the failure stay on disk and stay in the lists.
                    return false;
                }
                // The file field's name maps to the saved name, replacing any earlier value under
                // the same field name.
                parameterMap.put(fieldName,fileName);
                fileNameInt++;
            }
        }
        return true;
    }


    /**
     * 获取其它提交信息
     * @param name
     * @return
     */
    public String getParameter(String name){
        String tempValue=(String)parameterMap.get(name);
        										
    	// Undoes a wrong decode by turning the text back into bytes in oldEncodingType and
    	// decoding them again in encodingType. If that throws, the stored value is returned
    	// unchanged.
    	if(encodingType!=null){
	        try{
	        	tempValue=new String(tempValue.getBytes(oldEncodingType),encodingType);
	        }catch(Exception ex){
	        	ex.printStackTrace();
	        }
        }
        return tempValue;
    }

    /**
     * 根据上传文件路径生成保存文件名（renameFile为true时随机重命名）
     * @param filePath
     * @return
     */
    private String getFileName(String filePath){
        String uploadFilePath="";
        if(filePath==null){
            return uploadFilePath;
        }
        // The length is checked on the trimmed text, but the untrimmed path is what gets cut
        // below.
        int filePathLength=filePath.trim().length();
        filePath=StringClass.getFormatPath(filePath);
        if(filePathLength>0){
            // Keeps only what follows the last "/", so "dir/sub/pic.jpg" becomes "pic.jpg";
            // without a "/" the whole name is kept.
            int tempInt=filePath.lastIndexOf("/")+1;
            if(tempInt>=0){
            filePath=filePath.substring(tempInt);
            if(renameFile==false){
                uploadFilePath=filePath;
            }else{
                // With renameFile true, a random name of filenamelength characters replaces the
                // base name and only the extension is kept.
                uploadFilePath=RandomSeed.getSeedShort(filenamelength)+"."+StringClass.getLastString(filePath,".");
            }
            oldFilenameList.add(filePath);
            }
        }
        return uploadFilePath;
    }

    /**
     * 检查上传文件类型是否合法
     * @return
     */
    private boolean checkUploadType(String filePath){
    	boolean checkUpload=false;
    	if(allowedFilesTypeList==null){
    		checkUpload=true;
    		return checkUpload;
    	}
        String tempFilePath=StringClass.getFormatPath(filePath);
        String fileExtName=StringClass.getLastString(tempFilePath,".");
        // List.contains compares exactly, so with "jpg" allowed, "PIC.JPG" is rejected.
        if(allowedFilesTypeList.contains(fileExtName)){
            checkUpload=true;
        }
        return checkUpload;
    }

}
