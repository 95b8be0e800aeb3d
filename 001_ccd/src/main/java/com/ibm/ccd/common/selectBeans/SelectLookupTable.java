/*
 * Renders a drop-down of every lookup table the catalog manager returns, lets the user pick one,
 * and stores the chosen table id on the wrapped LookupTableBean. getCurrent builds index-aligned
 * text and value arrays, using table names as text and ids as values, then hands rendering to the
 * inherited drop-down. When the list is empty it shows a localized notice instead. doSelect reads
 * the posted "sel_lookup_table" value back into the bean, and getAfter resolves that stored id
 * through the lookup manager to show the selected table's name.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.LookupTableBean;
import com.ibm.ccd.common.austinBeans.NamedBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ILookupTable;

import javax.servlet.http.HttpServletRequest;

public class SelectLookupTable extends DropDownSelectBean
{

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public SelectLookupTable(AustinContext ctx, LookupTableBean lkpBean)
    {
        // The bean is wrapped in a NamedBean labelled "lkp". getLookupTableBean casts back through
        // that wrapper, so bean must stay a NamedBean that holds a LookupTableBean.
        super(ctx, new NamedBean(lkpBean, "lkp", ""));
        prefix="lookup_table";
    }

    protected LookupTableBean getLookupTableBean()
    {
        return (LookupTableBean)((NamedBean)bean).getBean();
    }

    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {

        // The bean's current id becomes the preselected option.
        initialValue = getLookupTableBean().getId();

        // The second parameter name, "sel_lookup_table", is the one doSelect reads back.
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, 
                                   new String[] { "sel_lookup_table_name" , "sel_lookup_table" });
        fmEdit = null;
        fmView = null;
        fmNew = null;

        ICatalog[] lkps = ctx.getCatalogMgr().getLookupTables();
        String[] tempTxts = new String[lkps.length];
        String[] tempValues = new String[lkps.length];
        for(int i = 0; i < lkps.length; i ++) {
            tempTxts[i] = lkps[i].getName();
            // Ids are turned into text so they can serve as option values; for example, id 7
            // becomes "7".
            tempValues[i] = (new StringBuffer("")).append(lkps[i].getId()).toString();
        }
        selectTxts = tempTxts;
        selectValues = tempValues;
        StringBuffer s;
        // With zero lookup tables, a one-row table holding the localized notice replaces the
        // drop-down. Otherwise the inherited rendering runs on the arrays set above.
        if(selectValues == null || selectValues.length == 0)
        {
            s = new StringBuffer();
            s.append((new StringBuffer("<table border=0><tr><td><td nowrap>")).append(ctx.getMessage(ResourceList.LOOKUP_INFO_NO_LOOKUP_TABLES_AVAILABLE).toString()).append("</td><td width=100% ></td></td></tr></table>").toString());
        } else
        {
            s = super.getCurrent(request);
        }
        return s;
    }

    public StringBuffer getAfter()
    {
        ILookupTable lkp = null;
        try {
            // The stored id is converted with a default of -1. An AustinException from the lookup
            // is swallowed and leaves lkp null, so the "none" message is shown instead of an
            // error.
            lkp = ctx.getLkpMgr().getById(StringUtils.checkInt(getLookupTableBean().getId(), -1), 0x3b9ac9ff);
        } catch (AustinException e) {}
        // The table name is HTML-escaped before it goes inside the bold tag.
        if(lkp != null)
            return new StringBuffer((new StringBuffer("<table><tr><td>")).append(ctx.getMessage(ResourceList.LOOKUP_INFO_SELECTED_LOOKUP_TABLE).toString()).append(": <b>").append(lkp.getName() == null ? null : StringUtils.escapeForHTML(lkp.getName())).append("</b>.</td></tr></table>\n").toString());
        else
            return new StringBuffer((new StringBuffer("<table><tr><td>")).append(ctx.getMessage(ResourceList.LOOKUP_INFO_SELECTED_LOOKUP_TABLE).toString()).append(": <b>").append(ctx.getMessage(ResourceList.LOOKUP_INFO_NONE).toString()).append("</b>.</td></tr></table>\n").toString());
    }

    public void doSelect(HttpServletRequest request)
    throws AustinException
    {
        setRequest(request);
        String lkpId = StringUtils.checkString(request.getParameter("sel_lookup_table"), "");
        // An absent parameter becomes "", which leaves the id unset (-1), as getId reads it.
        getLookupTableBean().setId(StringUtils.checkInt(lkpId, -1));
    }
}
