/*
 * Stores file entries for the context's company as one header row (id, company, creation date,
 * type) plus one name/value row per attribute. create takes the type out of the given map, draws a
 * new id from a sequence, and writes the header row and then the attribute rows. update replaces
 * every attribute row, get merges the header fields and attribute rows into one map, and delete
 * removes both kinds of row. getEntries runs a listing query and loads each hit through get. main
 * is a command-line driver that runs one action inside a single database transaction.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.FileEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgFi2File;
import com.ibm.ccd.common.gendb.GenCtgFi2FileTable;
import com.ibm.ccd.common.gendb.GenCtgFiaFileAttribute;
import com.ibm.ccd.common.gendb.GenCtgFiaFileAttributeTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class FileEntry
{
  public final static String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
  "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
  "US Government Users Restricted Rights - Use, duplication or " +
  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  static private final String cvsHeader =
          "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/connectivity/common/FileEntry.java#1 $";

  static private final String cvsTagName =
          "$Name:  $";

  /**
   * Returns the new id. The caller's map is changed: the type key is removed from it, and every
   * remaining key becomes one attribute row.
   */
  public static int create (
    AustinContext oContext,
    HashMap oAttributes)
  throws AustinException
  {
    int sFileId = Checks.checkFileId (null);
    String sType = (String)oAttributes.get(FileEnum.ATTR_TYPE_ENUM.db);
    // Remove it already from the attribute list so we won't get a second entry in
    // the database.
    oAttributes.remove (FileEnum.ATTR_TYPE_ENUM.db);

    // The check comes after the removal, so a map without a type fails here and is left unchanged
    // apart from that removal.
    if (sType == null)
      throw new AustinException (oContext.getMessage (ResourceList.FILE_ERROR_TYPE_NOT_DEFINED, null));

    // Any earlier value of sFileId is discarded; the id always comes from the table sequence.
    sFileId = GenCtgFi2FileTable.getSequence (oContext);

    // Insert a new record into the FILE table
    GenCtgFi2File oGenFi2Row = new GenCtgFi2File (sFileId, oContext.getCompanyId(), new Date(), sType);
    // The header row is written before the attribute rows, which reuse its id.
    GenCtgFi2FileTable.insertAll(oContext, oGenFi2Row);

    Object aoAttributeNames[] = oAttributes.keySet().toArray();
    for (int i = 0; i < aoAttributeNames.length; i++)
    {
      String sAttributeName = (String)aoAttributeNames[i];
      // Insert a new record into the FILE ATTRIBUTE table
      GenCtgFiaFileAttribute oGenFiaRow = new GenCtgFiaFileAttribute (sFileId, oContext.getCompanyId(), sAttributeName, (String)oAttributes.get (sAttributeName));
      GenCtgFiaFileAttributeTable.insert (oContext, oGenFiaRow);
    }

    return sFileId;
  }

  /**
   * Replaces the attributes rather than merging them. If the stored attributes are {a, b} and the
   * map holds only {b}, then only b remains afterwards. The type and creation date in the header
   * row are never changed, but a type key left in the map is stored as an ordinary attribute.
   */
  public static void update (
    AustinContext oContext,
    int sFileId,
    HashMap oAttributes)
  throws AustinException
  {

    GenCtgFi2File oGenFi2Row = GenCtgFi2FileTable.getById (oContext, oContext.getCompanyId(), sFileId);
    // The existence check runs before the delete, so an unknown id throws and no attribute rows
    // are removed.
    if (oGenFi2Row == null)
      throw new AustinException (oContext.getMessage (ResourceList.FILE_ERROR_NOT_FOUND,
                                                      new Object[]{""+sFileId}));

    GenCtgFiaFileAttributeTable.delByFile (oContext, oContext.getCompanyId(), sFileId);
    Object aoAttributeNames[] = oAttributes.keySet().toArray();
    for (int i = 0; i < aoAttributeNames.length; i++)
    {
      // Insert a new record into the FILE ATTRIBUTE table
      GenCtgFiaFileAttribute oGenFiaRow = new GenCtgFiaFileAttribute (sFileId,
                                                                      oContext.getCompanyId(),
                                                                      (String)aoAttributeNames[i],
                                                                      ""+oAttributes.get (aoAttributeNames[i]));
      GenCtgFiaFileAttributeTable.insert (oContext, oGenFiaRow);
    }
  }

  public static HashMap get (
    AustinContext oContext,
    int sFileId)
  throws AustinException
  {
    HashMap oAttributes = new HashMap();

    GenCtgFi2File oGenFi2Row = GenCtgFi2FileTable.getById (oContext, oContext.getCompanyId(), sFileId);

    if (oGenFi2Row == null)
      throw new AustinException (oContext.getMessage (ResourceList.FILE_ERROR_NOT_FOUND,
                                                      new Object[]{""+sFileId}));

    GenCtgFiaFileAttribute[] oGenFiaRows = GenCtgFiaFileAttributeTable.getByFile (oContext, oContext.getCompanyId(), sFileId);

    // The three header-derived entries go in first. An attribute row with the same name as one of
    // them replaces it in the map. The company id comes from the context, not from the row.
    oAttributes.put (FileEnum.ATTR_COMPANY_ID_ENUM.db,
                     oContext.getCompanyId()+"");
    oAttributes.put (FileEnum.ATTR_DATE_CREATED_ENUM.db,
                     oGenFi2Row.getDateCreated());
    oAttributes.put (FileEnum.ATTR_TYPE_ENUM.db,
                     oGenFi2Row.getType());

    for (int i = 0; i < oGenFiaRows.length; i++)
    {
      oAttributes.put (oGenFiaRows[i].getAttributeName(),
                       oGenFiaRows[i].getAttributeValue());
    }

    return oAttributes;
  }

  /**
   * Returns how many header rows were removed, so 0 means the id was unknown. The attribute delete
   * still runs in that case.
   */
  public static int delete (
    AustinContext oContext,
    int sFileId)
  throws AustinException
  {
    int cDeleted = GenCtgFi2FileTable.delById (oContext, oContext.getCompanyId(), sFileId);

    GenCtgFiaFileAttributeTable.delByFile (oContext, oContext.getCompanyId(), sFileId);

    return cDeleted;
  }

  public static ArrayList getEntries(AustinContext oContext, int nSpecId, String sType, String sDateFrom,
          String sDateTo)
    throws AustinException
  {
    ArrayList alEntries = new ArrayList();
    // Each filter is switched on by a "true"/"false" flag. An empty type turns off the type
    // filter, and nSpecId -1 turns off the spec filter. The date strings are passed through
    // unchanged.
    String[][] aasRes = QueryExec.listFiles(oContext, oContext.getCompanyId(), !"".equals(sType) ? "true" : "false", sType, 
    		sDateFrom, sDateTo, -1 != nSpecId ? "true" : "false", nSpecId);

    if(null != aasRes)
    {
      for(int i = 0; i < aasRes.length; i++)
      {
        try
        {
          // Column 1 of each result row holds the file id, and each id costs a further lookup
          // through get. A row whose id does not parse, or whose lookup throws, is silently left
          // out of the list.
          alEntries.add(get(oContext, Integer.parseInt(aasRes[i][1])));
        }
        catch(Exception oEx){}
      }
    }

    return alEntries;
  }

  /**
   * Get the datetime for the last file of the given type for the current company
   * matching the given attribute filter.
   *
   * Will return the date at time zero (Jan 1, 1970), if no records were found meeting the filter and search criteria.
   * @param oContext The austin context to use, non-null.
   * @param sType The type of file to filter, non-null, non-empty.
   * @param sAttrName The file attribute name to filter the attribute value on, non-null, may be empty.
   * @param sAttrValue The file attribute value to search for, non-null, may be empty.
   * @return The date the last such file was created.
   * @throws AustinException If an error occurs during processing
   */
  public static Date getLastFileOfTypeTimestamp(AustinContext oContext,
                                                                String sType,
                                                                String sAttrName,
                                                                String sAttrValue)
    throws AustinException
  {
    // The company id is passed twice, once for each place the query uses it. The first column of
    // the first row is the timestamp.
    String[][] aaRes = QueryExec.getLastFileOfTypeTimestamp(oContext, oContext.getCompanyId(), oContext.getCompanyId(),
                                      sType, sAttrName, sAttrValue);
    return aaRes.length > 0 ? oContext.getDateContext().dateFromDB(aaRes[0][0]) : new Date(0);
  }

  public static void main(String[] argv)
    {
        AustinContext oContext = null;

        HashMap oParameters = null;

        // With no arguments the usage is printed and the JVM exits before any context is created.
        if (0 == argv.length)
        {
            printUsage(0);
        }

        oParameters = TestUtils.parseInputParameters (argv);

        oContext = new AustinContext();

        // The AustinContext is initialized immediately before
        // the try so the db-connection can be cleaned up again.
        oContext.getDBContext().useTransaction();

        try
        {
            HashMap oOutAttributes = null;

            HashMap oInAttributes = new HashMap();

            String sAction = (String)oParameters.get ("action");
            // A missing or non-numeric company_id throws NumberFormatException here. That
            // exception is caught below and the transaction is rolled back.
            int sCmpId = Integer.parseInt ((String)oParameters.get ("company_id"));
            int sFileId = Checks.checkFileId ((String)oParameters.get ("file_id"));
            String sType = (String)oParameters.get ("type");
            String sDateFrom = (String)oParameters.get ("sDateFrom");
            String sDateTo = (String)oParameters.get ("sDateTo");

            // Only these control keys are removed. type, sDateFrom, sDateTo and any other
            // -name=value pairs stay in the map and are used as the attribute map.
            oParameters.remove ("action");
            oParameters.remove ("company_id");
            oParameters.remove ("file_id");

            // Initialize the context so all db-operations are
            // done as the right company

            oContext.getSecurityContext().setCompanyId(sCmpId);

            // The attribute map is the parameter map itself, not a copy, so create's removal of
            // the type key also changes oParameters.
            oInAttributes = oParameters;

            if ("get".equals(sAction))
            {
              // printUsage exits the JVM, so an invalid id ends the program before any database
              // work is done.
              if (!Checks.isFileIdValid (sFileId))
                printUsage(0);

              oOutAttributes = get (oContext, sFileId);
              System.out.println ("Attributes for file entry id ["
                                  + sFileId + "]: " + oOutAttributes);
            }
            else if ("update".equals(sAction))
            {
              if (!Checks.isFileIdValid (sFileId))
                printUsage(0);

              update (oContext, sFileId, oInAttributes);
              System.out.println ("Updated attributes for file entry id ["
                                  + sFileId + "] with: " + oInAttributes);
            }
            else if ("create".equals(sAction))
            {
              printUsage(0);

              sFileId = create (oContext, oInAttributes);
              System.out.println ("Created file entry id ["
                                  + sFileId + "] with: " + oInAttributes);
            }
            else if ("delete".equals(sAction))
            {
              if (!Checks.isFileIdValid (sFileId))
                printUsage(0);

              delete (oContext, sFileId);
              System.out.println ("Deleted file entry id ["
                                  + sFileId + "]");
            }
            else if ("getEntries".equals(sAction))
            {
              // After these normalisations getEntries always receives non-null strings, and an
              // empty type switches off the type filter. The spec filter is always off here
              // because -1 is passed.
              sType = StringUtils.checkString(sType, "");
              sDateFrom = StringUtils.checkString(sDateFrom, "");
              sDateTo = StringUtils.checkString(sDateTo, "");

              System.out.println ("Files\n"
                                  + getEntries(oContext, -1, sType, sDateFrom, sDateTo));
            }
            else
            {
              printUsage(0);
            }

            // The commit is reached only when the chosen action returns normally.
            oContext.getDBContext().commit();
        }
        catch (Exception e)
        {
            // Any exception undoes every write made by the action, and its stack trace goes to
            // standard output.
            oContext.getDBContext().rollback();
            e.printStackTrace(System.out);
        }
        finally
        {
            // Cleanup runs whether the commit or the rollback path was taken.
            oContext.getDBContext().cleanUp();
        }

        // The process exits with code 0 even after a rollback.
        System.exit(0);
    }

    /**
     * Prints the usage text and then terminates the JVM with the given code, so no call to this
     * method ever returns to its caller.
     */
    static public void printUsage(int nReturnCode)
    {
        System.out.println ("Usage:" +
                            "\n" +
                            "\tFileEntry -action=get    -company_id=xx -file_id=yy" +
                            "\n" +
                            "\tFileEntry -action=update -company_id=xx -file_id=yy -name_a=value_a -name_b=value_b etc" +
                            "\n" +
                            "\tFileEntry -action=create -company_id=xx -type=yy    -name_a=value_a -name_b=value_b etc" +
                            "\n" +
                            "\tFileEntry -action=delete -company_id=xx -file_id=yy" +
                            "\n" +
                            "\tFileEntry -action=getEntries -company_id=xx -type=yy -date_from=zz -date_to=aa");

        System.exit(nReturnCode);
    }
}
