package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;

/**
 * <p> Class to manage a workflow performer, which is either a user or a role.</p>
 */
public class WorkflowPerformer
{    
    public static final String copyright = "Licensed Material - " + 
                                           "Property of Examplesoft , " + 
                                           "5724-I68. "+ 
                                           "Copyright Examplesoft Corp. 2000, 2007 - All Rights Reserved. " +
                                           "US Government Users Restricted Rights - Use, duplication or disclosure " +
                                           "restricted by GSA ADP Schedule Contract with Examplesoft Corp.";


    /** 
     * Holds the CVS revision information.
     */
    private static final  String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/workflow/common/WorkflowPerformer.java#1 $";
    private static final  String cvsTagName = "$Name$";

    /**
     * <p> Create an instance and set member variable values appropriately.</p>
     *
     * @param ctx - The ctx to use when looking up entities
     * @param performerId int Id of the given performer.
     * @param performerName String name of the given performer.
     * @param perfomerType WorkflowPerformerTypeEnum type of the given performer.
     */
    public WorkflowPerformer(AustinContext ctx, int performerId, String performerName, WorkflowPerformerTypeEnum perfomerType )
    throws AustinException
    {	 
      m_id = performerId;
      m_performerType = perfomerType;
      
      // Any type other than user or role leaves only the id and type set.
      if (WorkflowPerformerTypeEnum.USER_ENUM == m_performerType)
      {
	  String CACHE_KEY = "SCU_USERID" + performerId;
	  
	  GenSecScuUser userDb = (GenSecScuUser)ctx.getSessionContext().getFromShortTermCache(CACHE_KEY);
	  if (userDb == null) {
	      userDb = GenSecScuUserTable.getById( ctx, performerId );
	      ctx.getSessionContext().putInShortTermCache(CACHE_KEY, userDb);
	  }
	  
          setDBPerformer( userDb );
          setUserName( performerName );
      }
      else if (WorkflowPerformerTypeEnum.ROLE_ENUM == m_performerType)
      {
	  String CACHE_KEY = "ROL_ROLID" + performerId;
	  
	  GenSecRolRole roleDb = (GenSecRolRole)ctx.getSessionContext().getFromShortTermCache(CACHE_KEY);
	  if (roleDb == null) {
	      roleDb = GenSecRolRoleTable.getById(ctx, performerId);
	      ctx.getSessionContext().putInShortTermCache(CACHE_KEY, roleDb);	      
	  }
	  
          setDBPerformer( roleDb );
          setRoleName( performerName );
      }
    }

   /**
    * <p> Create an instance and set member variable values appropriately.</p>
    *
    * @param ctx - The ctx to use when looking up entities
    * @param performerId int Id of the given performer.
    * @param perfomerType WorkflowPerformerTypeEnum type of the given performer.
    */
   public WorkflowPerformer(AustinContext ctx, int performerId, WorkflowPerformerTypeEnum perfomerType )
   throws AustinException
   {  
     
     m_id = performerId;
     m_performerType = perfomerType;

     if (WorkflowPerformerTypeEnum.USER_ENUM == m_performerType)
     {
       String CACHE_KEY = "SCU_USERID" + performerId;
       
       GenSecScuUser userDb = (GenSecScuUser)ctx.getSessionContext().getFromShortTermCache(CACHE_KEY);
       if (userDb == null) {
	 userDb = GenSecScuUserTable.getById( ctx, performerId );
	 ctx.getSessionContext().putInShortTermCache(CACHE_KEY, userDb);	 
       }     
       
       if( null != userDb )
       {
         setDBPerformer( userDb );
         setUserName( userDb.getUsername( )); 
       }
     }
     else if (WorkflowPerformerTypeEnum.ROLE_ENUM == m_performerType)
     {
       // Remembers whether the role exists, so a missing role is not looked up again
       String CACHE_ROL_AVAILABLE = "ROL_NULL_CHECK" + performerId;	 
	   Boolean b = (Boolean)ctx.getSessionContext().getFromShortTermCache(CACHE_ROL_AVAILABLE);
	   // A role already recorded as missing returns at once, skipping the lookup and leaving the
	   // name unset.
	   if (b != null && !b.booleanValue()) return;
	   
	   String CACHE_KEY = "ROL_ROLID" + performerId;
	  
	   GenSecRolRole roleDb = (GenSecRolRole)ctx.getSessionContext().getFromShortTermCache(CACHE_KEY);
	   if (roleDb == null) {
	      roleDb = GenSecRolRoleTable.getById(ctx, performerId);
	      ctx.getSessionContext().putInShortTermCache(CACHE_KEY, roleDb);	      
	   }
	   
       if ( roleDb != null )
       {
		 ctx.getSessionContext().putInShortTermCache(CACHE_ROL_AVAILABLE, new Boolean(true));       
         setDBPerformer( roleDb );
         setRoleName( roleDb.getRoleName( )); 
       } else {
		 ctx.getSessionContext().putInShortTermCache(CACHE_ROL_AVAILABLE, new Boolean(false));       	
	   }
     }
   }

   /**
    * <p> Retrieve the id of the user or role.</p>
    *
    * @return int - The user or role id.
    */
   public int getId()
   {
      return m_id ;
   }

   /**
    * <p> Retrieve the name associated with the user or role.</p>
    *
    * @return String - The user or role name.
    */
   public String getName()
   {
      // Any type other than user or role yields the empty string rather than null.
      if (WorkflowPerformerTypeEnum.USER_ENUM == m_performerType)
      {
          return getUserName ();
      }
      else if (WorkflowPerformerTypeEnum.ROLE_ENUM == m_performerType)
      {
          return getRoleName ();
      }

      return "";
   }
   
   public String getAdminPerformerName()
   {
	 return getName();
   }

   /**
    * <p> Retrieve the user name associated with the current object.</p>
    *
    * @return String - The user name.
    */
   public String getUserName()
   {
      return m_userName ;
   }
   
   /**
    * <p> Retrieve the role name associated with the current object.</p>
    *
    * @return String - The role name.
    */
   public String getRoleName()
   {
      return m_roleName ;
   }

   /**
    * <p> Retrieve the performer type associated with the current object.</p>
    *
    * @return WorkflowPerformerTypeEnum - The performer type.
    */
   public WorkflowPerformerTypeEnum getType()
   {
      return m_performerType ;
   }
   
   /**
    * <p> Retrieve the database object associated with the current object.</p>
    *
    * @return Object a <code>GenSecScuUser</code> or <code>GenSecRolRole</code>, or null.
    */
   
   public Object getDBPerformer()
   {
      // Returns the record stored for user or role types. Any other type yields null.
      if (WorkflowPerformerTypeEnum.USER_ENUM == m_performerType)
      {
          return getUserDBPerformer ();
      }
      else if (WorkflowPerformerTypeEnum.ROLE_ENUM == m_performerType)
      {
          return getRoleDBPerformer ();
      }

      return null;
   }
   
   /**
    * <p> Retrieve the user that is associated with the current object.</p>
    *
    * @return GenSecScuUser - The Scu user that is associated with the current object.
    */
   public GenSecScuUser getUserDBPerformer()
   {
      // This cast assumes the performer is a user. On a role performer it throws
      // ClassCastException, and getRoleDBPerformer behaves the same way in reverse.
      return (GenSecScuUser) m_db_performer ;
   }

   /**
    * <p> Retrieve the role that is associated with the current object.</p>
    *
    * @return GenSecRolRole - The role that is associated with the current object.
    */
   public GenSecRolRole getRoleDBPerformer()
   {
      return (GenSecRolRole) m_db_performer ;
   }

   /**
    * <p> Set the identifier for this object.</p>
    *
    * @param id int - The identifier to be associated with this object.
    */
   public void setId(int id)
   {
      m_id = id ;
   }

   /**
    * <p> Set the name associated with the performer regardless of whether it
    * is a user or a role.</p>
    *
    * @param name String - The name to be associated with the user or role object.
    */
   public void setName(String name)
   {
      m_userName = name ;
      m_roleName = name ;
   }

   /**
    * <p> Set the name associated with the user. This does not apply to roles.</p>
    *
    * @param name String - The name to be associated with the user object.
    */
   public void setUserName(String name)
   {
      m_userName = name ;
   }
   
   /**
    * <p> Set the name associated with the role. This does not apply to users.</p>
    *
    * @param name String - The name to be associated with the role object.
    */
   public void setRoleName(String name)
   {
      m_roleName = name ;
   }
   
   /**
    * <p> Set the type of this object. At the present time this can be a user or role.</p>
    *
    * @param type WorkflowPerformerTypeEnum - The type to be associated with this object.
    */
   public void setType(WorkflowPerformerTypeEnum type)
   {
      m_performerType = type ;
   }
   
   /**
    * <p> Set the generic database performer object.</p>
    *
    * @param performer a <code>GenSecScuUser</code> or <code>GenSecRolRole</code>, depending on the type.
    * @see #setUserDBPerformer( GenSecScuUser user )
    * @see #setRoleDBPerformer( GenSecRolRole role )
    */
   public void setDBPerformer(Object performer)
   {
      if (WorkflowPerformerTypeEnum.USER_ENUM == m_performerType)
      {
          setUserDBPerformer ( (GenSecScuUser) performer );
      }
      else if (WorkflowPerformerTypeEnum.ROLE_ENUM == m_performerType)
      {
          setRoleDBPerformer ( (GenSecRolRole) performer );
      }
   }

   /**
    * <p> Set the user associated with this object.</p>
    *
    * @param user the user object to be associated with this object.
    */
   public void setUserDBPerformer(GenSecScuUser user)
   {
      m_db_performer = user ;
   }
   
   /**
    * <p> Set the role associated with this object.</p>
    *
    * @param role the role object to be associated with this object.
    */
   public void setRoleDBPerformer(GenSecRolRole role)
   {
      m_db_performer = role ;
   }
   
    /**
     * <p>Overrides Object.toString which gives diagnostic display of content.</p>
     */
    public String toString()
   {
       // getType must not be null here, because its db field is read.
       StringBuffer buffer = new StringBuffer();

       buffer.append("<== object 'WorkflowPerformer'").append("\n").
            append("type: [").append(getType().db).append("]\n").
            append("id: ").append(getId()).append("\n").
            append("name: ").append(getName()).append("\n").
            append("dBPerformer: ").append(getDBPerformer()).append("\n").
            append("==>").
            append("\n");
       return buffer.toString();
   }

   /**
    * Performer type of this object.
    */
   private WorkflowPerformerTypeEnum m_performerType = null ;
   /**
    * <p>Holds the <code>String</code> representing the userName associated with
    * this object. </p>
    */
   String m_userName = null ;
   /**
    * <p>Holds the <code>String</code> representing the roleName associated with
    * this object. </p>
    */
   String m_roleName = null ;
   /**
    * Performer id of this object.
    */
   int m_id = -1 ;
   /**
    * The database backed performer associated with this object. A performer may be either 
    * a <code>GenSecScuUser</code> or <code>GenSecRolRole</code> object, and the
    * value may be accessed through its <code>getDBPerformer</code> method.
    */
   Object m_db_performer = null;
}
