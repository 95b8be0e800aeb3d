/*
 * Part of the stand-in for the WebLogic application server's JSP host (see JspBase): the page
 * writer. Compiled pages write template text as bytes (ByteWriter) and values as characters, so
 * both go into one byte buffer that is sent through the response's output stream; characters are
 * encoded in the response's character encoding at the time they are written.
 */
package weblogic.servlet.jsp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletResponse;
import javax.servlet.jsp.JspWriter;

/**
 * Output stays in m_buffer until a flush, an overflow with autoFlush set, or the page context's
 * release. m_flushed records that some output has reached the response, and that is what makes
 * clear() fail. The response's output stream is fetched only when output is first sent.
 */
public class JspWriterImpl extends JspWriter implements ByteWriter
{
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private final ServletResponse m_response;
    private final ByteArrayOutputStream m_buffer = new ByteArrayOutputStream();
    private OutputStream m_out = null;
    private boolean m_flushed = false;
    private boolean m_closed = false;

    public JspWriterImpl(ServletResponse response, int bufferSize, boolean autoFlush)
    {
        super(bufferSize, autoFlush);
        m_response = response;
    }

    public void write(byte[] bytes, String text) throws IOException
    {
        writeBytes(bytes, 0, bytes.length);
    }

    public void write(char[] cbuf, int off, int len) throws IOException
    {
        String charset = m_response.getCharacterEncoding();
        byte[] bytes;
        try
        {
            bytes = new String(cbuf, off, len).getBytes(charset == null ? "ISO-8859-1" : charset);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IOException("unsupported response encoding " + charset);
        }
        writeBytes(bytes, 0, bytes.length);
    }

    private void writeBytes(byte[] bytes, int off, int len) throws IOException
    {
        ensureOpen();
        if (bufferSize == NO_BUFFER)
        {
            stream().write(bytes, off, len);
            m_flushed = true;
            return;
        }
        if (bufferSize != UNBOUNDED_BUFFER && m_buffer.size() + len > bufferSize)
        {
            if (!autoFlush)
                throw new IOException("JSP buffer overflow");
            flushBuffer();
            if (len > bufferSize)
            {
                stream().write(bytes, off, len);
                m_flushed = true;
                return;
            }
        }
        m_buffer.write(bytes, off, len);
    }

    private OutputStream stream() throws IOException
    {
        if (m_out == null)
            m_out = m_response.getOutputStream();
        return m_out;
    }

    /**
     * Sends the buffered output, if any, without flushing the response's stream; with nothing
     * buffered the response is left uncommitted.
     */
    void flushBuffer() throws IOException
    {
        if (m_buffer.size() > 0)
        {
            m_buffer.writeTo(stream());
            m_buffer.reset();
            m_flushed = true;
        }
    }

    private void ensureOpen() throws IOException
    {
        if (m_closed)
            throw new IOException("JSP writer closed");
    }

    public void newLine() throws IOException
    {
        write(LINE_SEPARATOR);
    }

    public void print(boolean b) throws IOException
    {
        write(String.valueOf(b));
    }

    public void print(char c) throws IOException
    {
        write(String.valueOf(c));
    }

    public void print(int i) throws IOException
    {
        write(String.valueOf(i));
    }

    public void print(long l) throws IOException
    {
        write(String.valueOf(l));
    }

    public void print(float f) throws IOException
    {
        write(String.valueOf(f));
    }

    public void print(double d) throws IOException
    {
        write(String.valueOf(d));
    }

    public void print(char[] s) throws IOException
    {
        write(s);
    }

    public void print(String s) throws IOException
    {
        write(s == null ? "null" : s);
    }

    public void print(Object obj) throws IOException
    {
        write(String.valueOf(obj));
    }

    public void println() throws IOException
    {
        newLine();
    }

    public void println(boolean x) throws IOException
    {
        print(x);
        newLine();
    }

    public void println(char x) throws IOException
    {
        print(x);
        newLine();
    }

    public void println(int x) throws IOException
    {
        print(x);
        newLine();
    }

    public void println(long x) throws IOException
    {
        print(x);
        newLine();
    }

    public void println(float x) throws IOException
    {
        print(x);
        newLine();
    }

    public void println(double x) throws IOException
    {
        print(x);
        newLine();
    }

    public void println(char[] x) throws IOException
    {
        print(x);
        newLine();
    }

    public void println(String x) throws IOException
    {
        print(x);
        newLine();
    }

    public void println(Object x) throws IOException
    {
        print(x);
        newLine();
    }

    /**
     * Drops the buffered output; fails once some output has been sent.
     */
    public void clear() throws IOException
    {
        if (m_flushed)
            throw new IOException("JSP buffer already flushed");
        m_buffer.reset();
    }

    public void clearBuffer() throws IOException
    {
        m_buffer.reset();
    }

    public void flush() throws IOException
    {
        ensureOpen();
        flushBuffer();
        stream().flush();
        m_flushed = true;
    }

    public void close() throws IOException
    {
        if (m_closed)
            return;
        flush();
        m_closed = true;
    }

    public int getRemaining()
    {
        if (bufferSize == UNBOUNDED_BUFFER)
            return Integer.MAX_VALUE;
        return bufferSize == NO_BUFFER ? 0 : Math.max(0, bufferSize - m_buffer.size());
    }

    boolean isClosed()
    {
        return m_closed;
    }
}
