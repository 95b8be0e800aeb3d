/*
 * Holds content as a byte array for the JavaBeans Activation Framework as a read-only DataSource
 * with a fixed name. The bytes are either read from a stream to its end or encoded from a string
 * as UTF-8, and the string form is given the type EmailBean.HTML_TYPE. Every getInputStream call
 * returns a new stream over the same array, so the content can be read more than once.
 */
package com.ibm.ccd.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import javax.activation.DataSource;

/**
 * ByteArrayDataSource
 */
public class ByteArrayDataSource implements DataSource
{
    /**
     * cvs revision identifier
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/ByteArrayDataSource.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    public static final String copyright = "Licensed Material - Property of Example Corp. , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private byte [] m_aData;
    private String m_sType;

    public ByteArrayDataSource( InputStream is, String sType )
    {
        m_sType = sType;
        try
        {
            // Reads one byte at a time to end of stream and does not close the stream. On an
            // IOException the catch does nothing and m_aData stays null, so the failure only shows
            // later as the IOException thrown by getInputStream.
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            int ch;
            while ( (ch = is.read()) != -1 )
            {
                os.write(ch);
            }
            m_aData = os.toByteArray();
        }
        catch (IOException ioex )
        {
        }
    }

    public ByteArrayDataSource( String sData )
    {
        try
        {
            m_aData = sData.getBytes("UTF-8");
        }
        catch ( UnsupportedEncodingException uex )
        {
        }
        // Set whatever the string holds, even when encoding failed and m_aData is null.
        m_sType = EmailBean.HTML_TYPE;
    }

    /**
     * Return an InputStream for this datasource
     * @return InputStream
     */
    public InputStream getInputStream()
    throws IOException
    {
        // The array is null only when the constructor could not read or encode the data.
        if ( m_aData == null )
        {
            throw new IOException( "no m_aData" );
        }
        return new ByteArrayInputStream( m_aData );
    }

    /**
     * this datasource is unwriteable
     */
    public OutputStream getOutputStream()
    throws IOException
    {
        // Writing is not supported: every call throws.
        throw new IOException( "cannot do this" );
    }
    /**
     * Return the mime/type for this datasource
     * @return String
     */
    public String getContentType()
    {
        return m_sType;
    }
    /**
     * Return the name for this datasource
     * @return String
     */
    public String getName()
    {
        return "ByteArrayDataSource";
    }


}
