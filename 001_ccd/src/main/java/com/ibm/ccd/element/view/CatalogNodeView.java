/*
 * Describes a spec node in a catalog spec and fixes what may be set on it: the 19 basic types it
 * may take, the facets that apply to it, and a primary key (hasPrimaryKey always returns true).
 * _getSpecDetails lists the catalogs that use this node's spec. It queries the catalog attribute
 * rows for this spec's id, escapes each catalog name for HTML, puts the names in a one-column
 * inner table, and adds that table under a localized title as one row of the caller's detail
 * table.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IMutableNode;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class CatalogNodeView
    extends HierarchalNodeView
{

    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. " +
            "Copyright Example Corp. 2000, 2007 - All Rights Reserved. " +
            "US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by " +
            "GSA ADP Schedule Contract with Example Corp.";

	public  CatalogNodeView( AustinContext ctx,
                             IMutableNode node,
                             boolean readOnly)
	{
		super(ctx, node, readOnly);
	}


    /**
     * Builds the list in the order added, so callers get the types in this fixed order, from
     * binary to URL. A new array is made on each call.
     */
    public BasicTypeEnum[] getValidNodeAttrType()
    {
        ArrayList<BasicTypeEnum> al = new ArrayList<BasicTypeEnum>();
        al.add(BasicTypeEnum.BINARY_ENUM);
        al.add(BasicTypeEnum.CURRENCY_ENUM);
        al.add(BasicTypeEnum.DATE_ENUM);
        al.add(BasicTypeEnum.TIMEZONE_ENUM);
        al.add(BasicTypeEnum.FLAG_ENUM);
        al.add(BasicTypeEnum.IMAGE_ENUM);
        al.add(BasicTypeEnum.IMAGE_URL_ENUM);
        al.add(BasicTypeEnum.INTEGER_ENUM);
        al.add(BasicTypeEnum.LOOKUP_TABLE_ENUM);
        al.add(BasicTypeEnum.NUMBER_ENUM);
        al.add(BasicTypeEnum.NUMBER_ENUMERATION_ENUM);
        al.add(BasicTypeEnum.PASSWORD_ENUM);
        al.add(BasicTypeEnum.RELATIONSHIP_ENUM);
        al.add(BasicTypeEnum.SEQUENCE_ENUM);
        al.add(BasicTypeEnum.STRING_ENUM);
        al.add(BasicTypeEnum.STRING_ENUMERATION_ENUM);
        al.add(BasicTypeEnum.THUMBNAIL_IMAGE_ENUM);
        al.add(BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM);
        al.add(BasicTypeEnum.URL_ENUM);

        // Passing a zero-length array lets toArray allocate a BasicTypeEnum array of exactly the
        // list's size.
        return al.toArray(new BasicTypeEnum[0]);
	}

    /**
	 * Get an array of the valid <code>SchemaFacets</code> that can be applied
	 * to this node.
	 * @return An array of <code>SchemaFacet</code>.
	 */
	public SchemaFacetEnum[] getValidNodeAttr()
	{
        // Compared with DestNodeView, this set adds the lookup table, sequence, rule, help URL,
        // timezone, currency, precision, date-only and single-line facets, and it has none of the
        // format, locale or bidi facets. The array is built anew on every call.
        SchemaFacetEnum[] nodes = {
				SchemaFacetEnum.CATEGORY_DELIMITER_ENUM,
				SchemaFacetEnum.DEFAULT_VALUE_ENUM,
				SchemaFacetEnum.LOOKUP_TABLE_ENUM,
				SchemaFacetEnum.MINLENGTH_ENUM,
				SchemaFacetEnum.NUMBER_ENUMERATION_ENUM,
				SchemaFacetEnum.PATTERN_ENUM,
				SchemaFacetEnum.SEQUENCE_INCREMENT_ENUM,
				SchemaFacetEnum.SEQUENCE_START_ENUM,
                SchemaFacetEnum.STRING_ENUMERATION_ENUM,
                SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM,
                SchemaFacetEnum.VALIDATION_RULE_ENUM,
                SchemaFacetEnum.VALUE_RULE_ENUM,
                SchemaFacetEnum.DEFAULT_VALUE_RULE_ENUM,
                SchemaFacetEnum.HELP_URL_ENUM,
                SchemaFacetEnum.OCCURRENCES_TO_DISPLAY_ENUM,
                SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM,
                SchemaFacetEnum.CURRENCY_ENUM,
                SchemaFacetEnum.PRECISION_ENUM,
                SchemaFacetEnum.DATEONLY_ENUM,
                SchemaFacetEnum.SINGLE_LINE_STRING_ENUM,
 			};
		return nodes;
	}
	
	public boolean hasPrimaryKey()
	{
		return true;
	}
    	
   /**
	 * This method gets the details of the SPEC that user wants to view:
	 * all the catalogs that use the SPEC.
	 * @param detailTable The symbol table
	 * @param request The request of the caller
	 */
	public void _getSpecDetails(TableBean detailTable, HttpServletRequest request)
	{
        try {
            // Inner one-column table that holds one catalog name per row; the message set below is
            // shown instead when the query finds no catalog.
            TableBean t1 = new TableBean(request, m_ctx, subMenu, "", 0, null, null);
            t1.setType(1);
            t1.setMsgIfEmpty(m_ctx.getMessage(ResourceList.SPEC_INFO_NO_OBJECTS_ASSOCIATED)
                               .toString());
            String title = m_ctx.getMessage(ResourceList.SPEC_INFO_ASSOCIATED_CATALOGS)
                                .toString();

            // Finds catalogs whose spec-id attribute value, cast to an integer, equals this node's
            // spec id. Only rows whose next-version id is Const.MAX_VERSION count. DISTINCT lists
            // a catalog once even if several of its attribute rows match.
            String[] ctgNames = (String[]) m_ctx.getDBContext().newQuery(
                " \n select distinct ctg_name from tctg_ctg_catalog, tctg_caa_catalog_attributes \n " +
                " where ctg_id = caa_catalog_id \n " +
                "   and caa_name = '" + ContainerAttributeEnum.SPEC_ID_ENUM.db + "'" + "\n" +
                "    and " + SQLConstJava.formatIntegerCast("CAA_VALUE") + " = " + getINode().getSpec().getId() +
                "\n    and caa_next_version_id = " + Const.MAX_VERSION).execute(String1DProcessor.inst());

            String row_1c[] = new String[1];
            for (int x = 0; x < ctgNames.length; x++) {
                // Names are escaped because they are put straight into the table's HTML.
                row_1c[0] = StringUtils.escapeForHTML(ctgNames[x]);
                t1.addRow(row_1c);
            }
        
            // One two-cell row: the localized title on the left and the rendered inner table on
            // the right.
            String row_2c[] = { title, t1.displayTable() };
            detailTable.addRow(row_2c);

        } catch (AustinException e) {
            // An AustinException is only printed. If it comes before the final addRow, detailTable
            // gets no row for the catalogs.
            e.printStackTrace();
        }
    }
}
