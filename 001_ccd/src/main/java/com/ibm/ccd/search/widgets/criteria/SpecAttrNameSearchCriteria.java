package com.ibm.ccd.search.widgets.criteria;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.search.sql.SqlColumnType;
import com.ibm.ccd.search.util.SearchUtils;
import com.ibm.ccd.search.widgets.util.SearchCriteriaUtils;

/**
 *  This class represents the criteria for searching using specification attribute names.
 */

public class  SpecAttrNameSearchCriteria extends  AbstractEntrySearchCriteria
{
  public static final String copyright =
  "Licensed Material - Property of Examplesoft , 5724-I68. " +
  "Copyright Examplesoft 2000, 2007 - All Rights Reserved. " +
  "US Government Users Restricted Rights - Use, duplication or disclosure " +
  "restricted by GSA ADP Schedule Contract with Examplesoft.";

  private static Logger logger = Logger.getLogger(SpecAttrNameSearchCriteria.class.getName());

  /**
   * Constructor
   */
   public SpecAttrNameSearchCriteria(IContainer container, AustinContext ctx)
   {
     // [0]-- default name for <this>.
     super(container, (ctx==null? "spec attribute name": ctx.getMessage(ResourceList.WIDGETS_INFO_SPEC_ATTRIBUTE_NAME) ));
   }

  /**
   * This method returns the OQL query string equivalent for this search criteria.
   * @return String the OQL equivalent query for this criteria
   *
   */
   @Override
	public String getQuery()
   {
      // Builds an OQL comparison against category.spec.attribute_path, with the user data as a
      // string right operand.
      StringBuffer sb = new StringBuffer();

      //table_name;column_name;display_name
      sb.append("category." + "spec." + "attribute_path");

      sb.append(" ");
      // Negation is folded into the operator itself rather than wrapping the clause.
      sb.append(SearchUtils.buildStringOperatorFromSearchPredicate(this.isNegated(), this.getPredicate()));
      sb.append(" ");

      String sRightOperand =
        SearchCriteriaUtils.buildRightOperandFromSearchData(this.getSearchData(),
                                                            SqlColumnType.STRING,
                                                            this.getPredicate());
      sb.append(sRightOperand);

      return sb.toString();
   }
}
