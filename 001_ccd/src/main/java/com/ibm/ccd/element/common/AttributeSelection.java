/*
 * Holds the filters for an attribute search (a spec name pattern, a node name pattern, optional
 * locale and spec-type lists, and three include flags) and turns them into SQL text. State comes
 * either from the three-argument constructor plus setLocales and setSpecTypes, or from an XML
 * document parsed by the second constructor. getSpecsQueryStr builds a query listing the matching
 * specs, and getNodesQueryStr builds one for nodes of those specs with a select list the caller
 * supplies. Both choose a plain or an upper()-based name comparison from
 * SearchUtils.doesSearchIgnoreCase, and both add locale and spec-type conditions only when those
 * lists are non-null and non-empty.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.envexpimp.utils.ExpImpConstants;
import com.ibm.ccd.search.util.SearchUtils;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**  Container to hold states for limiting the scope of the attribute select top level panels/dialogs.
 **/
public class AttributeSelection {

  final static public String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
  
  private AustinContext m_ctx;
  private String m_specSearchStr;
  private String m_nodeSearchStr;
  
  /**
   * Elements are rendered into SQL through String.valueOf, so each element's toString is the value
   * compared; null means no locale filter.
   */
  private List m_locales;
  /**
   * Elements must be SpecTypeEnum, because both query builders cast them to read their db name;
   * null means no spec-type filter.
   */
  private List m_specTypes;
  /**
   * Set only by the XML constructor, true when the root's type attribute is exactly "specSearch";
   * the three-argument constructor leaves it false.
   */
  private boolean m_isSpecOnly;
  
  /**
   * All three flags default to true; of them, getNodesQueryStr reads only m_includeNonLocalized,
   * which lets nodes without a locale value pass the locale filter.
   */
  private boolean m_includeNonLocalized = true;
  private boolean m_includeLocalized = true;
  private boolean m_includeLocalizedInstances = true;

  public AttributeSelection(AustinContext ctx, String specSearchStr, String nodeSearchStr) {
    m_ctx = ctx;
    m_specSearchStr = specSearchStr;
    m_nodeSearchStr = nodeSearchStr;
  }
  
  /**
   * Reads the root element's type attribute and its specStr, nodeStr, include, locales and
   * specTypes children; nodeStr is optional, so when it is absent m_nodeSearchStr stays null.
   */
  public AttributeSelection(AustinContext ctx, String xml) throws Exception {
  
    m_ctx = ctx;
    Reader reader = new StringReader(xml);
    Document doc = XMLUtils.read(reader,false,false);
    
    m_isSpecOnly = XPathAPI.selectSingleNode(doc.getDocumentElement(), "@type").getNodeValue().equals("specSearch");
    m_specSearchStr = XPathAPI.selectSingleNode(doc.getDocumentElement(), "specStr/text()").getNodeValue();
    org.w3c.dom.Node node = XPathAPI.selectSingleNode(doc.getDocumentElement(), "nodeStr/text()");
    if (node != null) {
       m_nodeSearchStr = node.getNodeValue();
    }
    
    // Each include attribute goes through StringUtils.checkBoolean with true as the fallback
    // argument, matching the field defaults.
    m_includeLocalized = StringUtils.checkBoolean(XPathAPI.selectSingleNode(doc.getDocumentElement(), "include/@localized").getNodeValue(), true);
    m_includeNonLocalized = StringUtils.checkBoolean(XPathAPI.selectSingleNode(doc.getDocumentElement(), "include/@nonLocalized").getNodeValue(), true);
    m_includeLocalizedInstances = StringUtils.checkBoolean(XPathAPI.selectSingleNode(doc.getDocumentElement(), "include/@localizedInstances").getNodeValue(), true);
    
    // optional locales list
    NodeList localesNodeList = XPathAPI.selectNodeList(doc.getDocumentElement(), "locales/locale/text()");
    int len = localesNodeList.getLength();
    // Lists are created only when at least one entry exists, so an empty or absent locales element
    // leaves m_locales null and keeps DISTINCT and the spa_locale join out of getSpecsQueryStr.
    if (len > 0) {
        m_locales = new ArrayList(len);
        for (int i = 0; i < len; i++) {
            node = localesNodeList.item(i);
            m_locales.add(LocaleUtils.getLocaleFromLocaleString(node.getNodeValue()));
        }
    }

    // optional spec types list
    NodeList specTypesNodeList = XPathAPI.selectNodeList(doc.getDocumentElement(), "specTypes/specType/text()");
    len = specTypesNodeList.getLength();
    if (len > 0) {
        m_specTypes = new ArrayList(len);
        for (int i = 0; i < len; i++) {
            node = specTypesNodeList.item(i);
            // Database type names are mapped back to SpecTypeEnum here, the element type the query
            // builders cast to.
            m_specTypes.add(SpecTypeEnum.getEnumFromDbName(node.getNodeValue()));
        }
    }
    
  }
  
  public boolean isSpecOnly() {
  	return m_isSpecOnly;
  }
  
  /**
   * True only for a spec-only search whose pattern is exactly "*"; a pattern such as "A*" returns
   * false.
   */
  public boolean isAllSpecs() {
  	return m_isSpecOnly && "*".equals(m_specSearchStr);
  }
  
  /**
   * Replaces any list parsed from XML; passing null removes the locale filter from both queries.
   */
  public void setLocales(List locales){
  	m_locales=locales;
  }
  
  public void setSpecTypes(List specTypes){
  	m_specTypes = specTypes;
  }

  /**
   * Returns spc_name, spc_id and upper(spc_name) for specs in the context's company or -2,
   * skipping names that contain ExpImpConstants.GEN_DURING_FEED_TXT; DISTINCT and the extra spa
   * aliases in FROM depend only on whether each list is non-null.
   */
  public String getSpecsQueryStr() {
      
    String query = "";
    int j;
	boolean doesSearchIgnoreCase = SearchUtils.doesSearchIgnoreCase();
	// In the ignore-case branch the column is wrapped in upper() and escapeSqlSearch receives
	// true; otherwise the raw column is compared and it receives false.
	if (!doesSearchIgnoreCase) {	
	    query = 
	    		  "SELECT "
				+ ((m_locales != null)? "DISTINCT" : "")
			+ " spc_name, spc_id, upper(spc_name)"
			+ "  FROM spc "
					+ ((m_locales != null)? ", spa spa_locale" : "")
					+ ((m_specTypes != null)? ", spa spa_type " : "")
			+ " WHERE  spc_name like '" + StringUtils.escapeSqlSearch(m_specSearchStr, false) + "' escape '" + StringUtils.DEFAULT_SQL_ESCAPE_CHAR + "'"
			+ "   AND  spc_company_id in (" + m_ctx.getCompanyId() + ","
			+ (-2) + ")"
			+ "   AND spc_name not like '%" + ExpImpConstants.GEN_DURING_FEED_TXT + "%'";
	}
	else {
	    query = 
	    		  "SELECT "
				+ ((m_locales != null)? "DISTINCT" : "")
			+ " spc_name, spc_id, upper(spc_name)"
			+ "  FROM spc "
					+ ((m_locales != null)? ", spa spa_locale" : "")
					+ ((m_specTypes != null)? ", spa spa_type " : "")
			+ " WHERE  upper(spc_name) like '" + StringUtils.escapeSqlSearch(m_specSearchStr, true) + "' escape '" + StringUtils.DEFAULT_SQL_ESCAPE_CHAR + "'"
			+ "   AND  spc_company_id in (" + m_ctx.getCompanyId() + ","
			+ (-2) + ")"
			+ "   AND spc_name not like '%" + ExpImpConstants.GEN_DURING_FEED_TXT + "%'";
	}

    int localeCount;
    // localeCount is assigned inside the condition, so it is set only when the list exists; each
    // locale is quoted by toSqlLiteral, and the IN condition is whatever
    // DelimitedStringTools.fixInStatementMaxExpression builds from the prefix and those values.
    if (m_locales != null && (localeCount = m_locales.size()) > 0) {
	    ArrayList localesList = new ArrayList(localeCount);
	    for (j = 0; j < localeCount; j++) {
	        localesList.add(toSqlLiteral(m_locales.get(j)));
	    }
	    String inClause = DelimitedStringTools.fixInStatementMaxExpression("spa_locale.spa_value in ", localesList, false);
        query =   query + "  AND  spa_locale.spa_spec_id = spc_id" 
                			+ "  AND  spa_locale.spa_next_version_id = 999999999"
	        			+ "  AND  spa_locale.spa_name = 'LOCALE_IDENTIFIER'"
                			+ "  AND " + inClause;
    }
    
    int specTypeCount;
    if (m_specTypes != null && (specTypeCount = m_specTypes.size()) > 0) {
	    ArrayList specTypeList = new ArrayList(specTypeCount);
	    for (j = 0; j < specTypeCount; j++) {
	        // Each type is quoted by wrapping its db name in single quotes, so a type whose db
	        // name is T contributes 'T'.
	        specTypeList.add(new StringBuffer().append("'").append(((SpecTypeEnum) m_specTypes.get(j)).db).append("'").toString());
	    }
	    String inClause = DelimitedStringTools.fixInStatementMaxExpression("spa_type.spa_value in ", specTypeList, false);
        query =   query + "  AND  spa_type.spa_spec_id = spc_id" 
                			+ "  AND  spa_type.spa_name = 'TYPE'"
                			+ "  AND  spa_type.spa_next_version_id = 999999999"
				        	+ "  AND  " + inClause;
    }
    
    // ORDER BY has to be appended after every AND condition, so any new filter must be added above
    // this line.
    query = query+ " ORDER BY upper(spc_name)";
    return query;
  }

  /**
   * Passes true, so no condition on the localized attribute is added.
   */
  public String getNodesQueryStr(String selectStr) {
  	return getNodesQueryStr(selectStr, true);
  }	

  // When getLocalizedNodes is false, only nodes whose localized attribute is missing or 'no' are returned.
  public String getNodesQueryStr(String selectStr, boolean getLocalizedNodes) {
      
    // Builds SELECT plus the caller's selectStr verbatim, then the FROM part from SQLConstJava for
    // the current lists and m_includeNonLocalized; the select list must therefore name columns of
    // those tables. The result has no ORDER BY and ends in a newline, so callers can append
    // further clauses.
    String query = "";
    int j;
   
    // The ignore-case branch compares upper() of both spc_name and nod_name; both branches keep
    // only nodes at Const.MAX_VERSION and drop those whose TYPE attribute is GROUPING.
    boolean doesSearchIgnoreCase = SearchUtils.doesSearchIgnoreCase();
    if (!doesSearchIgnoreCase) {
        query =                               "SELECT " + " " + selectStr + "\n"
    			+ SQLConstJava.attributeSelectionGetNodesQueryStrGetFromSubClause(m_locales, m_specTypes, m_includeNonLocalized, false)
    			+ " WHERE spc_name like '" + StringUtils.escapeSqlSearch(m_specSearchStr, false) + "'  escape '" + StringUtils.DEFAULT_SQL_ESCAPE_CHAR + "'" + " \n"
    			+ "   AND spc_company_id in (" + m_ctx.getCompanyId() + "," + (-2) + ") \n"
    			+ "   AND spc_name not like '%" + ExpImpConstants.GEN_DURING_FEED_TXT + "%'" + " \n"
    			+ "   AND nod_name like '" + StringUtils.escapeSqlSearch(m_nodeSearchStr, false) + "'  escape '" + StringUtils.DEFAULT_SQL_ESCAPE_CHAR + "'" + " \n"
        + "   AND nod_next_version_id = " + Const.MAX_VERSION + " \n"
        + "   AND noh_child_node_id = nod_id and noh_next_version_id = " + Const.MAX_VERSION + " \n"
        + "   AND noa_type.noa_node_id = nod_id" + " \n"
        + "   AND noa_type.noa_name = 'TYPE'" + " \n"
        + "   AND noa_type.noa_next_version_id = 999999999" + " \n"
        + SQLConstJava.attributeSelectionGetNodesQueryStrGetWhereClauseJoins1() 
        + (getLocalizedNodes? "" : "  AND (noa_localized.noa_value is null or noa_localized.noa_value = 'no')") + " \n"
        + "   AND noa_type.noa_value != 'GROUPING'" + " \n"
        + "   AND noh_spec_id = spc_id "  + " \n"
        + "   AND nod_spec_id = spc_id "  + " \n"
        + "   AND noa_type.noa_spec_id = spc_id " + " \n";
    }
    else {
        query =                               "SELECT " + " " + selectStr + "\n"
    			+ SQLConstJava.attributeSelectionGetNodesQueryStrGetFromSubClause(m_locales, m_specTypes, m_includeNonLocalized, false)
    			+ " WHERE upper(spc_name) like '" + StringUtils.escapeSqlSearch(m_specSearchStr, true) + "'  escape '" + StringUtils.DEFAULT_SQL_ESCAPE_CHAR + "'" + " \n"
    			+ "   AND spc_company_id in (" + m_ctx.getCompanyId() + "," + (-2) + ") \n"
    			+ "   AND spc_name not like '%" + ExpImpConstants.GEN_DURING_FEED_TXT + "%'" + " \n"
    			+ "   AND upper(nod_name) like '" + StringUtils.escapeSqlSearch(m_nodeSearchStr, true) + "'  escape '" + StringUtils.DEFAULT_SQL_ESCAPE_CHAR + "'" + " \n"
        + "   AND nod_next_version_id = " + Const.MAX_VERSION + " \n"
        + "   AND noh_child_node_id = nod_id and noh_next_version_id = " + Const.MAX_VERSION + " \n"
        + "   AND noa_type.noa_node_id = nod_id" + " \n"
        + "   AND noa_type.noa_name = 'TYPE'" + " \n"
        + "   AND noa_type.noa_next_version_id = 999999999" + " \n"
        + SQLConstJava.attributeSelectionGetNodesQueryStrGetWhereClauseJoins1() 
        + (getLocalizedNodes? "" : "  AND (noa_localized.noa_value is null or noa_localized.noa_value = 'no')") + " \n"
        + "   AND noa_type.noa_value != 'GROUPING'" + " \n"
        + "   AND noh_spec_id = spc_id "  + " \n"
        + "   AND nod_spec_id = spc_id "  + " \n"
        + "   AND noa_type.noa_spec_id = spc_id " + " \n";
    }
    // Unlike getSpecsQueryStr, this joins the quoted types directly with commas on the bare spa
    // columns; for types with db names A and B it appends "AND spa_value  in ('A','B')".
    int specTypeCount;
    if (m_specTypes != null && (specTypeCount = m_specTypes.size()) > 0) {
	    StringBuffer specsClause = new StringBuffer("   AND spa_value  in (");
	    for (j = 0; j < specTypeCount; j++) {
		    if (j > 0) { specsClause.append(","); }
		    specsClause.append(new StringBuffer().append("'").append(((SpecTypeEnum) m_specTypes.get(j)).db).append("'").toString());
		}
	    specsClause.append(") \n");
	    specsClause.append("   AND spa_spec_id = spc_id \n");
	    specsClause.append("   AND spa_name = 'TYPE'\n");
	    specsClause.append("   AND spa_next_version_id = 999999999 \n");
	    query = query + specsClause.toString();
	}
		    
    int localeCount;
    // When m_includeNonLocalized is set, rows whose nl.noa_value is null also pass; for locales L1
    // and L2 this gives "AND ( nl.noa_value is null or  nl.noa_value in ('L1','L2'))", followed by
    // the joins from SQLConstJava.
    if (m_locales != null && (localeCount = m_locales.size()) > 0) {
        StringBuffer localeClause = new StringBuffer(   "   AND ( " 
                        					+ ((m_includeNonLocalized) ? "nl.noa_value is null or " : "") 
		                                    + " nl.noa_value in (");
        for (j = 0; j < localeCount; j++) {
	        if (j > 0) { localeClause.append(","); }
	        localeClause.append(toSqlLiteral(m_locales.get(j)));
	    }
        localeClause.append("))");
        localeClause.append(SQLConstJava.attributeSelectionGetNodesQueryStrGetWhereClauseJoins2(m_includeNonLocalized));
        query = query + localeClause.toString();
     }
        
    return query;
  }

  /**
   * Wraps String.valueOf(value) in single quotes and doubles each embedded quote, so O'Neil
   * becomes 'O''Neil' and a null element becomes 'null'.
   */
  private static String toSqlLiteral(Object value) {
    String str = String.valueOf(value);
    StringBuffer sb = new StringBuffer(str.length() + 2).append("'");
    for (int i = 0; i < str.length(); i++) {
      char c = str.charAt(i);
      if (c == '\'') { sb.append('\''); }
      sb.append(c);
    }
    return sb.append("'").toString();
  }

} /* end class */
