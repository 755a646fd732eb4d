/*
 * Saves one Struts FormFile per uploadFile call into uploadPath by copying its stream to a new
 * file, and reports success as a boolean. The saved name is either a fixed base name set through
 * setUploadFileName or a random one, plus the client file's extension. Saved names are added to
 * newFileNameList and counted in fileCount across calls until clearNewFileNameList is called.
 */
package com.soltavel.base.util.file;

import com.soltavel.base.util.RandomSeed;
import com.soltavel.base.util.StringClass;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.struts.upload.FormFile;

/**
 * <p>Title: struts文件上传 </p>
 * <p>Description: struts文件上传 </p>
 */

public class ApacheStrutsFileUpLoad 
{
    private SoltavelFileHelper soltavelFileHelper=new SoltavelFileHelper();

    private String uploadPath="";//上传路径

    private String uploadFileName="";//上传文件名
    
    /**
     * Keeps the base name across calls, while uploadFileName is overwritten with each full saved
     * name.
     */
    private String givenFileName="";//指定的上传文件名（不带扩展名）
    
    private String extName="";//文件扩展名

    private int fileCount=0;//上传文件个数
    
    private int fileNameLength=64;//文件名长度

    private ArrayList newFileNameList=new ArrayList();//上传文件新文件List

    public void setUploadPath(String uploadPath){
        this.uploadPath=StringClass.getFormatPath(uploadPath);
    }
    
    public String getUploadPath(){
        return this.uploadPath;
    }
    
    public String getExtName() {
		return extName;
	}

	public void setExtName(String extName) {
		this.extName = extName;
	}

	public String getUploadFileName(){
        return this.uploadFileName;
    }
    
    public void setUploadFileName(String uploadFileName){
        this.uploadFileName=uploadFileName;
        this.givenFileName=uploadFileName;
    }
    
    public int getFileCount(){
        return this.fileCount;
    } 

    public int getFileNameLength() {
		return fileNameLength;
	}

	public void setFileNameLength(int fileNameLength) {
		this.fileNameLength = fileNameLength;
	}

	public void addNewFileNameList(String sFileName){
        newFileNameList.add(sFileName);
    }
    
    public ArrayList getNewFileNameList(){
        return newFileNameList;
    }
    /**
     * 清除上传文件文件名列表
     */
    public void clearNewFileNameList(){
        newFileNameList.clear();
    }
    
    public boolean uploadFile(FormFile file){
        // The directory is created on demand, so uploadPath must be set first.
        if(!soltavelFileHelper.isDir(uploadPath)){
            soltavelFileHelper.createDir(uploadPath);
        }
        OutputStream os = null;
        InputStream is = null;
        String fileName="";
        try{
           fileName =file.getFileName();

		// A null or empty client name skips the copy, so the call returns false.
		if(fileName!=null&&!fileName.equals(""))
        {
            // A dot at index 0 gives no extension: "pic.jpg" gives "jpg", but ".profile" gives "".
            if(fileName.lastIndexOf(".")>0){
            	extName=fileName.substring(fileName.lastIndexOf(".")+1);
            }else{
            	extName="";
            }
            uploadFileName=StringClass.getString(givenFileName);
            // With no fixed name the base is random. A missing extension still adds the dot, e.g.
            // "abc." for a client file "README".
            if(uploadFileName.equals("")){
            	uploadFileName=RandomSeed.getSeed(fileNameLength)+"."+extName;
            }else{
                // A fixed base name makes every call write the same target, e.g. "report" plus
                // "x.pdf" gives "report.pdf", so later uploads overwrite earlier ones.
                uploadFileName=uploadFileName+"."+extName;
            }
                is = file.getInputStream();
                os = new FileOutputStream(uploadPath+"/"+uploadFileName);

                int bytesRead=0;
                byte[] buffer=new byte[8192];
                // Copies in 8 KB chunks until read returns -1.
                while((bytesRead=is.read(buffer,0,8192))!=-1){
                    os.write(buffer,0,bytesRead);
                }

                newFileNameList.add(uploadFileName);
                fileCount++;
                return true;
            }
            fileName="";
        }catch(Exception e) {
            // Errors are printed and the method falls through to return false; the finally block
            // closes both streams either way.
            System.err.print(e);
        } finally {
            if(os!=null){
                try{
                    os.close();
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
            if(is!=null){
                try{
                    is.close();
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        }
        return false;
    }

}
