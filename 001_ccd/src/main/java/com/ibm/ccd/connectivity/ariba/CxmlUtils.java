/*
 * Static helpers for the cXML upload code: CatalogUploadRequest reads its attachment with getFile
 * and stamps each request header with newPayloadId and Now, while csvToSet splits a
 * comma-separated string into a set. The only shared state is the public Random, which supplies
 * the random part of every payload ID.
 */
package com.ibm.ccd.connectivity.ariba;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

public class CxmlUtils {

    public static final String copyright            = "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    private static final String cvsHeader           = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/connectivity/ariba/CxmlUtils.java#1 $";
    private static final String cvsTagName          = "$Name:  $";

    public static Random rand = new Random();

    public CxmlUtils() {
    }

    /**
     * Reads the file fully through streamToByteArray and closes the stream in finally, so it is
     * closed even when reading throws.
     */
    public static byte[] getFile(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        try {
            return streamToByteArray(fis);
        } finally {
            fis.close();
        }
    }

    /**
     * Reads until end of stream and returns every byte read. The stream is not closed here, so
     * getFile closes its FileInputStream itself.
     */
    public static byte[] streamToByteArray(InputStream is) throws IOException {
        // Bytes gather in a buffer of this size that is copied out only when full; for example,
        // reads of 6000 and 4240 bytes fill it and all 10240 are written at once, while a trailing
        // 500 bytes wait for the write after the loop.
        int size = 10240;
	    ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
        byte[] buf = new byte[size];
        int offset = 0;
        int i = 0;

        // The loop ends when read returns -1, and a read of 0 bytes is treated as an error.
        while (is.available() >= 0) {
            i = is.read(buf, offset, size - offset);
            if (i == -1){
                break;
            } else if (i <= 0) {
                throw new IOException("read returned " + i);
            }

            offset += i;
            if (offset < size)
                continue;

            baos.write(buf);
            offset = 0;
        }

        if (offset > 0)
            baos.write(buf, 0, offset);

        return baos.toByteArray();
    }

    public static String newPayloadId() {
        try {
            // Joins a timestamp, a random int and the local host name with '.' and '@'. If
            // anything throws, such as the host lookup, an empty string is returned instead.
            return new String((new SimpleDateFormat("yyyyMMddhhmmssmm")).
                    format(new Date()) + "." + new Long(rand.nextInt()).toString()
                    + "@" + InetAddress.getLocalHost().getHostName());
        } catch (Exception e) {
        }
        return new String();
    }

    public static Set csvToSet(String s){
        Set set = new HashSet();
        int pos, lastpos;
        pos = lastpos = 0;
        // Pieces are not trimmed and duplicates collapse, so "a,,b,a" gives {"a", "", "b"}.
        pos = s.indexOf(',',lastpos);
        while (pos != -1) {
            set.add(s.substring(lastpos,pos));
            lastpos = pos+1;
            pos = s.indexOf(',',lastpos);
        }
        set.add(s.substring(lastpos,s.length()));
        return set;
    }

    /**
     * Signed, zero padded hours and minutes. For example, GMT+5:30
     * gives "...T10:00:00+05:30", and GMT-5 gives "...-05:00". Daylight saving is ignored.
     */
    public static String Now(){
        // local time followed by the signed offset from GMT in hours and minutes
        int offset = TimeZone.getDefault().getRawOffset()/60000;
        String sign = offset < 0 ? "-" : "+";
        offset = Math.abs(offset);
        return new StringBuffer(
                (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")).format(
                        new Date())).append(sign).append(String.format("%02d:%02d", offset / 60, offset % 60)).toString();
    }
}
