package com.soltavel.base.util.file;

import java.io.File;

public class SoltavelFileHelper extends SoltavelFile {

    /**
     * Creates the missing parent folders, then the file when it does not exist.
     * @return true when the file is there afterwards
     */
    public boolean createFile(String filePath){
        try{
            File file=new File(filePath);
            File parent=file.getParentFile();
            if(parent!=null&&!parent.isDirectory()){
                parent.mkdirs();
            }
            if(!file.exists()){
                file.createNewFile();
            }
            return file.isFile();
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }
}
