/*
 * Wraps one distribution database record, held in thisDist, and moves it between callers and the
 * distribution tables. Static finders look records up by id, name, delimited lists of either, or
 * company, and wrap each hit with the context. Getters read straight from the record. Each setter
 * writes through to the record and raises the modified flag only when the value actually changes.
 * commitToDb inserts the record under a new sequence id when its id is not valid, or updates it
 * when the id is valid and the record is flagged modified, inside a transaction it opens only if
 * none is active.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.enums.gen.LocModeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenDisDglDistributionListTable;
import com.ibm.ccd.common.gendb.GenDisDstMktDistribution;
import com.ibm.ccd.common.gendb.GenDisDstMktDistributionTable;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INamed;

import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * <b>Class Summary:</b><br/>
 * This is the abstraction class used to represent a generic
 * Distribution in the product.  It is the wrapper for
 * Distribution's stored and retrieved to/from the database.
 */
public class Distribution implements INamed
{
    public static final String copyright = "Licensed Material - Property of IBM " 
                                         + ", 5724-I68. "
                                         + "Copyright IBM Corp. 2000, 2007 "
                                         + "- All Rights Reserved. "
                                         + "US Government Users Restricted Rights "
                                         + "- Use, duplication or disclosure restricted "
                                         + "by GSA ADP Schedule Contract with IBM Corp.";
    
    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/connectivity/common/Distribution.java#1 $";
    private static final String cvsTagName =
        "$Name:  $";
    /**
     * Used by commitToDb, which logs any failure before rethrowing it wrapped in a new
     * AustinException.
     */
    private static Logger logger = Logger.getLogger (Distribution.class.getName( ));
    /**
     * Every getter and setter reaches through this record. The field is public, and
     * set(Distribution) copies this reference, so two wrappers can end up sharing and changing one
     * record object.
     */
    public GenDisDstMktDistribution thisDist = null;
    /**
     * A setter raises this only when it stores a different value, and invalidate clears it. For an
     * existing id, commitToDb writes an update only while this is true.
     */
    private boolean modified = false;
    /**
     * Fixed bean type string that getType returns for every instance.
     */
    private final String type = AvailableBeanTypes.TYPE_DISTRIBUTION;
    
    /**
     * Set only by the constructors that take a context; getHtmlDisplayString reads it to build the
     * icon markup.
     */
    private AustinContext _ctx = null;

    /**
     * Creates an empty instance (distribution with invalid id)
     */
    public Distribution () 
    {
        // Installs a fresh empty record so that the getters and setters have an object to work on.
        invalidate ();
    }
    
    /**
     * Creates a distribution from context
     */
    public Distribution (AustinContext ctx)
    {
        _ctx = ctx;
        invalidate ();
    }

    /**
     * Creates a distribution using a gendb distribution object
     * 
     * @param dist Source GenDisDstMktDistribution
     */
    public Distribution (GenDisDstMktDistribution dist) 
    {
        // The given record is used as is and modified stays false, so a later commitToDb on a
        // valid id writes nothing until a setter changes a value.
        thisDist = dist;
    }

    /**
     * Creates a distribution using a gendb distribution object
     * 
     * @param dist Source GenDisDstMktDistribution
     */
    public Distribution (GenDisDstMktDistribution dist, 
                         AustinContext ctx) 
    {
        thisDist = dist;
        _ctx = ctx;
    }
    
    /**
     * Copies in a distribution.
     */
    public void set (Distribution d)
    {
        // Only the record reference is copied; this wrapper's modified flag and context keep their
        // current values.
        thisDist = d.thisDist;
    }
    
    /**
     * Returns the type of this object 
     * (always AvailableBeanTypes.TYPE_DISTRIBUTION).
     *    
     * @return the type of this object.
     */
    public String getType ()
    {
        return type;
    }
        
    /**
     * Returns true if the data for this object is
     * valid.
     * 
     * @return true if the data for this object is valid.
     */
    public boolean isValid ()
    {
        // True whenever a record object is held, including the empty one that invalidate installs;
        // the id is not examined.
        return ( thisDist != null );
    }
    
    /////////////////////////////////////////////////////////////////////////////////////
    // Getters for access to data
    /////////////////////////////////////////////////////////////////////////////////////
    public String getName ()
    {
        // Returns the same field as getDistributionName.
        return (thisDist.getDistributionName ());
    }
    
    public int getCompanyId ()
    {
        return (thisDist.getCompanyId ());
    }
    
    public int getDistributionId ()
    {
        return (thisDist.getDistributionId ());
    }
    
    public String getDistributionName ()
    {
        return (thisDist.getDistributionName ());
    }
    
    public String getDestinationType ()
    {
        // Maps to the record's destination field.
        return (thisDist.getDestination ());
    }
    
    public String getDistributionType ()
    {
        // Maps to the record's type field, which getHtmlDisplayString compares against the
        // staging-area code.
        return (thisDist.getType ());
    }
    
    public String getEmail ()
    {
        return (thisDist.getEmail ());
    }
    
    public String getHostname ()
    {
        return (thisDist.getHostname ());
    }
    
    public String getUserid ()
    {
        return (thisDist.getUserid ());
    }
    
    public String getPassword ()
    {
        return (thisDist.getPassword ());
    }
    
    public String getPath ()
    {
        return (thisDist.getPath ());
    }
    
    public String getLocalPath ()
    {
        return (thisDist.getLocalpath ());
    }
    
    public String getFrom ()
    {
        return (thisDist.getFrom ());
    }
    
    public String getTo ()
    {
        return (thisDist.getTo ());
    }
    
    public String getSub ()
    {
        return (thisDist.getSub ());
    }
    
    
    /////////////////////////////////////////////////////////////////////////////////////
    // Setters for access to data
    /////////////////////////////////////////////////////////////////////////////////////
    public void setName (String in)
    {
        // The comparison calls equals on the argument, so in must be non-null. An equal value
        // leaves both the record and the modified flag untouched.
        if (!in.equals (thisDist.getDistributionName ()))
        {
            modified = true;
            thisDist.setDistributionName (in);
        }
    } 
    
    public void setCompanyId (int in)
    {
        // For example, setCompanyId(5) on a record already holding 5 changes nothing and keeps
        // modified false, while setCompanyId(6) stores 6 and marks the record for update.
        if (!(in == thisDist.getCompanyId ()))
        {
            modified = true;
            thisDist.setCompanyId (in);
        }
    }
    
    public void setDistributionId (int in)
    {
        if (!(in == thisDist.getDistributionId ()))
        {
            modified = true;
            thisDist.setDistributionId (in);
        }
    }
    
    /**
     * Writes the same field as setName and follows the same change check.
     */
    public void setDistributionName (String in)
    {
        if (!in.equals (thisDist.getDistributionName ()))
        {
            modified = true;
            thisDist.setDistributionName (in);
        }
    }
    
    /**
     * Stores into the record's destination field, the one getDestinationType reads.
     */
    public void setDestinationType (String in)
    {
        if (!in.equals (thisDist.getDestination ()))
        {
            modified = true;
            thisDist.setDestination (in);
        }
    }
    
    /**
     * Sets the record type that getDistributionType returns and that decides how
     * getHtmlDisplayString renders.
     */
    public void setType (String in)
    {
        if (!in.equals (thisDist.getType ()))
        {
            modified = true;
            thisDist.setType (in);
        }
    }
    
    public void setEmail (String in)
    {
        if (!in.equals (thisDist.getEmail ()))
        {
            modified = true;
            thisDist.setEmail (in);
        }
    }
    
    public void setHostname (String in)
    {
        if (!in.equals (thisDist.getHostname ()))
        {
            modified = true;
            thisDist.setHostname (in);
        }
    }
    
    public void setUserid (String in)
    {
        if (!in.equals (thisDist.getUserid ()))
        {
            modified = true;
            thisDist.setUserid (in);
        }
    }
    
    public void setPassword (String in)
    {
        if (!in.equals (thisDist.getPassword ()))
        {
            modified = true;
            thisDist.setPassword (in);
        }
    }
    
    public void setPath (String in)
    {
        if (!in.equals (thisDist.getPath ()))
        {
            modified = true;
            thisDist.setPath (in);
        }
    }
    
    public void setLocalPath (String in)
    {
        if (!in.equals (thisDist.getLocalpath ()))
        {
            modified = true;
            thisDist.setLocalpath (in);
        }
    }
    
    public void setFrom (String in)
    {
        if (!in.equals (thisDist.getFrom ()))
        {
            modified = true;
            thisDist.setFrom (in);
        }
    }
    
    public void setTo (String in)
    {
        if (!in.equals (thisDist.getTo ()))
        {
            modified = true;
            thisDist.setTo (in);
        }
    }
    
    public void setSub (String in)
    {
        if (!in.equals (thisDist.getSub ()))
        {
            modified = true;
            thisDist.setSub (in);
        }
    }
    
    /////////////////////////////////////////////////////////////////////////////////////
    // Utility Methods for working with Distributions
    /////////////////////////////////////////////////////////////////////////////////////
    /**
     * Sets the current users distribution to an invalid state
     */	
    public void invalidate()
    {
      // Replaces the held record rather than clearing it, so another wrapper that shared the old
      // record through set keeps the old object.
      thisDist = new GenDisDstMktDistribution ();
      // Every fresh record gets the type that LocModeEnum returns for the database name "E", not
      // an empty type.
      thisDist.setType ( LocModeEnum.getEnumFromDbName ("E").db );
      // Cleared so that the fresh record is not treated as a pending update.
      modified = false;
    }
    
    /**
     * Sets the current users distribution to an invalid state.
     */	
    public void invalidate(AustinContext ctx)
    {
      // Performs the same three steps as invalidate().
      thisDist = new GenDisDstMktDistribution ();
      thisDist.setType ( LocModeEnum.getEnumFromDbName ("E").db );
      modified = false;
    }
    
    /**
     * Gets a distribution from the database
     * 
     * @param ctx Austin context
     * @param distribution_id Distribution id for distribution to retrieve
     * 
     * @return distribution with the specified id or null if none was found
     */
    public static Distribution getById (AustinContext ctx, 
                                        int distribution_id)
    throws AustinException 
    {
      // The lookup is given the context's company id together with the distribution id.
      GenDisDstMktDistribution dist = GenDisDstMktDistributionTable.getById (ctx, 
                                                                             ctx.getCompanyId (), 
                                                                             distribution_id);
      // A missing record yields null rather than an invalid wrapper, so callers must check the
      // result.
      if (dist==null) 
      {
        return null;
      }
      
      // The context is attached so that the returned wrapper can render HTML.
      Distribution distRet = new Distribution (dist, ctx);
          
      return distRet;
    }

    public static Distribution getByName (AustinContext ctx, 
                                          String distribution_name) 
    throws AustinException 
    {
      // Name lookup with the context's company id; returns null when nothing matches, as getById
      // does.
      GenDisDstMktDistribution dist = GenDisDstMktDistributionTable.getByName(ctx, ctx.getCompanyId(), distribution_name);
      if (dist==null) 
      {
        return null;
      }
      
      Distribution distRet = new Distribution (dist, ctx);
          
      return distRet;
    }
    
    /**
     * Gets a distributions from the database
     * 
     * @param ctx Austin context
     * @param distribution_list list of distribution ids separated by '|'
     * 
     * @return distribution array with the specified list of distributions or 
     *         empty array if list is not valid
     */
    public static Distribution[] getByIdList (AustinContext ctx, 
                                              String distribution_list) 
    throws AustinException 
    {
        // Null or empty input gives an empty array, never null.
        if (distribution_list == null || distribution_list.length() == 0) 
        {
            return new Distribution[0];
        }
        // StringTokenizer skips empty tokens, so "3||7|" yields the two ids 3 and 7 and an array
        // of length 2.
        StringTokenizer dtok = new StringTokenizer (distribution_list, "|");
        Distribution[] distList = new Distribution[dtok.countTokens ()];
        
        int i=0;
        while (dtok.hasMoreTokens ()) 
        {
            // Checks.checkDistId parses each token. An id with no record leaves a null entry, so
            // the array always keeps one slot per token.
            distList[i] = Distribution.getById (ctx, Checks.checkDistId (dtok.nextToken ()));
            i++;
        }
        return distList;
    }

    /**
     * Gets a distributions from the database
     * 
     * @param ctx Austin context
     * @param distribution_list list of distribution names separated by '\uF8FF'
     * 
     * @return distribution array with the specified list of distributions or 
     *         empty array if list is not valid
     */
    public static Distribution[] getByNameList (AustinContext ctx, 
                                                String distribution_list) 
    throws AustinException 
    {
      if (distribution_list == null || distribution_list.length() == 0) 
      {
          return new Distribution[0];
      }
      StringTokenizer dtok = new StringTokenizer (distribution_list, "\uF8FF");
      
      Distribution[] distList = new Distribution[dtok.countTokens ()];
      
      int i=0;
      while (dtok.hasMoreTokens ()) 
      {
          // A name that matches no record leaves a null entry in its slot.
          distList[i] = Distribution.getByName (ctx, dtok.nextToken ());
          i++;
      }
      
      return distList;
    } 
    
    /**
     * Gets the list of company distributions from the database
     * 
     * @param ctx Austin context
     * 
     * @return a distribution array with this company's distributions or null if 
     *         it is not valid
     */
    public static Distribution[] getByCompany (AustinContext ctx, 
                                               int companyId)
    throws AustinException 
    {
      // The company id comes from the argument, not from the context.
      GenDisDstMktDistribution[] dist = GenDisDstMktDistributionTable.getByCompany (ctx, companyId);
      
      // Unlike the list finders, finding no rows gives null rather than an empty array.
      if (dist == null || dist.length == 0)
      {
        return null;  
      }
      
      Distribution[] list = new Distribution[dist.length];
      
      for (int i=0; i<list.length; i++)
      {
        list[i] = new Distribution (dist[i], ctx);
      }
  
      return list;
    }
    
    /**
     * Deletes a distribution from the database by id
     * 
     * @param ctx Austin context
     * @param distribution_id Distribution id for distribution to delete
     */
    public static void deleteById (AustinContext ctx, 
                                   int distribution_id)
    throws AustinException 
    {
      // Both deletes use the security context's effective company id.
      int companyId = ctx.getSecurityContext ().getEffCmpId ();
  
      // Both deletes share one transaction, so the distribution row and its group membership rows
      // are removed together or not at all.
      ctx.getDBContext ().useTransaction ();
  
      try 
      {
        GenDisDstMktDistributionTable.delById (ctx, companyId, distribution_id);
        // Removes the membership rows that tie this distribution id to distribution groups.
        GenDisDglDistributionListTable.delByDistributionId (ctx, companyId, distribution_id);
      }
      catch (AustinException e) 
      {
        // Only an AustinException triggers the rollback, and it is rethrown unchanged.
        ctx.getDBContext ().rollback ();
        throw e;
      }
      ctx.getDBContext ().commit ();
    }
    
    /**
     * Writes the contents of this distribution to the database
     * 
     * @param ctx Austin Context
     */
    public void commitToDb (AustinContext ctx)
    throws AustinException
    {
        IDBContext context = ctx.getDBContext();
        String txToken = null;
        // If the caller already holds a transaction, this method joins it and leaves commit,
        // rollback and clean-up to that caller.
        boolean bTransactionOwnedHere = !context.inTransaction();
        if (bTransactionOwnedHere)
        { 
            // The label names this method, and the returned token must be passed back to commit or
            // rollback.
            txToken = context.useTransaction("Distribution.commitToDb");
        }
        try
        {
          // create a new distribution if id is invalid, otherwise, update the existing one  
          if (!Checks.isDistIdValid (thisDist.getDistributionId ())) 
          {
              // Before an insert, an existing record with the same name in the effective company
              // aborts the save with AustinException. The catch below wraps that exception again.
              if (null != GenDisDstMktDistributionTable.getByName (
                                                        ctx, 
                                                        ctx.getSecurityContext ().getEffCmpId (), 
                                                        thisDist.getDistributionName()))
              {
                  throw new AustinException ("Record by the name '" + 
                                                      thisDist.getDistributionName () + 
                                                      "' already exists!");
              }
              // The new id comes from the table's sequence and is stored in the held record. After
              // a successful commit, this wrapper therefore refers to the inserted row, and a
              // second commitToDb takes the update branch.
              thisDist.setDistributionId (GenDisDstMktDistributionTable.getSequence (ctx));
              GenDisDstMktDistributionTable.insertAll (ctx, thisDist);
          } 
          else if (modified)
          {
              // An existing record is written only if a setter changed a value since the wrapper
              // was built or invalidated.
              GenDisDstMktDistributionTable.update (ctx, thisDist);
          }

          if (bTransactionOwnedHere)
          {
              context.commit (txToken);
          }
        }
        catch (Exception e)
        {
            // Every exception, runtime ones included, rolls back a transaction opened here, is
            // logged, and is rethrown wrapped in a new AustinException.
            if (bTransactionOwnedHere)
            {
              context.rollback (txToken);
            }
            logger.error (e.getMessage (), e);
            throw new AustinException (e);
        }
        finally
        {
            // if this TX is owned by this method clean the connection
            if (bTransactionOwnedHere)
            {   
              // Runs after both commit and rollback, but only for a transaction opened by this
              // call.
              context.cleanUp ();
            }         
        }        
    }
    
    public String getHtmlDisplayString (String sFctName)
    {
      StringBuffer sb = new StringBuffer();
      sb.append( "" );

       // Records whose type equals the staging-area code are shown as plain text; every other type
       // becomes a clickable link.
       if ( LocModeEnum.STAGING_AREA_ENUM.db.equals( getDistributionType() ) )
       {
         sb.append( _ctx.getImageString( ResourceList.DISTRIBUTION_IMAGE_DISTRIBUTION_SINGLE_ICON, "center", 0 ) );
         sb.append( escapeHtml( getName() ) );
         sb.append( "<br>" );
       }
       else
       {
         sb.append( _ctx.getImageString( ResourceList.DISTRIBUTION_IMAGE_DISTRIBUTION_SINGLE_ICON, "center", 0 ) );
         // The link calls the caller's function with the distribution id and returns false so the
         // empty href is not followed. For sFctName "pick" and id 42, the markup is
         // onClick='pick(42); return false'.
         sb.append( "<a href='' onClick='" );
         sb.append( sFctName );
         sb.append( "(" );
         sb.append( getDistributionId() );
         sb.append( "); return false'>" );
         // The name is escaped because it is placed as anchor text in the page.
         sb.append( escapeHtml( getName() ) );
         sb.append( "</a><br>" );
       }

       return sb.toString();
    }

    private static String escapeHtml (String s)
    {
      // Null passes through, and StringBuffer.append then writes the text "null" into the markup.
      if (s == null)
      {
        return s;
      }
      // Escapes both quote kinds because the output is also placed inside single-quoted
      // attributes. For example, a'b<c becomes a&#39;b&lt;c.
      StringBuffer out = new StringBuffer (s.length ());
      for (int i = 0; i < s.length (); i++)
      {
        char c = s.charAt (i);
        switch (c)
        {
          case '&':  out.append ("&amp;");  break;
          case '<':  out.append ("&lt;");   break;
          case '>':  out.append ("&gt;");   break;
          case '"':  out.append ("&quot;"); break;
          case '\'': out.append ("&#39;");  break;
          default:   out.append (c);
        }
      }
      return out.toString ();
    }
    
    public static Distribution createDistribution (AustinContext ctx, HashMap hmParameters)
    {
      // Each field comes from the map key of the same name, with a missing value replaced through
      // StringUtils.checkString. Map values must be Strings, or the casts fail. The id is whatever
      // Checks.checkDistId(null) returns, and commitToDb chooses insert or update from it.
      GenDisDstMktDistribution genDis=new GenDisDstMktDistribution (ctx.getCompanyId (),
                                                    Checks.checkDistId (null),
                                                    StringUtils.checkString 
                                                    ((String)hmParameters.get ("distribution_name"), 
                                                    ""),
                                                    StringUtils.checkString ((String)hmParameters.get ("destination"), 
                                                    ""),
                                                    StringUtils.checkString ((String)hmParameters.get ("type"), 
                                                    ""),
                                                    StringUtils.checkString ((String)hmParameters.get ("email"), 
                                                    ""),
                                                    StringUtils.checkString ((String)hmParameters.get ("hostname"), 
                                                    ""),
                                                    StringUtils.checkString ((String)hmParameters.get ("userid")),
                                                    StringUtils.checkString ((String)hmParameters.get ("password"), 
                                                    ""),
                                                    StringUtils.checkString ((String)hmParameters.get ("path"), 
                                                    ""),
                                                    StringUtils.checkString ((String)hmParameters.get ("from"), 
                                                    ""),
                                                    StringUtils.checkString ((String)hmParameters.get ("to"), 
                                                    ""),
                                                    StringUtils.checkString ((String)hmParameters.get ("sub"), 
                                                    ""),
                                                    StringUtils.checkString ((String)hmParameters.get ("localpath"), 
                                                    ""));
      // The wrapper is built with the context so it can also render HTML.
      Distribution dist = new Distribution (genDis, ctx);
      
      // The record is stored at once, so a name already in use raises AustinException and no
      // wrapper is returned.
      dist.commitToDb(ctx);
      
      return dist;     
    }

    public static void printUsage (int nReturnCode)
    {
        // Lists a company code plus the keys that createDistribution reads from its parameter map.
        System.out.println ("Usage:\n-company_code=xxx " +
                            "-distribution_name=xxx " +
                            "-destination=xxx " +
                            "-type=xxx " +
                            "-email=xxx " +
                            "-hostname=xxx " +
                            "-userid=xxx " +
                            "-password=xxx " +
                            "-path=xxx " +
                            "-from=xxx " +
                            "-to=xxx " +
                            "-sub=xxx " +
                            "-localpath=xxx " +
                            "\n--help");
        // Terminates the whole JVM with the given code, so this method never returns.
        System.exit (nReturnCode);
    }
}
