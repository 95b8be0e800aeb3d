/*
 * Is a category spec node view that keeps its parent's answers of no primary key and no link, and
 * changes only the spec details. _getSpecDetails lists the names of the category trees whose
 * attributes refer to this node's spec. It adds them as one row of the caller's detail table: a
 * localized title beside a one-column inner table. The inner table shows a localized message when
 * no tree matches.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IMutableNode;

import javax.servlet.http.HttpServletRequest;

public class CategoryTreeNodeView
    extends CategorySpecNodeView
{
    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. " +
            "Copyright Example Corp. 2000, 2007 - All Rights Reserved. " +
            "US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by " +
            "GSA ADP Schedule Contract with Example Corp.";
    
    public CategoryTreeNodeView(AustinContext ctx,
                                IMutableNode node,
                                boolean readOnly)
    {
        super(ctx, node, readOnly);
    }
	
	/**
	 * This method gets the details of the SPEC that user wants to view
	 * all the category trees that the SPEC is part of.
	 * @param detailTable The symbol table
	 * @param request The request of the caller
	 */
	public void _getSpecDetails(TableBean detailTable, HttpServletRequest request)
	{
        try {
	        // Inner table with one escaped tree name per row.
	        TableBean t1 = new TableBean(request, m_ctx, subMenu, "", 0, null, null);
	        t1.setType(1);
	        t1.setMsgIfEmpty(m_ctx.getMessage(ResourceList.SPEC_INFO_ERROR_NO_OBJECT)
                               .toString());
	        String title = m_ctx.getMessage(ResourceList.SPEC_INFO_ASO_HRY).toString();
            
            // Matches tree attribute rows named with the spec-id key whose value, cast to an
            // integer, equals this spec's id. Only rows with next-version id Const.MAX_VERSION
            // count. DISTINCT keeps each tree name once.
            String[] ctrNames = (String[]) m_ctx.getDBContext().newQuery(
                 "select distinct ctr_name from  tctg_ctr_category_tree,  tctg_cta_categ_tree_attribute " +
                 " where ctr_id = cta_cat_tree_id " +
                 " and cta_name = '" + ContainerAttributeEnum.SPEC_ID_ENUM.db + "'" +
                 " and " + SQLConstJava.formatIntegerCast("cta_value") + " = " + 
                 getINode().getSpec().getId() +
                 " and cta_next_version_id = " + Const.MAX_VERSION).execute(String1DProcessor.inst());
        
	        String row_1c[] = new String[1];
	        for (int x = 0; x < ctrNames.length; x++) {
	            row_1c[0] = StringUtils.escapeForHTML(ctrNames[x]);
	            t1.addRow(row_1c);
	        }
        
	        // The title goes in the first cell and the rendered inner table in the second.
	        String row_2c[] = { title, t1.displayTable() };
	        detailTable.addRow(row_2c);
            
        } catch (AustinException e) {
            // The exception is only printed, so a failed query leaves the caller's table without
            // this row.
            e.printStackTrace();
        }
    }
}
