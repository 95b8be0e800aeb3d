/*
 * Describes a spec node for destination data and narrows the facets that can be applied to such a
 * node. It inherits everything else, including construction, from HierarchalNodeView.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.element.interfaces.IMutableNode;

public class DestNodeView
    extends HierarchalNodeView
{

    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. " +
            "Copyright Example Corp. 2000, 2007 - All Rights Reserved. " +
            "US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by " +
            "GSA ADP Schedule Contract with Example Corp.";

	public  DestNodeView( AustinContext ctx,
            					  IMutableNode node,
            					  boolean readOnly)
    {
        super(ctx, node, readOnly);
    }

    /**
	 * Get an array of the valid <code>SchemaFacets</code> that can be applied
	 * to this node.
	 * @return An array of <code>SchemaFacet</code>.
	 */
	public SchemaFacetEnum[] getValidNodeAttr()
	{
		// Of the 16 facets, most concern output formatting: number, date and Excel date formats,
		// locale, and five bidi settings for text and number shaping, orientation and swapping.
		// The remaining entries are the basic delimiter, default, length, pattern and enumeration
		// facets. A new array is returned on each call.
		SchemaFacetEnum[] nodes = {
				SchemaFacetEnum.CATEGORY_DELIMITER_ENUM,
				SchemaFacetEnum.DEFAULT_VALUE_ENUM,
				SchemaFacetEnum.NUMBER_FORMAT_ENUM,
				SchemaFacetEnum.DATE_FORMAT_ENUM,
				SchemaFacetEnum.EXCEL_DATE_FORMAT_ENUM,
				SchemaFacetEnum.LOCALE_ENUM,
				SchemaFacetEnum.BIDI_NUMSHAPES_ENUM,
				SchemaFacetEnum.BIDI_ORIENTATION_ENUM,
				SchemaFacetEnum.BIDI_SWAP_ENUM,
				SchemaFacetEnum.BIDI_TEXTSHAPES_ENUM,
				SchemaFacetEnum.BIDI_TYPEOFTEXT_ENUM,
				SchemaFacetEnum.MINLENGTH_ENUM,
                SchemaFacetEnum.NUMBER_ENUMERATION_ENUM,
				SchemaFacetEnum.PATTERN_ENUM,
                SchemaFacetEnum.STRING_ENUMERATION_ENUM,
                SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM,
	            };
		return nodes;
    }

}
