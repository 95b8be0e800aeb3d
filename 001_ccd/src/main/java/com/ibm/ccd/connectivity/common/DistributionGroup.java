/*
 * Holds one distribution group record together with its member rows and saves them as a unit.
 * Member rows live in distList, a HashMap keyed by the decimal distribution id, so adding the same
 * id twice keeps a single row. setById loads both parts from the tables, and addDistribution and
 * clearList edit the map in memory. commitToDb inserts the group if its id is not valid, then
 * replaces all stored member rows with the map's contents in one transaction. Each instance needs
 * a context, because invalidate reads a localized message from it.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenDisDglDistributionList;
import com.ibm.ccd.common.gendb.GenDisDglDistributionListTable;
import com.ibm.ccd.common.gendb.GenDisDgpDistributionGroup;
import com.ibm.ccd.common.gendb.GenDisDgpDistributionGroupTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.element.interfaces.INamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * <b>Class Summary:</b><br/>
 * This class represents a distribution group and provides methods
 * to get and set the group details and distribution list
 */
public class DistributionGroup implements INamed
{
    public static final String copyright = "Licensed Material - Property of IBM " 
                                         + ", 5724-I68. "
                                         + "Copyright IBM Corp. 2000, 2007 "
                                         + "- All Rights Reserved. "
                                         + "US Government Users Restricted Rights "
                                         + "- Use, duplication or disclosure restricted "
                                         + "by GSA ADP Schedule Contract with IBM Corp.";
    
    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/connectivity/common/DistributionGroup.java#1 $";
    private static final String cvsTagName =
        "$Name:  $";

    /**
     * Group record. After invalidate it is an empty record whose name is the localized message
     * that the group is no longer valid.
     */
    GenDisDgpDistributionGroup distGroup;
    /**
     * Keys are distribution ids as decimal strings, and values are the GenDisDglDistributionList
     * rows to store.
     */
    HashMap distList;
    private AustinContext m_ctx;

    public DistributionGroup (AustinContext ctx)
    {
    	// Must be assigned before invalidate runs, because invalidate reads a message through it.
    	m_ctx = ctx;
        invalidate ();
    }

    public DistributionGroup (AustinContext ctx, int distributionId)
    throws AustinException
    {
    	m_ctx = ctx;
        // setById uses the id passed in as a group id.
        setById (ctx, distributionId);
    }

    public static DistributionGroup getById (AustinContext ctx, 
                                             int distributionGroupId)
    throws AustinException
    {
        // Always returns an instance. A missing group yields the invalidated placeholder, not
        // null.
        return new DistributionGroup (ctx, distributionGroupId);
    }

    public static DistributionGroup[] getByIdList (AustinContext ctx, 
                                                   String distributionGroupIdList)
    throws AustinException
    {
        if (distributionGroupIdList == null || distributionGroupIdList.length () == 0) {
            return new DistributionGroup[0];
        }
        // StringTokenizer skips empty tokens, so "4||9" gives two groups.
        StringTokenizer gtok = new StringTokenizer (distributionGroupIdList, "|");
        DistributionGroup[] grp = new DistributionGroup[gtok.countTokens ()];
        
        int i=0;
        while (gtok.hasMoreTokens ()) {
            // Each group costs one group query and one member query through setById.
            grp[i] = new DistributionGroup (ctx, Checks.checkGroupId (gtok.nextToken ()));
            i++;
        }
        return grp;
    }
    
    public static DistributionGroup[] getByNameList (AustinContext ctx, 
                                                     String distributionGroupNameList) 
    throws AustinException
    {
        if (distributionGroupNameList == null || distributionGroupNameList.length () == 0) {
            return new DistributionGroup[0];
        }
        StringTokenizer gtok = new StringTokenizer (distributionGroupNameList, "\uF8FF");
        
        DistributionGroup[] grp = new DistributionGroup[gtok.countTokens ()];
        
        int i=0;
        while (gtok.hasMoreTokens ()) {
            grp[i] = DistributionGroup.getByName (ctx, gtok.nextToken ());
            i++;
        }
        
        return grp;
    }

    public static DistributionGroup[] getByCompany (AustinContext ctx)
    throws AustinException
    {
        // Only the ids are taken from these rows. Each group is then reloaded by id, which also
        // fetches its members.
        GenDisDgpDistributionGroup[] grpList = GenDisDgpDistributionGroupTable.getByCompany (ctx, 
                                                                                             ctx.getCompanyId ());
        
        if (grpList == null || grpList.length == 0)
        {
          // Finding no groups gives null, not an empty array.
          return null;  
        }
        
        DistributionGroup[] distGrp = new DistributionGroup[grpList.length];
        
        for (int i=0;i<grpList.length;i++)
        {
            distGrp[i] = new DistributionGroup (ctx, 
                                                grpList[i].getDistributionGroupId ());
        }
        
        return (distGrp);
    }
    
    public static DistributionGroup getByName (AustinContext ctx, 
                                               String distributionGroupName)
    throws AustinException
    {
      GenDisDgpDistributionGroup grp = GenDisDgpDistributionGroupTable.getByName (ctx, 
                                                                                  ctx.getCompanyId(), 
                                                                                  distributionGroupName);
      // The group is loaded again by its id so that its member rows come with it.
      return new DistributionGroup (ctx, grp.getDistributionGroupId());
    }
    
    public Distribution[] getDistributions (AustinContext ctx) 
    throws AustinException
    {
      // One Distribution per map key, in HashMap iteration order, which is unspecified. An id with
      // no distribution record leaves a null entry.
      Distribution[] list = new Distribution[distList.size ()];
      Iterator itr = distList.keySet ().iterator ();
      for (int i=0; i<list.length; i++)
      {
          list[i] = Distribution.getById (ctx, Checks.checkDistId ((String)itr.next ()));
      }
      return list;
    }    
    
    public void setById (AustinContext ctx, int distributionId)
    throws AustinException
    {
        // Resets the map first so members from a previously loaded group do not carry over.
        invalidate ();
        distGroup = GenDisDgpDistributionGroupTable.getById (ctx, 
                                                             ctx.getCompanyId (), 
                                                             distributionId);
        GenDisDglDistributionList[] list = GenDisDglDistributionListTable.getByGroupId (ctx, 
                                                                                        ctx.getCompanyId (),
                                                                                        distributionId);
        for (int i = 0;i<list.length;i++)
        {
            // Keyed by the decimal string of the id, the same format addDistribution uses, so a
            // later add of a loaded id replaces its row.
            distList.put ("" + list[i].getDistributionId (), list[i]);
        }
        
        // When no group record exists, invalidate runs again and drops any member rows just
        // loaded.
        if (distGroup == null) {
            invalidate ();
        }
    }

    public void invalidate()
    {
        distGroup = new GenDisDgpDistributionGroup ();
        distGroup.setDistributionGroupName (m_ctx.getMessage (ResourceList.DISTRIBUTION_ERROR_GROUP_NO_LONGER_VALID, null));
        
        distList = new HashMap ();
    }
    
    public void clearList ()
    {
        // Empties the members in memory only; the stored rows change on the next commitToDb.
        distList = new HashMap ();
    }
    
    public void addDistribution (int distributionId)
    {
        // The row takes the group's current company and group ids, which commitToDb overwrites for
        // a group not yet stored. Adding an id that is already present replaces its row.
        distList.put (Integer.toString (distributionId), 
                      new GenDisDglDistributionList (distGroup.getCompanyId (), 
        		                                     distGroup.getDistributionGroupId (), 
        		                                     distributionId));
    }

    public void commitToDb (AustinContext ctx)
    throws AustinException
    {
        // update group, then clear and write new dist list
        
        GenDisDglDistributionList[] list = new GenDisDglDistributionList[distList.size ()];
        // Members are copied out before the transaction starts, and this array is what gets
        // written.
        Iterator itr = distList.values ().iterator ();
        
        for (int i=0; i<list.length; i++)
        {
            list[i] = (GenDisDglDistributionList) itr.next ();
        }
        
        // Unlike Distribution.commitToDb, this method always opens the transaction itself and
        // commits or rolls it back here.
        ctx.getDBContext ().useTransaction ();


        try 
        {
            // An invalid group id means the group is new and must be inserted before its members.
            if (!Checks.isGroupIdValid (distGroup.getDistributionGroupId ()))
            {
                if (null != GenDisDgpDistributionGroupTable.getByName (ctx, 
                                                                       ctx.getCompanyId(), 
                                                                       distGroup.getDistributionGroupName ()))
                {
                    // A group name already in use in the company stops the save with a localized
                    // duplicate-record message.
                    throw new AustinException (ctx.getMessage (ResourceList.DISTRIBUTION_ERROR_DUPLICATE_RECORD, 
                                                               new Object[]{distGroup.getDistributionGroupName ()}));
                }
                
                int groupId = GenDisDgpDistributionGroupTable.getSequence (ctx);
                int cmpId = ctx.getCompanyId ();
                
                distGroup.setDistributionGroupId (groupId);
                // The company id comes from the context and replaces whatever the placeholder
                // held.
                distGroup.setCompanyId (cmpId);
                
                GenDisDgpDistributionGroupTable.insertAll (ctx, distGroup);
                for (int i=0;i<list.length;i++)
                {
                    // Member rows added before the insert carry the old ids, so they are restamped
                    // with the new group and company.
                    list[i].setDistributionGroupId (groupId);
                    list[i].setCompanyId (cmpId);
                }
            } 
            // For new and existing groups alike, all stored members are deleted and the in-memory
            // set is written back. Removing a key from the map therefore removes that member from
            // the database.
            GenDisDglDistributionListTable.delByGroupId (ctx, 
                                                        distGroup.getCompanyId (), 
                                                        distGroup.getDistributionGroupId ());
            for (int i=0;i<list.length;i++)
            {
                GenDisDglDistributionListTable.insert (ctx, list[i]);
            }
        }
        catch (AustinException e) 
        {
            // Only an AustinException rolls back, and it is rethrown unchanged.
            ctx.getDBContext ().rollback ();
            throw e;
        }
        ctx.getDBContext ().commit ();
        
    }

    public static void deleteById (AustinContext ctx, 
                                   int distributionGroupId)
    throws AustinException
    {
        ctx.getDBContext ().useTransaction ();
        
        try 
        {
            // The group row and its member rows are removed in one transaction, and an
            // AustinException rolls both back.
            GenDisDgpDistributionGroupTable.delById (ctx, 
                                                     ctx.getCompanyId (), 
                                                     distributionGroupId);
            GenDisDglDistributionListTable.delByGroupId (ctx, 
                                                         ctx.getCompanyId (), 
                                                         distributionGroupId);
        }
        catch (AustinException e) 
        {
            ctx.getDBContext ().rollback ();   
            throw e;
        }
        ctx.getDBContext ().commit ();
        
    }
    
    public int getCompanyId ()
    {
        return distGroup.getCompanyId ();
    }

    public int getDistributionGroupId ()
    {
        return distGroup.getDistributionGroupId ();
    }

    public String getDistributionGroupName ()
    {
        return distGroup.getDistributionGroupName ();
    }

    /**
     * Unlike Distribution's setters, these record no change flag, and commitToDb always rewrites
     * the member rows.
     */
    public void setCompanyId (int companyId)
    {
        distGroup.setCompanyId (companyId);
    }

    public void setDistributionGroupId (int distributionGroupId)
    {
        distGroup.setDistributionGroupId (distributionGroupId);
    }

    public void setDistributionGroupName (String distributionGroupName)
    {
        distGroup.setDistributionGroupName (distributionGroupName);
    }
    
    /**
     * Returns the localized distribution group label
     *
     * @return the localized distribution group label
     */
    public String getName( )
    {
        // Returns the localized distribution-group label, which is the same for every group. The
        // group's own name comes from getDistributionGroupName.
        return m_ctx.getMessage (ResourceList.DISTRIBUTION_INFO_DISTRIBUTION_GROUP).toString ();
    }
    
    /**
     * Returns the localized distribution group label as the type of this object
     *
     * @return the Type of this object
     */
    public String getType( )
    {
        // Returns the same localized text as getName.
        return m_ctx.getMessage (ResourceList.DISTRIBUTION_INFO_DISTRIBUTION_GROUP).toString ();
    }
    
    /**
     * Gets String to display this artifact in HTML
     * 
     * @return String to display this artifact in HTML
     */
    public String getHtmlDisplayString (String sFctName)
    {
      StringBuffer sb = new StringBuffer();
      sb.append( "" );

      sb.append( m_ctx.getImageString( ResourceList.DISTRIBUTION_IMAGE_DISTRIBUTION_GROUP_ICON, "center", 0 ) );
      // Same link form as the non-staging case in Distribution: onClick calls sFctName with the
      // group id and returns false.
      sb.append( "<a href='' onClick='" );
      sb.append( sFctName );
      sb.append( "(" );
      sb.append( getDistributionGroupId() );
      sb.append( "); return false'>" );
      sb.append( escapeHtml( getDistributionGroupName() ) );
      sb.append( "</a><br>" );
              
      return sb.toString();        
    } 

    private static String escapeHtml (String s)
    {
      // Null comes back unchanged.
      if (s == null)
      {
        return s;
      }
      // Same mapping as the helper in Distribution: & < > " and ' become entities, and every other
      // character is copied.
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

}
