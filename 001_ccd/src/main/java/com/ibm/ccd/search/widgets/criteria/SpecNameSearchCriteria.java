package com.ibm.ccd.search.widgets.criteria;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.search.sql.SqlColumnType;
import com.ibm.ccd.search.util.SearchUtils;
import com.ibm.ccd.search.widgets.util.SearchCriteriaUtils;

/**
 *  This class represents the criteria for searching using specification names.
 */

public class  SpecNameSearchCriteria extends  AbstractEntrySearchCriteria
{
  public static final String copyright =
  "Licensed Material - Property of Examplesoft , 5724-I68. " +
  "Copyright Examplesoft 2000, 2007 - All Rights Reserved. " +
  "US Government Users Restricted Rights - Use, duplication or disclosure " +
  "restricted by GSA ADP Schedule Contract with Examplesoft.";

  private static Logger logger = Logger.getLogger(SpecNameSearchCriteria.class.getName());

  /**
   * Constructor - the Austin Context may be null.
   */
   public SpecNameSearchCriteria(IContainer container, AustinContext ctx)
   {
     // [0]-- default name for <this>.
     super(container, (ctx==null?"spec name":ctx.getMessage(ResourceList.WIDGETS_INFO_SPEC_NAME)));
   }

  /**
   * This method returns the OQL query string equivalent for this search criteria.
   * @return String the OQL equivalent query for this criteria
   *
   */
   @Override
	public String getQuery()
   {
      // Builds an OQL comparison against category.spec.name, with the user data as a string right
      // operand.
      StringBuffer sb = new StringBuffer();

      //table_name;column_name;display_name
      sb.append("category." + "spec" + ".name");

      sb.append(" ");
      // Negation is folded into the operator itself, matching the attribute-name criteria.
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
