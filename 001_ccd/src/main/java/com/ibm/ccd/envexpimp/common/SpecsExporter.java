package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.SpecAttributeEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSpcSpecification;
import com.ibm.ccd.common.gendb.GenCtgSpcSpecificationTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Companies;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 
 * Environment Exporter. Exports specs. Writes specs into files.
 * 
 * 
 */
public class SpecsExporter implements IEnvExporter {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Section to be used in XML file
     */
    private static final String XML_SPECS = "TrigoXML";

    /**
     * Section to be used in XML file
     */
    private static final String XML_HEADER = "Header";

    /**
     * Section to be used in XML file
     */
    private static final String XML_ACTION = "Action";

    /**
     * Section to be used in XML file
     */
    private static final String XML_COMPANY = "CompanyName";
    
    /**
     * Section to be used in XML file
     */
    private static final String XML_SPEC_NAME = "SpecName";

    /**
     * Section to be used in XML file
     */
    private static final String XML_ATTRIBS = "Attribs";

    /**
     * Section to be used in XML file
     */
    private static final String XML_ATTRIB = "Attrib";

    /**
     * Section to be used in XML file
     */
    private static final String XML_NODES = "Nodes";

    /**
     * Section to be used in XML file
     */
    private static final String XML_NODE = "Node";

    /**
     * Section to be used in XML file
     */
    private static final String XML_SHARED_NODE = "SharedNodeSpec";

    /**
     * Section to be used in XML file
     */
    private static final String XML_NAME = "Name";

    /**
     * Section to be used in XML file
     */
    private static final String XML_TYPE = "Type";

    /**
     * Section to be used in XML file
     */
    private static final String XML_VALUE = "Value";

    private static Logger logger = Logger.getLogger(SpecsExporter.class.getName());

    /**
     * Maps an export type's db value to the spec type used to query specs by type. Only the
     * generic spec type is not a key here.
     */
    private static HashMap specTypeEnumMap = new HashMap();
    
    private int m_nNumOfSpecs = 0;

    private ExportImportLogger expimpLogger;
    
    static {
        specTypeEnumMap.put(ExportTypeEnum.SUBSPEC_ENUM.db, SpecTypeEnum.SUB_SPEC_ENUM);
        specTypeEnumMap.put(ExportTypeEnum.SECONDARYSPEC_ENUM.db, SpecTypeEnum.SECONDARY_SPEC_ENUM);
        specTypeEnumMap.put(ExportTypeEnum.FILESPEC_ENUM.db, SpecTypeEnum.FILE_SPEC_ENUM);
        specTypeEnumMap.put(ExportTypeEnum.PRIMARYSPEC_ENUM.db, SpecTypeEnum.PRIMARY_SPEC_ENUM);
        specTypeEnumMap.put(ExportTypeEnum.LOOKUPTBLSPEC_ENUM.db, SpecTypeEnum.LKP_SPEC_ENUM);
        specTypeEnumMap.put(ExportTypeEnum.DESTINATIONSPEC_ENUM.db, SpecTypeEnum.MKT_SPEC_ENUM);
        specTypeEnumMap.put(ExportTypeEnum.SCRIPTINPUTSPEC_ENUM.db, SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM);
    }

    /**
     * Builds "<specType db value>_<specId>_SPEC.xml" with all spaces removed, so the name depends
     * on the id rather than the spec name.
     */
    private static String getFileName(IMutableSpec spc) {
        return (StringUtils.removeSpaces(spc.getSpecType().db + "_" + spc.getSpecId() + "_SPEC.xml"));
    }

    /**
     * Given a list of spec names, returns a List of Spec Ids
     * @param arrSpecNames an array of spec names, as strings
     * @param specType the export type of the specs
     * @param ctx Austin context for the export
     * @return a list of spec Ids
     */
    private List getSpecIdsFromName(ArrayList arrSpecNames, String specType, AustinContext ctx) {
        ArrayList allSpecIds = new ArrayList();
        String sValue = null;
        Integer intspecId = null;
        // if * is among the objects to export then we should return all specs of the given specType
        if (arrSpecNames.contains("*")) {
            ArrayList filter = new ArrayList();
            // get all types, ie retrieve all possible specs
            if (specType.equals(ExportTypeEnum.SPEC_ENUM.db)) {
                Iterator it = specTypeEnumMap.keySet().iterator();
                String sType;
                while (it.hasNext()) {
                    sType = (String) it.next();
                    filter.add(specTypeEnumMap.get(sType));
                }
            } else
                // for the given speType, just retrieve that spec
                filter.add(specTypeEnumMap.get(specType));
            allSpecIds.addAll(ctx.getCatalogMgr().getSpecIdsByType(filter, false));
        } else {
            // only retrieve the specified specs
            Iterator it = arrSpecNames.iterator();
            while (it.hasNext()) {
                sValue = (String) it.next();
                try {
                    intspecId = new Integer(ctx.getCatalogMgr().getSpecIdByName(sValue));
                    allSpecIds.add(intspecId);
                } catch (Exception e) {
                    expimpLogger.logError(
                    	ctx, 
                    	ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_SPEC_NAME,
                    		new Object[] {specType, sValue}));
                    logger.error("Invalid spec name [" + sValue + "]", e);
                }
            }
        }
        return allSpecIds;
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.ccd.envexpimp.interfaces.IEnvExporter#exportEnv(com.ibm.ccd.common.context.AustinContext,
     *      com.ibm.ccd.envexpimp.common.EnvObjectContainer, java.lang.String, com.ibm.ccd.envexpimp.utils.ExportImportLogger)
     */
    public List exportEnv(
    	AustinContext ctx, 
    	EnvObjectContainer envObjList, 
    	String sLocalFilePath, 
    	ExportImportLogger expLogger) throws AustinException {
    	
    	ArrayList arrFileList = null;        
        expimpLogger = expLogger;
        String sActionMode = null;
        
        try {
            // Specs always go in a SPECS subfolder of the given path, and below that one folder
            // per spec type.
            sLocalFilePath += "SPECS/";

            if (!StringUtils.isEmpty(sLocalFilePath))
                (new File(sLocalFilePath)).mkdirs();

            expimpLogger.logStartAction(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORT_OF_SPECS));

            String sCurrType = envObjList.getCurrentType();
            List specList = envObjList.getObjList(sCurrType);
            ArrayList arrSpecNames = new ArrayList();
            Iterator specIter = specList.iterator();
            while (specIter.hasNext()) {
                String sSpecName =  (String) ((ObjNameAndActionMode) specIter.next()).getObjName();
                arrSpecNames.add(sSpecName);
            }
            List allSpecIds = getSpecIdsFromName(arrSpecNames, sCurrType, ctx);
            // An empty result (no names, or none resolved) ends the action as failed and returns
            // null instead of an empty list.
            if ((allSpecIds != null && allSpecIds.size() == 0) || allSpecIds == null) {
                expimpLogger.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_NO_SPECS_DEFINED));
                expimpLogger.logFailedEndAction(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORT_OF_SPECS));
                return null;
            }
            
            // if we have starred the specs, then the action mode of the * entry applies to all of them
            // else we will individually find the action modes
            boolean bExportAll = ObjNameAndActionMode.contains(specList, "*");
            // With "*" the action mode of that entry applies to every spec. Otherwise each spec's
            // mode is looked up by its name.
            if(bExportAll) {
            	sActionMode = ObjNameAndActionMode.getActionModeForObjectName(specList, "*");
            }
            
            // get a list of the system specs so that we can log that they are skipped
            GenCtgSpcSpecification[] genSpecs = GenCtgSpcSpecificationTable.getByCompany(ctx, -2);

            arrFileList = new ArrayList();
            // nCount starts at 1 and is raised only for exported files, so it is both the progress
            // index passed to exportSpec and, when above 1, the sign that something was exported.
            int nCount = 1;
            String spcId = "";
            String sSpecType = "";
            
            // The total is taken before skipping, so progress messages can show a total higher
            // than the number of files written.
            m_nNumOfSpecs = allSpecIds.size();
            
            for (Iterator i = allSpecIds.iterator(); i.hasNext();) {
                spcId = i.next().toString();
                if (null != spcId) {
                    ISpec spec = ctx.getCatalogMgr().getSpecById(Integer.parseInt(spcId));
                    // dont export the system specs! Log the fact that we are not exporting them when we hit those types
                    if (!spec.getType().equals(sSpecType)) {
                    	sSpecType = spec.getType();
                        for (int s = 0; s < genSpecs.length; s++) {
                            ISpec defaultSpec = ctx.getCatalogMgr().getSpecById(genSpecs[s].getId());
                            if (sSpecType.equals(defaultSpec.getType())) {
                            	expimpLogger.logInfo(
                            		ctx, 
                            		ctx.getMessage(
                            			ResourceList.ENVEXPIMP_INFO_SKIPPING_EXPORT_OF, 
                            			new Object[] {defaultSpec.getName()}));                            }
                        }
                    }
                    
                    // if we have starred the specs, the action mode is already known
                    // else we will individually find the action modes
                    if(!bExportAll) {
                    	sActionMode = ObjNameAndActionMode.getActionModeForObjectName(specList, spec.getName());
                    }
                    String exportedFile = exportSpec(ctx, spcId, sLocalFilePath, nCount, sActionMode);
                    // exported file should never be null if the spec exported properly, unless it's
                    // a system spec in which case we will just continue
                    if(exportedFile != null) {
                    	nCount++;
                    	arrFileList.add(exportedFile);
                    }
                }
            }
            
            if(nCount > 1) {
            	expimpLogger.logSuccessEndAction(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORT_OF_SPECS));
            } else {
            	expimpLogger.logFailedEndAction(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORT_OF_SPECS));
            	// list of file names to return is null
            	// because we didn't export anything
            	arrFileList = null;
            }
                
        } catch (Exception e) {
        	expimpLogger.logFailedEndAction(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORT_OF_SPECS));
            logger.error("FAILED export of Specs", e);
        }

        return arrFileList;
    }

    /**
     * @param ctx
     * @param specId
     * @param sDocFilePath
     * @param nCurrSpecCount
     * @param sActionMode
     * @return 
     * @throws AustinException
     */
    String exportSpec(
    	AustinContext ctx, 
    	String specId, 
    	String sDocFilePath, 
    	int nCurrSpecCount,
    	String sActionMode) throws AustinException {

        boolean bSuccess = false;
        int nSpecId = StringUtils.checkInt(specId, Checks.SPEC_ID_DEFAULT_VALUE);
        String sFullPath = null;
        String sSpecType = null;
        String sSpecName = null;

        IMutableSpec specToExport = null;
        try {
            specToExport = ctx.getCatalogMgr().getMutableSpecById(nSpecId);
        } catch (Exception e) {
        	e.printStackTrace();
            System.err.println("FAILED to find spec with id [" + specId + "]");
        }

        // Lookup failures are only reported to stderr. Returning null makes exportEnv treat this
        // spec as not exported, so the count is not advanced.
        if (null == specToExport) {
            System.err.println("FAILED to find spec with id [" + specId + "]");
            return null;
        }
        
        try {
            sSpecType = specToExport.getSpecType().db;
            sSpecName = specToExport.getName();

            // we dont want to export generate specs or the defaults
        	String msgIndex = "CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_NAME";
        	// Default and LDAP specs are recognized by their names in the default locale. A spec
        	// renamed to match either name is skipped too.
        	String defaultSpecName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
            String ldapSpecIndex = "CREATE_COMPANY_INFO_LDAP_PROPERTIES_SPEC_NAME";
        	String ldapSpecName = ctx.getMessageByNameAndLocale(ldapSpecIndex, LocaleContext.getDefaultLocale());
            // Skipped specs return null with no error, so exportEnv neither counts them nor adds a
            // file for them.
            if (specToExport.isGenerated() || 
            		specToExport.getName().equals(defaultSpecName) ||
            		specToExport.getName().equals(ldapSpecName)) {
                expimpLogger.logInfo(
                	ctx, 
                	ctx.getMessage(ResourceList.ENVEXPIMP_INFO_SKIPPING_EXPORT_OF, new Object[] {sSpecName}));
            	return null;
            }
            
            String sLocalDocPath = sDocFilePath + StringUtils.removeSpaces(sSpecType) + "/";
            
	        if (!StringUtils.isEmpty(sLocalDocPath))
	            (new File(sLocalDocPath)).mkdirs();

	        sFullPath = sLocalDocPath + getFileName(specToExport);

            Writer tempFileWriter = new BufferedWriter(new AustinWriter(sFullPath));
            bSuccess = writeSpectoXML(tempFileWriter, ctx, specToExport, sActionMode);
            tempFileWriter.flush();
            tempFileWriter.close();

            specToExport = null;

        } catch (Exception e) {
            bSuccess = false;
        }

        if (bSuccess) {
            int msgIndex = AbstractExporterImporter.getMessageIndexForExportInActionMode(sActionMode);
        	expimpLogger.logMessage(
        		ctx,
        		ctx.getMessage(msgIndex,
        		new Object[] {sSpecName}),
        		nCurrSpecCount,       
                m_nNumOfSpecs);
        } else {
        	expimpLogger.logError(
        		ctx, 
        		ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_SPEC, new Object[] {sSpecName}));
        	sFullPath = null;
        }
        
        // Null means the spec was not found, was skipped or could not be written. On success this
        // is the full file path.
        return sFullPath;
    }

    /**
     * Exports/writes a specs data to an XML file.
     * @param writer
     * @param ctx
     * @param mSpec
     * @param sActionMode
     * @return
     * @throws AustinException
     */
    private boolean writeSpectoXML(
    	Writer writer, 
    	AustinContext ctx, 
    	ISpec mSpec, 
    	String sActionMode) throws AustinException {

        try {
        	// Maps the upper-case action modes to the spellings written to the file. Any other
        	// value, including one not listed, becomes "Create_or_Update". A null sActionMode
        	// throws a NullPointerException here, and it is not caught by the IOException handler.
        	if(sActionMode.equals("CREATE")) {
        		sActionMode = "Create";
            } else if(sActionMode.equals("UPDATE")) {
              sActionMode = "Update";
            } else if(sActionMode.equals("DELETE")) {
              sActionMode = "Delete";
            } else {
              sActionMode = "Create_or_Update";
            }
        	
        	// write header
            writeHeader(writer);
            // write the header for Spec
            writeGroupHeader(writer, XML_HEADER);

            // write the header info
            writeEntityAttribute(writer, XML_TYPE, "Spec");
            writeEntityAttribute(writer, XML_ACTION, sActionMode);
    		writeEntityAttribute(
    			writer, 
                XML_COMPANY,
                Companies.getCmpNameFromId(ctx, mSpec.getCompanyId()));
    		writeEntityAttribute(writer, XML_SPEC_NAME, mSpec.getName());

            // The spec attributes are written inside the Header group. If that fails, the method
            // returns before the Header is closed, so the file is left truncated.
            boolean bSpecAttribs = setSpecAttribsToXML(writer, ctx, mSpec);
            if (!bSpecAttribs)
                return false;

            writeGroupFooter(writer, XML_HEADER);

            // A Delete export carries only the header. No Nodes section is written.
            if (!sActionMode.equals("Delete")) {
                // write the node attributes

                HashMap hmPathMap = mSpec.getPathMap();
                // set up the array of nodes so that the nodes will be written
                // out sorted by their order
                IMutableNode[] orderedNodes = new IMutableNode[hmPathMap.size()];
                int iIndex = 0;
                for (Iterator i = hmPathMap.keySet().iterator(); i.hasNext();) {
                    String a_path = (String) i.next();
                    IMutableNode a_node = (IMutableNode) hmPathMap.get(a_path);
                    if (a_node != null) {
                        orderedNodes[iIndex++] = a_node;
                    }
                }

                // sort the nodes based on the order
                Arrays.sort(orderedNodes, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        // Orders nodes by ascending getOrder(). Subtraction gives the wrong sign
                        // if the two orders are far enough apart to overflow an int.
                        return ((INode) o1).getOrder() - ((INode) o2).getOrder();
                    }
                    public boolean equals(Object o1, Object o2) {
                        return compare(o1, o2) == 0;
                    }
                });

                writeGroupHeader(writer, XML_NODES);

                for (int i = 0; i < orderedNodes.length; i++) {
                    IMutableNode a_node = orderedNodes[i];
                    if (a_node != null) {
                        String sRelativePath = a_node.getRelativePath();
                        // The root node is never exported. Only its children, named by relative
                        // path, go into the file.
                        if (a_node.isRoot())
                            continue;
                        
                      writeGroupHeader(writer, XML_NODE);
                      // Relative paths are normalized to forward slashes, so files written on
                      // Windows and on other systems match.
                      sRelativePath = StringUtils.replaceString(sRelativePath, "\\", "/");
                      writeEntityAttribute(writer, XML_NAME, sRelativePath);
                      writeEntityAttribute(writer, XML_TYPE, a_node.getNodeType().db);

                        // A shared node only records the name of the spec that owns it. Its
                        // attributes belong to that spec and are not written here.
                        if (a_node.isSharedNode()) {
                            int ownId = a_node.getOwningSpecId();
                            String owningName = ctx.getCatalogMgr().getSpecNameById(ownId);
                            writeEntityAttribute(writer, XML_SHARED_NODE, owningName);
                        } else {
                            HashMap hmAttrs = a_node.getAttributes();

                            // temporarily replace the lookup table id attribute with the
                            // name of the lookup table so that the name is exported
                            int lkp_table_id = StringUtils.checkInt(a_node
                            	.getAttributeValue(BasicTypeEnum.LOOKUP_TABLE_ENUM.db), -1);
                            if(-1 != lkp_table_id) {
                              	ILookupTable lkp = ctx.getLkpMgr().getById(lkp_table_id, Const.MAX_VERSION);
                              	if(null != lkp) {
                              		a_node.addToAttributeValues(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db, lkp.getName());
                              	}
                            }
                        	
                            writeGroupHeader(writer, XML_ATTRIBS);
                            for (Iterator attrIterator = hmAttrs.keySet().iterator(); attrIterator.hasNext();) {
                                String sAttrName = (String) attrIterator.next();
                                Collection c = (Collection) hmAttrs.get(sAttrName);
                                writeGroupHeader(writer, XML_ATTRIB);
                                Iterator ii = c.iterator();
                                while (ii.hasNext()) {
                                  writeEntityAttribute(writer, XML_NAME, sAttrName);
                                  // Each node attribute value is wrapped in CDATA and written with
                                  // writeEntityAttributeForCDATA, which skips escaping, so markup
                                  // characters are kept as they are.
                                  String sAttrValue = "<![CDATA[" + (String) ii.next() + "]]>";
                                  writeEntityAttributeForCDATA(writer, XML_VALUE, sAttrValue);
                                }
                                writeGroupFooter(writer, XML_ATTRIB);
                            }
                            writeGroupFooter(writer, XML_ATTRIBS);
                            
                            // now that we are done exporting the one we changed, change it back
                            if(-1 != lkp_table_id) {
                              // Restores the numeric id that was replaced above. It runs only if
                              // no IOException leaves the loop earlier, so a failed write can
                              // leave the node holding the table name.
                              a_node.addToAttributeValues(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db, lkp_table_id +"");
                            }
                        }

                        writeGroupFooter(writer, XML_NODE);
                    }
                }
                writeGroupFooter(writer, XML_NODES);
            }

            writeFooter(writer);

        } catch (IOException ie) {

        	expimpLogger.logError(
        		ctx, 
        		ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_SPEC2, new Object[] {mSpec.getName()}));
            logger.error("ERROR exporting [" + mSpec.getName() + "]", ie);
            return false;
        }
        return true;
    }

    private boolean setSpecAttribsToXML(Writer writer, AustinContext ctx, ISpec mSpec) throws AustinException {
        try {
            writeGroupHeader(writer, XML_ATTRIBS);
            String[] names = mSpec.getAttributeNames();
            for (int i = 0; i < names.length; i++) {
                String sAttrName = names[i];
                ArrayList alAttrValue = mSpec.getAttributeValues(sAttrName);
                for (int j = 0; j < alAttrValue.size(); j++) {
                    writeGroupHeader(writer, XML_ATTRIB);
                    
                    writeEntityAttribute(writer, XML_NAME, sAttrName);
                    String sAttrValue = (String) alAttrValue.get(j);
                    if (SpecAttributeEnum.PRIMARY_KEY_ENUM.db.equals(sAttrName)) {
                    	// The primary key is stored as a node reference and is exported as that
                    	// node's path. This assumes getINode finds the node; otherwise getPath is
                    	// called on null.
                    	sAttrValue = mSpec.getINode(sAttrValue).getPath();
                    }
                    
                    // The value goes through writeEntityAttribute, so it is XML-escaped here,
                    // unlike node attribute values, which are wrapped in CDATA.
                    writeEntityAttribute(writer, XML_VALUE, sAttrValue);

                    writeGroupFooter(writer, XML_ATTRIB);
                }
            }
            writeGroupFooter(writer, XML_ATTRIBS);
        } catch (IOException ie) {
       	 	expimpLogger.logError(
            	ctx, 
            	ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_SPEC3, new Object[] {mSpec.getName()}));
            logger.error("ERROR exporting [" + mSpec.getName() + "]", ie);
            return false;
        }

        return true;
    }

    /**
     * @param writer
     * @throws IOException
     */
    protected void writeHeader(Writer writer) throws IOException {
        writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        // The version attribute is a fixed constant and does not depend on the running system.
        writer.write("<" + XML_SPECS + " version=\"" + "5.3.2 ".trim() + "\">\n");
    }

    /**
     * @param writer
     * @throws IOException
     */
    protected void writeFooter(Writer writer) throws IOException {
        writer.write("</" + XML_SPECS + ">\n");
    }

    /**
     * @param writer
     * @param sGroup
     * @throws IOException
     */
    protected void writeGroupHeader(Writer writer, String sGroup) throws IOException {
        writer.write("<" + sGroup + ">\n");
    }

    /**
     * @param writer
     * @param sGroup
     * @throws IOException
     */
    protected void writeGroupFooter(Writer writer, String sGroup) throws IOException {
        writer.write("</" + sGroup + ">\n");
    }

    /**
     * @param writer
     * @param sName
     * @param sValue
     * @throws IOException
     */
    protected void writeEntityAttribute(Writer writer, String sName, String sValue) throws IOException {
        sValue = StringUtils.escapeForXML(sValue);
        writer.write("<" + sName + ">" + sValue + "</" + sName + ">\n");
    }

    /**
     * @param writer
     * @param sName
     * @param sValue
     * @throws IOException
     */
    protected void writeEntityAttributeForCDATA(Writer writer, String sName, String sValue) throws IOException {
        writer.write("<" + sName + ">" + sValue + "</" + sName + ">\n");
    }

    /**
     * Collects the dependencies that a spec's import needs: the owning specs of its shared nodes
     * and the names of lookup tables its nodes refer to. Both lists are always returned, even when
     * empty.
     */
    public List getDependentsForExport(AustinContext ctx, String sObjType, Object sSpecName) {
        ArrayList alDependents = new ArrayList();
        // The spec is looked up within the current company. If no spec has this name, the
        // getPathMap call fails.
        ISpec spec = ctx.getCatalogMgr().getSpecByName(sSpecName.toString(), ctx.getCompanyId());
        HashMap hmPathMap = spec.getPathMap();
        Set specSet = new ArraySet();
        Set lkpSet = new ArraySet();
        for (Iterator itPath = hmPathMap.keySet().iterator(); itPath.hasNext();) {
            INode node = (INode) hmPathMap.get(itPath.next());
            if (node != null && !node.isRoot()) {
                if (node.isSharedNode()) {
                  int ownId = node.getOwningSpecId();
                  String owningName = ctx.getCatalogMgr().getSpecNameById(ownId);
                  if(!specSet.contains(owningName))
              		specSet.add(owningName);
                } else {
                    int lkp_table_id = StringUtils.checkInt(node.getAttributeValue(
                    	BasicTypeEnum.LOOKUP_TABLE_ENUM.db), -1);
                    if(-1 != lkp_table_id) {
                      	ILookupTable lkp = ctx.getLkpMgr().getById(lkp_table_id, Const.MAX_VERSION);
                      	if(null != lkp) {
                      		lkpSet.add(lkp.getName());
                      	}
                    }
                }
            }
        }
        alDependents.add(new ObjTypeAndNames(ExportTypeEnum.SPEC_ENUM.db, specSet));
        alDependents.add(new ObjTypeAndNames(ExportTypeEnum.LOOKUPTABLE_ENUM.db, lkpSet));
        return alDependents;
    }
}
