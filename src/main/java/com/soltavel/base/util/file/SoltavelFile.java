package com.soltavel.base.util.file;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * <p>Description: file and folder checks</p>
 */
public class SoltavelFile {

    /**
     * Opens the file; null when it cannot be read.
     */
    public DataInputStream fileToDataInputStream(String filePath){
        try{
            return new DataInputStream(new FileInputStream(filePath));
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public boolean isFile(String filePath){
        return new File(filePath).isFile();
    }

    public boolean isDir(String dirPath){
        return new File(dirPath).isDirectory();
    }

    public boolean isExists(String filePath){
        return new File(filePath).exists();
    }

    /**
     * Creates the folder with its missing parents.
     */
    public boolean createDir(String dirPath){
        return new File(dirPath).mkdirs();
    }
}
