/*
 * Builds an XML error log for a catalog's items. header opens an errorlog element with the current
 * time and the catalog name, and footer closes it. format writes one item element, keyed by
 * primary key, for each entry that has errors and writes nothing for the rest.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryProcessingFormatter;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class XmlItemProcessingFormatter implements IEntryProcessingFormatter {
	public static final String copyright = "Licensed Material - " + "Property of Example Vendor , 5724-I68. Copyright " +
	"Example Vendor 2000, 2007 - All Rights Reserved. US Government Users " +
	"Restricted Rights - Use, duplication or disclosure restricted " +
	"by GSA ADP Schedule Contract with Example Vendor.";
    
    private static final String TAB = "    ";
    private ICatalog _ctg;
    private AustinContext _ctx;

    public XmlItemProcessingFormatter(AustinContext ctx, ICatalog ctg) {
        _ctx = ctx;
        _ctg = ctg;
    }

    public String header() {
        StringBuffer buf = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        // The date attribute is the Date.toString text of the current time in the default zone.
        buf.append(new StringBuffer().append("<errorlog date=\"").append(new Date()).append("\" catalog=\"").append(_ctg.getName()).append("\">\n").toString());
        return buf.toString();
    }

    public String footer() {
        return "</errorlog>\n";
    }

    public String format(IEntry entry, List errList) {
        // The entry is cast to IItem, so an entry of any other type throws a ClassCastException
        // here.
        IItem item = (IItem)entry;
        // Entries whose error list is empty produce an empty string, so only items with errors
        // appear in the log.
        if (!Checks.isEmpty(errList)) {
            StringBuffer buf = new StringBuffer();
            String pk = "";
            try {
                // If the primary key cannot be read, the attribute is written with the empty
                // default.
                pk = item.getPrimaryKey();
            } catch (AustinException e) {
                // the pk attribute stays empty when the primary key can't be read
            }
            // For example, primary key A100 produces an opening line of <item pk="A100">.
            buf.append(new StringBuffer().append("<item pk=\"").append(pk).append("\">\n").toString());
            Iterator it = errList.iterator();
            // the individual errors are not written out
            while (it.hasNext()) {
                it.next();
            }

            // Each item element opened above is closed here, so every entry with errors yields a
            // complete element.
            buf.append("</item>\n");
            return buf.toString();
        }

        return "";
    }
}
