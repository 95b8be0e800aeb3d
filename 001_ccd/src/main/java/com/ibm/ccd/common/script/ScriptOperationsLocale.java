/*
 * Script operations for locales: building and validating Locale objects, changing the company's
 * set of locales, looking up system and custom messages, and reading default names from messages
 * in the default locale. The three company-locale mutators share one flow. Each builds a set of
 * locales, turns it into a CSV string with LocaleUtils.getCSVLocaleStringForLocales, and passes
 * that string to LocaleUtils.handleLocalizationTable together with the context. Locale lists go to
 * and from scripts as HashMaps keyed "0", "1", ... in order.
 */
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.LocaleUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

@SuppressWarnings("unchecked")
public class ScriptOperationsLocale
{

  public static final String copyright =
      "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  // Setting up logging
  private static Logger logger = Logger.getLogger(ScriptOperationsLocale.class.getName());

  /**
   * The country is checked first, then the language. Each must be exactly two characters and must
   * match an entry of Locale.getISOCountries or Locale.getISOLanguages, ignoring case, and the
   * first failure throws an AustinException. For example, ("en","US") yields en_US, while "USA"
   * fails the length check.
   */
  public static Object newLocale(HashMap hmContext, String language_code, String country_code)
  {
    String[] countries = Locale.getISOCountries();
    String[] languages = Locale.getISOLanguages();
    int i;
    if (null == country_code)
    {
      throw new AustinException("Country Code not found");
    }
    if (2 != country_code.length())
    {
      throw new AustinException("Country Code: [" + country_code + "] cannot be greater than 2 characters.");
    }
    // The loop leaves i equal to the array length only when no entry matched, which the following
    // check uses to detect an unknown code.
    for (i = 0; i < countries.length; i++ )
    {
      if (countries[i].equalsIgnoreCase(country_code))
      {
        break;
      }
    }
    if (i == countries.length)
    {
      throw new AustinException("Invalid Country Code: [" + country_code + "]");
    }
    if (null == language_code)
    {
      throw new AustinException("Language Code not found");
    }
    if (2 != language_code.length())
    {
      throw new AustinException("Language Code: [" + language_code + "] cannot be greater than 2 characters.");
    }
    for (i = 0; i < languages.length; i++ )
    {
      if (languages[i].equalsIgnoreCase(language_code))
      {
        break;
      }
    }
    if (i == languages.length)
    {
      throw new AustinException("Invalid Language Code: [" + language_code + "]");
    }
    return new Locale(language_code, country_code);
  }


  /**
   * Reads only the keys "0" to size-1, because the loop is bounded by the map's size; a map with
   * keys "0" and "5" reads "0" and "1", and the null found at "1" is skipped. Those locales are
   * added to the set obtained from the security context, and the whole set is then passed on.
   */
  public static Object addToCompanyLocales(HashMap hmContext, HashMap companyLocales, AustinContext ctx)
  {
    int i;
    int size = companyLocales.size();
    Set companyLocalesSet = ctx.getSecurityContext().getCompanyLocales();
    Object loc;

    for (i = 0; i < size; i++ )
    {
      loc = companyLocales.get("" + i);
      if (loc != null)
      {
        companyLocalesSet.add(loc);
      }
    }
    String allCompanyLocales = LocaleUtils.getCSVLocaleStringForLocales(companyLocalesSet);
    LocaleUtils.handleLocalizationTable(ctx, allCompanyLocales);
    return null;
  }


  /**
   * Removals are made on a copy of the context's set. A locale that is not in the set has no
   * effect, and the remaining locales are passed on.
   */
  public static Object removeFromCompanyLocales(HashMap hmContext, HashMap companyLocales, AustinContext ctx)
  {
    int i;
    int size = companyLocales.size();
    Set originalCompanyLocalesSet = ctx.getSecurityContext().getCompanyLocales();
    Set companyLocalesSet = new HashSet();
    companyLocalesSet.addAll(originalCompanyLocalesSet);
    for (i = 0; i < size; i++ )
    {
      companyLocalesSet.remove(companyLocales.get("" + i));
    }
    String allCompanyLocales = LocaleUtils.getCSVLocaleStringForLocales(companyLocalesSet);
    LocaleUtils.handleLocalizationTable(ctx, allCompanyLocales);
    return null;
  }
  
  /**
   * Builds a new set from only the given entries, ignoring the current company locales, so an
   * empty map passes on an empty set.
   */
  public static Object replaceCompanyLocales(HashMap hmContext, HashMap companyLocales, AustinContext ctx)
  {
    int i;
    int size = companyLocales.size();
    Set companyLocalesSet = new HashSet(size);
    Object loc;
    for (i = 0; i < size; i++ )
    {
      loc = companyLocales.get("" + i);
      if (loc != null)
      {
        companyLocalesSet.add(loc);
      }
    }
    String allCompanyLocales = LocaleUtils.getCSVLocaleStringForLocales(companyLocalesSet);
    LocaleUtils.handleLocalizationTable(ctx, allCompanyLocales);
    return null;
  }


  public static Object getLocalizedSpecNames(HashMap hmContext, AustinContext ctx)
  {
    return ScriptUtils.buildHashMapFromArray(LocaleUtils.getLocalizedSpecNames(ctx));
  }

  /**
   * Prefers the entry display locale and falls back to the user-interface locale only when that is
   * null.
   */
  public static Object getUserLocale(HashMap hmContext, AustinContext ctx)
  {
    Locale res = UtilBean.getEntryDisplayLocale(ctx);
    if (res == null)
    {
      res = UtilBean.getUserInterfaceLocale(ctx);
    }
    return res;
  }

  /**
   * Returns Locale.toString, for example "en_US" for Locale("en","US"); a null locale gives null.
   */
  public static Object getLocaleCode(HashMap hmContext, Locale loc)
  {
    if (null == loc)
    {
      return null;
    }
    return loc.toString();
  }

  /**
   * Locale.getDisplayName renders the name in the JVM's default display locale, not the user's.
   */
  public static Object getLocaleDisplayName(HashMap hmContext, Locale loc)
  {
    if (null == loc)
    {
      return null;
    }
    return loc.getDisplayName();
  }

  /**
   * Any id that is not an Integer, including a numeric string, is looked up as -1.
   */
  public static Object getSystemMessageById(Object id, Locale loc, AustinContext ctx)
  {
    int msg_id = -1;
    if (id instanceof Integer)
    {
      msg_id = ((Integer) id).intValue();
    }
    return ctx.getMessageByIdAndLocale(msg_id, loc);
  }

  public static Object getSystemMessageByName(String msg_name, Locale loc, AustinContext ctx)
  {
    return ctx.getMessageByNameAndLocale(msg_name, loc);
  }

  public static Object getCustomMessage(String id, Locale loc, AustinContext ctx)
  {
    return ctx.getCustomMessageByNameAndLocale(id, loc);
  }

  /**
   * Numbers the set's elements from "0" in the set's iteration order, producing the same map shape
   * that the company-locale mutators read.
   */
  public static Object getCompanyLocales(AustinContext ctx)
  {
    Set s = ctx.getCompanyLocales();
    Iterator itr = s.iterator();
    int i = 0;
    HashMap hash = new HashMap();
    while (itr.hasNext())
    {
      Object o = itr.next();
      hash.put(new StringBuffer().append(i).append("").toString(), o);
      i++ ;
    }
    return hash;
  }


  /**
   * Each getDefault... message lookup reads a fixed message key in LocaleContext's default locale
   * rather than the user's locale.
   */
  public static Object getDefaultACGName()
  {
    return (LocaleContext.getMessage("OBJECTGROUPENUM_ENUM_STR_DEFAULT", LocaleContext.getDefaultLocale()));
  }


  public static Object getDefaultSpecName()
  {
    return (LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_NAME", LocaleContext.getDefaultLocale()));
  }


  public static Object getDefaultSpecNameAttribute()
  {
    return (LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_PRIMARY_KEY_FIELD_NAME", LocaleContext.getDefaultLocale()));
  }


  public static Object getDefaultSpecPathAttribute()
  {
    return (LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_PATH_FIELD_NAME", LocaleContext.getDefaultLocale()));
  }


  public static Object getDefaultSpecDispNameAttribute()
  {
    return (LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_DISPLAY_NAME_FIELD_NAME", LocaleContext.getDefaultLocale()));
  }


  public static Object getDefaultOrgHierarchyName()
  {
    return (LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_HIERARCHY_NAME", LocaleContext.getDefaultLocale()));
  }


  public static Object getDefaultLktHierarchyName()
  {
    return (LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_LOOKUP_TABLE_HIERARCHY_NAME", LocaleContext.getDefaultLocale()));
  }


  /**
   * The spec name is passed as the single argument to the SPEC_INFO_GENERATED_GROUP_NAME message.
   */
  public static Object getDefaultAttrCollectionName(String specName)
  {
    return (LocaleContext.getMessage("SPEC_INFO_GENERATED_GROUP_NAME", new Object[]
    { specName }, LocaleContext.getDefaultLocale()));
  }


  public static Object getDefaultLocale()
  {
    return LocaleContext.getDefaultLocale();
  }


  /**
   * Returns the configured value for the key charset_value.
   */
  public static Object getDefaultCharset()
  {
    return Configuration.getValue("charset_value");
  }

}
