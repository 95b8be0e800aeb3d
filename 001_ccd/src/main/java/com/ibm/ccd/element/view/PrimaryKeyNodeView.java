package com.ibm.ccd.element.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IMutableNode;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * This class is used to render the view for nodes of a spec that has a primary key.
 */
public class PrimaryKeyNodeView extends HierarchalNodeView
{
	

	/**
	 * Constructor
	 * @param ctx
	 * @param anElement
	 * @param isReadOnly
	 */
	public PrimaryKeyNodeView(AustinContext ctx, IMutableNode anElement, boolean isReadOnly) {
		super(ctx, anElement, isReadOnly);
	}

	
	/**
	 * @return valid attribute types to add.
	 * @see com.ibm.ccd.element.interfaces.IElementView#getValidNodeAttrType()
	 */
	public BasicTypeEnum[] getValidNodeAttrType() {
		ArrayList al = new ArrayList();
		al.add( BasicTypeEnum.BINARY_ENUM       );
		al.add( BasicTypeEnum.CURRENCY_ENUM     );
	    al.add( BasicTypeEnum.DATE_ENUM         );
	    al.add( BasicTypeEnum.TIMEZONE_ENUM     );
	    al.add( BasicTypeEnum.FLAG_ENUM         );
	    al.add( BasicTypeEnum.IMAGE_ENUM        );
	    al.add( BasicTypeEnum.IMAGE_URL_ENUM    );		
	    al.add( BasicTypeEnum.INTEGER_ENUM      );
	    al.add( BasicTypeEnum.LOOKUP_TABLE_ENUM );
	    al.add( BasicTypeEnum.NUMBER_ENUM       );
	    al.add( BasicTypeEnum.NUMBER_ENUMERATION_ENUM );
	    al.add( BasicTypeEnum.PASSWORD_ENUM     );
	    al.add( BasicTypeEnum.RELATIONSHIP_ENUM );
	    al.add( BasicTypeEnum.SEQUENCE_ENUM     );
	    al.add( BasicTypeEnum.STRING_ENUM       );
	    al.add( BasicTypeEnum.STRING_ENUMERATION_ENUM );
	    al.add( BasicTypeEnum.THUMBNAIL_IMAGE_ENUM     );
	    al.add( BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM );
	    al.add( BasicTypeEnum.URL_ENUM          );
		// The list holds the attribute types that may be added to a node of a spec with a primary
		// key.
		return (BasicTypeEnum[])al.toArray(new BasicTypeEnum[0]);
	}
	
	/**
	 * @return valid attribute to add.
	 * @see com.ibm.ccd.element.interfaces.IElementView#getValidNodeAttr()
	 */
	public SchemaFacetEnum[] getValidNodeAttr()
	{

		SchemaFacetEnum[] validSchemaFacetTypes = 
			new SchemaFacetEnum[] { 
			                        SchemaFacetEnum.DEFAULT_VALUE_ENUM,
			                        SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM,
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
			                        SchemaFacetEnum.CURRENCY_ENUM,
			                        SchemaFacetEnum.PRECISION_ENUM,
			                        SchemaFacetEnum.DATEONLY_ENUM,
			                        SchemaFacetEnum.SINGLE_LINE_STRING_ENUM,
			};
		
		return validSchemaFacetTypes;
		
	}
	
	/**
	 * @return true, as the hierarchal view has a primary key
	 * @see com.ibm.ccd.element.interfaces.IElementView#hasPrimaryKey()
	 */
	public boolean hasPrimaryKey() 	{
		return true;
	}

	/**
	 * This method is used in the standard viewSpecInfo() method to display spec specific information
	 * in addition to that generic to all objects.  The spec info details list the catalogs
	 * associated with the spec.
	 * 
	 * @param detailTable tablebean to render spec info details into.
	 * @param request HttpServletRequest
	 */
	public void _getSpecDetails( TableBean detailTable, HttpServletRequest request ) 
	{
		try {
			// Create a table of associated objects
			TableBean innerTable = new TableBean( request, m_ctx, subMenu, "", 0, null, null );
			innerTable.setType( 1 );
			innerTable.setMsgIfEmpty( m_ctx.getMessage( ResourceList.SPEC_INFO_NO_OBJECTS_ASSOCIATED ).toString() );
			String title = m_ctx.getMessage( ResourceList.SPEC_INFO_ASSOCIATED_CATALOGS ).toString();
			
			// The associated objects are the catalogs that use this spec: for a primary spec, the
			// catalogs which have the spec set as a catalog attribute; for a secondary spec, the
			// catalogs whose relation attributes reference it.
			SpecTypeEnum ste = this.getINode().getSpec().getSpecType();
			String query = "";
			
			// Only primary and secondary specs list associated catalogs; any other spec type keeps
			// the empty query string.
			if( ste.db.equals("PRIMARY_SPEC") ) {				
				// A catalog is linked to a primary spec through its SPEC_ID catalog attribute,
				// stored as text, so the value is cast to an integer before it is compared with
				// the spec id.
				query = new StringBuffer()
				.append( " \n select distinct ctg_name from tctg_ctg_catalog, tctg_caa_catalog_attributes \n " )
				.append( " where ctg_id = caa_catalog_id \n " ) // table joins
				.append( "   and caa_name = '"  ).append( ContainerAttributeEnum.SPEC_ID_ENUM.db ).append( "'" ).append( "\n" )
				.append( "    and " ).append( SQLConstJava.formatIntegerCast("CAA_VALUE") ).append( " = " ).append( this.getINode().getSpec().getId() ).append( "\n" )
				.append( "    and caa_next_version_id = " ).append( Const.MAX_VERSION )
				.toString();		
			} else if( ste.db.equals("SECONDARY_SPEC") ) {				
				// A secondary spec is linked through relation attributes, joining catalog to rec
				// by catalog id and rec to rea by relation id; the rea value is cast to an integer
				// to match the spec id.
				query = new StringBuffer()
				.append( " \n SELECT distinct ctg_name FROM ctg, rec, rea \n " )
				.append( " WHERE ctg_id = rec_ctg_id \n " )
				.append( " AND rec_id = rea_relation_id \n " )
				.append( " AND " ).append( SQLConstJava.formatIntegerCast("REA_VALUE") ).append( " = " ).append( this.getINode().getSpec().getId() ).append( "\n" )
				.append( "  AND rea_next_version_id = " ).append( Const.MAX_VERSION )
				.toString();		
			}
			// Each result row holds one catalog name, and the distinct keyword keeps each name to
			// one row.
			String[] ctgNames = (String[])m_ctx.getDBContext().newQuery(query).execute(String1DProcessor.inst() );
			
			// One array is reused for every row, so addRow is expected to copy or render the cell
			// at once rather than keep the array.
			String[] row_1c = new String[1];
			for( int x = 0; x<ctgNames.length; x++ ) {
				// Catalog names are escaped before they go into the HTML table.
				row_1c[0] = StringUtils.escapeForHTML( ctgNames[x] );
				innerTable.addRow( row_1c ); 
			}
			
			// The outer table gets a two-column row: the localized title, then the rendered inner
			// table, which shows the "no objects associated" message when no catalog matched.
			String[] row_2c = { title, innerTable.displayTable() };
			detailTable.addRow( row_2c );	

		} catch( AustinException e ) {
			// A query failure is only printed, and the method then returns without adding any row
			// to the detail table.
			e.printStackTrace();			
		}

	}


}
