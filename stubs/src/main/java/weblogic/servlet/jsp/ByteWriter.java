/*
 * Stand-in for weblogic.servlet.jsp.ByteWriter, the WebLogic application server's interface of a
 * page writer that also takes template text as ready-encoded bytes. Compiled pages cast their
 * JspWriter to it; the stand-in host's writer (JspWriterImpl) implements it.
 */
package weblogic.servlet.jsp;

import java.io.IOException;

public interface ByteWriter
{
    /**
     * Writes a block of template text.
     *
     * @param bytes  the text encoded in the page's encoding
     * @param text   the same text as characters
     */
    void write(byte[] bytes, String text) throws IOException;
}
