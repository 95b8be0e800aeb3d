/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGEncodeParam, the JDK's JPEG encoding parameters that
 * left the JDK with Java 7, as used by report.charts.Chart: the compression quality, from 0 (most
 * compression) to 1 (least loss), handed on to javax.imageio by JPEGImageEncoder.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam
{
    private static final float DEFAULT_QUALITY = 0.75f;

    private float m_quality = DEFAULT_QUALITY;

    JPEGEncodeParam()
    {
    }

    /**
     * @param quality        0 to 1
     * @param forceBaseline  javax.imageio writes baseline JPEG anyway
     */
    public void setQuality(float quality, boolean forceBaseline)
    {
        if (quality < 0f || quality > 1f)
            throw new IllegalArgumentException("quality " + quality + " is not between 0 and 1");
        m_quality = quality;
    }

    float getQuality()
    {
        return m_quality;
    }
}
