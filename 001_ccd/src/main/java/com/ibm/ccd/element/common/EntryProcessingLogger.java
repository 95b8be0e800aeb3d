/*
 * Writes a report of processed entries to a PrintWriter, with all text produced by the given
 * formatter. open prints the header, log prints one formatted record per entry together with its
 * invalid attributes, and close prints the footer and closes the writer. Calls must go open, then
 * any number of logs, then close.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryProcessingFormatter;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

public class EntryProcessingLogger {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. "
            + "Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/element/common/EntryProcessingLogger.java#1 $";

    private static final String cvsTagName = "$Name$";

    private PrintWriter _writer;
    private AustinContext _ctx;
    private IEntryProcessingFormatter _formatter;

    /**
     * Only stores its arguments; nothing is printed until open.
     */
    public EntryProcessingLogger(AustinContext ctx, PrintWriter writer, IEntryProcessingFormatter formatter)
            throws IOException, AustinException {
        _ctx = ctx;
        _writer = writer;
        _formatter = formatter;
    }

    public void open() {
        _writer.print(_formatter.header());
    }

    public void log(IEntry entry, List invalidAttributes) {
        _writer.print(_formatter.format(entry, invalidAttributes));
    }

    /**
     * This also closes the writer passed to the constructor, so no logging should follow.
     */
    public void close() {
        _writer.print(_formatter.footer());
        _writer.close();
    }
}
