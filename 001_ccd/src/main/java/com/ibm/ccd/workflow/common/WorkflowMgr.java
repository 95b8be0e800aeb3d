package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.docstore.interfaces.IDocStoreMgr;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.workflow.dbutils.DataAccessForStatus;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowMgr;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p> Class responsible for managing all operations on Workflow and/or
 * Collaboration Area objects. </p>
 */
public class WorkflowMgr implements IWorkflowMgr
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
    private static final  String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/workflow/common/WorkflowMgr.java#1 $";
    private static final  String cvsTagName = "$Name$";

    
    /** 
     * instance of the logger to use for logging errors and status information
     */
    static Logger m_logger = Logger.getLogger(WorkflowMgr.class.getName());

    /**
     * instance of the AustinContext
     */
    AustinContext m_ctx = null;


    /**
     * Source-container keys map to a whole array of areas, while the other maps hold single areas.
     * Keys are built as type followed by id with no separator.
     */
    private HashMap m_hmSrcContainerIdType = new HashMap();
    private HashMap m_hmDstContainerIdType = new HashMap();
    private HashMap m_hmCaId = new HashMap();
    private HashMap m_hmWorkflowId = new HashMap();
    private HashMap m_hmCaName = new HashMap();

    /**
     * 1000 ms per poll times 600 polls gives a ten minute upper bound on the synchronous wait.
     */
    private static final int SYNCHRONOUS_WF_EVENT_POLL_INTERVAL = 1000;		  //how often (in ms) to check event status
    private static final int SYNCHRONOUS_WF_EVENT_NUMBER_OF_POLLS = 10 * 60;  //how long to wait for event to complete expressed in number of polls. 

    /**
     * Used to initialize the context of the class.
     * 
     * @param ctx the AustinContext
     */
    public void initContext(AustinContext ctx  )
    {
        m_ctx = ctx ;
    }

    /**
     * Empties every collaboration area map together, so that the lookups by id, name and container
     * stay consistent with each other.
     */
    public void clearCollaborationAreaCache()
    {
	  m_hmSrcContainerIdType.clear();
	  m_hmDstContainerIdType.clear();
	  m_hmCaId.clear();
	  m_hmWorkflowId.clear();
	  m_hmCaName.clear();
    }
    
    private void cacheCollaborationArea(ICollaborationArea ca)
    {
	if (ca == null) return;
	
	IContainer dstContainer = ca.getContainer();
	// The key is the container type directly followed by the id, so type "A" with id 12 becomes
	// "A12".
	m_hmDstContainerIdType.put("" + dstContainer.getType() + dstContainer.getId(), ca);
	// The id is turned into a string so it matches the string keys used by
	// getCollaborationAreaById.
	m_hmCaId.put(ca.getId() + "", ca);
	m_hmCaName.put(ca.getName(), ca);
    }
    
    private void cacheCollaborationArea(ICollaborationArea[] ca)
    {
	if(ca == null || 0 == ca.length) return;
	
	// The array is stored under the source container of its first element only, so all elements
	// are expected to share one source container.
	IContainer srcContainer = ca[0].getSrcContainer();
	m_hmSrcContainerIdType.put("" + srcContainer.getType() + srcContainer.getId(), ca);
	
	// Each element is also cached on its own, which lets later lookups by id, name or destination
	// container hit the cache.
	for (int i=0;i<ca.length;i++) {
	  cacheCollaborationArea(ca[i]);	  	
	}
	return;
    }
    
    /**
     * Removes the source-container entry as a whole, so the other areas that share that source
     * container get fetched again on the next lookup.
     */
    public void uncacheCollaborationArea(ICollaborationArea ca)
    {
	if (ca == null) return;
	
	IContainer dstContainer = ca.getContainer();
	IContainer srcContainer = ca.getSrcContainer();
	m_hmDstContainerIdType.remove("" + dstContainer.getType() + dstContainer.getId());
	m_hmSrcContainerIdType.remove("" + srcContainer.getType() + srcContainer.getId());
	m_hmCaId.remove(ca.getId() + "");
	m_hmCaName.remove(ca.getName());
    }

    /**
     * <p>Determine if the passed in user is an assigned performer.</p>
     *
     * @param userName <code>String</code>. The performers userName.
     * @param usersAndOrRoles <code>List</code>. A List of performers.
     */
    public boolean isUserPermissioned(String userName, ArrayList usersAndOrRoles) 
    {  
     //locate the user who is associated to the passed in userName
     //and then continue on with the process of examining the roles
	  String CACHE_KEY = "WorkflowMgr::isUserPermissioned::" + userName;
	  
	  // The user found for a name is kept in the session short-term cache. A failed lookup stores
	  // nothing, so it is tried again on every call.
	  GenSecScuUser user = (GenSecScuUser)m_ctx.getSessionContext().getFromShortTermCache(CACHE_KEY);
	  if (user == null) {
	    try
	    {
	      // Any exception from the lookup is swallowed, and the user then counts as not
	      // permissioned.
	      user = GenSecScuUserTable.getByUserCompany(m_ctx, userName, m_ctx.getCompanyId());
		  m_ctx.getSessionContext().putInShortTermCache(CACHE_KEY, user);
	    }
	    catch( Exception e )
	    {}
	  }
	  if(null == user)
	   return false;
     
      return isUserPermissioned(user.getUserId(), user.getCompanyId(), usersAndOrRoles);
    }
    
    /**
     * <p>Determine if the passed in user is an assigned performer.</p>
     *
     * @param iUserId <code>int</code>. Identifies the performer's userName.
     * @param iCompanyId <code>int</code>. Identifies the performer's company
     * @param usersAndOrRoles <code>List</code>. A List of performers.
     */
    public boolean isUserPermissioned(int iUserId, int iCompanyId, ArrayList usersAndOrRoles) 
    {  
      // Role names are collected so role performers can be matched by name, not by id.
      GenSecRolRole[] userRoles = m_ctx.getSecurityContext( ).getRolesForUser( iUserId, iCompanyId );
      ArrayList al_userRoles = new ArrayList( userRoles.length );
      for (int r=0; r<userRoles.length; r++)
      {
        if ( null != userRoles[r] )
          al_userRoles.add( userRoles[r].getRoleName( ) );
      }

      //for each WorkflowPerformer that is assigned - check that they can be found as a user or member of the role.
      for (int i = 0; i < usersAndOrRoles.size(); i++)
      {
        WorkflowPerformer  performer = (WorkflowPerformer ) usersAndOrRoles.get(i);
        if(null == performer)
          continue;
        // Type USER is matched against the user id and ROLE against the user's role names. Any
        // other type never grants access.
        switch(performer.getType().num)
        {
          case WorkflowPerformerTypeEnum.USER: // user
            if( performer.getId()  == iUserId )
              return true;
            break;
            
          case WorkflowPerformerTypeEnum.ROLE: // role
            if( al_userRoles.contains(performer.getRoleName()))
              return true;
            break;
            
          default:
            break;
        }
      }
      return false;
    }
    
    /**
     * <p>Determine if the passed in role is an assigned performer role.</p>
     *
     * @param roleName <code>String</code>. The performers role name.
     * @param roles <code>List</code>. A List of performers.
     */
    public boolean isRolePermissioned(String roleName, ArrayList roles) 
    {
      int rolesSize = roles.size();
      WorkflowPerformer  performer = null;
       
      //for each WorkflowPerformer that is assigned - check that the passed in roleName is found.
      for (int i = 0; i < rolesSize; i++) 
      {
        performer = (WorkflowPerformer) roles.get(i);

        if (roleName == null ? performer.getRoleName() == null : roleName.equals(performer.getRoleName()))
            return true;
      }
     
      return false;
    }

    
    /**
     * <p> Create a new <code>IWorkflow</code> object. </p>
     *
     * @return IWorkflow - the new workflow object
     * @exception AustinException if workflow object cannot be created     
     */
    public IWorkflow newWorkflow() throws AustinException
    {
	return new Workflow(m_ctx);
    }


    /**
     * The single-argument form defaults the container type to catalog.
     */
    public IWorkflow newWorkflow(String wflName)
	throws AustinException
    {
	return new Workflow(m_ctx,wflName,ContainerTypeEnum.CATALOG_ENUM);
    }

    public IWorkflow newWorkflow(String wflName,
				 ContainerTypeEnum type)
	throws AustinException
    {
	return new Workflow(m_ctx,wflName,type);
    }

    /**
     * <p> Retrieve an IWorkflow object, given the workflow name. </p>
     *
     * @param sName String - The name of the workflow object to retrieve
     * @return an IWorkflow object, if found.
     * @exception AustinException if workflow object cannot be retrieved
     */
    public IWorkflow getWorkflowByName(String sName)
    {
	return Workflow.getByName(m_ctx,sName);
    }

    /**
     * <p> Retrieve an IWorkflow object, given the workflow id. </p>
     *
     * @param iId int - The id of the workflow object to retrieve
     * @return an IWorkflow object, if found.
     * @exception AustinException if workflow object cannot be retrieved
     */
    public IWorkflow getWorkflowById(int iId)
    {
	return Workflow.getById(m_ctx,iId);
    }


    /**
     * <p> Delete the  IWorkflow object, given the workflow name. </p>
     *
     * @param sName String - The name of the workflow object to delete
     * @exception AustinException if workflow object cannot be deleted
     */
    public void delWorkflowByName(String sName)
	throws AustinException
    {
	Workflow.delByName(m_ctx,sName);
    }


    /**
     * <p> Delete the IWorkflow object, given the workflow id. </p>
     *
     * @param iId int - The id of the workflow object to delete
     * @exception AustinException if workflow object cannot be deleted
     */
    public void delWorkflowById(int iId)
	throws AustinException
    {
	Workflow.delById(m_ctx,iId);
    }


    /**
     * <p> Delete the IWorkflow object, given the workflow id. </p>
     *
     * @param iId int - The id of the workflow object to delete
     * @return a result message indicating the result of the operation
     */
    public String cleanUpWorkflowById(int iId)
    {
      // Deletion goes ahead only when the workflow has no collaboration areas. Otherwise a
      // not-deleted message is returned and nothing changes.
      IWorkflow wfl = getWorkflowById(iId);

      wfl.hasCollaborationAreaEntries();
      boolean hasColAreasForWfl = wfl.hasCollaborationAreas();
      String sRes = "";
      if (!hasColAreasForWfl)
      {	
	    // The delete runs in its own transaction. It is committed before the doc store cleanup, so
	    // a doc store failure cannot roll back the delete.
	    m_ctx.getDBContext().useTransaction();		
  
	    try
	    {
	       String wflName = wfl.getName();
	      
	      m_ctx.getWorkflowMgr().delWorkflowById(iId);
	      m_ctx.getDBContext().commit();
	      sRes = m_ctx.getMessage(ResourceList.WORKFLOW_INFO_WORKFLOW_DELETED_SUCCESSFULLY).toString();

	      // Try to clean up the doc store. If it doesn't work it's not fatal.
	      try {
	        // The workflow's scripts are stored under /scripts/workflow/ followed by the workflow
	        // name. The name is read before deleting so that this path can still be built.
	        String wflScriptRootPath = "/scripts/workflow/" + wflName;
	        IDocStoreMgr dsm = m_ctx.getDocStoreMgr(); 
	        String[] wflScriptTree = dsm.getSubTree(wflScriptRootPath);
	        for (int i=0;i<wflScriptTree.length;i++) {
	          dsm.delete( wflScriptTree[i]);
	        }
	      }
	      catch( Exception e1 )
	      {
	        m_logger.error( "Exception caught when clearing up docstore for deleted workflow id: " + iId, e1 );  
	      }

	    }
	    catch (Exception e)
	    {
		    m_ctx.getDBContext().rollback();
		    sRes = m_ctx.getMessage(ResourceList.WORKFLOW_INFO_UNEXPECTED_ERROR_OCCURRED).toString();
		    m_logger.error("Error deleting workflow",e);
	    }
	    finally
	    {
	      m_ctx.getDBContext().cleanUp();		
	    }  		
      }
      else if (hasColAreasForWfl)
      {
	    sRes = m_ctx.getMessage(ResourceList.WORKFLOW_INFO_WORKFLOW_NOT_DELETED_COLLABORATION_ASSOCIATED).toString();
      }
      return sRes;
    }

    /**
     * creates a new CollaborationArea object
     */
    public ICollaborationArea newCollaborationArea()
	throws AustinException
    {
	return new CollaborationArea(m_ctx);
    }
    public ICollaborationArea newCollaborationArea(String sColAreaName,
						   IWorkflow wfl,
						   IContainer srcContainer)
	throws AustinException 
    {
	return new CollaborationArea(m_ctx,sColAreaName,wfl,srcContainer);
    }
    public ICollaborationArea getCollaborationAreaById(int id)
	throws AustinException
    {
    	// Each collaboration area lookup checks its map first and falls back to the database. A
    	// null result is not cached, so a missing area is queried again every time.
    	ICollaborationArea ca = (ICollaborationArea)m_hmCaId.get(id + "");
	if (ca == null) {
		ca = CollaborationArea.getById(m_ctx,id);	
		cacheCollaborationArea(ca);
	}
	return ca;       	
    }

    public ICollaborationArea getCollaborationAreaByContainer(IContainer container)
	throws AustinException
    {
    	ICollaborationArea ca = (ICollaborationArea)m_hmDstContainerIdType.get("" + container.getType() + container.getId());
	if (ca == null) {
		ca = CollaborationArea.getByContainer(m_ctx,container);	
		cacheCollaborationArea(ca);
	}
	return ca;
    }
    
    public ICollaborationArea[] getCollaborationAreasBySrcContainer(IContainer container)
	throws AustinException
    {
    	ICollaborationArea[] ca = (ICollaborationArea[])m_hmSrcContainerIdType.get("" + container.getType() + container.getId());
	if (ca == null) {
		ca = CollaborationArea.getBySrcContainer(m_ctx,container);	
		cacheCollaborationArea(ca);
	}
	return ca;    	
    }

    public ICollaborationArea getCollaborationAreaByName(String sColAreaName)
      throws AustinException
    {
      return getCollaborationAreaByName(sColAreaName, true);  
    }
    
	/**
	 * When useCache is false, the maps are neither read nor filled.
	 */
	public ICollaborationArea getCollaborationAreaByName(String sColAreaName, boolean useCache)
      throws AustinException
    {
      ICollaborationArea ca = null; 
      if (useCache) ca =  (ICollaborationArea)m_hmCaName.get(sColAreaName);
	  if (ca == null) {
		ca = CollaborationArea.getByName(m_ctx,sColAreaName);		
		if (useCache) cacheCollaborationArea(ca);
	  }
	  return ca;	
    }



    /**
     * The object group ids are inserted verbatim into an IN list, so they must be a
     * comma-delimited list that is valid SQL. Admins get every workflow of the company, with no
     * group filter.
     */
    public static String[][] getWflAccessibleByCompany(AustinContext ctx, int company_id, String delimObgIds, boolean isAdmin) throws AustinException
    {
      String GET_WFL_ACCESSIBLE_BY_COMPANY_NON_ADMIN =
          "\nSELECT wfd_cmp_id,"+
          "\n       wfd_id,"+
          "\n       wfd_name,"+
          "\n       wfd_object_group_id"+
          "\n  FROM twfl_wfd_workflow_def"+
          "\n WHERE wfd_cmp_id = " + company_id+
          "\n   AND wfd_object_group_id in ("+delimObgIds+")";
      
      String GET_WFL_ACCESSIBLE_BY_COMPANY_ADMIN =
          "\nSELECT wfd_cmp_id,"+
          "\n       wfd_id,"+
          "\n       wfd_name,"+
          "\n       wfd_object_group_id"+
          "\n  FROM twfl_wfd_workflow_def"+
          "\n WHERE wfd_cmp_id = " + company_id;
      
      String GET_WFL_ACCESSIBLE_BY_COMPANY = ( isAdmin==true )?GET_WFL_ACCESSIBLE_BY_COMPANY_ADMIN:GET_WFL_ACCESSIBLE_BY_COMPANY_NON_ADMIN;
      return ctx.getDBContext().executeQuery(GET_WFL_ACCESSIBLE_BY_COMPANY);
    }
    
    /**
     * Same rules as getWflAccessibleByCompany, but applied to collaboration areas.
     */
    public static String[][] getColAreaAccessibleByCompany(AustinContext ctx, int company_id, String delimObgIds, boolean isAdmin) throws AustinException
    {
      String GET_COA_ACCESSIBLE_BY_COMPANY_NON_ADMIN =
          "\nSELECT coa_cmp_id,"+
          "\n       coa_id,"+
          "\n       coa_name,"+
          "\n       coa_object_group_id"+
          "\n  FROM twfl_coa_collaboration_area"+
          "\n WHERE coa_cmp_id = " + company_id+
          "\n   AND coa_object_group_id in ("+delimObgIds+")";
      
      String GET_COA_ACCESSIBLE_BY_COMPANY_ADMIN =
          "\nSELECT coa_cmp_id,"+
          "\n       coa_id,"+
          "\n       coa_name,"+
          "\n       coa_object_group_id"+
          "\n  FROM twfl_coa_collaboration_area"+
          "\n WHERE coa_cmp_id = " + company_id;
      
      String GET_COA_ACCESSIBLE_BY_COMPANY = ( isAdmin==true )?GET_COA_ACCESSIBLE_BY_COMPANY_ADMIN:GET_COA_ACCESSIBLE_BY_COMPANY_NON_ADMIN;
      return ctx.getDBContext().executeQuery(GET_COA_ACCESSIBLE_BY_COMPANY);
    }
    
    
    /**
     * The returned id is -1 when the event was not recorded.
     */
    public int postEvent( IWorkflowEvent evt ) throws AustinException {
      if (m_logger.isDebugEnabled())
        m_logger.debug("WorkflowMgr: Posting event "  + evt);
		return WorkflowEventPersistenceManager.saveNewWorkflowEventToDb( m_ctx, evt );
	}
    

    /* Posts an event and waits (synchronously) until the timeout for the workflow event to complete.
       At completion returns the event ID and the status of the event. 
       Precondition: caller is in a transaction.
       Important: this method could potentially break callers transaction. It will commit the "posting transaction"
       and return with a new transaction. 
    */
    public WorkflowEventStatusAndIdPair postEventAndWaitForEventCompletion( IWorkflowEvent evt )
    {
        IDBContext context = m_ctx.getDBContext();
        if (!context.inTransaction()) 
            throw new AustinException( "postEventAndWaitForEventCompletion call not in a transaction");
        WorkflowEventStatusEnum eventStatus = WorkflowEventStatusEnum.ERROR_ENUM;
        
        // The event must be committed before polling, because the workflow engine only sees
        // committed rows. The caller's work done so far gets committed with it.
        int id_of_posted_event = postEvent( evt );
        // Commit the posted event so that the workflow engine can see it, then start a new transaction.
        
        context.setDoNotLog( true );	//turn off logging around commit
        context.commit();
        context.useTransaction();			
        context.setDoNotLog( false );
       
        // No waiting takes place for an event that was not recorded, and its status stays ERROR.
        if( id_of_posted_event != -1 )
        	eventStatus = waitForEventToComplete( id_of_posted_event );
        	
        return new WorkflowEventStatusAndIdPair( eventStatus, id_of_posted_event );
    }
    
    //Wait for the given event to complete by polling its status until it is done or in error.
    //Throws if the event does not complete within the polling limit.
    private WorkflowEventStatusEnum waitForEventToComplete( int eventId )
    {
    	WorkflowEventStatusEnum eventStatus = WorkflowEventStatusEnum.ERROR_ENUM;

        boolean btimedOut = true;

			// The loop sleeps before each status check, so the first check happens only after one
			// interval.
			for (int i = 0; i < SYNCHRONOUS_WF_EVENT_NUMBER_OF_POLLS; i++) {

				try {
					Thread.sleep(SYNCHRONOUS_WF_EVENT_POLL_INTERVAL);
				} catch (InterruptedException e) {
					throw new AustinException("Thread sleep failed while waiting for event completion.", e);
				}

				eventStatus = DataAccessForStatus.getEventStatus(eventId, m_ctx);
				if (m_logger.isDebugEnabled())
					m_logger.debug("WorkflowMgr: Wait loop : eventStatus "  + eventStatus.db);
				// Statuses are compared by their db value. Both DONE and ERROR end the wait, so
				// the caller must check which one it got.
				if (eventStatus.db.equals(WorkflowEventStatusEnum.DONE_ENUM.db) ||
                        eventStatus.db.equals(WorkflowEventStatusEnum.ERROR_ENUM.db)) {
					btimedOut = false;
					break;
				}
			}
		// Reaching the poll limit throws, so a status that is still pending is never returned.
		if (btimedOut) 
			throw new AustinException("Timed out waiting for synchronous workflow operation. Waited " 
						+ SYNCHRONOUS_WF_EVENT_NUMBER_OF_POLLS * SYNCHRONOUS_WF_EVENT_POLL_INTERVAL + "ms" );

		return eventStatus;
    }
    
    /* Holds the status and the id of a posted workflow event.
     * The id will be -1 if the event was not recorded. 
    */
    public static class WorkflowEventStatusAndIdPair
    {
    	public WorkflowEventStatusAndIdPair( WorkflowEventStatusEnum eventStatus, int eventId )
    	{
    		m_eventStatus = eventStatus;
    		m_eventId = eventId; 
    	}

    	public WorkflowEventStatusEnum getStatus(){ return m_eventStatus; };
    	public int getId(){ return m_eventId; };
    	
    	private WorkflowEventStatusEnum m_eventStatus;
    	private int m_eventId = -1;
    }
}
