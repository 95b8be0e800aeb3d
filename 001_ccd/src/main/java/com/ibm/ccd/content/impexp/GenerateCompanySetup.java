/*
 * Creates setup objects for one company from a control XML file: specs with nested nodes, category
 * trees, catalogs, catalog views with tabs, attribute collections, and roles with users. main
 * reads the command-line options into a company code and the static file path, gets a context,
 * checks that the schema is synchronized, and switches the effective company before it calls
 * generateScripts. generateScripts parses the file and sends each DataModel/Functionality element,
 * by its name attribute, to one generator per child element. Specs, spec nodes and attribute
 * collections find attribute collections by name through getAttrGroupByName, which creates any
 * that are missing.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.enums.gen.AttributeGroupTypeEnum;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.enums.gen.NodeTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.SecurityUtils;
import com.ibm.ccd.common.setup.CatalogCreator;
import com.ibm.ccd.common.setup.CategoryTreeCreator;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.common.CtgSubView;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.synchronize.DBSchemaVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

public class GenerateCompanySetup 
{
    public static final String copyright = "Licensed Material - Property of IBM " +
     ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
     "US Government Users Restricted Rights - Use, duplication or disclosure " +
     "restricted by GSA ADP Schedule Contract with IBM Corp.";

    
    /**
     * Set by main from control_xml_file and read by generateScripts, so it must be set before
     * generateScripts runs.
     */
    private static String m_xmlFilePath;

    public static void printUsage()
    {
        System.out.println(
        	"Usage: $JAVA_RT com.ibm.ccd.content.impexp.GenerateCompanySetup \n--company_code=xxx\n--control_xml_file=yyy\n--help");
	}
    

    public static void main(String[] args) throws Exception
    {
        // Option names map to their values; the loop below walks them in HashMap order, which is
        // not the order given on the command line.
        HashMap hmParameters = TestUtils.parseInputParameters(args);
	    String companyCode = null;
	    
        // An empty argument list only prints usage; the check runs after parsing, so parsing an
        // empty array must succeed.
        if (args.length == 0)
        {
            printUsage();
            System.exit(0);
        }

        //
        // Iterate thru the parameters
        //
        Iterator itr = hmParameters.keySet().iterator();
        while (itr.hasNext()) 
        {
        	// The help and unknown-option branches exit inside the loop, so options after them are
        	// never looked at.
        	String option = (String)itr.next();
        	String value = (String)hmParameters.get(option);
        	if (option.equals("company_code"))
        	{
        		companyCode = StringUtils.checkString(value,"");
        	}
        	else if (option.equals("control_xml_file"))
        	{
        		m_xmlFilePath = StringUtils.checkString(value,"");
            }
            else if (option.equals("help"))
            {
                printUsage();
                System.exit(1);
            }
            else { // unknown option
                System.err.println("FAILED unknown option specified");
                printUsage();
                System.exit(0);
            }
        }
        
        // The context starts from fixed arguments; the customer company is applied only later,
        // through setEffCmpUsingCode.
        AustinContext ctx = AustinContext.getInitializedContext("trigo","trigo_root");

        DBSchemaVersion dbSchemaVersion = new DBSchemaVersion(ctx);
        // The company switch and all generation happen only when the database schema matches;
        // otherwise the process exits here.
        if (dbSchemaVersion.isSynchronized())
        {
            // Change to the customer company specified in the input parameters
    	    if (!ctx.getSecurityContext().setEffCmpUsingCode(companyCode))  
    	    {
                // setEffCmpUsingCode returned false, so the code matched no company; if
                // company_code was never given, companyCode is still null here.
                System.err.println("FAILED Unknown company code <"+companyCode+">");
                printUsage();
                System.exit(0);
    	    }
       	}
        else
        {
        	System.err.println("GenerateCompanySetup: Database Schema not in step with WPC version");
        	System.exit(0);
       	}
        
        // The file path is checked only after the context and schema steps, so a missing path is
        // reported after those have run.
        if (StringUtils.isEmpty(m_xmlFilePath)) {
            System.err.println("FAILED output file path not specified");
            printUsage();
            System.exit(0);
        }

        // Everything generated goes to the company chosen above, because the generators use
        // ctx.getCompanyId() and the context's managers.
        generateScripts(ctx);
        System.exit(1);
    }

    public static void generateScripts(AustinContext ctx)
    {
    	String sEncoding = Const.CHARSET_VALUE;
    	Document doc = null;
    	// First reads the xml file.
        try
        {
        	// Parse failures print a stack trace and are rethrown as AustinException with a
        	// localized message that names the file path.
        	doc = XMLUtils.read(new AustinReader(m_xmlFilePath, sEncoding), false);
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	throw new AustinException(ctx.getMessage(ResourceList.IMPEXP_ERROR_PARSING_FILE, new Object[] {m_xmlFilePath}), e);
        }

        AustinNode anRoot = new AustinNode(doc);
        // Extract the data model
        doc.getFirstChild().getNodeName();
        String sRootNodeName = "DataModel/Functionality";
        // Functionality blocks run in document order. Objects a block refers to by name must come
        // from an earlier block or already exist, such as a catalog's category tree or a view's
        // catalogs and collections. Names are compared exactly, and an unmatched name is skipped
        // without a message.
        AustinNode[] functionalityNodes = anRoot.getNodes(sRootNodeName);
        for (int i = 0; i < functionalityNodes.length; i++)
        {
        	String functionalityName = functionalityNodes[i].getValue("@name");
        	if (functionalityName.equals("SPEC"))
        	{
				AustinNode[] anNodes = functionalityNodes[i].getNodes("Specs/Spec");
				for (int j = 0; j < anNodes.length; j++)
		        {
					generateSpecs(ctx, anNodes[j]);
		        }
        	}
        	else if (functionalityName.equals("LOOKUP_TABLE"))
        	{
				AustinNode[] anNodes = functionalityNodes[i].getNodes("LookupTables/LookupTable");
				for (int j = 0; j < anNodes.length; j++)
		        {
					generateLkpTables(ctx, anNodes[j]);
		        }
        	}
			/* just create some dummy category trees
			 * 
			 */
        	else if (functionalityName.equals("CATEGORY_TREE"))
        	{
				AustinNode[] anNodes = functionalityNodes[i].getNodes("CategoryTrees/CategoryTree");
				for (int j = 0; j < anNodes.length; j++)
		        {
					generateCategoryTrees(ctx, anNodes[j]);
		        }
        	}
			/* just create some dummy catalogs
			 * 
			 */
        	else if (functionalityName.equals("CATALOG"))
        	{
				AustinNode[] anNodes = functionalityNodes[i].getNodes("Catalogs/Catalog");
				for (int j = 0; j < anNodes.length; j++)
		        {
					generateCatalogs(ctx, anNodes[j]);
		        }
        	}
			/* just create some dummy views
			 * 
			 */
        	else if (functionalityName.equals("VIEW"))
        	{
				AustinNode[] anNodes = functionalityNodes[i].getNodes("Views/View");
				for (int j = 0; j < anNodes.length; j++)
		        {
					generateViews(ctx, anNodes[j]);
		        }
        	}
			/* just create some dummy attribute collections
			 * 
			 */
        	else if (functionalityName.equals("ATTRIBUTE_COLLECTION"))
        	{
				AustinNode[] anNodes = functionalityNodes[i].getNodes("AttributeCollections/AttributeCollection");
				for (int j = 0; j < anNodes.length; j++)
		        {
					generateAttributeCollections(ctx, anNodes[j]);
		        }
        	}
			/* just create some dummy users and roles
			 * 
			 */
        	else if (functionalityName.equals("USER_ROLE"))
        	{
				AustinNode[] anNodes = functionalityNodes[i].getNodes("UserRoles/UserRole");
				for (int j = 0; j < anNodes.length; j++)
		        {
					generateUserRoles(ctx, anNodes[j]);
		        }
        	}
        }
    }
    
    public static void handleSpecsNode(AustinContext ctx, AustinNode anSpecs)
    {
		// Same work as the SPEC branch of generateScripts, but it is given the Specs element
		// itself and reads its Spec children directly.
		AustinNode[] anSpecNodes = anSpecs.getNodes("Spec");
		for (int i = 0; i < anSpecNodes.length; i++)
        {
			generateSpecs(ctx, anSpecNodes[i]);
        }
    }
    
    /**
     * Creates dummy roles and users in the default organization.
     * @param ctx
     * @param anNode
     */
    public static void generateUserRoles(AustinContext ctx, AustinNode anNode)
    {
		// Extract how many roles and users per role to generate
		int totalRoles = StringUtils.checkInt(anNode.getValue("@total_roles", false),1);
		// Counts default to 1 and prefixes to "role" and "user". For example, total_roles=2 and
		// users_per_role=3 gives role1 with user1 to user3 and role2 with user4 to user6.
		int usersPerRole = StringUtils.checkInt(anNode.getValue("@users_per_role", false),1);
		String rolePrefix = StringUtils.checkString(anNode.getValue("@role_prefix", false),"role");
		String userPrefix = StringUtils.checkString(anNode.getValue("@user_prefix", false),"user");

        // The counter is shared by every role and never reset, so user names stay unique across
        // roles instead of restarting at 1 for each role.
        int userIndex = 1;
        
        String msgIndex = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_HIERARCHY_NAME";
        // The hierarchy name comes from a message in the default locale, so the lookup matches the
        // tree only under that locale's text.
        String defaultOrgHierachyName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
        ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByName(defaultOrgHierachyName);
        if (ctr == null)
        {
        	System.out.println("--- ERROR: Default Organization Hierarchy not found.");
        	return;
        }

        msgIndex = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_NAME";
        String defaultOrgName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
        // The path starts with the tree's own name, followed by the organization name under it.
        String organizationPath  = ctr.getName() + "/" + defaultOrgName;
        ICategory organization = ctr.getCategoryByPath(organizationPath,"/",true,true);
        if (organization == null)
        {
        	System.out.println("--- ERROR: Default Organization not found in the Default Organization Hierarchy.");
        	return;
        }
        
        // Indexes run from 1 to the total inclusive; a total of zero or less creates no roles and
        // no users.
        for (int i = 1; i <= totalRoles; i++)
        {
        	String roleName = rolePrefix + i;
        	ctx.getSecurityContext().addRole(roleName, roleName);
        	for (int j = 1; j <= usersPerRole; j++)
        	{
        		String userName = userPrefix + userIndex;
        		ArrayList alRoleNames = new ArrayList();
        		alRoleNames.add(roleName);
        		// Each user gets a fresh one-element role list holding the current role, is placed
        		// in the default organization, and has userName passed for three fields and used
        		// to build its mail value.
        		SecurityUtils.createUser(ctx, userName, "PASSWORD_PLACEHOLDER", 
            			userName, userName, userName + "@mail.example", 
            			null, null, null, true, false, null, null, 
            			organization, alRoleNames, true);  
        		userIndex++;
        	}
        }
    }

    /**
     * Reads the lookup table settings; no lookup table is created.
     * @param ctx
     * @param anNode
     * @throws AustinException
     */
    public static void generateLkpTables(AustinContext ctx, AustinNode anNode) throws AustinException
    {
		String name = null;
    	// Extract how many lookup tables to generate
		int totalToGenerate = StringUtils.checkInt(anNode.getValue("@total"),1);
		String prefix = StringUtils.checkString(anNode.getValue("@prefix"),"LkpTable");
        String specName = StringUtils.checkString(anNode.getValue("@spec_name"),"LkpSpec1");
		for (int i = 1; i <= totalToGenerate; i++)
        {
			name = prefix + i;
        }
    }
    
    /**
     * just create some dummy category trees
     * 
     * @param ctx
     * @param anNode
     * @throws AustinException
     */
    public static void generateCategoryTrees(AustinContext ctx, AustinNode anNode) throws AustinException
    {
		String name = null;
    	// Extract how many category trees to generate
		int totalToGenerate = StringUtils.checkInt(anNode.getValue("@total"),1);
		String prefix = StringUtils.checkString(anNode.getValue("@prefix"),"Hierarchy");
        // Attrib name/value pairs supply TYPE, SPEC_NAME, DISPLAY_ATTRIBUTE_PATH and
        // PATH_ATTRIBUTE_PATH; any pair that is absent is passed on as null.
        Map hmNameValue = getNameValuePairs(anNode.getNodes("Attribs/Attrib"));
        
        for (int i = 1; i <= totalToGenerate; i++)
        {
			// A total of 1 uses the bare prefix ("Hierarchy"); a total of 3 gives "Hierarchy1",
			// "Hierarchy2" and "Hierarchy3".
			name = prefix + ((totalToGenerate == 1)?"":(i+""));
			String sCtrName = name;
	    	String sCtrType = (String)hmNameValue.get("TYPE");
	    	String sSpecName = (String)hmNameValue.get("SPEC_NAME");
	    	String sDisplayAttributePath = (String)hmNameValue.get("DISPLAY_ATTRIBUTE_PATH");
	    	String sPathAttributePath = (String)hmNameValue.get("PATH_ATTRIBUTE_PATH");
	    	// An empty string goes to the creator in the argument slot after the tree type.
	    	String sObgName = "";
            // A tree that already has this name is left as it is, so running the same file again
            // does not create it twice.
            ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByName(sCtrName);
            if (ctr == null)
            {
	            CategoryTreeCreator.createCategoryTree(ctx, sCtrName, 
	            		sCtrType, sObgName, sSpecName, sDisplayAttributePath,
	            		sPathAttributePath);
            }
        }
    }
    
    /**
     * just create some dummy catalogs
     * 
     * @param ctx
     * @param anNode
     * @throws AustinException
     */
    public static void generateCatalogs(AustinContext ctx, AustinNode anNode) throws AustinException
    {
		String name = null;
    	// Extract how many catalogs to generate
		int totalToGenerate = StringUtils.checkInt(anNode.getValue("@total"),1);
		String prefix = StringUtils.checkString(anNode.getValue("@prefix"),"Catalog");
        // Keys used below are TYPE, SPEC_NAME, CATEGORY_TREE_NAME, SECONDARY_CATEGORY_TREE_NAME,
        // LINKED_CATALOG_NAME, SOURCE_NODE_PATH and DESTINATION_NODE_PATH; any that are absent
        // become null.
        Map hmNameValue = getNameValuePairs(anNode.getNodes("Attribs/Attrib"));
        
        for (int i = 1; i <= totalToGenerate; i++)
        {
			// Naming follows generateCategoryTrees: the bare prefix when the total is 1, otherwise
			// the prefix with 1 to the total appended.
			name = prefix + ((totalToGenerate == 1)?"":(i+""));
			String sCatalogName = name;
	    	String sCatalogType = (String)hmNameValue.get("TYPE");
	    	String sSpecName = (String)hmNameValue.get("SPEC_NAME");
	    	String sCtrName = (String)hmNameValue.get("CATEGORY_TREE_NAME");
	    	String sExtraNameCtr = (String)hmNameValue.get("SECONDARY_CATEGORY_TREE_NAME");
	    	String sLinkedCatalogName = (String)hmNameValue.get("LINKED_CATALOG_NAME");
	    	String sSrcNodePath = (String)hmNameValue.get("SOURCE_NODE_PATH");
	    	String sDstNodePath = (String)hmNameValue.get("DESTINATION_NODE_PATH");

	    	// The secondary tree is given by name only; its code argument is always null.
	    	String sExtraCodeCtr = null;	    	
            // Unlike category trees, no lookup by name comes first, so an existing name is handled
            // entirely by CatalogCreator.
            CatalogCreator.createCatalog(ctx, sCatalogName, 
            		sCatalogType, sSpecName, sLinkedCatalogName, 
            		sCtrName, sExtraCodeCtr, sExtraNameCtr, 
            		sSrcNodePath, sDstNodePath);
        }
    }
        
    /**
	 * @param ctx
	 * @param anNode
	 */
	public static void generateAttributeCollections(AustinContext ctx, AustinNode anNode)
	{
		String name = "";
		try
		{
			name = StringUtils.checkString(anNode.getValue("@name"),"AttrCol");
			AustinNode[] anAttrCols = anNode.getNodes("Attribs/Attrib");
			// @new defaults to true, which stops if a collection with this name exists. With
			// new="false" an existing collection is reused and the paths below are added to it.
			boolean bNewCol = StringUtils.checkBoolean(anNode.getValue("@new", false), true);
			if (bNewCol && new AttrGroupDataGatherer(ctx).getByName(name) != null)
			{
				System.out.println("--- Attribute Collection :["+name+"] already exists");
				return;
			}
    	   	// Creates the collection if it is missing, so the id below is always that of a stored
    	   	// collection.
    	   	IAttrGroup attrGroup = getAttrGroupByName(ctx, name);
    	   	int attrGroupId = attrGroup.getId();
			for(int i=0; i<anAttrCols.length; i++)
	         {
	        	AustinNode anSingleNode = anAttrCols[i];
	        	String path = anSingleNode.getValue("@path");
	         
	        	  ISpec spc = null;
	        	  // A path with no slash names a whole spec, which is added as a dynamic spec. A
	        	  // path such as "S/a/b" takes its root segment "S" as the spec name and adds the
	        	  // node found at the full path. An unknown spec or node is skipped without a
	        	  // message.
	        	  if(path.indexOf("/") == -1)
	        	  {
	          		spc = ctx.getCatalogMgr().getSpecByName(path,ctx.getCompanyId());            
	        		if (spc != null)
	        			new AttrGroupDataGatherer(ctx).addDynamicSpec(attrGroupId, spc.getId(),false);
	          	  }
	        	  else
	        	  {
	        		  //1. Get Spec name
	        		  String specName = StringUtils.getRootNameFromPath(path, "/");
	        		  if (StringUtils.isEmpty(specName))
	        			  specName = path;
	        		  
	        		  //2. Get the node by its path
	        		  spc = ctx.getCatalogMgr().getSpecByName(specName,ctx.getCompanyId());  
	        		  if (spc != null)
	        		  {            
	        			  INode nod = spc.getINode(path);
	        			  if(null != nod)
	        			  {
	        				  int specId = spc.getId();
	        				  int nodeId = nod.getId();
	        				  SpecNodeId specNodeId = new SpecNodeId(specId,nodeId);
	        				  new AttrGroupDataGatherer(ctx).add(attrGroup.getId(), specNodeId, false);
	        			  }
	        		  }
	        	  }	          
	         }
	       // Printed even when some paths were skipped because their spec or node was not found.
	       System.out.println("+++ Attribute Collection :["+name+"] successfully created.");
		} catch (Exception e)
		{
			// Every exception is caught and logged here, so one bad collection does not stop the
			// other Functionality blocks.
			System.out.println("--- Failed to create Attribute Collection :["+name+"]");			
			e.printStackTrace();
		}
	}
	/**
	 * Create and loads view
	 * @param ctx
	 * @param anNode
	 */
	public static void generateViews(AustinContext ctx, AustinNode anNode)
	{
		// Validate all parameters       
        String viewName  = StringUtils.checkString(anNode.getValue("@name"),"View");
		// The type defaults to ITEM_EDIT and is mapped through getEnumFromDbName, so it must match
		// a CatalogViewEnum database name.
		String viewType  = StringUtils.checkString(anNode.getValue("@type"),"ITEM_EDIT");
		AustinNode[] anAttrCols = anNode.getNodes("AttributeCollections/AttributeCollection");
		// Built once and shared by the view for every listed catalog; collections that cannot be
		// found are left out of it.
		HashMap hmAttrGroupHolder = buildAttrGroupHolderHashMap(ctx, anAttrCols);
	    AustinNode[] anCatalogNodes = anNode.getNodes("Catalogs/Catalog");
       	for (int i = 0; i < anCatalogNodes.length; i++)
        {
       		AustinNode anSingleNode = anCatalogNodes[i];
       		String ctgName = anSingleNode.getValue("@name");
       		IContainer ctg = ctx.getCatalogMgr().getCatalogByName(ctgName);	
        	CatalogViewEnum ctgViewEnum = CatalogViewEnum.getEnumFromDbName(viewType);
        	// Check first if view not already created
        	ICtgView ctgView = ctx.getCtgViewMgr().getByName(ctg, viewName, new CtgSubView(ctgViewEnum, 0));
			// A view counts as existing only when it is found and has a positive id; that catalog
			// is then skipped and the loop goes on to the next one.
			if (ctgView != null && ctgView.getViewId() > 0)	        	
        	{
	    		System.out.println("--- View :["+viewName+"] already exists for container: "+ctgName);
	    		continue;
        	}
			
			ctgView = new CtgView(ctx, viewName, ctg, ctgViewEnum, null, hmAttrGroupHolder);
   		
			// The view is stored first; tabs are added to the view object afterwards and stored
			// separately by tabsToDB.
			ctgView.toDB(2);
			// needs to add tabs only
			AustinNode[] anTabNodes = anNode.getNodes("Tabs/Tab", false);
			if (anTabNodes != null)
			{
		       	for (int j = 0; j < anTabNodes.length; j++)
		        {
		       		AustinNode anSingleTabNode = anTabNodes[j];
		       		// The default name uses the zero-based index, so unnamed tabs become "Tab0",
		       		// "Tab1", and so on.
		       		String tabName = StringUtils.checkString(anSingleTabNode.getValue("@name"),"Tab"+j);
		       		System.out.println("tabName: "+tabName);
		       		AustinNode[] anTabAttrCols = anSingleTabNode.getNodes("AttributeCollections/AttributeCollection");
		       		ArrayList alAttrGroupIds = buildAttrGroupIdList(ctx, anTabAttrCols);
		       		CtgTab ctgTab = new CtgTab(ctx, tabName, ctgView);
		       		ctgTab.setOrderedAttrGroupList(alAttrGroupIds);
		       		ctgView.addCtgTab(ctgTab);
		        }
		       	ctgView.tabsToDB();      	
			}
        }
         
	}
	
	/**
	 * @param anAttrCols
	 * @return
	 */
	private static HashMap buildAttrGroupHolderHashMap(AustinContext ctx,
			AustinNode[] anAttrCols) {
		// Create AttrGroupHolder HashMap
		HashMap hmAttrGroupHolder = new HashMap(anAttrCols.length);
	   	for (int i = 0; i < anAttrCols.length; i++)
	    {
	   		AustinNode anSingleNode = anAttrCols[i];
	   		String attrColName = anSingleNode.getValue("@name");
	   		// Only "yes", in any case, makes a collection editable ('E'); any other value gives
	   		// 'V'. A missing @editable attribute is not handled before equalsIgnoreCase.
	   		boolean isEditable = anSingleNode.getValue("@editable").equalsIgnoreCase("yes");
        	IAttrGroup attrGroup = new AttrGroupDataGatherer(ctx).getByName(attrColName);
        	if (attrGroup == null)
        	{
        		System.out.println(attrColName+" not found");        		
        	}
        	else
        	{
        		// The order number is the XML position i, counting entries that were not found, so
        		// a missing collection leaves a gap in the numbers. Entries are keyed by the
        		// collection id as a string.
        		AttrGroupHolder attrGroupHolder = new AttrGroupHolder(attrGroup.getId(),(isEditable?'E':'V'),i);
        		hmAttrGroupHolder.put(attrGroup.getId()+"", attrGroupHolder);	        		
        	}
	    }
		return hmAttrGroupHolder;
	}

	/**
	 * @param anAttrCols
	 * @return
	 */
	private static ArrayList buildAttrGroupIdList(AustinContext ctx,
			AustinNode[] anAttrCols) {
		// Create AttrGroupId ArrayList
		ArrayList alAttrGroupIds = new ArrayList(anAttrCols.length);
	   	for (int i = 0; i < anAttrCols.length; i++)
	    {
	   		AustinNode anSingleNode = anAttrCols[i];
	   		String attrColName = anSingleNode.getValue("@name");
        	// Only existing collections are used; unlike getAttrGroupByName, missing ones are
        	// neither created nor added to the list.
        	IAttrGroup attrGroup = new AttrGroupDataGatherer(ctx).getByName(attrColName);
        	if (attrGroup == null)
        	{
        		System.out.println(attrColName+" not found");        		
        	}
        	else
        	{
        		// Ids are stored as strings, in XML order, for setOrderedAttrGroupList.
        		alAttrGroupIds.add(attrGroup.getId()+"");
        	}
	    }
		return alAttrGroupIds;
	}

	/**
     * @param ctx
     * @param anSpec
     */
    public static void generateSpecs(AustinContext ctx, AustinNode anSpec)
    {
		IMutableSpec spec = null;
		String specName = null;
    	// Extract how many specs talk about
		String specType = anSpec.getValue("@type");
		// @type is required; without it no spec of this element is generated.
		if (specType == null)
		{
			System.out.println("ERROR: [specType] attribute not found.");
			return;
		}
		
		// numOfSpecsToGenerate
		int numOfSpecsToGenerate = StringUtils.checkInt(anSpec.getValue("@total", false),1);
		// specNamePrefix
		String specNamePrefix = StringUtils.checkString(anSpec.getValue("@prefix", false),specType);
		// attrCol
		String attrCol = StringUtils.checkString(anSpec.getValue("@attribute_collection", false),null);
		// A null name returns null, so specs are then added to no collection. A named collection
		// is looked up, or created, once before the loop, even if every spec already exists.
		IAttrGroup attrGroup = getAttrGroupByName(ctx, attrCol);
		
		for (int i = 1; i <= numOfSpecsToGenerate; i++)
        {
			specName = specNamePrefix + (numOfSpecsToGenerate==1?"":(i+""));
			// Specs that already exist are skipped without being changed, so only new names are
			// created when the file is run again.
			if (null != ctx.getCatalogMgr().getSpecByName(specName,ctx.getCompanyId()))
			{
				System.out.println("--- Spec :["+specName+"] already exists.");
				continue;
			}
    	
            spec = ctx.getCatalogMgr().newSpec();
            spec.setName(specName);
            spec.setCompanyId(ctx.getCompanyId());
            // Usual attributes for spec: PRIMARY_KEY  TYPE
            spec.setAttributeValue("TYPE", specType);
            // FILE_SPEC is matched without regard to case and gets two more attributes on top of
            // TYPE.
            if (specType.equalsIgnoreCase("FILE_SPEC"))
            {
            	spec.setAttributeValue("FILE_TYPE", "C");
            	spec.setAttributeValue("IGNORE_HEADER", "0");
            }
	        AustinNode anSpecNodes[] = anSpec.getNodes("Nodes/Node", false);
	        // Maps a collection name to the full paths of the nodes that name it;
	        // generateSpecNodes fills it for this spec's whole node tree.
	        Map hmAttrGroupToNodes = new HashMap();
	        if (null != anSpecNodes)
	        {
	        	for (int j=0; j<anSpecNodes.length; j++)
	        	{
	        		AustinNode anSpecNode = anSpecNodes[j];
	        		generateSpecNodes(ctx, anSpecNode, spec, null, hmAttrGroupToNodes);
	        	}
	        }
	        // The linking below uses spec.getId() and the node ids, so it runs after the spec is
	        // stored.
	        spec.toDB(0);
	        System.out.println("+++ "+specName+" created successfully.");
	        //Put the newly created spec to the appropriate Attribute Collection
	        if(attrGroup != null)
	        	new AttrGroupDataGatherer(ctx).addDynamicSpec(attrGroup.getId(), spec.getId(),false);
	        //Now put the nodes to the appropriate Attribute Collections
	        Iterator it = hmAttrGroupToNodes.entrySet().iterator();
	        String key;
	        List value;
	        while(it.hasNext())
	        {
	        	Map.Entry entry = (Map.Entry)it.next();
	        	key = (String)entry.getKey();
	        	value = (List)entry.getValue();
	        	// Collections that nodes name but that do not exist yet are created here before
	        	// the nodes are added.
	        	IAttrGroup ag= getAttrGroupByName(ctx, key);
	        	INode nod;
	        	String nodePath;
	        	for(int j=0; j<value.size(); j++)
	        	{
	        		nodePath = (String)value.get(j);
	        		// Nodes are found again by the full path recorded while they were generated.
	        		nod=spec.getINode(nodePath);
	        		new AttrGroupDataGatherer(ctx).add(ag.getId(), new SpecNodeId(spec.getId(), nod.getId()),false);
	        		
	        	}
	        }
        }
    }

    /**
     * @param ctx
     * @param anSpecNode
     * @param spec
     * @param parentNode
     * @param hmAttrGroupToNodes
     */
    public static void generateSpecNodes(AustinContext ctx, AustinNode anSpecNode, 
    		IMutableSpec spec, IMutableNode parentNode, Map hmAttrGroupToNodes)
    {
    	String nodeName = null;
    	IMutableNode node = null;
    	// The total and start index default to 1 and the prefix to "node"; the index is added to
    	// the prefix only when more than one node is generated.
    	int numOfNodesToGenerate = StringUtils.checkInt(anSpecNode.getValue("@total"),1);
    	int startIndex = StringUtils.checkInt(anSpecNode.getValue("@start_index", false),1);
    	String nodeNamePrefix = StringUtils.checkString(anSpecNode.getValue("@prefix"),"node");
    	String attrCol = StringUtils.checkString(anSpecNode.getValue("@attribute_collection", false),null);
    	boolean bIsPrimaryKey = StringUtils.checkBoolean(anSpecNode.getValue("@primary_key", false), false);
    	List alNodePathList = null;
		if(attrCol != null)
		{
			// A collection named by an earlier node reuses its list, so paths from different XML
			// nodes build up under one key.
			if(hmAttrGroupToNodes.get(attrCol) == null)
			{
				alNodePathList = new ArrayList();
			}
			else
			{
				alNodePathList = (List)hmAttrGroupToNodes.get(attrCol);
			}
			hmAttrGroupToNodes.put(attrCol, alNodePathList);
		}
		for (int i = 0; i < numOfNodesToGenerate; i++)
		{
			String parentNodeName = "";
			if (parentNode != null)
			{
				parentNodeName = parentNode.getPath() + "/";
			}
			// With parent path P, prefix "n", total 3 and start_index 5, the names are "P/n5",
			// "P/n6" and "P/n7"; with total 1 the name is "P/n". Top-level nodes have no parent
			// part.
			nodeName = parentNodeName + nodeNamePrefix + (numOfNodesToGenerate==1?"":((i+startIndex)+""));
			node = spec.newNode(nodeName);
	        node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
	        if(bIsPrimaryKey)
	        	spec.setAttributeValue("PRIMARY_KEY", node.getPath());
			if(attrCol != null)
				alNodePathList.add(node.getPath());
			// The same Attrib name/value pairs are applied to every generated copy of this node.
			AustinNode xmlNodeAttributes[] = anSpecNode.getNodes("Attribs/Attrib", false);
			if(xmlNodeAttributes != null && xmlNodeAttributes.length > 0)
			{
				for (int j=0; j<xmlNodeAttributes.length; j++)
				{
					AustinNode nodeAttrib = xmlNodeAttributes[j];
					String attribName = nodeAttrib.getValue("@name");
					String attribValue = nodeAttrib.getValue("@value");
					boolean createChildLocalizationNodes = false;
					node.addToAttributeValues(attribName, attribValue, createChildLocalizationNodes);
				}
			}
	        // The children are generated again under each copy, so counts multiply: total 2 with a
	        // child total of 3 gives 6 child nodes.
	        AustinNode anChildNodes[] = anSpecNode.getNodes("Nodes/Node", false);
	        if (null != anChildNodes)
	        {
	        	for (int j=0; j<anChildNodes.length; j++)
	        	{
	        		AustinNode anChildNode = anChildNodes[j]; 
	        		generateSpecNodes(ctx, anChildNode, spec, node, hmAttrGroupToNodes);
	        	}
	        }
        }
    }
  

   	/**
     * Get Attribute group information according to the name
     * Create it if not found.
     * 
     * @param ctx
     * @param attrGroupName
     * @return
     */
    private static IAttrGroup getAttrGroupByName(AustinContext ctx, String attrGroupName)
    {	
    	// A null name means no collection was asked for; nothing is looked up or created.
    	if(attrGroupName == null)
    		return null;
    	IAttrGroup attrGroup = new AttrGroupDataGatherer(ctx).getByName(attrGroupName);
    	if(attrGroup == null)
    	{
    		// A missing collection is created as GENERAL, with its name also passed as the last
    		// argument, and saved at once so its id can be used.
    		attrGroup = new AttrGroup(ctx.getCompanyId(), attrGroupName,
    				AttributeGroupTypeEnum.GENERAL_ENUM, attrGroupName);
    		attrGroup.save(ctx);
    	}
	    return attrGroup;
    }
    
    /**
     * Collects the name and value attributes of the given nodes into a map.
     */
    private static Map getNameValuePairs(AustinNode[] xmlNodeAttributes)
    {
        Map hmNameValue = new HashMap();
        // A null or empty array gives an empty map. If a name appears twice, the later value
        // replaces the earlier one.
        if(xmlNodeAttributes != null && xmlNodeAttributes.length > 0)
        {
			for (int j=0; j<xmlNodeAttributes.length; j++)
			{
				AustinNode nodeAttrib = xmlNodeAttributes[j];
				String attribName = nodeAttrib.getValue("@name");
				String attribValue = nodeAttrib.getValue("@value");
				hmNameValue.put(attribName, attribValue);
			}
			return hmNameValue;
        }
        return hmNameValue;
    }
}
