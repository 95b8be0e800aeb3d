/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGCodec, the JDK's JPEG codec factory that left the JDK
 * with Java 7, as used by report.charts.Chart. It hands on to javax.imageio's JPEG writer (see
 * JPEGImageEncoder).
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.OutputStream;

public class JPEGCodec
{
    private JPEGCodec()
    {
    }

    /**
     * @return encoding parameters suited to the image, at the default quality
     */
    public static JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image)
    {
        // The image is ignored here; the JDK codec chose colour settings from it.
        return new JPEGEncodeParam();
    }

    public static JPEGImageEncoder createJPEGEncoder(OutputStream dest, JPEGEncodeParam param)
    {
        return new JPEGImageEncoder(dest, param);
    }
}
