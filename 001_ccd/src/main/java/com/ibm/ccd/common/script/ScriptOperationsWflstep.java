package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.enums.gen.WorkflowDeadlineTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTree;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTreeTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CtgSubView;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.workflow.common.WorkflowDeadline;
import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class contains all the Java methods that can be invoked in custom scripts via script operations.
 */
public class ScriptOperationsWflstep
{
	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	private static Logger logger = Logger.getLogger(ScriptOperationsWflstep.class.getName());

	//--- WORKFLOW STEP ---//

	/**
  * Set the description for the workflow step.
  * @param wflStep
  * @param stepDesc
  */
	public static Object setWflStepDesc(HashMap hmContext, IWorkflowStep wflStep, String stepDesc)
	{

		wflStep.setDesc(stepDesc);

		return null;
	}

  /**
   * Return the workflow step name.
   */
   public static Object getWflStepName(HashMap hmContext, IWorkflowStep wflStep)
   {
     return wflStep.getName();
   }

  /**
   * Return the workflow step description.
   */
  public static Object getWflStepDesc(HashMap hmContext, IWorkflowStep wflStep)
  {
    return wflStep.getDesc();
  }

  /**
   * A workflow modify step can reserve and release entries.
   * This function determines if the workflow modify step should reserve entries.
   * Return true if this workflow modify step should reserve entries; otherwise return false.
   */
  public static Object getWflStepReserveToEdit(HashMap hmContext, IWorkflowStep wflStep)
  {
    return new Boolean(wflStep.getReserveEntriesFlag());
  }

  /**
   * Set reserve to edit flag for the workflow step.
   * param:
   *   wflStep: The workflow step whose reserve to edit flag is set.
   *   flag: True for setting reserve to edit flag for the workflow step; otherwise false.
   * return:
   *   Return true if the flag is set successfully for workflow general or modify step; otherwise return false.
   */
  public static Object setWflStepReserveToEdit(HashMap hmContext, IWorkflowStep wflStep, Boolean flag)
  {
    if(null == wflStep)
    {
      return Boolean.FALSE;
    }

    WorkflowStepTypeEnum stepTypeEnum = wflStep.getStepType();
    // Only MODIFY and GENERAL steps carry a reserve flag. Any other step type is left unchanged
    // and reported as FALSE.
    if(stepTypeEnum.num != WorkflowStepTypeEnum.MODIFY_ENUM.num &&
       stepTypeEnum.num != WorkflowStepTypeEnum.GENERAL_ENUM.num)
    {
      return Boolean.FALSE;
    }

    wflStep.setReserveEntriesFlag(flag);

    return Boolean.TRUE;
  }

	/**
	 * Sets the required attributes a user must set when changing a view
	 * @param hmContext The hash map with the input parameters
	 * @param wflStep The workflow step
	 * @param subViewType The category view type against which the permissions will be set
     *                    valid subview type:[SYSTEM, ITEM,ITEM_LOCATION,ITEM_VENDOR,ITEM_GROUP]
	 * @param hmAttrGroups The attribute group object collection names as strings or existing attribute group objects
	 * @param locationHierarchyName Location hierarchy name [optional -- only when subViewType 'ITEM_LOCATION']
	 * @param ctx Austin context
	 * @return null
	 */
	public static Object setRequiredAttributeGroups(HashMap hmContext,
										IWorkflowStep wflStep,
										String subViewType,
										HashMap hmAttrGroups,
                                        String locationHierarchyName,
										AustinContext ctx)
	{

		// Each value may be an attribute collection name or an AttrGroup object. Names that don't
		// resolve, and values of any other type, are printed to stdout and skipped rather than
		// raising an error. The step then receives only the groups that resolved, which can be an
		// empty list.
		ArrayList alAttrGroupNameOrObj = ScriptUtils.buildArrayListFromHashMap(hmAttrGroups);
		ArrayList alAttrGroups = new ArrayList(alAttrGroupNameOrObj.size());
		for (int i=0;i<alAttrGroupNameOrObj.size();i++)
		{
			Object obj = alAttrGroupNameOrObj.get(i);
			IAttrGroup atg = null;

			if (obj instanceof String)
                atg = new AttrGroupDataGatherer(ctx).getByName((String)obj);

			// This test runs after the String test. The two types are disjoint, so only one branch
			// can ever assign atg.
			if (obj instanceof AttrGroup)
                atg = (AttrGroup)obj;


			if (atg == null)
				System.out.println("Attribute Collection: ["+obj+"] not found");
			else
				alAttrGroups.add(atg);
		}

        // get the subview id
        int iSubViewId = 0;
        // A hierarchy name that is given is used even when subViewType is not ITEM_LOCATION. Only
        // a null name combined with ITEM_LOCATION is rejected, by the throw below.
        if(locationHierarchyName != null)
        {
            GenCtgCtrCategoryTree ctr = GenCtgCtrCategoryTreeTable.getByName(ctx, ctx.getCompanyId(), locationHierarchyName).getGenCtgCtrCategoryTree();
            if(null != ctr) iSubViewId = ctr.getId();
        }
        else
        {
            // validate null optional parameter
            if(subViewType.equals(CatalogViewEnum.ITEM_LOCATION_ENUM.db))
                throw new AustinException("The parameter locationHierarchyName is not optional for subViewType: 'ITEM_LOCATION'.");
        }

        // The subview is built from the view enum and the hierarchy id. The same pair is what
        // later forms the "<type>:<id>" key in the step's views map.
        CtgSubView subView = new CtgSubView(CatalogViewEnum.getEnumFromDbName(subViewType), iSubViewId);
        wflStep.setRequiredAttributeGroups(subView, alAttrGroups);

		return null;
	}

    /**
     * Sets the editable attributes of a view
     * @param hmContext The hash map with the input parameters
     * @param wflStep The workflow step
     * @param subViewType The category view type against which the permissions will be set
     *                    valid subview type:[SYSTEM, ITEM,ITEM_LOCATION,ITEM_VENDOR,ITEM_GROUP]
     * @param hmAttrGroups The attribute group object collection names as strings or existing attribute group objects
     * @param locationHierarchyName Location hierarchy name [optional -- only when subViewType 'ITEM_LOCATION']
     * @param ctx Austin context
     * @return null
     */
    public static Object setEditableAttributeGroups(HashMap hmContext,
                                        IWorkflowStep wflStep,
                                        String subViewType,
                                        HashMap hmAttrGroups,
                                        String locationHierarchyName,
                                        AustinContext ctx)
    {

        // This follows the same resolution rules as setRequiredAttributeGroups: unresolved entries
        // are printed and dropped, and the call still proceeds with whatever groups remain.
        ArrayList alAttrGroupNameOrObj = ScriptUtils.buildArrayListFromHashMap(hmAttrGroups);
        ArrayList alAttrGroups = new ArrayList(alAttrGroupNameOrObj.size());
        for (int i=0;i<alAttrGroupNameOrObj.size();i++)
        {
            Object obj = alAttrGroupNameOrObj.get(i);
            IAttrGroup atg = null;

            if (obj instanceof String)
                atg = new AttrGroupDataGatherer(ctx).getByName((String)obj);

            if (obj instanceof AttrGroup)
                atg = (AttrGroup)obj;


            if (atg == null)
                System.out.println("Attribute Collection: ["+obj+"] not found");
            else
                alAttrGroups.add(atg);
        }

        // get the subview id
        int iSubViewId = 0;
        if(locationHierarchyName != null)
        {
            GenCtgCtrCategoryTree ctr = GenCtgCtrCategoryTreeTable.getByName(ctx, ctx.getCompanyId(), locationHierarchyName).getGenCtgCtrCategoryTree();
            if(null != ctr) iSubViewId = ctr.getId();
        }
        else
        {
            // validate null optional parameter
            if(subViewType.equals(CatalogViewEnum.ITEM_LOCATION_ENUM.db))
                throw new AustinException("The parameter locationHierarchyName is not optional for subViewType: 'ITEM_LOCATION'.");
        }

        CtgSubView subView = new CtgSubView(CatalogViewEnum.getEnumFromDbName(subViewType), iSubViewId);
        wflStep.setEditableAttributeGroups(subView, alAttrGroups);

        return null;
    }

    /**
     * Sets the viewable attributes of a view
     * @param hmContext The hash map with the input parameters
     * @param wflStep The workflow step
     * @param subViewType The category view type against which the permissions will be set
     *                    valid subview type:[SYSTEM, ITEM,ITEM_LOCATION,ITEM_VENDOR,ITEM_GROUP]
     * @param hmAttrGroups The attribute group object collection names as strings or existing attribute group objects
     * @param locationHierarchyName Location hierarchy name [optional -- only when subViewType 'ITEM_LOCATION']
     * @param ctx Austin context
     * @return null
     */
    public static Object setViewableAttributeGroups(HashMap hmContext,
                                        IWorkflowStep wflStep,
                                        String subViewType,
                                        HashMap hmAttrGroups,
                                        String locationHierarchyName,
                                        AustinContext ctx)
    {

        // This follows the same resolution rules as setRequiredAttributeGroups: unresolved entries
        // are printed and dropped, and the call still proceeds with whatever groups remain.
        ArrayList alAttrGroupNameOrObj = ScriptUtils.buildArrayListFromHashMap(hmAttrGroups);
        ArrayList alAttrGroups = new ArrayList(alAttrGroupNameOrObj.size());

        for (int i=0;i<alAttrGroupNameOrObj.size();i++)
        {
            Object obj = alAttrGroupNameOrObj.get(i);
            IAttrGroup atg = null;

            if (obj instanceof String)
                atg = new AttrGroupDataGatherer(ctx).getByName((String)obj);

            if (obj instanceof AttrGroup)
                atg = (AttrGroup)obj;


            if (atg == null)
                System.out.println("Attribute Collection: ["+obj+"] not found");
            else
                alAttrGroups.add(atg);
        }

        // get the subview id
        int iSubViewId = 0;
        if(locationHierarchyName != null)
        {
            GenCtgCtrCategoryTree ctr = GenCtgCtrCategoryTreeTable.getByName(ctx, ctx.getCompanyId(), locationHierarchyName).getGenCtgCtrCategoryTree();
            if(null != ctr) iSubViewId = ctr.getId();
        }
        else
        {
            // validate null optional parameter
            if(subViewType.equals(CatalogViewEnum.ITEM_LOCATION_ENUM.db))
                throw new AustinException("The parameter locationHierarchyName is not optional for subViewType: 'ITEM_LOCATION'.");
        }

        CtgSubView subView = new CtgSubView(CatalogViewEnum.getEnumFromDbName(subViewType), iSubViewId);
        wflStep.setViewableAttributeGroups(subView, alAttrGroups);

        return null;
    }
	/**
	 * Retrieves the views defined for a workflow step
	 * @param hmContext The hash map with the input parameters
	 * @param wflStep The workflow step
	 * @return hashmap of the views
	 */
	public static Object getWflStepViews(HashMap hmContext,IWorkflowStep wflStep)
	{
        HashMap hmViews = wflStep.getViews();

        // convert hmViews to arraylist
        ArrayList alViews = new ArrayList(hmViews.size());
        // The map keys are ignored and only the view objects are kept, in the map's iteration
        // order. The result is re-indexed by StringUtils.convertArrayListToHashMap.
        Set set = hmViews.entrySet();
        Iterator i = set.iterator();
        while (i.hasNext()) {
            Map.Entry e = (Map.Entry)i.next();
            String key = (String)e.getKey();
            ICtgView value = (ICtgView)e.getValue();
            alViews.add(value);
        }

        // convert arraylist to hashMap
        HashMap hmStepViews = StringUtils.convertArrayListToHashMap(alViews);

		return hmStepViews;
	}

	/**
	 * Retrieves the view for a given view type defined for a workflow step
	 * @param hmContext The hash map with the input parameters
	 * @param wflStep The workflow step
	 * @param subViewType The view type whose corresponding view is returned
	 *        valid subview type:[SYSTEM, ITEM, ITEM_LOCATION, ITEM_VENDOR, ITEM_GROUP]
     * @param locationHierarchyName Location hierarchy name [optional -- only when subViewType 'ITEM_LOCATION']
	 * @return the view, or null if none is defined
	 */
	public static Object getWflStepView(HashMap hmContext,
								 IWorkflowStep wflStep,
								 String subViewType,
                                 String locationHierarchyName,
								 AustinContext ctx)
	{
        HashMap hmViews = wflStep.getViews();

        // get the subview id
        int iSubViewId = 0;
        if(locationHierarchyName != null)
        {
            GenCtgCtrCategoryTree ctr = GenCtgCtrCategoryTreeTable.getByName(ctx, ctx.getCompanyId(), locationHierarchyName).getGenCtgCtrCategoryTree();
            if(null != ctr) iSubViewId = ctr.getId();
        }
        else
        {
            // validate null optional parameter
            if(subViewType.equals(CatalogViewEnum.ITEM_LOCATION_ENUM.db))
                throw new AustinException("The parameter locationHierarchyName is not optional for subViewType: 'ITEM_LOCATION'.");
        }

        // The key here has the form "<subViewType>:<subview id>", for example "ITEM_LOCATION:42"
        // for a location hierarchy with id 42, or "ITEM:0" when no hierarchy is given. It has to
        // match the keys returned by getViews(), or the lookup returns null.
        String curStepViewkey = "" + subViewType + ":" + iSubViewId;
		ICtgView curView = (ICtgView)hmViews.get(curStepViewkey);

		return curView;
	}

	/**
	 * Retrieves the location hierarchy names associated with the wflstep..
	 * @param hmContext The hash map with the input parameters
	 * @param wflStep The workflow step
	 * @param canModifyAvailability modify availability(if null, then return all location hierarchy names;if true 
     *        return location hierarchy names with availability; if false return location hierarchy names without 
     *        availability).
	 * @return hashmap of the location hierarchy names
	 */
	public static Object getLocationHierarchyNames(HashMap hmContext,IWorkflowStep wflStep,Boolean canModifyAvailability,AustinContext ctx)
	{
        HashMap locHierAvailabilities = wflStep.getLocationHierarchyAvailabilities();

        // convert locHierAvailabilities(id, availability) to alLocationHiearchyNames
        ArrayList alLocationHierarchyNames = new ArrayList();
        Set set = locHierAvailabilities.entrySet();
        Iterator i = set.iterator();
        while (i.hasNext()) {
            Map.Entry e = (Map.Entry)i.next();
            String key = (String)e.getKey();
            String value = (String)e.getValue();
			// Entries with a null id or a null availability are skipped. Keys must be numeric
			// strings, because a non-numeric key makes parseInt throw NumberFormatException.
			if(null == key || null == value) continue;

            int locHierId = Integer.parseInt(key);
            GenCtgCtrCategoryTree ctr = GenCtgCtrCategoryTreeTable.getById(ctx,locHierId).getGenCtgCtrCategoryTree();
            // Ids that no longer resolve to a hierarchy are silently left out of the result.
            if(null == ctr) continue;

            String locationHierarchyName = ctr.getName();

            // When the filter is null, every resolvable hierarchy is returned regardless of its
            // availability value.
            if(null == canModifyAvailability) alLocationHierarchyNames.add(locationHierarchyName);
            else
            {
                // Only the exact string "Y" counts as modifiable. Any other value, including a
                // lowercase "y", counts as not modifiable.
                boolean curLocHierModifyAvailability = value.equals("Y")?true:false;
                if(curLocHierModifyAvailability == canModifyAvailability.booleanValue()) alLocationHierarchyNames.add(locationHierarchyName);
            }
        }

        // convert arraylist to hashMap
        HashMap hmLocationHierarchyNames = StringUtils.convertArrayListToHashMap(alLocationHierarchyNames);

		return hmLocationHierarchyNames;
	}

	/**
	 * Set the modify availability of a location hierarchy for the wflstep.
	 * @param hmContext The hash map with the input parameters
	 * @param wflStep The workflow step
     * @param locationHierarchyName Location hierarchy name
     * @param canModifyAvailability modify availability.
	 * @return null
	 */
	public static Object setModifyLocationHierarchyAvailability(HashMap hmContext,IWorkflowStep wflStep,String locationHierarchyName,Boolean canModifyAvailability,AustinContext ctx)
	{
        // A null or unknown hierarchy name makes this a silent no-op. The caller gets null back
        // either way.
        if(locationHierarchyName != null)
        {
            GenCtgCtrCategoryTree ctr = GenCtgCtrCategoryTreeTable.getByName(ctx, ctx.getCompanyId(), locationHierarchyName).getGenCtgCtrCategoryTree();
            if(null != ctr)
            {
                int locHierId = ctr.getId();
                wflStep.setAvailabilityForLocationHierarchy(locHierId, canModifyAvailability);
            }
        }

		return null;
	}

	/**
	 * Get the availability for the given location hierarchy.
	 * @param hmContext The hash map with the input parameters
	 * @param wflStep The workflow step
     * @param locationHierarchyName Location hierarchy name
     * @return the modify availability, or null if the location hierarchy is not found
	 */
	public static Object getModifyLocationHierarchyAvailability(HashMap hmContext,IWorkflowStep wflStep,String locationHierarchyName,AustinContext ctx)
	{
        // A null return means the hierarchy name was null or not found. It is not the same as
        // false, which is an actual stored availability.
        if(locationHierarchyName != null)
        {
            GenCtgCtrCategoryTree ctr = GenCtgCtrCategoryTreeTable.getByName(ctx, ctx.getCompanyId(), locationHierarchyName).getGenCtgCtrCategoryTree();
            if(null != ctr)
            {
                int locHierId = ctr.getId();
                boolean canModifyAvailability = wflStep.getAvailabilityForLocationHierarchy(locHierId);

                return new Boolean(canModifyAvailability);
            }
        }
		return null;
	}

	/**
	 * Retrieves the attributes defined for a workflow step
	 * @param hmContext The hash map with the input parameters
	 * @param wflStep The workflow step
	 * @return hashmap of the attribute group names
	 */
	public static Object getWflStepAttributeGroups(HashMap hmContext,IWorkflowStep wflStep)
	{
		ArrayList alAttrGroups = wflStep.getAttributeGroups();

        // convert alAttrGroups to arraylist of names
        ArrayList alAttrGroupName = new ArrayList(alAttrGroups.size());
        for(int i=0;i<alAttrGroups.size();i++)
        {
            IAttrGroup atg = (IAttrGroup)alAttrGroups.get(i);
            alAttrGroupName.add(atg.getName());
        }

        // convert arraylist to hashMap
        HashMap hmAttrGroups = StringUtils.convertArrayListToHashMap(alAttrGroupName);

		return hmAttrGroups;
	}

	/**
	 * Retrieves the required attributes defined for a workflow step with particular category view type and location hierarchy
	 * @param hmContext The hash map with the input parameters
	 * @param wflStep The workflow step
	 * @param subViewType The view type to be set, if null then get required attributes for all subviews
     *                    valid subview type:[SYSTEM, ITEM,ITEM_LOCATION,ITEM_VENDOR,ITEM_GROUP]
     * @param locationHierarchyName Location hierarchy name
	 * @return hashmap of the attribute group names
	 */
	public static Object getRequiredAttributeGroups(HashMap hmContext,IWorkflowStep wflStep,String subViewType,String locationHierarchyName,AustinContext ctx)
	{
        ArrayList alAttrGroups = null;
        // A null subViewType returns the groups for all subviews, and locationHierarchyName is
        // ignored in that case.
        if(null == subViewType)
        {
		    alAttrGroups = wflStep.getRequiredAttributeGroups();
        }
        else
        {
            // get the subview id
            int iSubViewId = 0;
            if(locationHierarchyName != null)
            {
                GenCtgCtrCategoryTree ctr = GenCtgCtrCategoryTreeTable.getByName(ctx, ctx.getCompanyId(), locationHierarchyName).getGenCtgCtrCategoryTree();
                if(null != ctr) iSubViewId = ctr.getId();
            }
            else
            {
                // validate null optional parameter
                if(subViewType.equals(CatalogViewEnum.ITEM_LOCATION_ENUM.db))
                    throw new AustinException("The parameter locationHierarchyName is not optional for subViewType: 'ITEM_LOCATION'.");
            }

            CtgSubView subView = new CtgSubView(CatalogViewEnum.getEnumFromDbName(subViewType), iSubViewId);
            alAttrGroups = wflStep.getRequiredAttributeGroups(subView);
        }


        // convert alAttrGroups to arraylist of names
        ArrayList alAttrGroupName = new ArrayList(alAttrGroups.size());
        for(int i=0;i<alAttrGroups.size();i++)
        {
            IAttrGroup atg = (IAttrGroup)alAttrGroups.get(i);
            alAttrGroupName.add(atg.getName());
        }

        // convert arraylist to hashMap
        HashMap hmAttrGroups = StringUtils.convertArrayListToHashMap(alAttrGroupName);

		return hmAttrGroups;
	}

	/**
	 * Retrieves the editable attributes defined for a workflow step with particular category view type and location hierarchy
	 * @param hmContext The hash map with the input parameters
	 * @param wflStep The workflow step
     * @param subViewType The view type to be set, if null then get editable attributes for all subviews
     *                    valid subview type:[SYSTEM, ITEM,ITEM_LOCATION,ITEM_VENDOR,ITEM_GROUP]
     * @param locationHierarchyName Location hierarchy name
     * @return hashmap of the attribute group names
	 */
	public static Object getEditableAttributeGroups(HashMap hmContext,IWorkflowStep wflStep,String subViewType,String locationHierarchyName,AustinContext ctx)
	{
        ArrayList alAttrGroups = null;
        // A null subViewType returns the groups for all subviews, and locationHierarchyName is
        // ignored in that case.
        if(null == subViewType)
        {
            alAttrGroups = wflStep.getEditableAttributeGroups();
        }
        else
        {
            // get the subview id
            int iSubViewId = 0;
            if(locationHierarchyName != null)
            {
                GenCtgCtrCategoryTree ctr = GenCtgCtrCategoryTreeTable.getByName(ctx, ctx.getCompanyId(), locationHierarchyName).getGenCtgCtrCategoryTree();
                if(null != ctr) iSubViewId = ctr.getId();
            }
            else
            {
                // validate null optional parameter
                if(subViewType.equals(CatalogViewEnum.ITEM_LOCATION_ENUM.db))
                    throw new AustinException("The parameter locationHierarchyName is not optional for subViewType: 'ITEM_LOCATION'.");
            }

            CtgSubView subView = new CtgSubView(CatalogViewEnum.getEnumFromDbName(subViewType), iSubViewId);
            alAttrGroups = wflStep.getEditableAttributeGroups(subView);
        }


        // convert alAttrGroups to arraylist of names
        ArrayList alAttrGroupName = new ArrayList(alAttrGroups.size());
        for(int i=0;i<alAttrGroups.size();i++)
        {
            IAttrGroup atg = (IAttrGroup)alAttrGroups.get(i);
            alAttrGroupName.add(atg.getName());
        }

        // convert arraylist to hashMap
        HashMap hmAttrGroups = StringUtils.convertArrayListToHashMap(alAttrGroupName);

		return hmAttrGroups;
	}

	/**
	 * Retrieves the viewable attributes defined for a workflow step with particular category view type and location hierarchy
	 * @param hmContext The hash map with the input parameters
	 * @param wflStep The workflow step
     * @param subViewType The view type to be set, if null then get viewable attributes for all subviews
     *                    valid subview type:[SYSTEM, ITEM,ITEM_LOCATION,ITEM_VENDOR,ITEM_GROUP]
     * @param locationHierarchyName Location hierarchy name
     * @return hashmap of the attribute group names
	 */
	public static Object getViewableAttributeGroups(HashMap hmContext,IWorkflowStep wflStep,String subViewType,String locationHierarchyName,AustinContext ctx)
	{
		
		ArrayList alAttrGroups = null;
        // A null subViewType returns the groups for all subviews, and locationHierarchyName is
        // ignored in that case.
        if(null == subViewType)
        {
            alAttrGroups = wflStep.getViewableAttributeGroups();
        }
        else
        {
            // get the subview id
            int iSubViewId = 0;
            if(locationHierarchyName != null)
            {
                GenCtgCtrCategoryTree ctr = GenCtgCtrCategoryTreeTable.getByName(ctx, ctx.getCompanyId(), locationHierarchyName).getGenCtgCtrCategoryTree();
                if(null != ctr) iSubViewId = ctr.getId();
            }
            else
            {
                // validate null optional parameter
                if(subViewType.equals(CatalogViewEnum.ITEM_LOCATION_ENUM.db))
                    throw new AustinException("The parameter locationHierarchyName is not optional for subViewType: 'ITEM_LOCATION'.");
            }

            CtgSubView subView = new CtgSubView(CatalogViewEnum.getEnumFromDbName(subViewType), iSubViewId);
            alAttrGroups = wflStep.getViewableAttributeGroups(subView);
	         
        }

        // convert alAttrGroups to arraylist of names
        ArrayList alAttrGroupName = new ArrayList(alAttrGroups.size());
        for(int i=0;i<alAttrGroups.size();i++)
        {
            IAttrGroup atg = (IAttrGroup)alAttrGroups.get(i);
            alAttrGroupName.add(atg.getName());
        }

        // convert arraylist to hashMap
        HashMap hmAttrGroups = StringUtils.convertArrayListToHashMap(alAttrGroupName);

		return hmAttrGroups;
	}


  /**
   * Set the roles that are allowed to run this workflow step (performers).
   * @param wflStep
   * @param roles
   */
  public static Object setWflStepPerformerRoles(HashMap hmContext, IWorkflowStep wflStep, HashMap roles,
	 AustinContext ctx)
  {

	  // The existing performer list is edited in place. Role performers are dropped first, so the
	  // given roles replace them, while user performers are kept.
	  ArrayList alPerformers = wflStep.getPerformers();

	  // Remove existing role performers from the step.
	  Iterator i = alPerformers.iterator();
	  while(i.hasNext()){
		  WorkflowPerformer existing = (WorkflowPerformer)i.next();
		  if(existing.getType() == WorkflowPerformerTypeEnum.ROLE_ENUM){
			  i.remove();
		  }
	  }

	  // Iterate over the parameter values and add them as role-performers to the step
	  Iterator roleIter = roles.entrySet().iterator();
	  while(roleIter.hasNext()){
		  Map.Entry entry = (Map.Entry) roleIter.next();
		  String value = (String) entry.getValue();
		  GenSecRolRole rol = GenSecRolRoleTable.getByRoleName(ctx,value,ctx.getCompanyId());
		  // Any unknown role name aborts the call with an exception. Because removal happened on
		  // the list first, a failure here can leave the step's own list already changed,
		  // depending on whether getPerformers returns the stored list.
		  if(rol == null)
			throw new AustinException("Role :[" + value + "] not found");
		  int performerId = rol.getRoleId();
		  WorkflowPerformer performer = new WorkflowPerformer(ctx, performerId, WorkflowPerformerTypeEnum.ROLE_ENUM);
		  alPerformers.add(performer);
	  }

	  wflStep.setPerformers(alPerformers);

    return null;
  }

	/**
	 * Get the roles allowed to run this workflow step (performers).
	 * @param wflStep
	 */
	public static Object getWflStepPerformerRoles(HashMap hmContext, IWorkflowStep wflStep,
												   AustinContext ctx)
	{
		ArrayList alPerformers = wflStep.getPerformers();

		// A null performer list gives null back instead of an empty map.
		if(alPerformers != null){
			ArrayList roleNames = new ArrayList();
			for(int i = 0; i < alPerformers.size(); i++)
			{
				WorkflowPerformer performer = (WorkflowPerformer) alPerformers.get(i);
				if(WorkflowPerformerTypeEnum.ROLE_ENUM == performer.getType())
				{
					roleNames.add(performer.getName());
				}
			}
			return ScriptUtils.buildHashMapFromArray(roleNames);
		}
		else{
			return null;
		}
	}


  /**
   * Set the users that are allowed to run this workflow step (performers).
   * @param wflStep
   * @param users
   */
  public static Object setWflStepPerformerUsers(HashMap hmContext, IWorkflowStep wflStep, HashMap users,
	AustinContext ctx)
  {
	  // This mirrors setWflStepPerformerRoles: user performers are replaced and role performers
	  // are kept.
	  ArrayList alPerformers = wflStep.getPerformers();

	  // Remove existing user performers from the step.
	  Iterator i = alPerformers.iterator();
	  while(i.hasNext()){
		  WorkflowPerformer existing = (WorkflowPerformer)i.next();
		  if(existing.getType() == WorkflowPerformerTypeEnum.USER_ENUM){
			  i.remove();
		  }
	  }

	  // Iterate over the parameter values and add them as performers to the step
	  Iterator userIter = users.entrySet().iterator();
	  while(userIter.hasNext()){
		  Map.Entry entry = (Map.Entry) userIter.next();
		  String value = (String) entry.getValue();
		  GenSecScuUser scu = GenSecScuUserTable.getByUserCompany(ctx,value,ctx.getCompanyId());
		  // Any unknown user name aborts the call. Users are looked up within the context's
		  // company only.
		  if(scu == null)
			throw new AustinException("User :[" + value + "] not found");
          int performerId = scu.getUserId();
		  WorkflowPerformer performer = new WorkflowPerformer(ctx, performerId, WorkflowPerformerTypeEnum.USER_ENUM);
		  alPerformers.add(performer);
	  }

	  wflStep.setPerformers(alPerformers);

    return null;
  }

	/**
	 * Get the users allowed to run this workflow step.
	 * @param wflStep
	 */
	public static Object getWflStepPerformerUsers(HashMap hmContext, IWorkflowStep wflStep,
												   AustinContext ctx)
	{
		ArrayList alPerformers = wflStep.getPerformers();

		// A null performer list gives null back instead of an empty map.
		if(alPerformers != null){
			ArrayList userNames = new ArrayList();
			for(int i = 0; i < alPerformers.size(); i++)
			{
				WorkflowPerformer performer = (WorkflowPerformer) alPerformers.get(i);
				if(WorkflowPerformerTypeEnum.USER_ENUM == performer.getType())
				{
					userNames.add(performer.getName());
				}
			}
			return ScriptUtils.buildHashMapFromArray(userNames);
		}
		else{
			return null;
		}

	}

  /**
   * Set the users (email addresses) to be notified when work items start on this step.
   * @param wflStep
   * @param emailAdresses
   */
  public static Object setWflStepEntryNotification(HashMap hmContext, IWorkflowStep wflStep,
	String emailAdresses)
  {
	wflStep.setEntryNotifications(emailAdresses);
	return null;
  }

  /**
   * Return the users (email addresses) to be notified when work items
   * start on this step.
   */
  public static Object getWflStepEntryNotification(HashMap hmContext,IWorkflowStep wflStep)
  {
	  return wflStep.getEntryNotifications();
  }

  /**
   * Return the users (email addresses) to be notified when work items
   * time out on this step.
   */
  public static Object getWflStepTimeoutNotification(HashMap hmContext,IWorkflowStep wflStep)
  {
	  return wflStep.getDeadlineNotifications();
  }

  /**
   * Set the users to be notified when work items time out on this step.
   */
  public static Object setWflStepTimeoutNotification(HashMap hmContext, IWorkflowStep wflStep,
	String emailAdresses)
  {
	wflStep.setDeadlineNotifications(emailAdresses);
	return null;
  }

  /**
   * Sets the time for when a dead line occurs.
   * @param wflStep
   * @param date
   */
 public static Object setWflStepTimeoutDate(HashMap hmContext,IWorkflowStep wflStep,Date date)
  {
          // An absolute date replaces any earlier duration-type deadline on the step.
          WorkflowDeadline duration = new WorkflowDeadline(date);
          wflStep.setDeadline(duration);
          return null;
  }

  /**
   * Gets the time for when dead line occurs.
   * @param wflStep
   */
  public static Object getWflStepTimeoutDate(HashMap hmContext,IWorkflowStep wflStep)
  {
      // This assumes the step has a deadline set. A step with no deadline throws a
      // NullPointerException here.
      return wflStep.getDeadline().getDate();
  }
  /**
   * Sets the duration of a dead line.
   * @param wflStep
   * @param seconds
   */
  public static Object setWflStepTimeoutDuration(HashMap hmContext, IWorkflowStep wflStep, Integer seconds)
  {
	// convert seconds to milli seconds
	WorkflowDeadline duration = new WorkflowDeadline(WorkflowDeadlineTypeEnum.DURATION_ENUM);
	// Seconds are stored as milliseconds. Multiplying by 1000L widens the value to long first, so
	// a large Integer such as 3,000,000 s becomes 3,000,000,000 ms without int overflow.
	duration.setDuration(seconds.intValue() * 1000L);
	wflStep.setDeadline(duration);
	return null;
  }

  /**
   * Gets the duration of a dead line.
   * @param wflStep
   */
  public static Object getWflStepTimeoutDuration(HashMap hmContext, IWorkflowStep wflStep)
   {
    // convert millis to seconds
    return new Integer((int)(wflStep.getDeadline().getDuration()/1000L));
   }

   /**
    * Return the exit values of the step.
    * param:
    *   wflStep: The workflow step from which the exit value is retrieved.
    * return:
    *  A HashMap of all the exit values of the step.
    */
   public static Object getWflStepExitValues(HashMap hmContext, IWorkflowStep wflStep)
   {
      Set exitValues = wflStep.getExitValues();
      return ScriptUtils.buildHashMapFromSet(exitValues);
   }

   /**
    * Return the next steps that have the specified exitValue.
    * param:
    *   wflStep: The workflow step from which the exit value is retrieved.
    *   exitValue: The exit value of the workflow step.
    * return:
    *	A HashMap contains the next steps.
    */
   public static Object getNextWflStepsForExitValue(HashMap hmContext, IWorkflowStep wflStep, String exitValue)
   {
   	  // Next steps are stored by name. Names that no longer resolve to a step in this workflow are
   	  // skipped, so the result can be smaller than the stored set.
   	  Set nextSteps = wflStep.getNextStepsForExitValue(exitValue);
   	  IWorkflow wfl = wflStep.getWorkflow();
   	  ArrayList alSteps = new ArrayList();
   	  Iterator i = nextSteps.iterator();
   	  while(i.hasNext()){
   	  	String sStepName = (String)i.next();
   	  	IWorkflowStep step = wfl.getStep(sStepName);
   	  	if(null == step) continue;
   	  	alSteps.add(step);
    	  }
      return ScriptUtils.buildHashMapFromArray(alSteps);
   }

	 /**
	  * Add the next step for the exit value on the current wflStep .
	  * @param wflStep: The current wflStep.
	  * @param exitValue: The exit value of the transition the caller wants to add.
	  * @param nextStep: The next step as a name, a step, or a HashMap of names or steps.
	  */
   public static Object mapWflStepExitValueToNextStep(HashMap hmContext, IWorkflowStep wflStep, String exitValue, Object nextStep)
   {
	  String stepName = null;
     // A map value that is neither a step nor a String reuses the stepName from the previous
     // entry, or null if there was none, because stepName is declared outside the loop.
     if (nextStep instanceof HashMap) {
     	 HashMap hm = (HashMap) nextStep;
     	
     	 Set set = hm.entrySet();
     	 Iterator i = set.iterator();
      	 
     	 while (i.hasNext()) {
              Map.Entry me = (Map.Entry)i.next();
              Object obj = me.getValue();

              if (obj instanceof IWorkflowStep) {
              	IWorkflowStep step = (IWorkflowStep)me.getValue();
              	stepName = step.getName();
              }
              else
	       if (obj instanceof String) {
	       	stepName = (String)obj;
	       }

              // This adds one transition for each map entry under the same exit value.
              wflStep.addNextStep(exitValue, stepName, true);         
     	 }
   	}
   	else {
		// A nextStep of any other type reaches addNextStep with a null stepName.
		if(nextStep instanceof String) {
			stepName = nextStep+"";
		}
		else {
			if(nextStep instanceof IWorkflowStep) {
				stepName = ((IWorkflowStep)nextStep).getName();
			}
		}
   		wflStep.addNextStep(exitValue, stepName, true);
   	}
   	
      return null;
   }

   /**
    * Set the exit values of the step.
    * param:
    *   wflStep: The workflow step whose exit values are set.
    *   hmExitValues: The exit values to be set on the step.
    * return:
    *	None.
    */
   public static Object setWflStepExitValues(HashMap hmContext, IWorkflowStep wflStep, HashMap hmExitValues)
   {
      ArrayList alExitValues = ScriptUtils.buildArrayListFromHashMap(hmExitValues);
      // Building a set removes duplicate exit values. Their order is not kept.
      Set set = new HashSet(alExitValues);
      wflStep.setExitValues(set);
      return null;
   }

  /*
   * Determine whether entries are allowed to be added to the work item
   *
   */
  public static Object getWflStepAddEntries(HashMap hmContext, IWorkflowStep wflStep)
  {
  	return new Boolean(wflStep.getAddEntriesFlag());
  }

  /*
   * Configures whether entries are allowed to be added to the work item
   *
   */
  public static Object setWflStepAddEntries(HashMap hmContext, IWorkflowStep wflStep, Boolean bFlag)
  {
  	wflStep.setAddEntriesFlag(bFlag);
  	return null;
  }

  /*
   * Determine whether a user has permission to recategorize entries at this step.
   *
   */
  public static Object getWflStepCategorizeEntries(HashMap hmContext, IWorkflowStep wflStep)
  {
  	return new Boolean(wflStep.getRecategorizeFlag());
  }

  /*
   * Configure whether a user has permission to recategorize entries at this step.
   *
   */
  public static Object setWflStepCategorizeEntries(HashMap hmContext, IWorkflowStep wflStep, Boolean bFlag)
  {
  	wflStep.setRecategorizeFlag(bFlag);
  	return null;
  }


  /**
   * Get the step script path.
   */
  public static Object getWflStepScriptPath(HashMap hmContext, IWorkflowStep wflStep)
  {
    return wflStep.getScriptPath();
  }

  /**
   * Get the default step script path based on the step type.
   */
  public static Object getWflStepDefaultScriptPath(HashMap hmContext, IWorkflowStep wflStep)
  {
    return wflStep.getDefaultScriptPath();
  }

  /**
   * Set the script path of specified workflow step.
   * param:
   *   wflStep: The workflow step whose script path is set.
   *   sScriptPath: The script path to be set for the step.
   * return:
   *	None.
   */
  public static Object setWflStepScriptPath(HashMap hmContext, IWorkflowStep wflStep, String sScriptPath)
  {
    // A null or empty path falls back to the step type's default script path, so a step is never
    // left without a script path.
    if(null == sScriptPath || "".equals(sScriptPath))
    {
      // set scriptPath to default value.
      sScriptPath = wflStep.getDefaultScriptPath();
    }

    wflStep.setScriptPath(sScriptPath);
    return null;
  }

  /**
   * Return the workflow step type.
   */
  public static Object getWflStepType(HashMap hmContext, IWorkflowStep wflStep)
  {
    // This returns the database name of the step type, not the enum itself, so scripts receive a
    // String.
    return wflStep.getStepType().db;
  }

}
