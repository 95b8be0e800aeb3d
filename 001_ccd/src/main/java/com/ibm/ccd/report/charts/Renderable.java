package com.ibm.ccd.report.charts;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * Abstract Renderable Class is used as a Base Class for Charts
 */
public abstract class Renderable 
{
	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/report/charts/Renderable.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	/** Background color of the rendered image */
	private Color backgroundColor;
	/** Foreground color of the rendered image */
	private Color foregroundColor;
	/** Image to render on */
	private BufferedImage image;
	/** Height of the Image in pixels */
	private int imageHeight;
	/** Width of the Image in pixels */
	private int imageWidth;

	/**
	 * Class Constructor
	 */
	public Renderable() 
	{
		// Defaults are white background and black foreground until a subclass calls the setters.
		backgroundColor = Color.white;
		foregroundColor = Color.black;
		// Starts at a one by one image so getImage never returns null before a subclass sets the
		// real size.
		setImageHeight( 1 );
		setImageWidth( 1 );
		// Size setters only store the numbers; a subclass must call constructNewImage again after
		// changing them or drawing still lands on the old image.
		constructNewImage();
	}

	/**
	 * renders the Chart using its DataSet
	 */
	protected abstract void render();

	/**
	 * sets the rendered image background color
	 * @param background Color object of the background
	 */
	protected void setBackgroundColor( Color background ) 
	{
		backgroundColor = background;
	}

	/**
	 * sets the rendered image foreground color
	 * @param foreground Color object of the foreground
	 */
	protected void setForegroundColor( Color foreground ) 
	{
		foregroundColor = foreground;
	}

	/**
	 * gets the background color
	 * @return Color - Color object of the background
	 */
	protected Color getBackgroundColor() 
	{
		return backgroundColor;
	}

	/**
	 * gets the foreground color
	 * @return Color - Color object of the foreground
	 */
	protected Color getForegroundColor() 
	{
		return foregroundColor;
	}

	/**
	 * gets the BufferedImage Object
	 * @return BufferedImage
	 */
	public BufferedImage getImage()
	{
		return image;
	}

	/**
	 * constructs the BufferedImage for the chart
	 */
	protected void constructNewImage() 
	{
		// BufferedImage throws IllegalArgumentException when the width or height is zero or
		// negative, so sizes must be at least 1.
		image = new BufferedImage( imageWidth, imageHeight,
								   BufferedImage.TYPE_INT_RGB );
		Graphics g = image.getGraphics();
		// The fill is a fixed light grey, not the stored background color.
		g.setColor( new Color( 228, 228, 228 ) );
		// Covering one pixel past each edge is harmless because drawing outside the image is
		// clipped.
		g.fillRect( 0, 0, imageWidth + 1, imageHeight + 1 );
	}

	/**
	 * gets the height of the image in pixels
	 * @return height of the image in pixels
	 */
	public int getImageHeight() 
	{
		return imageHeight;
	}

	/**
	 * gets the width of the image in pixels
	 * @return width of the image in pixels
	 */
	public int getImageWidth() 
	{
		return imageWidth;
	}

	/**
	 * sets the width of the image in pixels
	 * @param nWidth - the width of the image
	 */
	public void setImageWidth( int nWidth )
	{
		imageWidth = nWidth;
	}

	/**
	 * sets the height of the image in pixels
	 * @param nHeight - the height of the image in pixels
	 */
	public void setImageHeight( int nHeight )
	{
		imageHeight = nHeight;
	}

}
