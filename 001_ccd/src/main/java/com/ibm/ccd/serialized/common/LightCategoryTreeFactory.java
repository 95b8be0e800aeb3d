/*
 * Supplies ILightCategoryTree instances backed by the context's database; each call runs a fresh
 * query and builds a new LightCategoryTree, with no caching.
 */
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.context.AustinContext;

public class LightCategoryTreeFactory implements ILightCategoryTreeFactory {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68." +
    " Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights -" +
    " Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	AustinContext m_ctx;
	
	public LightCategoryTreeFactory(AustinContext ctx) {
		m_ctx = ctx;
	}
	
	public ILightCategoryTree getLightCategoryTree(int categoryTreeId) {
		return new LightCategoryTree(m_ctx, categoryTreeId);
	}
}
