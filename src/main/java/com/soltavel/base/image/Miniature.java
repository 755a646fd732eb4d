/*
 * Scales an image file to a requested width, keeping its aspect ratio, and writes the result as
 * JPEG to an OutputStream, a File or an ImageOutputStream. The three static methods repeat the
 * same read, scale and draw steps and differ only in the target; the File variant also creates the
 * target's folder first. They share no state.
 */
package com.soltavel.base.image;

import com.soltavel.base.util.StringClass;
import com.soltavel.base.util.file.SoltavelFile;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageOutputStream;

public class Miniature {
	public Miniature(){
		
	}
	public static void bulidMiniatureOutputStream(String filePath, int width,OutputStream out) throws IOException{
		// ImageIO.read returns null when no installed reader handles the file, and then getWidth
		// below throws NullPointerException; a missing or unreadable file throws IOException
		// instead.
		BufferedImage bis = ImageIO.read(new File(filePath));
		AffineTransform transform = new AffineTransform();
        int w = bis.getWidth();
        int h = bis.getHeight();
        int nw = width;
        // Height follows the width ratio with integer division: an 800x600 source at width 200
        // gives nh = 200*600/800 = 150 and scale factors of 0.25 on both axes. A zero source width
        // throws ArithmeticException, and a computed size of 0 makes the BufferedImage constructor
        // throw.
        int nh = (nw * h) / w;
        double sx = (double) nw / w;
        double sy = (double) nh / h;
        transform.setToScale(sx, sy);
        // Null hints make AffineTransformOp use nearest-neighbor interpolation.
        AffineTransformOp ato = new AffineTransformOp(transform, null);
        // The target has no alpha channel, which matches the JPEG writer used below.
        BufferedImage bid = new BufferedImage(nw, nh, BufferedImage.TYPE_3BYTE_BGR);
        bid.createGraphics().drawImage(bis, ato, 0, 0);
        try {
        	ImageIO.write(bid, "jpeg", out);
		} catch (IOException e) {
			throw e;
		}
         
	}
	public static void bulidMiniatureFile(String filePath, int width,File file) throws IOException{
		BufferedImage bis = ImageIO.read(new File(filePath));
		AffineTransform transform = new AffineTransform();
        int w = bis.getWidth();
        int h = bis.getHeight();
        int nw = width;
        int nh = (nw * h) / w;
        double sx = (double) nw / w;
        double sy = (double) nh / h;
        transform.setToScale(sx, sy);
        AffineTransformOp ato = new AffineTransformOp(transform, null);
        BufferedImage bid = new BufferedImage(nw, nh, BufferedImage.TYPE_3BYTE_BGR);
        bid.createGraphics().drawImage(bis, ato, 0, 0);
        
        String folder="";
        // Derives a folder path from the target path with StringClass.getPreString and "/", and
        // creates it with all parents by mkdirs when SoltavelFile reports it absent, so
        // ImageIO.write can open the file.
        folder=StringClass.getPreString(file.getPath(), "/");
      	SoltavelFile tempfile=new SoltavelFile();
    	if(!tempfile.isExists(folder)){
    		(new File(folder)).mkdirs();
    	}
    	try {
    		 ImageIO.write(bid, "jpeg", file);
		} catch (IOException e) {
			throw e;
		}
    	
	}
	public static void bulidMiniatureImageOutputStream(String filePath, int width,ImageOutputStream out) throws IOException{
		BufferedImage bis =ImageIO.read(new File(filePath));
		AffineTransform transform = new AffineTransform();
        int w = bis.getWidth();
        int h = bis.getHeight();
        int nw = width;
        int nh = (nw * h) / w;
        double sx = (double) nw / w;
        double sy = (double) nh / h;
        transform.setToScale(sx, sy);
        AffineTransformOp ato = new AffineTransformOp(transform, null);
        BufferedImage bid = new BufferedImage(nw, nh, BufferedImage.TYPE_3BYTE_BGR);
        bid.createGraphics().drawImage(bis, ato, 0, 0);
        try {
        	ImageIO.write(bid, "jpeg", out);
		} catch (IOException e) {
			throw e;
		}
         
	}

}
