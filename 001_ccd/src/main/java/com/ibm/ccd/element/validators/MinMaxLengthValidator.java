/*
 * Checks that the length of an entry node's value as a string lies within an inclusive minimum and
 * maximum, and records a LENGTH_ENUM error for getValidationError when it does not.
 */
package com.ibm.ccd.element.validators;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.NodeValidationErrEnum;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IEntryValidator;
import com.ibm.ccd.serialized.common.EntryNode;

public class MinMaxLengthValidator implements IEntryValidator
{
  public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  int m_min = Integer.MIN_VALUE;
  int m_max = Integer.MAX_VALUE;
  ValidationError m_validErr;
  AustinContext m_ctx;

  /**
   * Passing -1 leaves that bound open: with min 3 and max -1, any length from 3 upward passes.
   */
  public MinMaxLengthValidator(AustinContext ctx, int min, int max)
  {
    m_ctx = ctx;
    if (min != -1)
    {
      m_min = min;
    }
    if (max != -1)
    {
      m_max = max;
    }
  }

  public boolean isValid(EntryNode entryNode)
  {
    m_validErr = null;

    // getValue(false) must return a non-null value, because the length is taken from its toString
    // form.
    Object val = entryNode.getValue(false);
    String sValue = val.toString();

    int iValueLength = sValue.length();

    if (iValueLength == 0) // a blank value is always accepted
    {
      return(true);
    }
    else if (iValueLength < m_min || iValueLength > m_max)
    {
      m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.LENGTH_ENUM, entryNode);
      return(false);
    }
    else
    {
      return(true);
    }
  }

  public ValidationError getValidationError()
  {
    return(m_validErr);
  }
}
