/*
 * Shows a sub spec node, which reports no primary key and lists in its details the master specs
 * that use this sub spec. _getSpecDetails queries the node mapping table for master spec ids tied
 * to this node's spec id. It puts their names, one per row, into an inner table and adds that
 * table as a single titled row to the caller's detail table.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IMutableNode;

import javax.servlet.http.HttpServletRequest;

/**
 * This defines a view for a node of type sub spec node attribute.
 * 
 */
public class SubSpecNodeView extends PrimaryKeyNodeView
{
    public final static String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
    
    public SubSpecNodeView(AustinContext ctx, IMutableNode node, boolean readOnly)
    {
        super(ctx, node, readOnly);
    }

    /**
     * Always false, so any check of hasPrimaryKey treats a sub spec node as keyless.
     */
    public boolean hasPrimaryKey()
    {
        return false;        
    }
    
    /**
     * Get the spec details
     * 
     * @param detailTable
     *            the details table.
     */
    public void _getSpecDetails(TableBean detailTable, HttpServletRequest request)
    {
       try
       {
           TableBean innerTable = new TableBean(request, m_ctx, subMenu, "",
	           					0, null, null);
           innerTable.setType(1);
           innerTable.setMsgIfEmpty(m_ctx.getMessage(ResourceList.SPEC_INFO_NO_OBJECTS_ASSOCIATED).toString());

			String title = m_ctx.getMessage(ResourceList.SPEC_INFO_ASSOCIATED_SPEC).toString();

			//get a list of spec names associated with this sub spec
			String query = "select spc_name from tctg_spc_specification where spc_id IN " +
							"( " +
							"  select nom_master_spec_id from tctg_nom_node_mapping " +
							"   where nom_sub_spec_id = " + getINode().getSpec().getId() +
							"   and nom_next_version_id = 999999999" +
							" )";

			String [] spcNames = 
				(String []) m_ctx.getDBContext().newQuery(query).execute(String1DProcessor.inst());

   		// One-cell row array, reused for every spec name.
   		String [] row_1c = new String[1];

       	for (int x = 0; x < spcNames.length; x++)
           {
       		// Names are escaped because they are written into HTML.
       		row_1c[0] = StringUtils.escapeForHTML(spcNames[x]);
			innerTable.addRow(row_1c);
           }

           // Two cells: the label and the rendered inner table, which shows the empty message when
           // no names matched.
           String [] row_2c = {title, innerTable.displayTable()};
           detailTable.addRow(row_2c);
       }
       catch (AustinException e)
       {
           // If the query fails, no row is added to detailTable.
           e.printStackTrace();
       }
    }
}
