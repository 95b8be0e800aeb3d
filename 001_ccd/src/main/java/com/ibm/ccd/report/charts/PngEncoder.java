package com.ibm.ccd.report.charts;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Encodes an image as PNG data.
 */
public class PngEncoder
{
	protected Image image;

	public PngEncoder(Image image)
	{
		this.image = image;
	}

	/**
	 * Encodes the image.
	 *
	 * @return the PNG bytes, or null if there is no image or it cannot be encoded
	 */
	public byte[] pngEncode()
	{
		if (image == null)
			return null;
		int width = image.getWidth(null);
		int height = image.getHeight(null);
		// AWT reports -1 for a size not yet known. Such images, and empty ones, give null.
		if (width <= 0 || height <= 0)
			return null;

		BufferedImage buffered;
		if (image instanceof BufferedImage)
		{
			buffered = (BufferedImage) image;
		}
		else
		{
			// Other images are drawn onto an ARGB buffer, which keeps their transparency.
			buffered = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = buffered.createGraphics();
			g.drawImage(image, 0, 0, null);
			g.dispose();
		}

		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// ImageIO returns false when no PNG writer takes the image.
			if (!ImageIO.write(buffered, "png", out))
				return null;
			return out.toByteArray();
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
