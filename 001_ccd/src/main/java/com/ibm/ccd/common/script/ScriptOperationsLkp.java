/*
 * Script-callable operations on lookup tables: fetching a table through the context's lookup
 * manager, reading its id, keys and values, adding rows column by column, and rewriting or testing
 * strings against the table's keys. Values added from scripts arrive either as a single object or
 * as a HashMap whose keys are column positions written as decimal strings ("0", "1", ...). Each
 * such value goes to addRowByOrder with its column index. Key and value arrays are handed back to
 * scripts as maps built by ScriptUtils.buildHashMapFromArray.
 */
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ILkpMgr;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.content.interfaces.IMutableLookupTable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class ScriptOperationsLkp
{

  public static final String copyright =
      "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  // Setting up logging
  private static Logger logger = Logger.getLogger(ScriptOperationsLkp.class.getName());

  /**
   * A null isReadOnly counts as read-only, so the table is fetched at Const.MAX_VERSION, while
   * false asks the manager for a mutable table by name. An AustinException from either lookup is
   * swallowed, and the method then returns null.
   */
  public static Object getLkpByName(HashMap hmContext, String sLkpName, Boolean isReadOnly, AustinContext ctx)
  {
    ILookupTable lkp = null;
    boolean ro = ((isReadOnly == null) ? true : isReadOnly.booleanValue());
    try
    {
      if (ro)
      {
        lkp = ctx.getLkpMgr().getByName(sLkpName, Const.MAX_VERSION);
      }
      else
      {
        lkp = ctx.getLkpMgr().getMutableByName(sLkpName);
      }
    }
    catch (AustinException e)
    {
    }
    return lkp;
  }

  public static Object getLkpId(HashMap hmContext, ILookupTable lkp, AustinContext ctx)
  {
    return new Integer(lkp.getId());
  }


  /**
   * Adds a row under sKey and reports whether validation passed. For a map, columns 0 to
   * getColumnCount()-1 are tried in order under the string keys "0", "1", ...; missing entries are
   * skipped, and the loop stops at the first column whose addRowByOrder returns invalid
   * attributes, so later columns are not added. For example, {"0":"a","2":"c"} on a three-column
   * table adds "a" to column 0, skips column 1 and adds "c" to column 2.
   */
  public static Object addRow(HashMap hmContext, IMutableLookupTable mutableLkp, String sKey, Object oValues, AustinContext ctx)
  {
    boolean valid = true;
    if (oValues instanceof HashMap)
    {
      HashMap hmValues = (HashMap) oValues;
      for (int i = 0; i < mutableLkp.getColumnCount() && valid; i++ )
      {
        String sValue = (String) hmValues.get("" + i);
        if (sValue != null)
        {
          List invalidAttrs = mutableLkp.addRowByOrder(sKey, sValue, i, true);
          if (0 < invalidAttrs.size())
          {
            // Validation error..
            valid = false;
          }
        }
      }
    }
    else
    {
      // Any non-map value is stored in column 0 as its string form, so a null value becomes the
      // text "null".
      String sValue = "" + oValues;
      if (sValue != null)
      {
        List invalidAttrs = mutableLkp.addRowByOrder(sKey, sValue, 0, true);
        if (0 < invalidAttrs.size())
        {
          // Validation error..
          valid = false;
        }
      }
    }
    return new Boolean(valid);
  }


  public static Object getLkpKeys(HashMap hmContext, ILookupTable lkp)
  {
    String[] keys = lkp.getKeys();
    return ScriptUtils.buildHashMapFromArray(keys);
  }


  /**
   * The table may be given as an ILookupTable or as anything whose string form is a table name.
   * sSecKey selects the returned column: an Integer is used as the index, a String is matched
   * against the column names (first exact match wins, no match means column 0), and null or any
   * other type gives column 0.
   */
  public static Object lookup(HashMap hmContext, Object table, String sKey, Object sSecKey, AustinContext ctx)
  {
    ILkpMgr lkpMgr = ctx.getLkpMgr();
    // Auto-convert to an ILookupTable if possible..
    ILookupTable lkp;
    if (table instanceof ILookupTable)
    {
      lkp = (ILookupTable) table;
    }
    else
    {
      lkp = lkpMgr.getByName("" + table);
    }
    // Convert the column passed in to int
    int iSecKey = 0;
    if (sSecKey != null)
    {
      if (sSecKey instanceof Integer)
      {
        iSecKey = ((Integer) sSecKey).intValue();
      }
      else if (sSecKey instanceof String)
      {
        String[] names = lkp.getColumnNames();
        if (names != null)
        {
          for (int i = 0; i < names.length; i++ )
          {
            if (names[i] != null && names[i].equals(sSecKey))
            {
              iSecKey = i;
              break;
            }
          }
        }
      }
      else
      {
        iSecKey = 0;
      }
    }
    String[] asValues = lkp.lookup(sKey);
    // Returns null when the key has no values or the row is too short; for example, iSecKey 2
    // needs at least three values.
    return ((null != asValues && asValues.length >= iSecKey + 1) ? (Object) asValues[iSecKey] : null);
  }


  public static Object lookupValues(HashMap hmContext, ILookupTable lkp, String sKey)
  {
    return ScriptUtils.buildHashMapFromArray(lkp.lookup(sKey));
  }


  /**
   * Writes values under sStartKey in the named table and fetches a mutable table again for each
   * value written. Map keys are turned into column indexes with StringUtils.checkInt, using 0 as
   * the default. Validation results from addRowByOrder are ignored, and the method always returns
   * null.
   */
  public static Object put(HashMap hmContext, String sLkpTableName, String sStartKey, Object oValues, AustinContext ctx)
  {
    ILkpMgr lkpMgr = ctx.getLkpMgr();
    if (oValues instanceof HashMap)
    {
      HashMap hmValues = (HashMap) oValues;
      Object[] aSecKeys = hmValues.keySet().toArray();
      for (int i = 0; i < aSecKeys.length; i++ )
      {
        int iSecKey = StringUtils.checkInt((String) aSecKeys[i], 0);
        String sValue = (String) hmValues.get("" + iSecKey);
        if (sValue != null)
        {
          IMutableLookupTable lkp = lkpMgr.getMutableByName(sLkpTableName);
          lkp.addRowByOrder(sStartKey, sValue, iSecKey, true);
        }
      }
    }
    else
    {
      String sValue = "" + oValues;
      if (sValue != null)
      {
        IMutableLookupTable lkp = lkpMgr.getMutableByName(sLkpTableName);
        lkp.addRowByOrder(sStartKey, sValue, 0, true);
      }
    }
    return null;
  }


  /**
   * Replaces each key that appears as a whole space-delimited word with the first value looked up
   * for it. Keys that have no values leave the text unchanged.
   */
  public static Object replaceUsingLookupTable(HashMap hmContext, String s, ILookupTable lkp)
  {
    String[] aoKeys = lkp.getKeys();

    // Sort the keys and walk them in reverse, so a key is replaced before any key that is a prefix of it
    Arrays.sort(aoKeys);

    for (int i = aoKeys.length - 1; i >= 0; i-- )
    {
      String sKey = aoKeys[i];

      // Replace every whole-word occurrence of this key with its first value
      String[] asValues = lkp.lookup(sKey);
      if (asValues != null && asValues.length > 0)
      {
        // Only occurrences with a space on both sides match here; the three checks below handle a
        // key at the start, at the end, or as the whole string. Trace with key "ab", value "x",
        // text "ab cd ab": this step finds no " ab ", the start check gives "x cd ab", and the end
        // check gives "x cd x".
        s = StringUtils.replaceString(s, " " + sKey + " ", " " + asValues[0] + " ");

        // now we have to deal with the checking of the beginning and end of the string
        if (s.startsWith(sKey + " "))
        {
          s = asValues[0] + s.substring(sKey.length());
        }
        if (s.endsWith(" " + sKey))
        {
          s = s.substring(0, (s.length() - sKey.length())) + asValues[0];
        }
        if (s.equals(sKey))
        {
          s = asValues[0];
        }
      }
    }
    return s;
  }


  /**
   * Returns TRUE only when s exactly equals one of the keys, and FALSE when no key matches or the
   * table has no keys.
   */
  public static Object containsUsingLookupTable(HashMap hmContext, String s, ILookupTable lkp)
  {
    String[] aoKeys = lkp.getKeys();

    // for every key in the lookup table check if it equals the passed string
    for (int i = 0; i < aoKeys.length; i++ )
    {
      String sKey = aoKeys[i].toString();

      if (s.equals(sKey))
      {
        return Boolean.TRUE;
      }
    }

    return Boolean.FALSE;
  }

  /**
   * The reverse search is done by the table itself, which defines what the values map must
   * contain.
   */
  public static Object getKeysFromValues(HashMap hmContext, ILookupTable lkp, HashMap values)
  {
    return lkp.getKeysUsingValues(values);
  }

}
