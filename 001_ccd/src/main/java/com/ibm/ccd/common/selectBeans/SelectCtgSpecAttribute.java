/*
 * Binds a drop-down to a CtgSpecAttributeBean that holds a catalog-specific attribute's name, id,
 * table and item id column. getCurrent sets up only the select form mapping, whose fields carry
 * those values. doSelect copies the posted request parameters back into the bean.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.CtgSpecAttributeBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Provides a drop down menu for selecting the catalog specific
 * attributes associated with a catalog.
 */
public class SelectCtgSpecAttribute extends DropDownSelectBean
{
    public static final String copyright = 
        "Licensed Material - Property of IBM , 5724-I68. "
        + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static final String cvsHeader =
                         "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectCtgSpecAttribute.java#1 $";

    private static final String cvsTagName =
                         "$Name$";

    /**
     * Clears the viewOnly and noSelect flags inherited from DropDownSelectBean so the list can be
     * used for picking.
     */
    public SelectCtgSpecAttribute( AustinContext ctx, 
                                   CtgSpecAttributeBean ctgspecattrib)
    throws AustinException
    {
        super( ctx, ctgspecattrib );
        viewOnly = false;
        noSelect = false;
        prefix = "ctgspecattrib";
    }

    public StringBuffer getCurrent( HttpServletRequest request )
       throws AustinException
    {
        // These field names are the request parameters that doSelect reads; the edit, view and new
        // actions get no mapping.
        fmSelect = new FormMapping(url,
                                   getSelectBeanString(),
                                   nextSequence,
                                   new String[] { "sel_attr_name", "sel_attr_id",
                                                  "sel_attr_type","sel_attr_item_id_column",
                                                  "sel_attr_table"  });
        fmEdit = null;
        fmView = null;
        fmNew = null;
        // no query exists yet to list the catalog specific attributes
        throw new AustinException("queryexec mtd doesn't exist");
    }

    public void doSelect( HttpServletRequest request )
    {
        // StringUtils.checkString supplies -1 for each parameter that is not present. The bean
        // then receives the name, id, table and item id column.
        setRequest( request );
        String sel_attr_name = StringUtils.checkString(request.getParameter( "sel_attr_name" ),
                                                         "-1");
        String sel_attr_id = StringUtils.checkString(request.getParameter( "sel_attr_id" ),
                                                          "-1");
        StringUtils.checkString(request.getParameter( "sel_attr_type" ),
                                                          "-1");
        String sel_attr_item_id_column =
               StringUtils.checkString(request.getParameter( "sel_attr_item_id_column" ),
                                                          "-1");
        String sel_attr_table = StringUtils.checkString(request.getParameter( "sel_attr_table" ),
                                                          "-1");
        ((CtgSpecAttributeBean)bean)
                    .setAttribName(sel_attr_name);
        ((CtgSpecAttributeBean)bean).
                    setAttribId(sel_attr_id);
        ((CtgSpecAttributeBean)bean).
                    setAttribTable(sel_attr_table);
        ((CtgSpecAttributeBean)bean).
                    setAttribItemColumn(sel_attr_item_id_column);
    }
}
