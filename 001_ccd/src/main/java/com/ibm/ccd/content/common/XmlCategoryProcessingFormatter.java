/*
 * Supplies the framing of an XML error log for a category tree. header writes the XML declaration
 * and an opening errorlog element carrying the current time and the tree's name, and footer closes
 * that element.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryProcessingFormatter;

import java.util.Date;
import java.util.List;

public class XmlCategoryProcessingFormatter implements IEntryProcessingFormatter {
	public static final String copyright = "Licensed Material - " + "Property of Example Vendor , 5724-I68. Copyright " +
	"Example Vendor 2000, 2007 - All Rights Reserved. US Government Users " +
	"Restricted Rights - Use, duplication or disclosure restricted " +
	"by GSA ADP Schedule Contract with Example Vendor.";
    
    private static final String TAB = "    ";
    private ICategoryTree _ctr;
    private AustinContext _ctx;

    public XmlCategoryProcessingFormatter(AustinContext ctx, ICategoryTree ctr) {
        _ctx = ctx;
        _ctr = ctr;
    }

    public String header() {
        StringBuffer buf = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        // The date attribute is the Date.toString text of the current time in the default zone.
        buf.append(new StringBuffer().append("<errorlog date=\"").append(new Date()).append("\" categoryTree=\"").append(_ctr.getName()).append("\">\n").toString());
        return buf.toString();
    }

    public String footer() {
        return "</errorlog>\n";
    }

    public String format(IEntry entry, List errList) {
        // Every entry yields an empty string, so the log holds only the header and footer.
        return "";
    }
}
