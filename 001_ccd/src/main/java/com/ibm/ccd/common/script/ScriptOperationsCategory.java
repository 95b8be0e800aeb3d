package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTree;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.interpreter.util.ScriptLog;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.CallDebrisMethods;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CatalogMgr;
import com.ibm.ccd.content.common.CategorySet;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;
import com.ibm.ccd.element.common.ArrayIdSource;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ScriptOperationsCategory
{
  public static final String copyright    =
    "Licensed Material - Property of Example Corp. All Rights Reserved.";

    private static Logger logger = Logger.getLogger(ScriptOperationsCategory.class.getName());

    /*
     * returns the db value of the hierarchy's type
     */
    public static Object getHierarchyType ( HashMap hmContext, ICategoryTree hierarchy )
    {
      return hierarchy.getCategoryTreeTypeEnum().db;
    }

   	/*
   	 * Takes an optional privilege filter
   	 * returns the names of the accessible category trees
   	 */
    public static Object getCategoryTreeNamesList(HashMap hmContext, String filterByPrivilege, AustinContext ctx)
    {
      String[][] tres;
      int object_action_id = ObjectActionInfo.Hierarchy__list;
      // A null or unrecognised filter leaves the LIST privilege in place; the three checks are
      // independent, so at most one matches.
      if ( null != filterByPrivilege )
      {
        if ( filterByPrivilege.equals("LIST") )
          object_action_id = ObjectActionInfo.Hierarchy__list;
        if ( filterByPrivilege.equals("VIEW_CATEGORIES") )
          object_action_id = ObjectActionInfo.Hierarchy__view_hierarchy_nodes;
        if ( filterByPrivilege.equals("MODIFY_CATEGORY_ATTRIBUTES") )
          object_action_id = ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes;
      }

		  MultiTypeList mObgIds = ctx.getSecurityContext().getObjectGroupsWithObjectAction( object_action_id );
	  	// An empty object-group list becomes "-1", so the accessible-trees query always gets a
	  	// non-empty id list; the admin flag is passed separately.
	  	String delimObgIds = StringUtils.checkString( DelimitedStringTools.arrayListToDelim( mObgIds, "," ), "-1" );

      tres = CatalogMgr.getCategoryTreesAccessible(ctx,  ctx.getCompanyId() , delimObgIds , ctx.getSecurityContext().isAdmin() );

      List res = new ArrayList(tres.length);
      for( int i=0;i<tres.length; i++ )
      {
        // Each row holds five columns in constructor order; non-numeric id columns fall back to -1
        // rather than failing.
        GenCtgCtrCategoryTree ctr = new GenCtgCtrCategoryTree(StringUtils.checkInt(tres[i][0],-1),
        														StringUtils.checkInt(tres[i][1],-1),
        														tres[i][2],
        														tres[i][3],
        														StringUtils.checkInt(tres[i][4],-1) );

         res.add ( ctr.getName() );
      }

      // Names come back as a script map keyed by position, in the order the query returned the
      // trees.
      return ScriptUtils.buildHashMapFromArray ( (String[]) res.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY) );

    }
    
    /*
     * returns the category tree name based on the specified nodaloid
     */
    public static Object getCategoryTreeName ( HashMap hmContext, ICategoryTree ctr , AustinContext ctx )
    {
    	return ctr.getName();
    }
    
    /*
     * returns the category tree spec based on the specified nodaloid
     */
    public static Object getCategoryTreeSpec ( HashMap hmContext, ICategoryTree categorytree , AustinContext ctx )
    {
    	return categorytree.getSpec();
    }

   	/*
   	 * provided for compatibility
   	 * returns the name of the given category tree
   	 */
    public static Object getDefaultCategoryTreeName ( HashMap hmContext, ICategoryTree ctr )
    {
      return ctr.getName();
    }
    
   	/*
   	 * Takes Name optional as arg #1.
   	 * returns the named category tree, or the given one if no other name is specified
   	 */
    public static Object getCategoryTreeByName ( HashMap hmContext, String sCtrName, Boolean bReadOnly, GenCtgVerVersion genEndVer, AustinContext ctx, ICategoryTree ctr )
    {
        // A null or empty name returns the given tree unchanged, which may itself be null.
        if( sCtrName == null || "".equals(sCtrName))
          {
        	// sCtrName is not available in the arguments of this operation. use defaults
        	  return ctr;
          }
        else if ( ctr != null && ctr.getName().equals(sCtrName) )
        {
          return ctr;
        }

        boolean bRO = false;
        if ( bReadOnly != null )
          bRO = bReadOnly.booleanValue();

        ICategoryTree newCtr = null;

        // With no end version, MAX_VERSION is passed as the version id, so the lookup is bounded
        // only by that ceiling.
        int versionId = null != genEndVer ? genEndVer.getId() : Const.MAX_VERSION;
        newCtr = ctx.getCatalogMgr().getCategoryTreeByNameVersion( sCtrName, versionId );
        // The read-only flag is applied only to a tree found by name; a null lookup result is
        // returned as is.
        if ( newCtr != null )
          newCtr.setReadOnly(bRO);

        return newCtr;
    }

    public static Object newCategoryTree(HashMap hmContext, ISpec ctrSpec, String sCtrName, HashMap optionalArgs, AustinContext ctx )
    {
    	Boolean bIsOrganizationTree = null;
	  	INode displayAttribute = null;
	  	INode pathAttribute = null;
	  	GenSecObgObjectGroup accessControlGroup = null;

    	if(optionalArgs!=null)
    	{
    		bIsOrganizationTree = (Boolean) optionalArgs.get("isOrganizationTree");
		  	displayAttribute = (INode)optionalArgs.get("displayAttribute");
		  	pathAttribute = (INode)optionalArgs.get("pathAttribute");
		  	accessControlGroup = (GenSecObgObjectGroup)optionalArgs.get("accessControlGroup");
    	}

        // A missing or null isOrganizationTree option yields a plain category tree.
        boolean isOrganizationTree = bIsOrganizationTree != null ? bIsOrganizationTree.booleanValue() : false;
        String treeType = isOrganizationTree
        	? CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db
        	: CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db;

    	// The caller's default object group is used unless an access-control group is passed in
    	// optionalArgs.
    	int objectGroupId = ctx.getSecurityContext().getDefaultObjectGroup().getId();
    	if( null != accessControlGroup)
    		objectGroupId = accessControlGroup.getId();

        // Without a path attribute the spec's primary key node is used, and the display attribute
        // then defaults to the same node.
        if ( pathAttribute == null )
        	pathAttribute = ctrSpec.getPrimaryKeyNode();

        if ( displayAttribute == null )
        	displayAttribute = pathAttribute;

        ICategoryTree ctr = ctx.getCatalogMgr().newCategoryTree( sCtrName, treeType, ctrSpec, displayAttribute, pathAttribute, objectGroupId);

        EntryValidationErrors invalidAttrs = new EntryValidationErrors();
        // action 0: insert
        ctr.toDB(0, invalidAttrs, SaveEventTypeEnum.SCRIPT_SAVE_CTR_ENUM);
        // On any validation error the tree is not returned; callers get null and the errors go
        // only to the CategoryTree log.
        if (invalidAttrs.size() > 0)
        {
          String errors = EntryValidationErrors.formatErrors(invalidAttrs);
          Logger.getLogger("CategoryTree").warn(errors);
          return null;
        }
        else
       return ctr;

    }


    /**
     * Returns null on success and a map of validation errors on failure, the opposite sense of
     * newCategoryTree.
     */
    public static Object deleteCategoryTree(HashMap hmContext, ICategoryTree ctr)
    {
    	EntryValidationErrors invalidAttrs = new EntryValidationErrors();
      // action 1: delete
      ctr.toDB(1, invalidAttrs, SaveEventTypeEnum.DELETE_ENUM);
      if (invalidAttrs.size() > 0)
      {
        String errors = EntryValidationErrors.formatErrors(invalidAttrs);
        Logger.getLogger("CategoryTree").warn(errors);
        return ScriptUtils.buildHashMapFromArray(invalidAttrs);
      }
      else
        return null;
    }

    public static Object saveCategoryTree(HashMap hmContext, ICategoryTree ctr, AustinContext ctx)
    {

    	// All four context entries may be absent; they are passed to ScriptLog unchecked.
    	Writer lineWriter = (Writer) hmContext.get(ScriptContextEnum.ERR_LINES_ENUM.db);
 	    Writer errWriter = (Writer) hmContext.get(ScriptContextEnum.ERR_ENUM.db);
 	    ScriptStats stats = (ScriptStats) hmContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);
 	    String errLine = (String) hmContext.get(ScriptContextEnum.LINE_ENUM.db);

      String this_function = "Script::run::SaveCategoryTreeOperation";

      // beginIteration and endIteration must stay paired; the error branch catches its own
      // exceptions so endIteration is still reached.
      ctx.getPerfLog().beginIteration( this_function );

  	    // action 2: update
  	    int action = 2;
  	    EntryValidationErrors errs = new EntryValidationErrors() ;
  	    ctr.toDB( action, errs, SaveEventTypeEnum.SCRIPT_SAVE_CTR_ENUM );

  	    if (errs.size() != 0){
  	      try {

  	    	  StringBuffer sb = new StringBuffer(100);
  	    	  sb.append("(Validation Errors: ");
  	    	  Iterator it = errs.iterator();

  	    	  while (it.hasNext())
  	    	  {
  	    		  ValidationError err = (ValidationError)it.next();
  	    		  // When no context is passed, each error is formatted with the context it
  	    		  // carries.
  	    		  AustinContext effCtx = (ctx == null) ? err.getContext() : ctx;
  	    		  sb.append(err.toString(effCtx));
  	    	  }
  	    	  sb.append(")");

  	    	  // The tree name is HTML-escaped because the error writer output is treated as HTML.
  	    	  ScriptLog.writeError(stats, errWriter, StringUtils.escapeForHTML(ctr.getName()), new StringBuffer().append("Validation of this category tree failed. ").append(sb.toString()).toString());
  	    	  ScriptLog.writeErrorLine(stats,lineWriter,errLine);
  	      } catch (Exception e) {
  	        logger.error("Error writing log for saveCategoryTree script save");
  	      }
  	    }

  	  ctx.getPerfLog().endIteration( this_function );
      // Returns null when the save passed, otherwise the validation errors as a script map.
      return errs.size() > 0 ? ScriptUtils.buildHashMapFromArray(errs) : null;
    }

  	/*
	 * Takes ( 1st In ) Category Tree Object and Full Category Path
	   argument.  ( 2nd In ) Category Delimiter is optional argument
	   for script signature construct.  if delimiter is not provided
	   it's the delim specified in the root context using "delim"
	   key, otherwise the delim is "/"
	 */
    public static Object newCategory(HashMap hmContext, ICategoryTree ctr, String sFullPath, String sCatDelimiter, String sPrimaryKey, AustinContext ctx, String sCatDelimCtx, Long ocbRead, Long ocbSize, IProgress progress)
    {
 	   String sStepPath = (String) hmContext.get(ScriptContextEnum.CURRENT_WORKFLOW_STEPPATH_ENUM.db);

 	   ctx.getPerfLog().beginIteration("Script::run::GenNewCategoryOperation");

  	   // Progress is reported only when a size is known; a missing size defaults to 1 so the
  	   // division cannot be by zero. For example 250 of 1000 bytes read sets 25 percent.
  	   long cbRead = null != ocbRead ? ocbRead.longValue() : 0L ;
       long cbSize = null != ocbSize ? ocbSize.longValue() : 1L;
       if ( cbSize > 0 && progress != null )
       {
     	  int prog = (int)(100 * cbRead / cbSize);
     	  // Zero or out-of-range values, such as a read count past the size, are not reported.
     	  if ( prog > 0 && prog <= 100 )
         	  progress.setPercentCompleted(prog);
       }

	   // Delimiter priority: the explicit argument, then the one from the root context, then "/".
	   String sCatDefaultDelim = null == sCatDelimCtx ? "/" : sCatDelimCtx;
	   sCatDelimiter = null == sCatDelimiter ? sCatDefaultDelim : sCatDelimiter;

       // prepend root name construct, then return
	   sFullPath = new StringBuffer().append(ctr.getName()).append(sCatDelimiter).append(sFullPath).toString();

 	   ICategory category=ctr.scriptBuildCategory( sFullPath, sCatDelimiter, sPrimaryKey,  sStepPath );

 	   ctx.getPerfLog().endIteration("Script::run::GenNewCategoryOperation");

 	   return category;
    }

    public static Object getCategoryCache( HashMap hmContext, ICategoryTree ctr, Integer size, Boolean get_all_categories, AustinContext ctx)
    {
       return ctr.getCategoryCache( size, get_all_categories );
    }

    public static Object setCategoryCacheFetchSize( HashMap hmContext, ICategoryCache cat_cache, Integer i)
    {
       cat_cache.setFetchSizeForBulkGet( i );
       return null;
    }

  	/*
   	 * Takes ( 1st In ) Category Tree Object and
   	    2nd In views the ctct ctr as read only. if no arg
   	        supplied, the ctr is not ro.
   	    returns category set
   	 */
    public static Object getCategorySet ( HashMap hmContext, ICategoryTree ctr, Boolean bReadOnly)
    {
          boolean bRO = false;
          if ( bReadOnly != null )
              bRO = bReadOnly.booleanValue();
          // The returned set excludes the root category and lists each category once even if it
          // has several parents.
          return ctr.getCategorySetWithoutRootAndDuplicates(bRO);
    }

    public static Object getDescendentCategorySetForCategory(HashMap hmContext, ICategory cat, Boolean bReadOnly, AustinContext ctx)
    {
      boolean bRO = false;
      if ( bReadOnly != null )
          bRO = bReadOnly.booleanValue();

      ICategoryTree ctr = cat.getCategoryTree();

      int ctrId=ctr.getId();
      int cmpId=ctx.getCompanyId();
      int verId=ctr.getVersionId();
      int catId=cat.getId();

      // Descendant ids are read for the category tree's own version, not a caller-chosen one.
      IIdSource idSource = new ArrayIdSource ( (int[]) CallDebrisMethods.getDescendentCatIdsQ( ctx, cmpId, ctrId,catId, verId).execute(Int1DProcessor.inst()) );
      return new CategorySet( ctx, ctr, idSource, bRO );
    }

    /* Takes ( 1st In ) Category Tree Object ,
                 attribute path, attribute value,
                 bReadOnly(optional)
        returns category set
  	*/
    public static Object getCategorySetByAttributeValue ( HashMap hmContext, ICategoryTree ctr, String attribPath, Object attribValue, Boolean bReadOnly, AustinContext ctx)
    {
        boolean bRO = false;
        if ( bReadOnly != null )
           bRO = bReadOnly.booleanValue();

        // Any value is compared as its string form; null stays null.
        String strValue = attribValue==null?null:attribValue.toString();

        return ctr.getCategorySetByAttributeValue( attribPath, strValue, bRO);
    }

	/* ( 1st In ) Category Tree Object ,
               primary key string,
               bReadOnly(optional)
      returns category set
	*/
    public static Object getCategorySetByPrimaryKey ( HashMap hmContext, ICategoryTree ctr, String primaryKey, Boolean bReadOnly, AustinContext ctx)
    {
        boolean bRO = false;
        if ( bReadOnly != null )
           bRO= bReadOnly.booleanValue();
        return ctr.getCategorySetByPrimaryKey( primaryKey, bRO);
    }


	/* ( 1st In ) Category Tree Object ,
           ( 2nd In ) a non-negative int specifying the level.
           ( 3rd In ) bReadOnly(optional)
                Create the category set as read only.
      returns category set.
	*/
    public static Object getCategorySetByLevel ( HashMap hmContext, ICategoryTree ctr, Integer level, Boolean bReadOnly, AustinContext ctx)
    {
        boolean bRO = false;
        if ( bReadOnly != null )
           bRO = bReadOnly.booleanValue();

        return ctr.getCategorySetByLevel( level, bRO );
    }


  	/*
       ( 1st In ) Category Tree Object,
       ( 2nd In ) full name pathways from which to retrieve categories
       ( 3rd In ) Category Delimiter String
       returns CategorySet
    */
    public static Object getCategorySetByFullNamePath(HashMap hmContext, ICategoryTree ctr, HashMap paths, String delimiter, AustinContext ctx)
    {
      ArrayList alPaths = ScriptUtils.buildStringArrayListFromHashMap( paths );
      return ctr.getCategorySetByFullNamePath( alPaths , delimiter );
    }

    /*
     * Takes ( 1st In ) Category Tree, string object
     * which represents a specification name, and returns the
     * categories that map to the itemsecondary spec
     * events:
     *   string :: spec name   
     */
    public static Object getCategorySetByItemSecondarySpec(HashMap hmContext, ICategoryTree ctr, String specName, AustinContext ctx)
    {
      // Throws if no spec of that name exists in the company, since getSpecByName's result is
      // dereferenced directly.
      return ctr.getCategoriesHavingItemSecondarySpec(
          ctx.getCatalogMgr().getSpecByName( specName, ctx.getCompanyId() ).getId());
    }

    /*
     * Takes ( 1st In ) Category Tree, string object
     * which represents a specification name, and returns the
     * categories that map to the standalone spec
     * events:
     *   string :: spec name   
     */
    public static Object getCategorySetByStandAloneSpec(HashMap hmContext, ICategoryTree ctr, String specName, AustinContext ctx)
    {
      return ctr.getCategoriesHavingStandAloneSpec(
          ctx.getCatalogMgr().getSpecByName( specName, ctx.getCompanyId() ).getId());
    }

    /* input a path below the root, e.g. "dept#/loc#/shelf2", and get a Category object,
          or null if it cannot be found.
    */
    public static Object getCategoryByPath ( HashMap hmContext, ICategoryTree ctr, String path, String delimiter, Boolean bLight, Boolean bReadOnly )
    {
 	    boolean bLightbool = false;
 	    if (bLight != null)
 	      bLightbool = bLight.booleanValue();
        boolean bRO = false;
        if( bReadOnly != null )
            bRO = bReadOnly.booleanValue();

        // The delimiter is only inserted when both path and delimiter are non-empty, so an empty
        // path resolves to the root itself.
        if( !"".equals(delimiter) && !"".equals(path) )
           path = new StringBuffer().append(delimiter).append(path).toString();

        // category roots always have the same name as the category tree they're in.
        path = new StringBuffer().append(ctr.getName()).append(path).toString();
        ICategory category = null;
        try
        {
          // The light and read-only arguments are parsed but not passed here; the lookup always
          // uses false for both.
          category = ctr.getLazyCategoryByPath( path, delimiter, false, false );
        }
        catch(AustinException e)
        {
          category = null;
        }

        return category;
    }

    public static Object getCategoryByPathNoCfp ( HashMap hmContext, ICategoryTree ctr, String path, String delimiter, Boolean bLight, Boolean bReadOnly )
    {
        boolean bLightbool = false;
        if (bLight != null)
            bLightbool = bLight.booleanValue();
             boolean bRO = false;
             if( bReadOnly != null )
                 bRO = bReadOnly.booleanValue();

             if( !"".equals(delimiter) && !"".equals(path) )
                          path = new StringBuffer().append(delimiter).append(path).toString();

                  // category roots always have the same name as the category tree they're in.
                  path = new StringBuffer().append(ctr.getName()).append(path).toString();
                  ICategory category = null;
                  try
                  {
                     // Unlike getCategoryByPath, this variant passes the light and read-only flags
                     // through.
                     category = ctr.getCategoryByPathNoCfp( path, delimiter, bLightbool, bRO );
                  }
                  catch(AustinException e)
                  {
                     category = null;
                  }

                  return category;
    }


    /**
     * Takes in ICategory. Returns its corresponding Category Tree
     */
    public static Object getCategoryTree ( HashMap hmContext, ICategory categ )
    {
      return categ.getCategoryTree();
    }

    /*
     * Takes in a parent ICategory and an IEntry.  Assumes these are
     * related by the fact that the IEntry is a child of the ICategory.  
     * Moves the IEntry to the given position in the ICategory.
     */
    public static Object reorderEntry ( HashMap hmContext, ICategory parent, ICatalog ctg, IEntry child, Integer position, Boolean bInsertBefore  )
    {
    	// Without bInsertBefore the entry is placed before the given position.
    	boolean bRF = true;  // relative from is true by default
    	if ( ( parent == null ) || ( ctg == null ) || ( child == null ) ||
    		 ( position == null ) )
    		return null;
    	if ( bInsertBefore != null )
    		bRF = bInsertBefore.booleanValue();
    	try {
			return new Integer( parent.reorderEntry(ctg, child, position.intValue(), bRF) );
		} catch (Exception e) {
			return null;
		}
    }
    
    /**
     * Takes in ICategory. Returns value of path specification for the given category
     */
    public static Object getPathValue ( HashMap hmContext, ICategory cat, AustinContext ctx )
    {
      return cat.getPathAttributeValue();
    }

    /**
     * Takes in ICategory. Return the generation level of the category in the hierarchy Base is 0.
     */
    public static Object getCategoryLevels ( HashMap hmContext, ICategory cat, AustinContext ctx )
    {
      Map res = new HashMap();
      List levelsAsStrings = cat.getLevels();
      // Levels arrive as strings; each must parse as an integer or NumberFormatException is
      // thrown. Keys are "0", "1", ... in list order.
      for( int i=0;i<levelsAsStrings.size();i++ )
        res.put(new StringBuffer().append("").append(i).toString(), new Integer( Integer.parseInt((String)levelsAsStrings.get(i))) );

      return res;
    }

    /**
     * Takes in ICategory. Return the Code of the category
     */
    public static Object getCategoryCode ( HashMap hmContext, ICategory cat, AustinContext ctx )
    {
      return cat.getCode();
    }

    /**
     * params: category <delimeter> [rootincluded]
     * Takes in ICategory. Return the full paths of the category as hashmap.
     * rootincluded is optional , false by default
     */
    public static Object getFullPaths( HashMap hmContext, ICategory category, String sDelimiter, Boolean bWithRoot, AustinContext ctx )
    {
      // Without the flag the root segment is left out of every path.
      ArrayList alThisCatFullPaths = category.getFullPaths(sDelimiter, null != bWithRoot ? bWithRoot.booleanValue() : false );
      HashMap hmFullPaths = new HashMap();
      for ( int i=0; i<alThisCatFullPaths.size(); i++ )
        hmFullPaths.put ( new StringBuffer().append("").append(i).toString(), alThisCatFullPaths.get(i));
      return hmFullPaths;
    }

    /**
     * Takes in ICategory. Return the first Parent of the category
     */
    public static Object getCategoryParent ( HashMap hmContext, ICategory category, ICategoryCache cat_cache )
    {
      HashMap hmParents;
      // The cache is used only when it belongs to the category's own tree; otherwise parents are
      // loaded directly.
      if ( null != cat_cache && cat_cache.getCategoryTree().getId() == category.getCategoryTreeId() )
        hmParents = category.getParents(cat_cache);
      else
        hmParents = category.getParents();
      ICategory parentCategory = null;
      if ( hmParents!=null && hmParents.size()>0 )
        parentCategory = (ICategory) hmParents.get( hmParents.keySet().iterator().next() );
      return parentCategory;
    }

    /**
     * Takes in ICategory. Returns Categories parents
     */
    public static Object getCategoryParents ( HashMap hmContext, ICategory category, AustinContext ctx )
    {
      HashMap hmParents = category.getParents();
      HashMap hmRes = new HashMap();
      // Parents are re-keyed "0", "1", ... in map iteration order, dropping their id keys.
      int j=0; for( Iterator i=hmParents.keySet().iterator(); i.hasNext(); )
      {
        String sId = (String) i.next();
        hmRes.put( new StringBuffer().append("").append(j).toString(), hmParents.get(sId) ); j++;
      }
      return hmRes;
    }

  /**
     * Takes in ICategory, Spec name and optional catalogs (a single catalog or a map of catalogs).
     * Maps the item secondary spec to the category for the given catalogs.
    */
    public static Object addItemSecondarySpecToCategory(HashMap hmContext, ICategory category, String sSpecName, Object ctgs, AustinContext ctx)
    {
       
       ArrayList ctgList = new ArrayList();
       
       int spec_id = ctx.getCatalogMgr().getSpecIdByName(sSpecName);
       // checking spec_id
       if( spec_id == Checks.SPEC_ID_DEFAULT_VALUE )
    	   throw new AustinException("Spec by name " + sSpecName + " does not exist for mapping to category.");

      //ICatalog/HashMap if not null we need to map the catalogs
      if(null!=ctgs)
      {
         // Any other type of ctgs is ignored, giving an empty catalog list just like null.
         if (ctgs instanceof ICatalog)
         {
           ctgList.add(((ICatalog)ctgs).getId()+"");
         }
         else if (ctgs instanceof HashMap)
         {
        	 for (Iterator i= ((HashMap)ctgs).values().iterator(); i.hasNext();)
        	 {
        		 String id = ((ICatalog)i.next()).getId() + "";
        		 ctgList.add( id );
        	 }
         }
      }
      
      category.addItemSpecById( spec_id, ctgList);
      return null;
   }
   /**
     * Takes in ICategory, ItemSecondary Spec
   */
   public static Object removeItemSecondarySpecFromCategory(HashMap hmContext, ICategory category, String sSpecName, AustinContext ctx)
   {
     // The name is not checked here, unlike the add operation, so an unknown name passes the
     // placeholder id through.
     int spec_id = ctx.getCatalogMgr().getSpecIdByName(sSpecName);
     category.removeItemSpecById(spec_id);
     return null;
   }


   /**
    * Takes in ICategory. Returns its ItemSecondary Specs for the catalog if one is passed,
    * otherwise all of its ItemSecondary Specs
   */
   public static Object getItemSecondarySpecsForCategory ( HashMap hmContext, ICategory category, ICatalog ctg, AustinContext ctx )
   {
     if ( ctg != null ) {
    	  boolean mutable = true;
          return ScriptUtils.buildHashMapFromArray( category.getItemSpecs( ctg, true ) );
     }
     // Without a catalog, specs are read at the category's own version.
     ArrayList specs = ctx.getCatalogMgr().bulkGetSpecs( category.getItemSpecIds().toArrayInt(), category.getVersionId());
     return ScriptUtils.buildHashMapFromArray(specs);
   }

   
   /**
   * Takes in a parent ICategory and an IEntry.  Assumes these are
   * related by the fact that the IEntry is a child of the ICategory.  
   * Returns position of child IEntry in parent ICategory.
   */
   public static Object getEntryPosition( HashMap hmContext, ICategory parent, ICatalog ctg, IEntry child )
   {
      if ( parent == null || ctg == null || child == null )
        return null;
      try {
     	 return new Integer( parent.getEntryPosition(ctg, child) );
      } catch (Exception e) {
     	return null;	// invalid included ICategory or IEntry
      }
   }

   /**
     * Takes in ICategory, Secondary Spec which defines attributes of the category.
   */
   public static Object addSecondarySpecToCategory(HashMap hmContext, ICategory category, String sSpecName, Boolean bAddToPicture, AustinContext ctx)
   {
     int spec_id = ctx.getCatalogMgr().getSpecIdByName(sSpecName);
     boolean bAdd = true;
     if ( bAddToPicture != null )
     	bAdd = bAddToPicture.booleanValue();
     category.addSecondarySpecDefiningMyAttrById(spec_id,bAdd);
	 // With bAdd false the new attributes are filled in on this category only; its subcategories
	 // are not populated.
	 if(!bAdd){
		 //need to populate category with the specification that was added
		 //this only goes one level deep ie the category in which the specification was added
		 //but the subcategories will not be populated with this new specification
		 EntryPopulator entryPopulator = new EntryPopulator(ctx,false,false,false,false,true,true);
		 entryPopulator.populateEntry( category , null );		 
	 }
     return null;
   }

   /**
     * Takes in ICategory, Secondary Spec name
   */
   public static Object removeSecondarySpecFromCategory(HashMap hmContext, ICategory category, String sSpecName, AustinContext ctx)
   {
     int spec_id = ctx.getCatalogMgr().getSpecIdByName(sSpecName);
     category.removeSecondarySpecDefiningMyAttrsById(spec_id);
     return null;
   }

   /**
   * Takes in ICategory. Returns its Secondary Specs
   */
   public static Object getSecondarySpecsForCategory ( HashMap hmContext, ICategory category, AustinContext ctx )
   {
     ArrayList specs = ctx.getCatalogMgr().bulkGetMutableSpecs( category.getSecondarySpecIdsDefiningMyAttrs().toArrayInt(), category.getVersionId());
     return ScriptUtils.buildHashMapFromArray(specs);
   }


   ///////////////////////////////////////////////
   ///
   ///  ICategoryTreeMap Ops

   public static Object getCategoryTreeMap( HashMap hmContext, ICategoryTree ctr1, ICategoryTree ctr2, AustinContext ctx)
   {
     return ctr1.getCategoryTreeMap( ctr2 );
   }

   public static Object addCategoryTreeMapping( HashMap hmContext, ICategoryTreeMap cm, ICategory categ1, ICategory categ2)
   {
     // Learn what pre-existing mappings exist:
     MultiTypeList alDstCatIds = cm.getDstCategoryIdList( categ1.getId() );
     ArrayList alDstCats = new ArrayList();

     // Use these to obtain the corresponding ICategory objects.
     for ( int j=0; j<alDstCatIds.size(); j++ )
       alDstCats.add ( cm.getDst().getCategory( alDstCatIds.getInt(j) ) );

     // Add the new one to the list of pre-existing mappings:
     alDstCats.add( categ2 );

     // Set all those mappings in the CategoryTreeMap object:
     cm.setMappings( categ1, alDstCats );

     return null;
   }

   public static Object removeCategoryTreeMapping( HashMap hmContext, ICategoryTreeMap cm, ICategory categ1, ICategory categ2)
   {
     // Learn what pre-existing mappings exist:
     MultiTypeList alDstCatIds = cm.getDstCategoryIdList( categ1.getId() );
     ArrayList alDstCats = new ArrayList();

     // Use these to obtain the corresponding ICategory objects.
     for ( int j=0; j<alDstCatIds.size(); j++ ) {
         // Every mapping to categ2's id is dropped; the rest are resent because setMappings
         // replaces them all.
         if ( categ2.getId() != alDstCatIds.getInt(j) )
         alDstCats.add ( cm.getDst().getCategory( alDstCatIds.getInt(j) ) );
     }

     // Set all those mappings in the CategoryTreeMap object, except the deleted mapping:
     cm.setMappings( categ1, alDstCats );

     return null;
   }

   /**
    * Nothing is saved here; the script receives null whatever the state of the map.
    */
   public static Object saveCategoryTreeMap( HashMap hmContext, ICategoryTreeMap cm )
   {
     return null;
   }


   /////////////////////////////////////////////
   //
   // getMappedCategories ( ICategory categ, ICategoryTree ctr )
   // the ctr must have the CTM relative to the categorytree that categ belong to
   //
   public static Object getMappedCategories(HashMap hmContext, ICategory srcCateg, ICategoryTree dstCtr, AustinContext ctx )
   {
     ICategoryTree srcCtr = srcCateg.getCategoryTree();
     // The map is looked up at the source tree's version; the method throws if no map exists
     // between the two trees.
     ICategoryTreeMap map = srcCtr.getCategoryTreeMapByVersion( dstCtr , srcCtr.getVersionId());
     MultiTypeList dstCategsIds = map.getDstCategoryIdList(srcCateg.getId());
     HashMap hmRes = new HashMap();
     for ( int i=0; i< dstCategsIds.size(); i++ )
       hmRes.put( new StringBuffer().append("").append(i).toString(), dstCtr.getCategory(dstCategsIds.getInt(i)) );
     return hmRes;
   }


   public static Object getCategoryHasChildren( HashMap hmContext, ICategory category, AustinContext ctx )
   {
     return new Boolean( category.hasChildren() );
   }
      public static Object getCategoryParentsUsingCache ( HashMap hmContext, ICategory category, ICategoryCache cat_cache )
      {
        Map parents;
        if ( null != cat_cache && cat_cache.getCategoryTree().getId() == category.getCategoryTreeId() )
          parents = category.getParents(cat_cache);
        else
          parents = category.getParents();
        return ScriptUtils.buildHashMapFromCollection( null != parents ? parents.values() : null );
      }

      public static Object getCategoryChildrenUsingCache ( HashMap hmContext, ICategory category, ICategoryCache cache )
      {
        Map children;
        if ( null != cache && cache.getCategoryTree().getId() == category.getCategoryTreeId() )
          children = category.getChildren(cache);
        else
          children = category.getChildren();
        return ScriptUtils.buildHashMapFromCollection( children != null ? children.values() : null );
      }

      public static Object getCategoryChildren ( HashMap hmContext, ICategory category, Boolean b /*bFollowCategoryReferences*/, ICatalog catalog, Boolean c /*bStrict*/, ICatalog ctg)
      {
        ICatalog catalog_to_use = catalog;
        if ( null == catalog_to_use )
          catalog_to_use = ctg;
        // The first catalog argument takes precedence; the last one is used only when it is null.
        ArrayList alChildren = category.getChildren( null==b ? false : b.booleanValue(), catalog_to_use , null==c ? false : c.booleanValue() );
        if ( null == alChildren )
          return null;
        else
          return ScriptUtils.buildHashMapFromCollection( alChildren );
      }

      public static Object getCategoryAttrib ( HashMap hmContext, IEntry entry, String sEntryAttribPath, AustinContext ctx )
      {
        Object attr = entry.getGlobalValueUsingPathForScriptOperation( sEntryAttribPath,ctx,true );
        return DBTypeUtility.resolveNullObject(attr);
      }

      public static Object setCategoryAttrib ( HashMap hmContext, IEntry entry, String sEntryAttribPath, Object value, AustinContext ctx )
      {
        // Values are stored as strings; the string that was stored is returned to the script.
        String sEntryAttribValue = value != null ?  value.toString() : null;
        entry.setGlobalAttributeValueUsingPathFromScript( sEntryAttribPath, sEntryAttribValue, ctx );
        return sEntryAttribValue;
      }

      public static Object getCategorySetSize(HashMap hmContext, ICategorySet categorySet)
      {
          return new Integer( categorySet.getSize() );
      }

          public static Object addChildCategory(HashMap hmContext, ICategory parentCat, ICategory childCat)
          {
            try {
                  parentCat.addChild(childCat);
                  return Boolean.TRUE;
                } catch (AustinException e) {
                  return Boolean.FALSE;
                }
          }

          public static Object removeChildCategory(HashMap hmContext, ICategory parentCat, String name)
          {
            try {
                  String childPath = new StringBuffer().append(parentCat.getFullPaths("\uF8FF", true).get(0)).append("\uF8FF").append(name).toString();
                  ICategory childCat = parentCat.getCategoryTree().getCategoryByPath( childPath, "\uF8FF" );
                  // we don't want to delete the last parent
                  if ( (childCat == null) || (childCat.getParentIds().size() <= 1) )
                    return Boolean.FALSE;
                  else
                  {
                    parentCat.removeChild(childCat);
                    return Boolean.TRUE;
                  }
                } catch (AustinException e) {
                  return Boolean.FALSE;
                }
          }

          public static Object deleteCategory(HashMap hmContext, ICategory category)
          {
            try {
                    category.delete();
                    return Boolean.TRUE;
                } catch (AustinException e) {
                    return Boolean.FALSE;
                }
          }

          public static Object getCategoryOrganizations(HashMap hmContext, ICategory category)
          {
            return ScriptUtils.buildHashMapFromArray( category.getOrganizations() );
          }
          public static Object mapCategoryToOrganizations( HashMap hmContext, ICategory category, HashMap list, Boolean bAdd )
          {
            ArrayList my_list = ScriptUtils.buildArrayListFromHashMap(list);
            // A null bAdd is passed as false.
            category.mapToCategories( my_list , null==bAdd ? false : bAdd.booleanValue() );
            return null;
          }
     
}
