/*
 * Streams a file on disk to an HTTP response as an attachment download. It checks that the path is
 * a file, sets the download headers with either the given display name or the file's own last path
 * segment, then copies the bytes in 10 KB chunks. It returns 1 on success and -1 if the path is
 * not a file or copying fails.
 */
package com.soltavel.base.util.file;

import com.soltavel.base.util.StringClass;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

/**
 * <p>Title: 文件下载类 </p>
 * <p>Description:  文件下载类</p>
 */
public class FileDownLoad {
	
	/**
	 * 文件下载
	 * @param downloadfileService  文件路径
	 * @param response
	 * @param downLoadFileName  下载时显示的文件名,为空则使用原文件名
	 * @return 1成功,-1失败
	 */
	public static int downloadFile(String downloadfileService,HttpServletResponse response,String downLoadFileName)
	{
	    int success=0;
	    SoltavelFile sf=new SoltavelFile();
	    downloadfileService=StringClass.getFormatPath(downloadfileService);
	    boolean isFile=sf.isFile(downloadfileService);
	    if(isFile==true)
	    {
	        success=1;
	        String fileName="";
	        downLoadFileName=StringClass.getString(downLoadFileName,"");
	        if(downLoadFileName.equals(""))
	        {
	            fileName=StringClass.getLastString(downloadfileService,"/"); 
	        }
	        else
	        {
	        	fileName=downLoadFileName;
	        }
	        
	        // The reset clears any headers and buffered output already set, so only the download
	        // headers and the file bytes go to the client.
	        response.reset();
	        response.resetBuffer();
	        response.setContentType("application/octet-stream");
	        // The name is put between quotes as given, e.g. "attachment; filename=\"a.pdf\"".
	        response.addHeader("Content-Disposition", "attachment; filename=\""+fileName+"\"");
	                  
	        
	        OutputStream outputStream=null;
	        InputStream is=null;
	        int oc = 0;
	        try {
	        	byte[] buffer = new byte[10240];  //设置数据缓冲
	            is = new FileInputStream(downloadfileService);
	            
	            while ( (oc = is.read(buffer)) > 0) {
	                outputStream = response.getOutputStream();
	                outputStream.write(buffer, 0, oc);
	            }
	        }
	        catch (Exception e) {
	            // Headers and part of the body may already be sent, so the client can receive a
	            // truncated file even though -1 is returned.
	            success=-1;
	             e.printStackTrace();
	        }finally{
	            if(is!=null){
	                try{is.close();}catch(Exception ex){ex.printStackTrace();}
	            }
	            if(outputStream!=null){
	                try{outputStream.close();}catch(Exception ex){ex.printStackTrace();}
	            }
	        }
	    }else
	    {
	        success=-1;
	    }
        
	    return success;
	}    
}
