package com.ibm.ccd.report.charts;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ConvolveOp;
import java.awt.image.ImageObserver;
import java.awt.image.Kernel;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class serves as a base class for all graphs and charts rendered for the report
 */
public abstract class Chart 
extends Renderable // inherites render methods etc..
implements ImageObserver
{
	public static final String copyright = "Licensed Material - Property of IBM "
		+ ", 5724-I68. Copyright IBM Corp. 2000, 2007 "
		+ "- All Rights Reserved. US Government Users Restricted Rights - Use, "
		+ "duplication or disclosure restricted by GSA ADP Schedule Contract "
		+ "with IBM Corp.";
		
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/report/charts/Chart.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Encoded JPEG bytes, filled on first use and reused after that, so later changes to the image
	 * are not reflected here.
	 */
	private ByteArrayOutputStream bout = null; // buffered up image byte stream data

	/**
	 * Simple observer for updates to Images.  Not used.
	 */
	public boolean imageUpdate(Image image,
							   int infoflags,
							   int x,
							   int y,
							   int width,
							   int height)
	{
		return false;
	}
	
	/**
	 * Gets the size of the image thats being rendered for this object.
	 * 
	 * @return
	 * 		The byte size of the image's internal represenation
	 */
	public int getImageFileSize() 
	throws IOException
	{
		// Encoding happens lazily; the size is that of the sharpened JPEG, not the raw image.
		if (bout == null)
			encode();
		
		return bout.size();				
	}
	
	/** 
	 * Render image as JPEG using JPEG encoder and compression
	 * 
	 * @param stream
	 * 		binary stream to send image to
	 * 
	 * @throws IOException
	 * 		Any problems writing the JPEG image data
	 */
	public void generateJPEG(OutputStream stream) 
	throws IOException
	{
		// The cached bytes are written as is; the chart is rendered and encoded at most once per
		// instance.
		if (bout == null)
			encode();

		bout.writeTo(stream);		
	}
	
	/**
	 * Render image as PNG using PNG encoder and compression.
	 * 
	 * @param stream 	binary stream to send image to
	 * @throws IOException Any problems encoding or writing the PNG image data
	 */
	public void generatePNG(final OutputStream stream) 
		throws IOException
	{
		// PNG output renders again on every call and never touches the JPEG cache.
		render();
		PngEncoder p = new PngEncoder(super.getImage());
		byte[] test = p.pngEncode();

		if (test == null)
			System.out.println("Empty Image");
		else
			stream.write(test);
	}

	/**
	 * Restricted outside use
	 */
	private void encode() 
	throws IOException
	{
		// Rendering must come before reading the image so the encoder sees the drawn chart.
		render(); // jpeg from panel

		bout = new ByteArrayOutputStream();
		BufferedImage buf = super.getImage();
		
	    // Weights sum to 1, so flat areas keep their brightness while edges are strengthened
	    // before JPEG compression softens them.
	    float[] sharpenKernel = {
	            0f, -1f, 0f,
	            -1f, 5f, -1f,
	            0f, -1f, 0f };
		
	    // EDGE_NO_OP copies the one-pixel border unfiltered, since the 3x3 kernel cannot be
	    // centred there.
	    BufferedImageOp op = new ConvolveOp(new Kernel(3, 3, sharpenKernel), 
	                ConvolveOp.EDGE_NO_OP, null);
	    BufferedImage img = op.filter(buf, null);
	    
		JPEGEncodeParam param = JPEGCodec.getDefaultJPEGEncodeParam(img);
		// Quality 1.0 keeps compression loss as low as the encoder allows, at the cost of larger
		// output.
		param.setQuality(1.0f, false);
		
		JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(bout, param);
		
		encoder.encode(img);
	 }
}
