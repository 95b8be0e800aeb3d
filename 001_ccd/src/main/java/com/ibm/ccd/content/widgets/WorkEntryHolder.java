package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CategoryCommonAttrsEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCelCollEntryLock;
import com.ibm.ccd.common.globalization.G11NHelper;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.common.TypeConversionException;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class WorkEntryHolder extends AbstractWidget
{
    // Constants / enums
            
    public static final int HIGHLIGHT_SEARCH        = 0;         
    public static final int HIGHLIGHT_ERROR         = 1;         
    
    // Property names
    
    public static final IPropertyName PROPERTY_WORKLIST_HOLDER             = new PropertyName("workListHolder");       // WorkListHolder widget
    public static final IPropertyName PROPERTY_WORKENTRY                   = new PropertyName("workEntry");       // IWorkEntry from worklist
    public static final IPropertyName PROPERTY_WORKENTRY_STATE             = new PropertyName("workEntryState");       // IWorkEntry state
    public static final IPropertyName PROPERTY_WORKENTRY_MARKED            = new PropertyName("workEntryMarked");       // IWorkEntry marked flag

    public static final IPropertyName PROPERTY_ENTRY                       = new PropertyName("entry");       // IEntry from the work entry we wrap
    public static final IPropertyName PROPERTY_ENTRYNODE_CHANGED           = new PropertyName("entryNodeChanged"); // Counter bumped when an entry node has changed
    public static final IPropertyName PROPERTY_RELATIVE_INDEX              = new PropertyName("relativeIndex"); // Relative Index of the entry (ie- in view index)
    public static final IPropertyName PROPERTY_ABSOLUTE_INDEX              = new PropertyName("absoluteIndex"); // Absolute index of the entry (ie - in the whole worklist/search results) 
    public static final IPropertyName PROPERTY_SINGLE_VIEW                 = new PropertyName("singleView"); // Reference to the single view
    public static final IPropertyName PROPERTY_LOCATION_VIEW               = new PropertyName("locationView"); // Reference to the location view
    public static final IPropertyName PROPERTY_MULTI_VIEW                  = new PropertyName("multiView"); // Reference to the multi view
    public static final IPropertyName PROPERTY_SEARCH_VIEW                 = new PropertyName("searchView"); // Reference to the search Result view
    
    public static final IPropertyName PROPERTY_SEARCH_MODE                 = new PropertyName("bSearchMode"); // Whether views should be in 'search' mode
    public static final IPropertyName PROPERTY_WORKLIST_SIZE               = new PropertyName("worklistSize"); // Size of the worklist specified in our WorkListHolder

    // sets the (tabIndex, nodePath, HIGHLIGHT_XXX)
    public static final IPropertyName PROPERTY_HIGHLIGHTED                 = new PropertyName("highlighted"); // Highlight the indexed tab and entry node path
    
    // Members
    
    //	Keep reference to our worklist holder (WorkListHolder)
    protected WorkListHolder m_wWorkListHolder = null;
    protected Object[] extraMessages = null;
    
    // Internal value used to indicate entry node has changed (just change value to force change since the
    // entry node is not really part of the widget definition)... avoids complex diff checking for object equivalency
    private int             m_nEntryNodeChanged = 0; 
    
    //	Holds a reference to our work entry
    private IWorkEntry m_workEntry = null;
    
    //  Holds a reference to our entry
    private IEntry m_entry = null; 
    
    private boolean m_isEntryReserved = false;
    private boolean m_isEntryReservedByAnotherUser = false;
    private List m_entryLockingErrs = null;
    private boolean m_isEntryLocked = false;
    
    // Key = 'fake' attribute path
    // Value = the Locale it refers to
    private static HashMap m_hmLocFakeAttribPath = new HashMap();
    
    //	Hold a map hash so we can come up with consistent UIDs for the entry node we render...
    //	Key = hashcode of entry node
    //	Value = UID used in HTMl
    private HashMap m_hmEntryNodeUIDs = new HashMap();
    private boolean multiEdit=false;
    
    public boolean isMultiEdit() {
        return multiEdit;
    }
    public void setMultiEdit(boolean multiEdit) {
        this.multiEdit = multiEdit;
    }
    public int getHighlightedTabIndex()
    {
        Object[] o = (Object[])getProperty(PROPERTY_HIGHLIGHTED);
        // The highlight property holds an array of tab index, entry node path and highlight type,
        // in that order. With no highlight, the index and the type are -1 and the path is null.
        return o != null ? ((Integer)o[0]).intValue() : -1;
    }
    
    public String getHighlihtedEntryNodePath()
    {
        Object[] o = (Object[])getProperty(PROPERTY_HIGHLIGHTED);
        return o != null ? (String)o[1] : null;
    }
    
    public int getHighlightType()
    {
        Object[] o = (Object[])getProperty(PROPERTY_HIGHLIGHTED);
        return o != null ? ((Integer)o[2]).intValue() : -1;    
    }

    public ICtgView getApplicableView()
    {
        return m_wWorkListHolder.getApplicableView();
    }

    /**
     * UIDs are handed out in first-seen order, so the first node seen gets "0", the next "1", and
     * so on. The key is the node's hash code, so two nodes with equal hash codes share one UID.
     */
    public String getUID(EntryNode entryNode)
    {
        Integer code = new Integer(entryNode.hashCode());
        Integer UID = (Integer)m_hmEntryNodeUIDs.get(code);
        if (UID == null)
        {
            // Because entries are never removed, the map's size is always the next unused number.
            UID = new Integer(m_hmEntryNodeUIDs.size());
            m_hmEntryNodeUIDs.put(code,UID);
        }
        return UID+"";
    }
    
    /**
     * Is the current node the display attribute of the category
     * @param entry
     * @param sAttribPath
     * @return
     */
    public static boolean isCategoryDisplayName(IEntry entry, String sAttribPath)
    {
    	//	Category common attributes are never the display attribute
    	if (isCategoryCommonAttribute(sAttribPath))
    		return false;
    	
    	INode node = entry.getNode(sAttribPath);

        // Nodes are compared by id against the container's display attribute. A path with no node
        // is never the display name.
        return node != null && entry.getContainer().getDisplayAttribute().getId() == node.getId();
    }    
    
    /**
    * Is this a category common attribute
    */
    public static boolean isCategoryCommonAttribute(String sAttribPath)
    {
        // A path counts as a category common attribute exactly when the enum recognizes it as a
        // database name.
        return null != CategoryCommonAttrsEnum.getEnumFromDbName(sAttribPath);
    }
    
    public static Locale getLocaleFromFakeAttribPath(String sAttribPath)
    {
        return (Locale)m_hmLocFakeAttribPath.get(sAttribPath);
    }
    
    public boolean setEntryNodeValue(String sAttribPath, Object newValue) throws AustinException
    {
        return setEntryNodeValue(sAttribPath, newValue, true);
    }
    
    public boolean setEntryNodeValue(String sAttribPath, Object newValue, boolean mark) throws AustinException
    {
        return setEntryNodeValue(m_ctx, m_entry, sAttribPath, newValue, this, m_workEntry, mark);
    }
    
    /**
     * Sets the value of the entry node at the given path, converting localized input,
     * and marks the entry dirty if the value changed
     * @param ctx
     * @param entry
     * @param sAttribPath
     * @param newValue
     * @param workEntryHolder
     * @param workEntry
     */
    public static boolean setEntryNodeValue(AustinContext ctx, IEntry entry, String sAttribPath, Object newValue, WorkEntryHolder workEntryHolder, IWorkEntry workEntry) throws AustinException
    {
    	return setEntryNodeValue(ctx, entry, sAttribPath, newValue, workEntryHolder, workEntry, true);
    }
    
    /**
     * Sets the value of the entry node at the given path, converting localized input,
     * and marks the entry dirty if the value changed
     * @param ctx
     * @param entry
     * @param sAttribPath
     * @param newValue
     * @param workEntryHolder
     * @param workEntry
     * @param mark
     * @return true if the value was set, false otherwise
     * @throws AustinException
     */
    private static boolean setEntryNodeValue(AustinContext ctx, IEntry entry, String sAttribPath, Object newValue, WorkEntryHolder workEntryHolder, IWorkEntry workEntry, boolean mark) 	throws AustinException                              
        {
            boolean bChanged = false;
            
            // Set the value and trigger update if change in value...
            EntryNode modifiedEntryNode = entry.getMasterNode();
            // The node is looked up in the master node. A path with no node gives null, and the
            // inner call then returns false without changing anything.
            bChanged = setEntryNodeValue(ctx, entry.getMasterNode().getEntryNode(sAttribPath), newValue, workEntryHolder, workEntry, mark);
            modifiedEntryNode = entry.getMasterNode().getEntryNode(sAttribPath);
            // The inner call has already marked the entry dirty and sent a notification, so a
            // change here marks and notifies a second time. Both mark the entry dirty, and each
            // notification bumps the change counter again.
            if (bChanged)
            {
                    if (workEntryHolder != null)
        		  	{
        		  		workEntryHolder.markDirty(mark);
        		  		workEntryHolder.notifyEntryChanged(modifiedEntryNode);
        		  	}
        		  	else if (workEntry != null)
        		  	{
        		  		workEntry.markEntryDirty();
        		  	}
            }

            return bChanged;
        }
    
    /**
     * Sets the value of the entry node, converting localized input,
     * and marks the entry dirty if the value changed
     * @param entryNode
     * @param newValue
     */
    public boolean setEntryNodeValue(EntryNode entryNode, Object newValue) throws AustinException
    { 
        return setEntryNodeValue(m_ctx, entryNode, newValue, this, m_workEntry );
    }

    private static boolean setEntryNodeValue(AustinContext ctx, EntryNode entryNode, Object newValue, WorkEntryHolder workEntryHolder, IWorkEntry workEntry) throws AustinException
    {
    	return setEntryNodeValue(ctx, entryNode, newValue, workEntryHolder, workEntry ,true);
    }

    /**
     * Sets the value of the entry node, converting localized input,
     * and marks the entry dirty if the value changed
     * @param ctx
     * @param entryNode
     * @param newValue
     * @param workEntryHolder
     * @param workEntry
     * @param mark
     * @return whether and entry node was set or not
     * @throws AustinException
     */
    private static boolean setEntryNodeValue(AustinContext ctx, EntryNode entryNode, Object newValue, WorkEntryHolder workEntryHolder, IWorkEntry workEntry, boolean mark) throws AustinException
    {
    	if (entryNode == null)
    		return false;
    	
    	Object convertedValue;
        try
        {   
            // If this entry node value is defined in search, don't localize
            if (entryNode.getUsedInSearch())
            {
                convertedValue = newValue;
            }
            else
            {
                convertedValue = G11NHelper.convertLocalizedDataInput(ctx, entryNode, newValue);
            }
        }
        catch (TypeConversionException e)
        {
        	// A failed conversion leaves the old value in place. It queues the node for validation
        	// and records the raw input text, so validation can report what the user typed.
        	logger.error("User inputs an invalid value: ["+newValue+"]",e);
        	entryNode.getEntryNodeManager().addToEntryNodesToValidate(entryNode);
            entryNode.setFailedTypeConversionLastSetAttempt(newValue+"");
            return false;
        }
        
        int res = entryNode.setValue(convertedValue);
        
        // A result of 1 from setValue means the value changed. Any other result leaves the entry
        // clean and returns false.
        if (res == 1)
        {
            // The holder takes priority. The work entry is only marked dirty directly when no
            // holder is given.
            if (workEntryHolder != null)
            {
                workEntryHolder.markDirty(mark);
                workEntryHolder.notifyEntryChanged(entryNode);
            }
            else if (workEntry != null)
            {
                workEntry.markEntryDirty();
            }
        }
             
        // Return whether we set or did not set....
        return res == 1;
    }
        
    /**
     * Return true if our worklist is a collaboration area
     * @return
     */
    public boolean isCollaborationAreaEntry()
    {
    	return m_wWorkListHolder instanceof WorkflowWorkListHolder;
    }
     
    /**
     * Return our list of entry locking errors
     * @return
     */
    public List getLockingErrs()
    {
    	return m_entryLockingErrs;
    }
     
    /**
     * Return our locking info (if any) if this workentry is from a collaboration area
     * @return
     * @throws AustinException         
     */
    public GenWflCelCollEntryLock getActiveLockingInfo() throws AustinException
    {
    	IWorkEntry workEntry = getWorkEntry();
    	if (workEntry != null)
    	{
    		int entryId = workEntry.getId();
    		
    		if (m_wWorkListHolder instanceof WorkflowWorkListHolder)
    		{
    	        WorkflowWorkListHolder wflWorkListHolder = (WorkflowWorkListHolder)m_wWorkListHolder;
    	        ICollaborationArea colArea = (ICollaborationArea)wflWorkListHolder.getProperty(WorkflowWorkListHolder.PROPERTY_COLLABORATION_AREA);
    	        if (colArea != null)
                {

                    IStepAtPath stepAtPath = wflWorkListHolder.getWorkflowStep();
                    // The reservation flags are only refreshed when a collaboration area is
                    // present. Otherwise they keep their earlier values.
                    m_isEntryReserved = colArea.isEntryReserved(entryId,stepAtPath);
                    m_isEntryReservedByAnotherUser = colArea.isEntryReservedByAnotherUser(entryId, stepAtPath, m_ctx.getSecurityContext().getUserId());
                    
                    // Return reservation info
                    return colArea.getEntryLockInfo(entryId, stepAtPath);
                }
            }
        }
        return null;
    }

    /**
     * Is this entry reserved?
     * @return
     */
    public boolean isEntryReserved()
    {
        return m_isEntryReserved;
    }
    
    public boolean isEntryReservedByAnotherUser()
    {
        return m_isEntryReservedByAnotherUser;
    }
    
    public boolean isEntryLocked()
    {
        return m_isEntryLocked;
    }
    
    public Object[] getExtraMessages(){
        return extraMessages;
    }
    
    public boolean isReadOnly(String sAttribPath)
    {
        // for categories, there is also the read-only level and path...
        if (m_entry instanceof ICategory && isCategoryCommonAttribute(sAttribPath))
        {
        	CategoryCommonAttrsEnum enAttr = CategoryCommonAttrsEnum.getEnumFromDbName(sAttribPath);
        	// Category common attributes with enum num 0 or 1 are derived values from
        	// getEntryValue, so they can never be edited. Any other common attribute falls through
        	// to the node checks.
        	switch (enAttr.
        			num) {
        	case 0:
        	case 1:
        	    return true;
        	default:
        	    break;
        	}
        }

    	EntryNode entryNode = m_entry.getEntryNode(sAttribPath);
    	// An attribute path with no entry node is treated as read-only.
    	if (entryNode == null)
    		return true;
    	else
    		return isReadOnly(entryNode);
    }
    
    
    /**
     * Is this node readonly or not
     * @return
     */
    public boolean isReadOnly(EntryNode entryNode) throws AustinException
    {
    	IContainer container = m_entry.getContainer();
    	boolean isColArea = container.isCollaborationArea();
    	boolean bNew = (m_workEntry != null ? m_workEntry.isMarkedNew() : false); 
    	return isReadOnly(m_ctx, m_entry, getPropertyAsString(PROPERTY_WORKENTRY_STATE), m_wWorkListHolder, bNew, m_isEntryLocked, entryNode);
    }
    
    /**
     * Is this node readonly or not, static method
     * @return
     * @throws AustinException 
     */
    private static boolean isReadOnly(AustinContext ctx,IEntry entry, String state, WorkListHolder workListHolder, boolean bNew, boolean bIsEntryLocked, EntryNode entryNode) throws AustinException
    {	
    	// may be overridden below depending on the workflow step's nodes
    	boolean isNew = bNew;
        // The multi view is used when the worklist holder's active pane property equals 2, and the
        // single view otherwise. With no holder, there is no view and no collaboration area.
        ICtgView view = (workListHolder != null ? (workListHolder.getPropertyAsInt(WorkListHolder.PROPERTY_ACTIVE_PANE) == 2 ? workListHolder.getMultiView() : workListHolder.getSingleView())
    					: null);
        ICollaborationArea ca = (workListHolder != null ? (ICollaborationArea)workListHolder.getProperty(WorkListHolder.PROPERTY_COLLABORATION_AREA)
        				: null);
        
        boolean bIsEntryReservedByAnotherUser = false;
        
        if (workListHolder != null)
        {
            if (workListHolder instanceof WorkflowWorkListHolder)
            {
      			int entryId = entry.getId();
      			
      			WorkflowWorkListHolder wflWorkListHolder = (WorkflowWorkListHolder)workListHolder;
	       
          	if (ca != null)
          	{
          	 	// check if new flag is supposed to be overridden
          		IStepAtPath stepAtPath = wflWorkListHolder.getWorkflowStep();
          		
	        	AbstractStep wflStep = (AbstractStep)stepAtPath.getStep();
	        	// For a new entry, only nodes listed by the workflow step keep the new status. Any
	        	// other node is treated as existing, so the reservation check below can apply to
	        	// it.
	        	if( null != wflStep && isNew )
	        	{
		        	int curNodeId = entryNode.getNode().getId();
					ArrayList alNodeIds = wflStep.getNodeIds();
					if(alNodeIds.contains(curNodeId+""))
					{
						isNew = true;
					}
					else
					{
						isNew = false;
					}
	        	}          		
          		
          		// check if reservation constraint should be ignored
              	bIsEntryReservedByAnotherUser = ca.isEntryReservedByAnotherUser(entryId, stepAtPath, ctx.getSecurityContext().getUserId());
              	// When the step reserves entries, an existing node stays read-only until the entry
              	// is reserved at this step. When the step does not reserve entries, a reservation
              	// held by another user is ignored.
              	if(null != wflStep )
	          		if((wflStep.getReserveEntriesFlag() && !isNew && !ca.isEntryReserved(entryId, stepAtPath)))
	        	    	return true;
	              	else if( !wflStep.getReserveEntriesFlag() )
	              		bIsEntryReservedByAnotherUser = false;
          	}
            }
        }
        return isReadOnly(ctx, entry, state, workListHolder, view, ca, isNew, bIsEntryLocked, bIsEntryReservedByAnotherUser, entryNode);
    }
    
    public static boolean isReadOnly(AustinContext ctx,IEntry entry, String sState, WorkListHolder workListHolder,ICtgView view, ICollaborationArea ca,boolean bNew, boolean bIsEntryLocked, boolean bIsEntryReservedByAnotherUser, String sAttribPath) throws AustinException
    {
        // for categories, there is also the read-only level and path...
        if (entry instanceof ICategory && isCategoryCommonAttribute(sAttribPath))
        {
        	CategoryCommonAttrsEnum enAttr = CategoryCommonAttrsEnum.getEnumFromDbName(sAttribPath);
        	switch (enAttr.num)
        	{
	        	case CategoryCommonAttrsEnum.PARENT_PATH:
	        	case CategoryCommonAttrsEnum.LEVEL:
	        	    return true;
        	    default:
        	        break;
        	}
        }
    	EntryNode entryNode = entry.getEntryNode(sAttribPath);
    	if (entryNode == null)
    		return true;
    	else
    	{
    		return isReadOnly(ctx, entry, sState, workListHolder, view, ca, bNew, bIsEntryLocked, bIsEntryReservedByAnotherUser, entry.getEntryNode(sAttribPath));
    	}
    }
    
    public static boolean isReadOnly(AustinContext ctx,IEntry entry, String sState, WorkListHolder workListHolder,ICtgView view, ICollaborationArea ca,boolean bNew, boolean bIsEntryLocked, boolean bIsEntryReservedByAnotherUser, EntryNode entryNode) throws AustinException
    {
    		if(entry==null)
    		    return true;		
    	        IContainer container = entry.getContainer();
		        boolean bLatest = container.isLatest(); // is entry latest?
		        
		        // Access checks depend on the container type; unsaved containers and lookup tables skip them
		        boolean bIgnoreACG = (container.getId() == -1) || container.isLookupTable();
		        // Containers that skip access checks start with modify allowed. Attribute rights
		        // default to true and are only recomputed in the branch that checks hierarchy node
		        // attributes.
		        boolean bModifyACG = bIgnoreACG;
		        boolean bModifyAttributesACG = true;
                // The category an item is being added to gives a second chance at access for new
                // entries only.
                ICategory categoryForAdd = null != workListHolder ? workListHolder.getCategoryForAdd() : null;
		        if (!bIgnoreACG)
		        {
		            if (container.getContainerType().num == ContainerTypeEnum.CATALOG)
		            {
		                bModifyACG = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__modify_items, container.getObjectGroupId()) || 
	               						     CtgView.doesEntryHaveAccess(ctx,entry,ObjectActionInfo.SelectionMembers__modify_items);
		                
		                // If this is an add, check the category it would be added to
		                if( bNew && !bModifyACG && null != categoryForAdd )
		                {
		                    bModifyACG = CtgView.doesEntryHaveAccess(ctx,categoryForAdd,ObjectActionInfo.SelectionMembers__modify_items);
		                }
		            }
		            else if (container.getContainerType().num == ContainerTypeEnum.CATEGORY_TREE)
		            {
		                int obgId = container.getObjectGroupId();
		                bModifyAttributesACG = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes, obgId) || 
		                								  CtgView.doesEntryHaveAccess(ctx,entry,ObjectActionInfo.SelectionMembers__modify_hierarchy_node_attributes);
		                
		                // If this is a hierarchy and this is an add, check the category's attributes would be added to
		                if( bNew && !bModifyAttributesACG && null != categoryForAdd )
		                {
		                    bModifyAttributesACG = CtgView.doesEntryHaveAccess(ctx,categoryForAdd,ObjectActionInfo.SelectionMembers__modify_hierarchy_node_attributes);
		                }
		                
		                // In this branch, permission to modify attributes also decides general
		                // modify access.
		                bModifyACG = bModifyAttributesACG;
		            }
		            else
		            {
		            	bModifyACG = true;
		            }
		        }
	        
			    // Collaboration areas always grant modify access
			    boolean isColArea = entry.getContainer().isCollaborationArea();
			    // Inside a collaboration area, a missing modify right is overridden. Attribute
			    // rights and all the other conditions below still apply.
			    if (!bModifyACG && isColArea)
			    	bModifyACG = true;

			    boolean bProcessing = ( sState != null && sState.equals( WorkEntryStateEnum.PROCESSING_ENUM.db ) ); 
		        boolean bReadOnly = true;
		        INode node = entryNode.getNode();
		        // Any single blocking condition makes the node read-only: processing state, a
		        // lock, a reservation by another user, a non-latest container, missing modify
		        // rights, or a missing model node. A value node is also read-only when it is not
		        // editable or is calculated, and so is a node the active view refuses to edit.
		        bReadOnly = bProcessing || bIsEntryLocked || bIsEntryReservedByAnotherUser || !bLatest || !bModifyACG || !bModifyAttributesACG || node == null  || 
		        						((!node.isEditable() || node.isCalculated()) && entryNode.isValue()) || 
		                (view != null && view.isEditable(node,entry) == false);	
    	return bReadOnly;
    }
    
    public Object getEntryAttrValue(String sAttribPath) throws AustinException
    {
    	return getEntryValue(m_entry, sAttribPath, m_ctx);
    }
    
    public static Object getEntryValue(IEntry entry, String sAttribPath, AustinContext ctx) throws AustinException
    {
        // For categories, there is also the read-only level and path...
        if (entry instanceof ICategory && isCategoryCommonAttribute(sAttribPath))
        {
        	CategoryCommonAttrsEnum enAttr = CategoryCommonAttrsEnum.getEnumFromDbName(sAttribPath);
        	ICategory category = (ICategory)entry;
        	
        	// Every full path of the category is built with the delimiter, including the category
        	// itself. The paths are then sorted so the same path is picked each time.
        	ArrayList alPaths = category.getFullPaths("\uf8ff", true);

        	// Get minimum alphabetical path if multiple paths, and then get
        	// that paths parent
        	Collections.sort(alPaths);
        	// When the category has no paths, the empty path is used, so the level is computed
        	// from zero delimiters.
        	String sPath = alPaths.size() > 0 ? (String)alPaths.get(0) : "";
        	String sParentPath = StringUtils.getParentFromDelimitedPath(sPath, "\uf8ff");
        	String sLevel = ctx.getMessage(ResourceList.WIDGETS_INFO_LEVEL1,
        					new Object[] { String.valueOf( StringUtils.countOccurences( sPath, "\uf8ff") ) });
        	
        	switch (enAttr.
        			num) {
        	case CategoryCommonAttrsEnum.PARENT_PATH:
        	    return sParentPath;
        	case CategoryCommonAttrsEnum.LEVEL:
        	    return sLevel;
        	default:
        	    return null;
        	}
        }
        
        // Get the master entry node
        EntryNode en = entry.getMasterNode().getEntryNode(sAttribPath);
    	if (en != null)
    	{
    		return en.getValue();
    	}
    	else
    		return null;
    }
    
    public IWorkEntry getWorkEntry()
    {
        return m_workEntry;
    }
    
    public IEntry getEntry()
    {
        return m_entry;
    }
    
    public ICtgView getSingleView()
    {
        return (ICtgView)getProperty( PROPERTY_SINGLE_VIEW );
    }

    public ICtgView getLocationView()
    {
        return (ICtgView)getProperty( PROPERTY_LOCATION_VIEW );
    }
    
    public ICtgView getMultiView()
    {
        return (ICtgView)getProperty( PROPERTY_MULTI_VIEW );
    }
    
    public ICtgView getSearchView()
    {
        return (ICtgView)getProperty( PROPERTY_SEARCH_VIEW );
    }
    
    /**
     * Return the change property for an entry node, keyed by its model path
     * @param entryNode
     * @return
     */
    public IPropertyName getPropertyForEntryNode(EntryNode entryNode)
    {
        // There is one change property per model path, so repeated occurrences that share a model
        // path share one property.
        return new PropertyName(PROPERTY_ENTRYNODE_CHANGED, entryNode.getModelPath());
    }

    /**
     * Set our mark state
     * @param bMarked
     */
    public void setMarked(boolean bMarked)
    {
    	// The property mirrors the work entry's own flag after setting it, rather than the
    	// argument passed in.
    	m_workEntry.setMarked(bMarked);
    	setProperty(PROPERTY_WORKENTRY_MARKED, Boolean.valueOf( m_workEntry.isMarked() ));
    }
 
    /**
     * Delete an entry node
     * @param entryNode
     */
    public void delEntryNode(EntryNode entryNode) throws AustinException
    {	
    	// The parent is captured before removal, because the change notification goes to the
    	// parent's property.
    	EntryNode parentEntryNode = entryNode.getParent();
    	entryNode.remove();
    	markDirty();
    	notifyEntryChanged(parentEntryNode);
    }

    /**
     * Add a new occurance
	 * @param parentEntryNode
	 * @return new occurance
	 * @throws AustinException
	 */
	public EntryNode addEntryNode(EntryNode parentEntryNode) throws AustinException
    {
        EntryNode newEntryNode = parentEntryNode.addOccurrence();

		// Populate the new occurance
        EntryPopulator entryPopulator = new EntryPopulator(m_ctx,false,false,false,false,true,true);
		entryPopulator.populateEntryNode(newEntryNode);

        markDirty();
        notifyEntryChanged(parentEntryNode);
		return newEntryNode;
    }
    
	/**
	 * Return our worklist holder (if any)
	 * @return
	 */
	public WorkListHolder getWorkListHolder()
	{
		return m_wWorkListHolder;
	}    	
	
	/**
	 * Make sure entry state is up to date
	 */
	public void refreshIfStateChanged()
	{
            // If state does not match, force an overwrite
            if (m_workEntry != null && !m_workEntry.getState().db.equals(getPropertyAsString(PROPERTY_WORKENTRY_STATE)))
            {
            	setProperty(PROPERTY_WORKENTRY,m_workEntry, FORCE);
            }	
	}
	
	@Override
	protected void _init() throws Exception
	{	        
	    setProperty(PROPERTY_WORKLIST_HOLDER,null);
	    
	    // Defaults
	    setProperty(PROPERTY_RELATIVE_INDEX,"-1"); 
	    setProperty(PROPERTY_ABSOLUTE_INDEX,"-1");
	    setProperty(PROPERTY_WORKENTRY,null);
	    setProperty(PROPERTY_WORKENTRY_STATE,"");
	    setProperty(PROPERTY_WORKENTRY_MARKED,false);
	    setProperty(PROPERTY_ENTRY,null);
	    // The counter property is set with the CANCEL flag, so this initial default does not count
	    // as a change.
	    setProperty(PROPERTY_ENTRYNODE_CHANGED,m_nEntryNodeChanged,CANCEL);
	    setProperty(PROPERTY_SINGLE_VIEW,null);
	    setProperty(PROPERTY_LOCATION_VIEW,null);
	    setProperty(PROPERTY_MULTI_VIEW,null);
	    setProperty(PROPERTY_SEARCH_VIEW,null);
	    setProperty(PROPERTY_SEARCH_MODE,false);
	    
	    // Mirror the view properties from our worklist holder
	    pullPropertyFromWidget(PROPERTY_SINGLE_VIEW,PROPERTY_WORKLIST_HOLDER,WorkListHolder.PROPERTY_SINGLE_VIEW);  
	    pullPropertyFromWidget(PROPERTY_LOCATION_VIEW,PROPERTY_WORKLIST_HOLDER,WorkListHolder.PROPERTY_LOCATION_VIEW); 
	    pullPropertyFromWidget(PROPERTY_SEARCH_VIEW,PROPERTY_WORKLIST_HOLDER,WorkListHolder.PROPERTY_SEARCH_VIEW); 
	    pullPropertyFromWidget(PROPERTY_MULTI_VIEW,PROPERTY_WORKLIST_HOLDER,WorkListHolder.PROPERTY_MULTI_VIEW);
	    pullPropertyFromWidget(PROPERTY_WORKLIST_SIZE,PROPERTY_WORKLIST_HOLDER,WorkListHolder.PROPERTY_WORKLIST_SIZE);
	}

	@Override
	protected void _setProperty(IPropertyName pn,Object oValue, ISetPropertyFlag f) throws Exception
	{
	    if (pn.equals(PROPERTY_WORKENTRY))
	    {
	        m_workEntry = (IWorkEntry)oValue;
	        if (m_workEntry != null)
	        {
	        	// Switching to a new work entry clears any highlight left over from the previous
	        	// entry.
	        	setProperty(PROPERTY_HIGHLIGHTED,null);
	        	setProperty(PROPERTY_ENTRY,m_workEntry.getEntry(),f);

	        	// Check the entry's lock status and set the flag
	            initEntryLockStatus();
	        	
	            setProperty(PROPERTY_WORKENTRY_MARKED,Boolean.valueOf( m_workEntry.isMarked() ),f);
	            // A null state leaves the previous state property in place.
	            if (m_workEntry.getState() != null)
	            	setProperty(PROPERTY_WORKENTRY_STATE,m_workEntry.getState().db,f);
	        }
	    }
        else if (pn.equals(PROPERTY_ENTRY))
        {
            m_entry = (IEntry)oValue;
        }
	    else if (pn.equals(PROPERTY_WORKLIST_HOLDER))
        {
	        setWorkListHolder(oValue);
        }
	}     
	
	protected void setWorkListHolder(Object oValue)
	{
		m_wWorkListHolder = (WorkListHolder)oValue; 
	}
	

	public void initEntryLockStatus() throws AustinException
    {
		// Check the entry's lock status and set the flag
        IEntry entry = m_workEntry.getEntry();
        if (entry != null)
        {
        	// A work entry marked new is checked as if it will be inserted, and any other as if it
        	// will be updated.
        	DatabaseActionEnum action = m_workEntry.isMarkedNew() ? DatabaseActionEnum.INSERT_ENUM : DatabaseActionEnum.UPDATE_ENUM;
        	
        	// DO A TIME-BASED CACHE... 
        	String cache_key = "LCK_KEY";
        	// The key includes the thread's hash code, entry id and type, so each request thread
        	// gets its own cached lock check per entry while the map lives in the session's
        	// short-term cache.
        	String key = "LCK" + Thread.currentThread().hashCode() + "::" + entry.getId() + "::" + entry.getType();
        	HashMap map = (HashMap)m_ctx.getSessionContext().getFromShortTermCache(cache_key);
        	if (map == null)
        	{
        		map = new HashMap();
        		m_ctx.getSessionContext().putInShortTermCache(cache_key, map);
        	}
        	
        	List l = (List)map.get(key);
        	// A cache miss runs the lock check without taking any locks, and the result list is
        	// stored even if it is empty. An empty list is still a hit, so the check is not
        	// repeated for the same key until the cache drops it.
        	if (l == null)
        	{
        		// No time-based cache hit, make one
        		l = entry.checkLocksForWithoutObtainingAnyLocks(action);
	            map.put(key, l);
	        }
        	m_entryLockingErrs = l;
        	
            // Any locking error, however many, counts as locked. This flag feeds every read-only
            // decision made through the instance isReadOnly methods.
            m_isEntryLocked = m_entryLockingErrs.size() > 0;
            m_workEntry.onEntryIsLocked(m_isEntryLocked);
        }
    }
	
	/*
	 * Mark the entry dirty and notify of the state change
	 */
	protected void markDirty()
	{
		markDirty(true);
	}
	
	protected void markDirty(boolean mark)
	{
		// only mark this as dirty for states other than NEW, PROCESSING, DIRTY and VALIDATION_FAILED
		if ( m_workEntry.getState().num != WorkEntryStateEnum.NEW &&   
			 m_workEntry.getState().num != WorkEntryStateEnum.PROCESSING &&
			 m_workEntry.getState().num != WorkEntryStateEnum.DIRTY &&
			 m_workEntry.getState().num != WorkEntryStateEnum.VALIDATION_FAILED )
		{
			if ( mark )
				setMarked( true );
	        m_workEntry.markEntryDirty();
	        // The state is published again after marking dirty, because markEntryDirty may change
	        // it.
	        setProperty(PROPERTY_WORKENTRY_STATE,m_workEntry.getState().db);
        }
	}
	
	/**
	 * Notify of an entry node change
	 * @param entryNode
	 */
	protected void notifyEntryChanged(EntryNode entryNode)
    {
		// Increment so the property value always changes
		setProperty(getPropertyForEntryNode(entryNode),++m_nEntryNodeChanged);
    } 
	
    static Class workEntryHolderClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    private static Logger logger = Logger.getLogger(
          ((workEntryHolderClass == null) ?
                  (workEntryHolderClass = classForName(
                          "com.ibm.ccd.content.widgets.WorkEntryHolder")) :
                  workEntryHolderClass)
                  .getName());

    public static final String copyright = "Licensed Material - Property of Acme "
        + ", 5724-I68"
        + ". Copyright Acme Corp. 2000, 2007"
        + " - All Rights Reserved."
        + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
        + "ADP Schedule Contract with Acme Corp.";

    
}
