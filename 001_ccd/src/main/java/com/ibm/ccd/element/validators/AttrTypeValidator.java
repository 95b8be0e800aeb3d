package com.ibm.ccd.element.validators;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.NodeValidationErrEnum;
import com.ibm.ccd.common.enums.gen.TimezoneEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IEntryValidator;
import com.ibm.ccd.serialized.common.EntryNode;

public class AttrTypeValidator implements IEntryValidator
{
  public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private ValidationError m_validErr;
  private AustinContext m_ctx;

  public AttrTypeValidator(AustinContext ctx)
  {
    m_ctx = ctx;
  }
  public ValidationError getValidationError()
  {
    return(m_validErr);
  }

  /**
   * Does an exact, case-sensitive comparison against each name from TimezoneEnum.getDbNames, and
   * gives false when no name matches.
   */
  private boolean isTimezoneValid(String sValue)
  {
    boolean foundtz = false;
    String[] tzValues = TimezoneEnum.getDbNames();
    for (int i = 0;i < tzValues.length;i++)
    {
      if (sValue.equals(tzValues[i]))
      {
        foundtz = true;;
      }
    }
    return(foundtz);
  }

  /**
   * Checks a raw string without recording an error; the default case accepts any type the switch
   * does not list, TIMEZONE and RELATIONSHIP among them.
   */
  public boolean isValid(String sValue, BasicTypeEnum enAttrType)
  {
    // A null or empty value passes for every type, so this check never rejects a missing value.
    if (null == sValue || StringUtils.isEmpty(sValue))
    {
      return(true);
    }
    else
    {
      try
      {
        switch (enAttrType.num)
        {
        case BasicTypeEnum.BINARY:
          if (!StringUtils.checkValidChars(sValue, "!@$%^&()=+"))
          {
            return(false);
          }
          else
          {
            return(true);
          }
        case BasicTypeEnum.FLAG:
          if (sValue.equalsIgnoreCase("TRUE") || sValue.equalsIgnoreCase("FALSE"))
          {
            return(true);
          }
          else
          {
            return(false);
          }
        case BasicTypeEnum.IMAGE:
        case BasicTypeEnum.THUMBNAIL_IMAGE:
        {
          try
          {
            // Takes the last four characters: "photo.png" gives ".png" and passes, "photo.jpeg"
            // gives "jpeg" and fails, and a value shorter than four characters makes substring
            // throw, which the catch turns into false.
            String sExtension = sValue.substring(sValue.length() - 4);
            if (sExtension.equalsIgnoreCase(".JPG") || sExtension.equalsIgnoreCase(".GIF") || sExtension.equalsIgnoreCase(".PNG"))
            {
              return(true);
            }
            else
            {
              return(false);
            }
          }
          catch (IndexOutOfBoundsException e)
          {
            return(false);
          }
        }
        case BasicTypeEnum.IMAGE_URL:
        case BasicTypeEnum.THUMBNAIL_IMAGE_URL:
        case BasicTypeEnum.URL:
        {
          try
          {
            if (sValue.startsWith("http://") || sValue.startsWith("https://") || sValue.startsWith("ftp://"))
            {
              return(true);
            }
            else
            {
              return(false);
            }
          }
          catch (IndexOutOfBoundsException e)
          {
            return(false);
          }
        }
        default:
          return(true);
        }
      }
      catch (AustinException e)
      {
        // After the stack trace is printed, control falls through to the final return false.
        e.printStackTrace();
      }
    }
    return(false);
  }

  public boolean isValid(EntryNode entryNode)
  {
    // The error is cleared first so that an error from an earlier call does not outlive a passing
    // check.
    m_validErr = null;

    try
    {
      Object value = entryNode.getValue();
      String failedTypeConversionLastSetAttempt = entryNode.getFailedTypeConversionLastSetAttempt();

      // A non-null string here is input that an earlier set could not convert to the node's type,
      // so the node fails whatever its current value holds.
      if (null != failedTypeConversionLastSetAttempt)
      {
        // Only binary attributes are checked for special characters; other text values may legitimately contain them
        if (entryNode.getNode().getBasicType() == BasicTypeEnum.BINARY_ENUM && !StringUtils.checkValidChars(failedTypeConversionLastSetAttempt, "!@$%^&()=+"))
        {
          m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.TYPE_ENUM, entryNode, m_ctx.getMessage(ResourceList.ATTRIBUTE_INFO_INVALID_VALUE_WITH_SPECIAL_CHARACTERS, new String[]{failedTypeConversionLastSetAttempt, "!@$%^&()=+"}));
          return(false);
        }

        // Every other failed conversion reports the rejected text together with the type's db
        // name.
        m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.TYPE_ENUM, entryNode, m_ctx.getMessage(ResourceList.ATTRIBUTE_INFO_FAILED_TYPE_CONVERSION_FOR_TYPE, new Object[]{failedTypeConversionLastSetAttempt, entryNode.getNode().getBasicType().db}));

        return(false);
      }

      // Non-string values are checked through their toString form, and a null value counts as
      // empty and passes.
      String sValue = (value != null)
                      ? value.toString()
                      : null;

      if (null == sValue || StringUtils.isEmpty(sValue))
      {
        return(true);
      }
      else
      {
        BasicTypeEnum enAttrType = entryNode.getNode().getBasicType();
        switch (enAttrType.num)
        {
        case BasicTypeEnum.BINARY:
          if (!StringUtils.checkValidChars(sValue, "!@$%^&()=+"))
          {
            m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.TYPE_ENUM, entryNode, m_ctx.getMessage(ResourceList.ATTRIBUTE_INFO_INVALID_VALUE_WITH_SPECIAL_CHARACTERS, new String[]{sValue, "!@$%^&()=+"}));
            return(false);
          }
          else
          {
            return(true);
          }
        // The match ignores case: "true" and "False" pass, while "yes" and "1" fail with a plain
        // TYPE_ENUM error.
        case BasicTypeEnum.FLAG:
          if (sValue.equalsIgnoreCase("TRUE") || sValue.equalsIgnoreCase("FALSE"))
          {
            return(true);
          }
          else
          {
            m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.TYPE_ENUM, entryNode);
            return(false);
          }
        case BasicTypeEnum.IMAGE:
        case BasicTypeEnum.THUMBNAIL_IMAGE:
        {
          try
          {
            String sExtension = sValue.substring(sValue.length() - 4);
            if (sExtension.equalsIgnoreCase(".JPG") || sExtension.equalsIgnoreCase(".GIF") || sExtension.equalsIgnoreCase(".PNG"))
            {
              return(true);
            }
            else
            {
              m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.TYPE_ENUM, entryNode);
              return(false);
            }
          }
          catch (IndexOutOfBoundsException e)
          {
            m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.TYPE_ENUM, entryNode);
            return(false);
          }
        }
        // Unlike the image case, a URL that does not match leaves the switch by break and reaches
        // the final return false, with the error already recorded.
        case BasicTypeEnum.IMAGE_URL:
        case BasicTypeEnum.THUMBNAIL_IMAGE_URL:
        case BasicTypeEnum.URL:
        {
          try
          {
            if (sValue.startsWith("http://") || sValue.startsWith("https://") || sValue.startsWith("ftp://"))
            {
              return(true);
            }
            else
            {
              m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.TYPE_ENUM, entryNode);
              break;
            }
          }
          catch (IndexOutOfBoundsException e)
          {
            m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.TYPE_ENUM, entryNode);
            return(false);
          }
        }

        // A timezone must equal a database timezone name exactly, and it fails with
        // INVALID_VALUE_FOR_TYPE_ENUM rather than TYPE_ENUM.
        case BasicTypeEnum.TIMEZONE:
        {
          if (!isTimezoneValid(sValue))
          {
            m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.INVALID_VALUE_FOR_TYPE_ENUM, entryNode);
            return(false);
          }
          else
            return(true);
        }
        // A value that begins with the INVALID RELATIONSHIP SPECIFIED marker fails with
        // RELATIONSHIP_ENUM, and any other relationship text passes.
        case BasicTypeEnum.RELATIONSHIP:
        {
          if (sValue.startsWith("INVALID RELATIONSHIP SPECIFIED"))
          {
            DelimitedStringTools.delimStringToStringArrayList(sValue, "|");

            m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.RELATIONSHIP_ENUM, entryNode);
            return(false);
          }
          else
            return(true);
        }

        // These types pass with any non-empty value; only the failed-conversion check above can
        // reject them.
        case BasicTypeEnum.CATEGORY:
        case BasicTypeEnum.CURRENCY:
        case BasicTypeEnum.DATE:
        case BasicTypeEnum.GROUPING:
        case BasicTypeEnum.INTEGER:
        case BasicTypeEnum.LOOKUP_TABLE:
        case BasicTypeEnum.NUMBER:
        case BasicTypeEnum.NUMBER_ENUMERATION:
        case BasicTypeEnum.PASSWORD:
        case BasicTypeEnum.SEQUENCE:
        case BasicTypeEnum.STRING:
        case BasicTypeEnum.STRING_ENUMERATION:
        return(true);
        // Unlike the string form, this form rejects any type the switch does not list.
        default:
          m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.TYPE_ENUM, entryNode);
          return(false);
        }
        return(false);
      }
    }
    catch (AustinException e)
    {
      // The exception still leaves a TYPE_ENUM error in place, so callers see both a false result
      // and a stored error.
      e.printStackTrace();
      m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.TYPE_ENUM, entryNode);
      return(false);
    }
  }
}
