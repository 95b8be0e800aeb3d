package com.ibm.ccd.workflow.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.gendb.GenWflCelCollEntryLock;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.IUnique;
import com.ibm.ccd.workflow.common.WorkflowDeadline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A collaboration area: a container of entries moved through the steps of one workflow, with entry
 * reservation, checkout and event posting.
 */
public interface ICollaborationArea 
extends IUnique {

	String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

	/**
	 * Character flags for the locked state; a flag holds exactly one of these two values.
	 */
	static final char LOCKED = 'Y';
	static final char UNLOCKED = 'N';

	/**
	 * GetDescription
	 * @return String                           
	 */                        
	public String getDesc();



	public String getName();



	/**
	 * M: GetAreaID
	 * @return int
	 */
	public int getId();


	/**
	 * Method setId.
	 * @param id
	 */
	public void setId(int id);

	/**
	 * Method getCompanyId.
	 * @return int
	 */
	public int getCompanyId();

	/**
	 * Method getContext.
	 * @return AustinContext
	 */
	public AustinContext getContext();

	/**
	 * Method getAddEntriesAllowedFlag.
	 * @return boolean
	 */
	public boolean getAddEntriesAllowedFlag();

	/**
	 * Method getDeleteOnExitFlag.
	 * @return boolean
	 */
	public boolean getDeleteOnExitFlag();

	/**
	 * MI: canCheckoutEntries 
	 * Gets a flag which indicates whether the current collaboration area state
	 * allows entries to be checked out.  May be overridden in an extending
	 * collaboration area implementation.  For example, for a locked collaboration
	 * area you might return false so that entries cannot be checked out.
	 * @return boolean
	 * @throws AustinException
	 */
	public boolean canCheckoutEntries()
	throws AustinException;

	/**
	 * Method getWorkflow.
	 * @return IWorkflow
	 */
	public IWorkflow getWorkflow();

	/**
	 * Method getContainer.
	 * @return IContainer
	 */
	public IContainer getContainer();

	/**
	 * Method getContainerTypeString.
	 * @return String
	 */
	public String getContainerTypeString();

	/**
	 * Method isContainerTypeCatalog.
	 * @return boolean
	 */
	public boolean isContainerTypeCatalog();

	/**
	 * Method getSrcContainer.
	 * @return IContainer
	 */
	public IContainer getSrcContainer();
	
	/** Method getAttributeIds.
	 * @return ArrayList attrIds
	 */
	public ArrayList getAttributeIds();
	
	/** Method getAttributeIds.
	 * @return ArrayList attrIds
	 */
	public ArrayList getAttributeIds(boolean ignoreCache);

	/** 
	 * Method getAttributeGroupIds.
	 * @return ArrayList attrGrpIds
	 */
	public ArrayList getAttributeGroupIds();

	/** 
	 * Method getObjectGroupId().
	 * 
	 * @return int
	 */
	public int getObjectGroupId();

	//set methods

	/**
	 * Method setName.
	 * @param name
	 * @throws AustinException
	 */
	public void setName(String name)
	throws AustinException;

	/**
	 * Method setDesc.
	 * @param desc
	 * @throws AustinException
	 */
	public void setDesc(String desc)
	throws AustinException;



	/**
	 * Method setAddEntriesAllowedFlag.
	 * @param addEntriesAllowedFlag
	 */
	public void setAddEntriesAllowedFlag(boolean addEntriesAllowedFlag);

	/**
	 * Method setDeleteOnExitFlag.
	 * @param deleteOnExitFlag
	 */
	public void setDeleteOnExitFlag(boolean deleteOnExitFlag);

	/**
	 * Method setContainer.
	 * @param container
	 * @throws AustinException
	 */
	public void setContainer(IContainer container)
	throws AustinException;

	/**
	 * Method setWorkflow.
	 * @param workflow
	 */
	public void setWorkflow(IWorkflow workflow);

	/**
	 * Method setSrcContainer.
	 * @param iContainer
	 * @throws AustinException
	 */
	public void setSrcContainer(IContainer iContainer)
	throws AustinException;

	/**
	 * Method setObjectGroupId.
	 * @param objectGroupId
	 */
	public void setObjectGroupId(int objectGroupId);


	/** 
	 * Method setACG.
	 * 
	 * @param acg 
	 */
	public void setACG(String acg);
	
	/** 
	 * Method setAdminPerformers.
	 * 
	 * @param performers
	 * @param performerType
	 */
	 public void setAdminPerformers(ArrayList performers, 
									WorkflowPerformerTypeEnum performerType);
	
	
	/**
	* Method getAdminPerformers.
	* @return ArrayList adminPerformers
	*/
	public ArrayList getAdminPerformers();
	 
	 /** 
	 * Method getAdminRoles.
	 * 
	 * @return ArrayList  
	 */
	public ArrayList getAdminRoles();
	
	/** 
	 * Method getAdminUsers.
	 * 
	 * @return ArrayList  
	 */
	public ArrayList getAdminUsers();
		
	/**
	 * Method isUserAdmin.
	 * @param userName
	 * @return boolean
	 */
	public boolean isUserAdmin(String userName);
	
	/**
	 * Method isRoleAdmin.
	 * @param roleName
	 * @return boolean
	 */
	public boolean isRoleAdmin(String roleName);
		
	
	//special methods

	/**
	 * Method isUnlocked.
	 * @return boolean
	 * @throws AustinException
	 */
	public boolean isUnlocked()
	throws AustinException;

	/**
	 * M: locks the collaboration area
	 * @return success of the locking operation
	 */
	public boolean lock();

	/**
	 * M: unlocks the collaboration area
	 * @return success of the unlock operation
	 */
	public boolean unlock();

	/**
	 * Method hasEntries.
	 * @return boolean
	 * @throws AustinException
	 */
	public boolean hasEntries()
	throws AustinException;

	/**
	 * Method setDeadline.
	 * @param deadline
	 */
	public void setDeadline(WorkflowDeadline deadline);

	/**
	 * Method getDeadline.
	 * @return WorkflowDeadline
	 */
	public WorkflowDeadline getDeadline();

	/** 
	 * Method areEntriesReserved.
	 * 
	 * @param entryIds
	 * @param stepAtPath
	 * @return HashMap
	 */
	public HashMap areEntriesReserved(int[] entryIds, IStepAtPath stepAtPath);
	
	/**
	 * Method isEntryReserved.
	 * @param entryId
	 * @return boolean
	 */
	public boolean isEntryReserved(int entryId);
	
	/**
	 * Method isEntryReserved.
	 * @param entryId
	 * @param stepAtPath
	 * @return boolean
	 */
	public boolean isEntryReserved(int entryId, IStepAtPath stepAtPath);

	/** 
	 * MI: is entry reserved method
	 * 
	 * @param entryId
	 * @param stepAtPath
	 * @param userId
	 * @return boolean
	 */
	public boolean isEntryReserved(int entryId, IStepAtPath stepAtPath, int userId);

	/**
	 * Method isEntryReservedByAnotherUser.
	 * @param entryId
	 * @param stepAtPath
	 * @param userId
	 * @return boolean
	 */
	public boolean isEntryReservedByAnotherUser(int entryId, IStepAtPath stepAtPath, int userId);

	/**
	 * Method canUserReserveEntry.
	 * @param entryId
	 * @param stepAtPath
	 * @param userId
	 * @return boolean
	 */	
	public boolean canUserReserveEntry(int entryId, IStepAtPath stepAtPath, int userId);

	/** 
	 * MI: can release entry.method
	 * 
	 * @param entryId
	 * @param stepAtPath
	 * @param userId
	 * @return boolean
	 */
	public boolean canUserReleaseEntry(int entryId, IStepAtPath stepAtPath, int userId);

	/** 
	 * MI: get reservered entries method
	 * 
	 * @param entryIds
	 * @param stepAtPath
	 * @param userID
	 * @return int[]
	 */
	public int[] getReservedEntries(int[] entryIds, 
			IStepAtPath stepAtPath, 
			int userID);

	/** 
	 * Method getReservedEntries.
	 * @param entryIds
	 * @param stepAtPath
	 * @return int[]
	 */
	public int[] getReservedEntries(int[] entryIds, IStepAtPath stepAtPath);

	/**
	 * Method getReservedEntries.
	 * @param stepAtPath
	 * @return int[]
	 * @throws AustinException
	 */
	public int[] getReservedEntries(IStepAtPath stepAtPath) throws AustinException;

	/**
	 * Method flushIsEntryReservedStatusInCache.
	 * @param entryId
	 * @param stepAtPath
	 */
	public void flushIsEntryReservedStatusInCache(int entryId, IStepAtPath stepAtPath);

	/**
	 * Method getEntryLockInfo.
	 * @param entryId
	 * @param stepAtPath
	 * @return GenWflCelCollEntryLock
	 */
	public GenWflCelCollEntryLock getEntryLockInfo(int entryId, IStepAtPath stepAtPath);

	/**
	 * MI: post move entries to step event method
	 * @param entryIds
	 * @throws AustinException
	 */
	public void postEventOnMoveEntriesToStep(FastIntArrayList entryIds)
	throws AustinException;

	/** 
	 * MI: post move entries to step event method
	 * @param entryIds
	 * @param stepAtPath
	 * @throws AustinException
	 */
	public void postEventOnMoveEntriesToStep(FastIntArrayList entryIds, IStepAtPath stepAtPath)
	throws AustinException;

	/**
	 * MI: update source entry collaboration information
	 * @param entry
	 * @return boolean - TRUE if the checked out entry is the latest version of 
	 *                   the source entry; else FALSE
	 * @throws AustinException
	 */
	public boolean updateSrcEntryCollabInfo(IEntry entry)
	throws AustinException;

	/**
	 * MI: targeted checkout
	 * @param srcEntry - source entry
	 * @param targetEntry - target entry
	 * @return TRUE if the provided target entry is newer than the source entry; else FALSE
	 * @throws AustinException
	 */
	public boolean targetedCheckout(IEntry srcEntry, IEntry targetEntry)
	throws AustinException;

	/**
	 * MI targeted checkout
	 * @param srcEntry
	 * @param targetEntry
	 * @param setCollabInfo
	 * @return boolean
	 * @throws AustinException
	 */
	public boolean targetedCheckout(IEntry srcEntry,
			IEntry targetEntry, boolean setCollabInfo)
	throws AustinException;

	/**
	 * Method addEntryToStepAtPath.
	 * @param entryId
	 * @param srcEntryId
	 * @param stepAtPath
	 * @throws AustinException
	 */
	public void addEntryToStepAtPath(int entryId, int srcEntryId, IStepAtPath stepAtPath)
	throws AustinException;	

	/**
	 * Method addEntryToStepAtPath.
	 * @param context
	 * @param entryId
	 * @param srcEntryId
	 * @param stepAtPath
	 * @throws AustinException
	 */
	public void addEntryToStepAtPath(AustinContext context, int entryId, int srcEntryId, IStepAtPath stepAtPath)
	throws AustinException;

	/**
	 * Method addEntryToStepAtPath.
	 * @param entryId
	 * @param srcEntryId
	 * @throws AustinException
	 */
	public void addEntryToStepAtPath(int entryId, int srcEntryId)
	throws AustinException;	

	/**
	 * Method insertIntoCem.
	 * @param colAreaId
	 * @param colAreaEntryId
	 * @param srcCtgId
	 * @param srcEntryId
	 * @throws AustinException
	 */
	public void insertIntoCem(int colAreaId, 
			int colAreaEntryId, 
			int srcCtgId, 
			int srcEntryId)
	throws AustinException;	

	/**
	 * Method getSrcEntries.
	 * @param entries
	 * @param srcEntries
	 * @return IEntrySet
	 * @throws AustinException
	 */
	public IEntrySet getSrcEntries(IEntrySet entries, IEntrySet srcEntries)
	throws AustinException;

	/**
	 * Method toDB.
	 * @param action
	 * @throws AustinException
	 */
	public void toDB(int action) throws AustinException;

	/**
	 * MI getAllEntriesInStep method
	 * @param stepAtPath 
	 * @return IEntrySet
	 * @throws AustinException
	 */
	public IEntrySet getAllEntriesInStep(IStepAtPath stepAtPath)
	throws AustinException;

	/**
	 * Method getStepsForEntry.
	 * @param entry
	 * @return List
	 * @throws AustinException
	 */
	public List getStepsForEntry(IEntry entry)
	throws AustinException;

	/**
	 * MI get all entries count method
	 * @return int -- number of entries in collaboration area
	 * @throws AustinException
	 */
	public int getAllEntriesCount()
	throws AustinException;

	/** 
	 * MI get step entries count method
	 * 
	 * @param  stepAtPath
	 */
	public int getStepEntriesCount(IStepAtPath stepAtPath)
	throws AustinException;

	/**
	 * MI: refresh in-memory objects 
	 * @throws AustinException
	 */
	public void refresh()
	throws AustinException;

	/**
	 * MI: get all entries 
	 * @return IEntrySet
	 */
	public IEntrySet getAllEntries() throws AustinException;

	/** 
	 * Method canModifyAvailabilities.
	 * 
	 * @param locationId
	 * @return boolean
	 */
	public boolean canModifyAvailabilities(int locationId);

	/** 
	 * Method getSpecForLocationHierarchy.
	 * 
	 * @param locationId
	 * @return ISpec
	 */
	public ISpec getSpecForLocationHierarchy(int locationId);

	/** 
	 * Method splitNodeSetByModifyAvailability.
	 * 
	 * @param locationHierarchyAvailabilities
	 * @param nodeIds
	 * @return HashMap
	 */
	public HashMap splitNodeSetByModifyAvailability(HashMap locationHierarchyAvailabilities, ArrayList nodeIds);

	/**
	 * Method getEntriesInStepByAttribute.
	 * @param stepName
	 * @param attrPath
	 * @param attrVal
	 * @param sortAttrPath
	 * @param ascending
	 * @param startIndex
	 * @param endIndex
	 * @return IItemSet
	 * @throws AustinException
	 */
	public IItemSet getEntriesInStepByAttribute(String stepName, 
			String attrPath, 
			String attrVal, 
			String sortAttrPath, 
			boolean ascending,	
			int startIndex,
			int endIndex)
	throws AustinException;

	/**
	 * Method addColAreaInfoGroups.
	 * @param attrs Gets collab area infogroups and adds to attrs which are passed in.
	 */
	public void addColAreaInfoGroups(IAttributes attrs);

	/** 
	 * M: is already checked out
	 * 
	 * @param attrs
	 */
	public boolean isAlreadyCheckedOut(IAttributes attrs);

	/**
	 * IS ANY ATTRIBUTE LOCKED CHECK
	 * @param attrs
	 * @return boolean
	 */
	public boolean isAnyAttributeLocked(IAttributes attrs);

	/** 
	 * Method logErrors.
	 * 
	 * @param entry
	 * @param errors
	 */
	public void logErrors(IEntry entry, EntryValidationErrors errors);

	/**
	 * Method getItemsXMLInStep.
	 * @param stepName
	 * @param itemSet
	 * @param attrPaths
	 * @param dateFormat
	 * @return String
	 */
	public String getItemsXMLInStep(String stepName, ArrayList itemSet, ArrayList attrPaths, String dateFormat);

	/** 
	 * Method getItemsXMLInStep.
	 * 
	 * @param stepName
	 * @param itemSet
	 * @param countOfEntries
	 * @param attrPaths
	 * @param dateFormat
	 */
	public String getItemsXMLInStep(String stepName, ArrayList itemSet, int countOfEntries, ArrayList attrPaths, String dateFormat);

	/** 
	 * GET ITEM SET MAP METHOD
	 * 
	 * @param stepName
	 * @param attrPath
	 * @param attrVal
	 * @param startIndex
	 * @param endIndex
	 */
	public HashMap getItemSetByAttrValue(String stepName, String attrPath, String attrVal, int startIndex, int endIndex);

	/** 
	 * GET ITEM SET MAP METHOD
	 * 
	 * @param stepName
	 * @param attrPath
	 * @param attrVal
	 * @param sortBy
	 * @param ascending
	 */
	public HashMap getItemSetByAttrValue(String stepName, String attrPath, String attrVal,
			String sortBy, boolean ascending);

	/** 
	 * Method getItemSetByAttrValue.
	 * 
	 * @param stepName
	 * @param attrPath
	 * @param attrVal
	 */
	public HashMap getItemSetByAttrValue(String stepName, String attrPath, String attrVal);

	/** 
	 * GET ITEM SET MAP METHOD
	 * 
	 * @param stepName
	 * @param attrPath
	 * @param attrVal
	 * @param sortBy
	 * @param ascending
	 * @param startIndex
	 * @param endIndex
	 * @param categoryPKList
	 */
	public HashMap getItemSetByAttrValue(String stepName, String attrPath, String attrVal, 
			String sortBy, boolean ascending, int startIndex, int endIndex, String categoryPKList);

	/** 
	 * GET ITEM SET MAP METHOD
	 * 
	 * @param stepName
	 * @param selectionName
	 * @param sortBy
	 * @param ascending
	 * @param startIndex
	 * @param endIndex
	 */
	public HashMap getItemSet(String stepName, String selectionName, String sortBy, boolean ascending, int startIndex, int endIndex);

	/**
	 * Get Count of entries in each steps along with their description, using a particular attribute(name/id) and user(or role)
	 * @param attr
	 * @param attrVal
	 * @param userName
	 * @return ArrayList
	 */
	public ArrayList getStepsAndCountForAttributeValueAndRole(String attr, String attrVal, String userName);

	/**
	 * Returns the workflow steps the current user can work in.
	 */
	public ArrayList getWflStepsForUser ();

    /**
     * Returns the workflow steps that the given role can work in.
     */
    public ArrayList getWflStepsForRole(String role);

    /**
     * Builds an XML description of the given steps, limited to those the caller can access.
     */
    public String getAccessibleStepsInfoInXML(ArrayList stepsAndCount);
    
	/**
	 * Get Count of entries in each steps along with their description, using a particular attribute(name/id) and user
	 * @param attr
	 * @param attrVal
	 * @return ArrayList
	 */
	public ArrayList getStepsAndCountForAttributeValueAndUser(String attr, String attrVal);
	
	/**
	 * Method setReservedOrReleased.
	 * @param	entryId
	 */	
	public void setReservedOrReleased(int entryId);
}
