/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGImageEncoder, the JDK's JPEG encoder that left the JDK
 * with Java 7, as used by report.charts.Chart. It hands on to javax.imageio's JPEG writer; an image
 * with an alpha channel is drawn on an opaque one first, since JPEG has no alpha.
 */
package com.sun.image.codec.jpeg;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder
{
    private final OutputStream m_dest;
    private final JPEGEncodeParam m_param;

    JPEGImageEncoder(OutputStream dest, JPEGEncodeParam param)
    {
        m_dest = dest;
        m_param = param;
    }

    /**
     * Writes the image to the encoder's stream as JPEG.
     */
    public void encode(BufferedImage image) throws IOException
    {
        Iterator writers = ImageIO.getImageWritersByFormatName("jpeg");
        if (!writers.hasNext())
            throw new IOException("no JPEG writer");
        ImageWriter writer = (ImageWriter) writers.next();
        ImageWriteParam writeParam = writer.getDefaultWriteParam();
        writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        writeParam.setCompressionQuality(m_param.getQuality());

        ImageOutputStream out = ImageIO.createImageOutputStream(m_dest);
        try
        {
            writer.setOutput(out);
            writer.write(null, new IIOImage(opaque(image), null, null), writeParam);
            out.flush();
        }
        finally
        {
            writer.dispose();
            out.close();
        }
    }

    private static BufferedImage opaque(BufferedImage image)
    {
        if (!image.getColorModel().hasAlpha())
            return image;
        // Transparent pixels turn black here, since the new image starts all zero; the JDK codec
        // kept alpha as a fourth channel.
        BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = rgb.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return rgb;
    }
}
