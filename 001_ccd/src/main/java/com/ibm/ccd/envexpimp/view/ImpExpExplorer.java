/*
 * Wraps one IExplorer, chosen at construction as export or import, and turns the selections a
 * SelImpExpBean carries into calls on it. A caller lists object types, then names per type, then
 * saves type and object selections, which arrive as "name=mode" strings joined by SEPARATOR and
 * are parsed into maps first. resolveDependency then checks the saved selection against each
 * object's dependencies, and generateScript turns the selection into an export script that it also
 * stores in the document store. The current docstore directory is kept between calls, so saving a
 * docstore selection relies on an earlier listing having set it. Zip and control-file operations
 * only apply to an import explorer.
 */
package com.ibm.ccd.envexpimp.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.envexpimp.common.ObjNameAndActionMode;
import com.ibm.ccd.envexpimp.common.ObjTypeAndNames;
import com.ibm.ccd.envexpimp.utils.ExpImpConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * This class encapsulates the whole import/export explorer
 *
 */
public class ImpExpExplorer {
    /**
     * The delegate that does the real work; fixed by the constructor and never null afterwards,
     * since any other argument throws.
     */
    private IExplorer explorer = null;
    private AustinContext ctx;
    /**
     * Separates the "name=mode" entries of a selection string; String.split treats it as a regular
     * expression, which is harmless because '~' has no special meaning there.
     */
    public final static String SEPARATOR = "~~~~~";
    /**
     * Joins the two hierarchy names of one hierarchy map in a selection entry, e.g. "h1------h2".
     */
    public final static String HIERMAP_NAME_SEPARATOR = "------"; 
    /**
     * Docstore directory the user is currently browsing; set by getObjectNamesByType and pushed to
     * the explorer again when a docstore selection is saved.
     */
    private String sDocstoreDir = null;
    
    /**
     * The mode string must be exactly "EXPORT" or "IMPORT" (case-sensitive); anything else,
     * including null, throws AustinException so the explorer is never left unset.
     */
    public ImpExpExplorer(AustinContext ctx, String sExpImp) {
        this.ctx = ctx;
        
        if ("EXPORT".equals(sExpImp)) {
            explorer = new ExportExplorerImpl(ctx);
        } else if ("IMPORT".equals(sExpImp)) {
            explorer = new ImportExplorerImpl(ctx);
        } else {
            throw new AustinException("Invalid argument to ImpExpExplorer constructor");
        }
    }

    public ArrayList getObjectTypes() {
        return explorer.getObjectTypes();
    }

    // get object names for the type passed in
    public ArrayList getObjectNamesByType(SelImpExpBean exportBean) {
        // Only the docstore type is browsed by directory, so only it updates the remembered
        // directory before the names are listed.
        if (exportBean.getObjectType().equals(ExportTypeEnum.DOCSTORE_ENUM.db)) {
            String sDocDir = exportBean.getDirName();
            
            if (sDocDir != null) {
                // "../" means go up one level from the directory last listed, rather than a
                // literal path.
                if (sDocDir.equals("../")) {
                    System.out.println(sDocDir + "  " + sDocstoreDir);
                
                    // A trailing slash is dropped first so the parent is taken from the last real
                    // segment, e.g. "/a/b/" becomes "/a/b" before its parent path is computed.
                    if (sDocstoreDir.endsWith("/")) {
                        sDocstoreDir = sDocstoreDir.substring(0, sDocstoreDir.length() - 1);
                    }
                    
                    sDocstoreDir = StringUtils.getParentPath(sDocstoreDir) + "/";
                    // The bean gets the resolved directory back, so the next request carries a
                    // real path instead of "../".
                    exportBean.setDirName(sDocstoreDir);
                } else {
                    // Any other non-null value is taken as the new absolute directory.
                    sDocstoreDir = sDocDir;
                }
            } else {
                // No directory given resets browsing to the root.
                sDocstoreDir = "/";
            }
            
            explorer.setDocstoreDir(sDocstoreDir);
        }
        
        // The delegate returns the names for the type; for the docstore it uses the directory set
        // just above.
        ArrayList alObjNames = explorer.getObjectNamesByType(exportBean.getObjectType());
        return alObjNames;
    }
    
    // save the type selection
    public boolean saveTypeSelection(SelImpExpBean exportBean) {
        String sUserSelection = exportBean.getUserSelection();
        
        // Type selections are stored as a map of type to mode built from the bean's selection
        // string.
        HashMap hmTypeSelection = formHashMapFromString(sUserSelection);
        
        return explorer.saveTypeSelection(hmTypeSelection);
    }
    
    // save the object selection
    public boolean saveObjSelection(SelImpExpBean exportBean) {
        String sUserSelection = exportBean.getUserSelection();
        String sObjType = exportBean.getObjectType();
        
        // Example: "Spec1=ADD~~~~~Spec2=DELETE" becomes {Spec1=ADD, Spec2=DELETE}.
        HashMap hmObjSelection = formHashMapFromString(sUserSelection);
        
        // Hierarchy-map keys are rewritten from "h1------h2" to a one-entry map {h1=h2}, the key
        // form generateScript later reads back from getObjName().
        if (sObjType.equals(ExportTypeEnum.HIERARCHYMAPS_ENUM.db)) {
            HashMap hmHierSelection = new HashMap();
            Iterator it = hmObjSelection.keySet().iterator();
            while (it.hasNext()) {
                String sHierMapName = (String)it.next();
                String sActionMode = (String)hmObjSelection.get(sHierMapName);
                HashMap hmHierMapName = getHierMapNameAsHashMap(sHierMapName);
                hmHierSelection.put(hmHierMapName, sActionMode);
            }
            
            hmObjSelection = hmHierSelection;
        }
        
        System.out.println("From ImpExpExplorer docstore dir: " + sDocstoreDir);
        // The directory remembered from the last docstore listing is pushed again so the saved
        // names are tied to the folder the user was viewing; saving before any listing would push
        // a null directory.
        if (sObjType.equals(ExportTypeEnum.DOCSTORE_ENUM.db)) {
            explorer.setDocstoreDir(sDocstoreDir);
        }
        return explorer.saveObjSelection(sObjType, hmObjSelection);
    }
    
    /**
     * Returns the dependencies still unmet by the saved selection, as a map of type to a map of
     * object name to a list of ObjTypeAndNames. It trims the map it gets from the explorer in
     * place: dependency names that are selected or default are removed, then emptied dependency
     * entries, then objects whose dependencies are all met, then types with no objects left. An
     * empty map means everything is satisfied; null means the explorer reported no dependency
     * data. Removals are collected in sets and applied after each loop so no collection is changed
     * while it is being iterated.
     */
    public HashMap resolveDependency() {
        HashMap hmDependents = explorer.getDependentObjects();
        
        // Caches the full server-side name list per type, so a type selected as "*" in PARTIAL
        // mode is fetched at most once per call.
        HashMap hmAllObjForImport = new HashMap();
        
        if (hmDependents == null) {
            return null;
        }
        
        HashMap hmUserSelection = explorer.getUserSelection();
        // iterate through all types
        Iterator itTypes = hmDependents.keySet().iterator();
        Set setRmTypes = new ArraySet();
        while (itTypes.hasNext()) {
            String sType = (String) itTypes.next();
            
            Set setRmNames = new ArraySet();
            
            HashMap hmNameAndDeps = (HashMap)hmDependents.get(sType);
            
            Iterator itNames = hmNameAndDeps.keySet().iterator();
            
            while (itNames.hasNext()) {
                Object sName = itNames.next();
                
                ArrayList alDepObjects = (ArrayList)hmNameAndDeps.get(sName);
                
                // Starts true and only ever turns false, so an object is dropped only when every
                // one of its dependency entries is fully satisfied.
                boolean allDependentsSelected = true;
                
                Set setAllDepOfCurrTypeSel = new ArraySet();
                
                for (int i = 0; i < alDepObjects.size(); i++) {
                    ObjTypeAndNames depTypeAndName = (ObjTypeAndNames)alDepObjects.get(i);
                    String sDepType = depTypeAndName.getType();
                    
                    ArrayList alObjsOfDepType = (ArrayList)hmUserSelection.get(sDepType);

                    // A "*" selection in PARTIAL mode does not cover every object, so the check
                    // below uses the type's full name list from the explorer instead of the user's
                    // own list.
                    if (ObjNameAndActionMode.contains(alObjsOfDepType, "*")) { 
                        if (ObjNameAndActionMode.getActionModeForObjectName(alObjsOfDepType, "*").equals("PARTIAL")) {
                            //   The dependency is on all the objects of a type that is selected for 
                            //   partial import, get a list of all the object of that type on the 
                            //   server side
                            
                            // is this already hashed?
                            alObjsOfDepType = (ArrayList)hmAllObjForImport.get(sDepType);
                            if (alObjsOfDepType == null) {
                                alObjsOfDepType = explorer.getObjectNamesByType(sDepType);
                                hmAllObjForImport.put(sDepType, alObjsOfDepType);
                            }
                        }
                    }

                    Set depNames = depTypeAndName.getNames();
                    
                    Set selectedNames = new ArraySet();
                    Iterator itDepNames = depNames.iterator();
                    
                    while (itDepNames.hasNext()) {
                        String sDepName = (String)itDepNames.next();
                        
                        // Objects that count as defaults for their type are treated as present
                        // even when they were not selected.
                        if (isDefault(sDepType, sDepName)) {
                            selectedNames.add(sDepName);
                        }
                        
                        if (ObjNameAndActionMode.contains(alObjsOfDepType, sDepName)) {
                            // A name selected with DELETE does not satisfy a dependency; any other
                            // mode does, and the continue skips the "*" check.
                            if (!ObjNameAndActionMode.getActionModeForObjectName(alObjsOfDepType, sDepName).equals("DELETE")) {
                                selectedNames.add(sDepName);
                                continue;
                            }
                        }
                        
                        // A non-DELETE "*" on the dependency's type covers every name of that
                        // type.
                        if (ObjNameAndActionMode.contains(alObjsOfDepType, "*")) {
                            if (!ObjNameAndActionMode.getActionModeForObjectName(alObjsOfDepType, "*").equals("DELETE")) {
                                selectedNames.add(sDepName);
                            }
                        }
                    }
                    
                    // Changes the dependency's own name set in place, so the returned map lists
                    // only the names still missing. Example: a catalog needing specs {S1, S2},
                    // with S1 selected for ADD and S2 neither selected nor default, is left
                    // needing {S2}.
                    depNames.removeAll(selectedNames);
                    
                    if (allDependentsSelected && depNames.size() != 0) {
                        allDependentsSelected = false;
                    }
                    
                    if (depNames.size() == 0) {
                        // Dependency entries with no names left are collected and removed from the
                        // list after the loop, so the index-based loop over alDepObjects is not
                        // disturbed.
                        setAllDepOfCurrTypeSel.add(alDepObjects.get(i));
                    }
                }
                
                alDepObjects.removeAll(setAllDepOfCurrTypeSel);
                
                if (allDependentsSelected) {
                    setRmNames.add(sName);
                }
            }
            
            // remove names
            itNames = setRmNames.iterator();
            while (itNames.hasNext()) {
                hmNameAndDeps.remove(itNames.next());
            }
            
            // A type whose objects all had their dependencies met is removed as well, so callers
            // can test the returned map for emptiness.
            if (((HashMap)hmDependents.get(sType)).keySet().size() == 0) {
                setRmTypes.add(sType);
            }
        }
        
        // remove types
        itTypes = setRmTypes.iterator();
        while (itTypes.hasNext()) {
            hmDependents.remove(itTypes.next());
        }
        
        return hmDependents;
    }
    
    /**
     * Builds the script from the saved selection, one call per selected type and object, and
     * stores a copy as a new document in the docstore. With no types selected it returns an empty
     * string and creates no document. Every name and mode placed inside quotes goes through
     * escapeScriptString.
     */
    public String generateScript() {
        
        HashMap hmUserSelection = explorer.getUserSelection();
        
        StringBuffer sbScript = new StringBuffer();
        
        Iterator itTypeNames = hmUserSelection.keySet().iterator();
        
        String sObjType;
        String sObjName = null;
        String sActionMode = null; 
        String sHierName1;
        String sHierName2;
        HashMap hmObjName;
        
        if (itTypeNames.hasNext()) {
            sbScript.append("\nvar envObjList = new EnvObjectList();\n");
            
            while (itTypeNames.hasNext()) {
                sObjType = (String)itTypeNames.next();
                
                ArrayList alObjNameAndMode = (ArrayList)hmUserSelection.get(sObjType);

                // A "*" entry selects every object of the type, and then the individual entries
                // are not written.
                boolean bExportAll = ObjNameAndActionMode.contains(alObjNameAndMode, "*");
                
                if (bExportAll) {
                    // Content types are written without an action mode when fully selected; every
                    // other type passes the mode stored with "*".
                    if (sObjType.equals(ExportTypeEnum.CTGCONTENT_ENUM.db) ||
                                  sObjType.equals(ExportTypeEnum.ORG_HIERARCHY_CONTENT_ENUM.db)||
                                  sObjType.equals(ExportTypeEnum.HIERCONTENT_ENUM.db) ||
                                  sObjType.equals(ExportTypeEnum.LKPTBLCONTENT_ENUM.db) ||
                                  sObjType.equals(ExportTypeEnum.UDL_CONTENT_ENUM.db) || 
                                  sObjType.equals(ExportTypeEnum.COLLABAREACONTENT_ENUM.db)) {
                        sbScript.append("envObjList.addAllObjectsToExport(\"" + escapeScriptString(sObjType) + "\");\n");                                              
                    }
                    else {
                        sActionMode = ObjNameAndActionMode.getActionModeForObjectName(alObjNameAndMode, "*");
                        sbScript.append("envObjList.addAllObjectsToExport(\"" + escapeScriptString(sObjType) + "\", \"" + escapeScriptString(sActionMode) + "\");\n");                                                   
                    }
                } // if (bExportAll)
                else {  // else if export specific objects 
                    
                    // Each hierarchy-map entry's name is the one-entry map {h1=h2} built by
                    // saveObjSelection, so its only entry gives both hierarchy names. Example:
                    // {Colors=Sizes} with mode ADD writes setHierarchyMapToExport("Colors",
                    // "Sizes", "ADD").
                    if (sObjType.equals(ExportTypeEnum.HIERARCHYMAPS_ENUM.db)) {
                        for (int i = 0; i < alObjNameAndMode.size(); i++) {
                            hmObjName = (HashMap)(((ObjNameAndActionMode)alObjNameAndMode.get(i)).getObjName());
                            
                            Map.Entry entry = (Map.Entry)hmObjName.entrySet().iterator().next();
                            sHierName1 = (String)entry.getKey();
                            sHierName2 = (String)entry.getValue();
                            sActionMode = ((ObjNameAndActionMode)alObjNameAndMode.get(i)).getActionMode();                                
                            sbScript.append("envObjList.setHierarchyMapToExport(\"" + escapeScriptString(sHierName1) + "\", \"" + escapeScriptString(sHierName2) + "\", \"" + escapeScriptString(sActionMode) + "\");\n");
                        }
                        
                        continue;
                    }
                    
                    // Catalog content is written per catalog: the type is set once, then each
                    // catalog is named and all of its objects are added.
                    if (sObjType.equals(ExportTypeEnum.CTGCONTENT_ENUM.db)) {
                        sbScript.append("envObjList.setTypeToExport(\"" + ExportTypeEnum.CTGCONTENT_ENUM.db + "\");\n");
                        
                        // for export s/only setting the catalog
                        for (int i = 0; i < alObjNameAndMode.size(); i++) {
                            sObjName = (String)((ObjNameAndActionMode)alObjNameAndMode.get(i)).getObjName();
                            sbScript.append("envObjList.setCatalogByNameToExport(\"" + escapeScriptString(sObjName) + "\");\n");
                            sbScript.append("envObjList.addAllObjectsToExport();\n");
                        }
                        
                        continue;
                    }
                    
                    // Hierarchy and organization hierarchy content follow the same pattern, naming
                    // each hierarchy and adding all of its objects.
                    if (sObjType.equals(ExportTypeEnum.HIERCONTENT_ENUM.db) ||
                        sObjType.equals(ExportTypeEnum.ORG_HIERARCHY_CONTENT_ENUM.db)) {
                        sbScript.append("envObjList.setTypeToExport(\"" + escapeScriptString(sObjType) + "\");\n");
                        for (int i = 0; i < alObjNameAndMode.size(); i++) {
                            sObjName = (String)((ObjNameAndActionMode)alObjNameAndMode.get(i)).getObjName();
                            sbScript.append("envObjList.setHierarchyByNameToExport(\"" + escapeScriptString(sObjName) + "\");\n");
                            sbScript.append("envObjList.addAllObjectsToExport();\n");                            
                        }
                        
                        continue;
                    }
                    
                    // For these content types each selected container is added by name, with no
                    // action mode.
                    if (sObjType.equals(ExportTypeEnum.LKPTBLCONTENT_ENUM.db) ||
                        sObjType.equals(ExportTypeEnum.UDL_CONTENT_ENUM.db) ||
                        sObjType.equals(ExportTypeEnum.COLLABAREACONTENT_ENUM.db)) {    // Collab Area Content
                        sbScript.append("envObjList.setTypeToExport(\"" + escapeScriptString(sObjType) + "\");\n");
                        for (int i = 0; i < alObjNameAndMode.size(); i++) {
                            sObjName = (String)((ObjNameAndActionMode)alObjNameAndMode.get(i)).getObjName();
                            sbScript.append("envObjList.addObjectByNameToExport(\"" + escapeScriptString(sObjName) + "\");\n");
                        }
                        
                        continue;
                    }
                    
                    // All remaining types add each object by name with its action mode, for
                    // example addObjectByNameToExport("Spec1", null, "ADD").
                    sbScript.append("envObjList.setTypeToExport(\"" + escapeScriptString(sObjType) + "\");\n");
                    for (int i = 0; i < alObjNameAndMode.size(); i++) {
                        sObjName = (String)((ObjNameAndActionMode)alObjNameAndMode.get(i)).getObjName();
                        sActionMode = ((ObjNameAndActionMode)alObjNameAndMode.get(i)).getActionMode();
                        
                        if (sObjType.equals(ExportTypeEnum.DOCSTORE_ENUM.db)) {
                            // Docstore entries in PARTIAL mode produce no line here.
                            if (!sActionMode.equals("PARTIAL")) {
                                sbScript.append("envObjList.addObjectByNameToExport(\"" + escapeScriptString(sObjName) + "\", null, \"" + escapeScriptString(sActionMode) + "\");\n");
                            }
                        } else {
                            
                            sbScript.append("envObjList.addObjectByNameToExport(\"" + escapeScriptString(sObjName) + "\", null, \"" + escapeScriptString(sActionMode) + "\");\n");
                        }
                    }
                }
            } // end while selected object types
            
            // The same timestamp names both the export zip inside the script and the stored script
            // document, so the two can be matched.
            String sDateTime = ctx.getDateContext().formatAustinFilename(new Date());
            sbScript.append("var result = exportEnv(envObjList, \"export_" + sDateTime + ".zip\");\n");
            sbScript.append("out.println(\"result: \" + result);\n");
            
            // The stored script goes under generated_export_scripts in the docstore; the same text
            // is also returned to the caller.
            IDoc doc =  ctx.getDocStoreMgr().create("generated_export_scripts/export_script_" + sDateTime + ".wpcs");

            doc.setContent(sbScript.toString());
        } // end itTypeNames.hasNext()
        
        return sbScript.toString(); 
    }
    
    // escapes a value for use inside a double-quoted script string literal
    private static String escapeScriptString(String s) {
        // A null value is returned as null, and string concatenation at the call sites then writes
        // the text "null".
        if (s == null) {
            return s;
        }
        // Each backslash, quote and line-break character gets a backslash escape so the value
        // cannot end the literal or split it across lines; e.g. a"b becomes a\"b and a backslash
        // is doubled.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '\\': sb.append("\\\\"); break;
            case '"': sb.append("\\\""); break;
            case '\'': sb.append("\\'"); break;
            case '\n': sb.append("\\n"); break;
            case '\r': sb.append("\\r"); break;
            case '\u2028': sb.append("\\u2028"); break;
            case '\u2029': sb.append("\\u2029"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * Decides whether a dependency name counts as always present for its type, so
     * resolveDependency never reports it as missing; types not listed here have no defaults.
     */
    private boolean isDefault(String sType, String sName) {
        if (sType.equals(ExportTypeEnum.ATTR_COLS_ENUM.db)) {
            // For attribute collections, any name containing "[*]" counts as default.
            if (sName.indexOf("[*]") != -1) {   // note: [*] is NOT buggy
                return true;
            }
        } else if (sType.equals(ExportTypeEnum.ACG_ENUM.db)) {
            if (ExpImpConstants.defaultACG.equals(sName)) {
                return true;
            }
        } else if (sType.equals(ExportTypeEnum.USERS_ENUM.db)) {
            if (sName.equals("Admin")) {
                return true;
            }
        } else if (sType.equals(ExportTypeEnum.ROLE_LOCALE_ACCESS_ENUM.db) || sType.equals(ExportTypeEnum.ROLES_ENUM.db)) {
            // The admin role name is the effective company code plus "_admin", e.g. code "acme"
            // gives "acme_admin"; the same rule is applied to role locale access.
            String adminRoleName = ctx.getSecurityContext().getEffCmpCode() + "_admin";
            
            if (adminRoleName.equals(sName)) {
                return true;
            }
        } else if (sType.equals(ExportTypeEnum.HIERARCHY_ENUM.db)) {
            String msgIndex = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_HIERARCHY_NAME";
            // Default hierarchy names are localized messages, looked up in the default locale, so
            // the comparison follows the text those messages hold.
            String defaultOrgHierachyName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());

            msgIndex = "CREATE_COMPANY_INFO_DEFAULT_LOOKUP_TABLE_HIERARCHY_NAME";
            String defaultLTHierachyName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
            
            if (sName.equals(defaultOrgHierachyName) || sName.equals(defaultLTHierachyName)) {
                return true;
            }
        } else if (sType.equals(ExportTypeEnum.SPEC_ENUM.db)) {
            String msgIndex = "CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_NAME";
            String defaultSpecName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale()); 
            
            // generated specs and the default hierarchy spec count as defaults
            ISpec spec = ctx.getCatalogMgr().getSpecByName(sName, ctx.getCompanyId());

            if (spec != null) {
                if (spec.isGenerated() || spec.getName().equals(defaultSpecName)) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Only valid when the explorer was built with "IMPORT"; with an export explorer the cast
     * throws ClassCastException.
     */
    public HashMap createZip() {
        return ((ImportExplorerImpl)explorer).createFile();
    }
    
    /**
     * The extraction directory is the path without its last extension, e.g. "/tmp/env.zip" unzips
     * into "/tmp/env". A path with no dot returns null without unzipping, and like createZip this
     * casts to the import explorer.
     */
    public String[] unZip(String sPath) throws IOException {
        int iIndexExt = sPath.lastIndexOf('.');
        String m_dir = null;
        
        if (-1 != iIndexExt) {
            m_dir = sPath.substring(0, iIndexExt);
            return ((ImportExplorerImpl)explorer).unZip(sPath, m_dir);
        }
        
        return null;
    }
    
    /**
     * Returns null for an export explorer instead of failing, unlike createZip and unZip.
     */
    public HashMap parseControlFile(String dirPath, String sControlFile) throws AustinException {
        
        if (explorer instanceof ImportExplorerImpl) {
            return ((ImportExplorerImpl)explorer).parseControlFile(dirPath, sControlFile);
        }
        
        return null;
    }

    /**
     * Parses a selection string into a name-to-mode map. A null string throws
     * NullPointerException, and an empty one throws AustinException because its single empty token
     * has no "=". A name that is repeated keeps its last mode.
     */
    private HashMap formHashMapFromString(String sSelection) {
        String[] sSelectionTokens = sSelection.split(SEPARATOR);
        
        HashMap hmSelection = new HashMap();

        for (int i = 0; i < sSelectionTokens.length; i++) {
            // StringTokenizer merges consecutive '=' characters, so "a==b" still gives two tokens,
            // while "a=b=c" gives three and is rejected.
            StringTokenizer stNameAndMode = new StringTokenizer(sSelectionTokens[i], "=");
            
            if (stNameAndMode.countTokens() != 2) {
                throw new AustinException("Only two tokens expected");
            }
            
            hmSelection.put(stNameAndMode.nextToken(), stNameAndMode.nextToken());
        }

        return hmSelection;
    }
    
    public AustinContext getContext() {
        return ctx;
    }
    
    /**
     * Maps the type's stored string value to a localized label for display; a type with no case
     * here returns null.
     */
    public String getTranslatedObjectType(String sObjType) {
        int num = ExportTypeEnum.getEnumFromStrValue(sObjType).num;

        switch (num) {
        case ExportTypeEnum.ACG:
            return ctx.getMessage(ResourceList.GENERAL_INFO_ACG);
        case ExportTypeEnum.ATTR_COLS:
            return ctx.getMessage(ResourceList.ATTRIBUTE_INFO_ATTRIBUTE_COLLECTION);
        case ExportTypeEnum.CATALOG:
            return ctx.getMessage(ResourceList.GENERAL_INFO_CATALOG);
        case ExportTypeEnum.CATALOGVIEW: 
            return ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_VIEW);
        case ExportTypeEnum.COLLABAREA: 
            return ctx.getMessage(ResourceList.WORKFLOW_INFO_COLLABORATION_AREA);
        case ExportTypeEnum.COLLABAREACONTENT: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_COLLABAREACONTENT);
        case ExportTypeEnum.COMPANYATTR: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_COMPANYATTR);
        case ExportTypeEnum.CTGCONTENT: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_CTGCONTENT);
        case ExportTypeEnum.HIERARCHY: 
            return ctx.getMessage(ResourceList.CONTAINERTYPEENUM_ENUM_STR_CATEGORY_TREE);
        case ExportTypeEnum.DATASOURCE: 
            return ctx.getMessage(ResourceList.SELECTBEANS_INFO_DATA_SOURCE);
        case ExportTypeEnum.DISTRIB_GROUP: 
            return ctx.getMessage(ResourceList.DISTRIBUTION_INFO_DISTRIBUTION_GROUP);
        case ExportTypeEnum.DISTRIB: 
            return ctx.getMessage(ResourceList.DISTRIBUTION_INFO_DISTRIBUTION);
        case ExportTypeEnum.DOCSTORE: 
            return ctx.getMessage(ResourceList.GENERAL_INFO_DOCUMENT_STORE);
        case ExportTypeEnum.EXPORTS: 
            return ctx.getMessage(ResourceList.EVENT_GROUP_INFO_EXPORT);
        case ExportTypeEnum.ORG_HIERARCHY: 
            return ctx.getMessage(ResourceList.CATEGORYTREETYPEENUM_ENUM_STR_ORGANIZATION_TREE);
        case ExportTypeEnum.HIERARCHYMAPS: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_HIERARCHYMAPS);
        case ExportTypeEnum.HIERCONTENT: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_HIERCONTENT);
        case ExportTypeEnum.HIERVIEW: 
            return ctx.getMessage(ResourceList.VIEW_INFO_HIERARCHY_VIEW);
        case ExportTypeEnum.JOBS: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_JOBS);
        case ExportTypeEnum.LOOKUPTABLE: 
            return ctx.getMessage(ResourceList.LOOKUP_INFO_LOOKUP_TABLE);
        case ExportTypeEnum.LKPTBLCONTENT: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_LKPTBLCONTENT);
        case ExportTypeEnum.MAPS: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_MAPS);
        case ExportTypeEnum.MYSETTINGS: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_MYSETTINGS);
        case ExportTypeEnum.ORG_HIERARCHY_CONTENT: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_ORGHIERCONTENT);
        case ExportTypeEnum.CONTAINERACCESSPRV: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_CONTAINERACCESSPRV);
        case ExportTypeEnum.QUEUE: 
            return ctx.getMessage(ResourceList.QUEUE_INFO_QUEUE);
        case ExportTypeEnum.FEEDS: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_FEEDS);
        case ExportTypeEnum.REPORTS: 
            return ctx.getMessage(ResourceList.REPORT_INFO_SCHEDULE_MESSAGE);
        case ExportTypeEnum.ROLE_LOCALE_ACCESS: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_ROLE_LOCALE_ACCESS);
        case ExportTypeEnum.ROLES: 
            return ctx.getMessage(ResourceList.GENERAL_INFO_ROLE);
        case ExportTypeEnum.SEARCH_TEMPLATES: 
            return ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_TEMPLATE);
        case ExportTypeEnum.SELECTION: 
            return ctx.getMessage(ResourceList.OBJECT_TYPES_INFO_SELECTION);
        case ExportTypeEnum.SPEC: 
            return ctx.getMessage(ResourceList.GENERAL_INFO_SPEC);
        case ExportTypeEnum.USERS: 
            return ctx.getMessage(ResourceList.DOCSTORE_INFO_USER);
        case ExportTypeEnum.WEBSERVICE: 
            return ctx.getMessage(ResourceList.WBS_INFO_WEB_SERVICE);
        case ExportTypeEnum.ALERT: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_ALERT);
        case ExportTypeEnum.UDL: 
            return ctx.getMessage(ResourceList.CATALOG_INFO_USER_DEFINED_LOGS);
        case ExportTypeEnum.UDL_CONTENT:
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_UDL_CONTENT);
        case ExportTypeEnum.WORKFLOW: 
            return ctx.getMessage(ResourceList.OBJECT_TYPES_INFO_WORKFLOW);
        default:
            return null;
        }
    }
    
    /**
     * Maps the type's stored string value to its localized "selection saved" message; a type with
     * no case here returns null.
     */
    public String getTranslatedObjectSaveStatus(String sObjType) {
        int num = ExportTypeEnum.getEnumFromStrValue(sObjType).num;

        switch (num) {
        case ExportTypeEnum.ACG:
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_ACG_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.ATTR_COLS:
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_ATTR_COLS_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.CATALOG:
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_CATALOG_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.CATALOGVIEW: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_CATALOGVIEW_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.COLLABAREA: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_COLLABAREA_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.COLLABAREACONTENT: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_COLLABAREACONTENT_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.COMPANYATTR: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_COMPANYATTR_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.CTGCONTENT: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_CTGCONTENT_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.HIERARCHY: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_HIERARCHY_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.DATASOURCE: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_DATASOURCE_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.DISTRIB_GROUP: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_DISTRIB_GROUP_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.DISTRIB: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_DISTRIB_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.DOCSTORE: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_DOCSTORE_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.EXPORTS: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORTS_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.ORG_HIERARCHY: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_ORG_HIERARCHY_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.HIERARCHYMAPS: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_HIERARCHYMAPS_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.HIERCONTENT: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_HIERCONTENT_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.HIERVIEW: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_HIERVIEW_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.JOBS: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_JOBS_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.LOOKUPTABLE: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_LOOKUPTABLE_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.LKPTBLCONTENT: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_LKPTBLCONTENT_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.MAPS: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_MAPS_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.MYSETTINGS: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_MYSETTINGS_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.ORG_HIERARCHY_CONTENT: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_ORG_HIERARCHY_CONTENT_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.CONTAINERACCESSPRV: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_CONTAINERACCESSPRV_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.QUEUE: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_QUEUE_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.FEEDS: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_FEEDS_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.REPORTS: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_REPORTS_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.ROLE_LOCALE_ACCESS: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_ROLE_LOCALE_ACCESS_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.ROLES: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_ROLES_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.SEARCH_TEMPLATES: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_SEARCH_TEMPLATES_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.SELECTION: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_SELECTION_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.SPEC: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_SPEC_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.USERS: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_USERS_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.WEBSERVICE: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_WEBSERVICE_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.ALERT: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_ALERT_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.UDL: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_UDL_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.UDL_CONTENT: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_UDL_CONTENT_SELECTION_SAVED_SUCCESSFULLY);
        case ExportTypeEnum.WORKFLOW: 
            return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_WORKFLOW_SELECTION_SAVED_SUCCESSFULLY);
        default:
            return null;
        }
    }
    
    // Splits "hier1------hier2" into a single-entry map of hier1 to hier2,
    // the form the env interface understands for hierarchy maps
    private HashMap getHierMapNameAsHashMap(String sHierMapName) {
        // Needs the separator with a non-empty second name: "h1------" or a name without the
        // separator leaves one element, and reading index 1 throws ArrayIndexOutOfBoundsException.
        // Extra separators are ignored beyond the second name.
        String sHierNames[] = sHierMapName.split(HIERMAP_NAME_SEPARATOR);
        String sHier1 = sHierNames[0];
        String sHier2 = sHierNames[1];
        
        HashMap hmHierMap = new HashMap();
        hmHierMap.put(sHier1, sHier2);

        return hmHierMap;
    }
    
    
    /**
     * Does nothing for an export explorer.
     */
    public void zipFile(){
        if(explorer instanceof ImportExplorerImpl){
            ((ImportExplorerImpl)explorer).zipFile();
        }        
    }
    
    /**
     * Returns null for an export explorer.
     */
    public String[] getZipFilePath(){
        if(explorer instanceof ImportExplorerImpl){
            return ((ImportExplorerImpl)explorer).getZipFilePath();
        }  
        return null;
    }

}
