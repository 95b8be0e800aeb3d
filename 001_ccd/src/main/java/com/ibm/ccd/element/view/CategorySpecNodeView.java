/*
 * Makes a primary-key node view for category spec nodes. Both hasPrimaryKey and isLink return
 * false here, and construction passes straight to the parent.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.element.interfaces.IMutableNode;

public class CategorySpecNodeView
    extends PrimaryKeyNodeView
{

	public static final String copyright =
		"Licensed Material - Property of Example Corp , 5724-I68. " +
		 "Copyright Example Corp. 2000, 2007 - All Rights Reserved. " +
		 "US Government Users Restricted Rights - " +
		 "Use, duplication or disclosure restricted by " +
		 "GSA ADP Schedule Contract with Example Corp.";


	public CategorySpecNodeView(AustinContext ctx, IMutableNode node, boolean readOnly)
	{
        super(ctx, node, readOnly);		
	}

	public boolean hasPrimaryKey()
	{
		return false;
	}
	
	protected boolean isLink()
	{
		return false;
	}

}
