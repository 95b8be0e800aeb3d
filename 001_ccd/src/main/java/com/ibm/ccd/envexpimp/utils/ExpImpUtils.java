/*
 * Looks up container scripts in the doc store and records which catalog or hierarchy they belong
 * to. getEntryPreviewScript and getEntryMacroScript both delegate to getEntryScripts, which finds
 * the documents whose container-id attribute equals a given id. getAllScriptDocs loads the script
 * documents named by the caller into a map keyed by the ENTRY_* constants. setScriptDocAttributes
 * takes a map of that shape and writes the container id onto each document, so it relies on the
 * value types that getAllScriptDocs produces.
 */
package com.ibm.ccd.envexpimp.utils;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ExpImpUtils
{
public static final String copyright =
        "Licensed Material - Property of Example Vendor , 5724-I68. " + 
        "Copyright Example Vendor Inc. 2000, 2007 - All Rights Reserved. " + 
        "US Government Users Restricted Rights - Use, duplication or disclosure " + 
        "restricted by GSA ADP Schedule Contract with Example Vendor Inc."; 
    
    
    
    // Constants
    public static final String ENTRY_BUID_SCRIPTS = "ENTRY_BUID_SCRIPTS"; 
    /**
     * These serve as map keys. getAllScriptDocs stores a single IDoc under the build, preprocess,
     * postprocess and postsave keys, and an ArrayList of IDoc under the preview and macro keys.
     */
    public static final String ENTRY_PREPROCESS_SCRIPTS = "ENTRY_PREPROCESS_SCRIPTS"; 
    public static final String ENTRY_POSTPROCESS_SCRIPTS = "ENTRY_POSTPROCESS_SCRIPTS"; 
    public static final String ENTRY_POSTSAVE_SCRIPTS = "ENTRY_POSTSAVE_SCRIPTS"; 
    public static final String ENTRY_PREVIEW_SCRIPTS = "ENTRY_PREVIEW_SCRIPTS"; 
    public static final String ENTRY_MACRO_SCRIPTS = "ENTRY_MACRO_SCRIPTS"; 

	// Method to get the entry preview scripts
	public static String [] getEntryPreviewScript(AustinContext ctx, int cntId, boolean bIncludeFullPath) {
		return getEntryScripts(ctx, DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str, cntId, bIncludeFullPath);
	}
	
	// Method to get the macros
	public static String [] getEntryMacroScript(AustinContext ctx, int cntId, boolean bIncludeFullPath) {
		return getEntryScripts(ctx, DirectoriesEnum.ENTRY_MACRO_SCRIPTS_DIR_ENUM.str, cntId, bIncludeFullPath);
	}
	
	/**
	 * Asks the doc store for documents under the scriptType directory whose CONTAINER_ID attribute
	 * equals cntId as text; for example, 42 is matched as "42".
	 */
	private static String [] getEntryScripts(AustinContext ctx, String scriptType, int cntId, boolean bIncludeFullPath) {
		// Get the docs associated with the catalog or hierarchy from doc store
		String [] fullPathsThisCnt = ctx.getDocStoreMgr().getDocsWithAttributes(
				scriptType,
				new String[] {DocAttrsEnum.CONTAINER_ID_ENUM.db},
				new String[] {"" + cntId});

		// The result keeps the length and order returned by the doc store. When nothing matches,
		// it is an empty array. Each entry is either the full path or the result of
		// StringUtils.getNameFromPath, depending on bIncludeFullPath.
		String [] names = new String[fullPathsThisCnt.length];
		for (int i = 0; i < names.length; i++)
		{
			if(bIncludeFullPath) {
				names[i] = fullPathsThisCnt[i];
			} else {
				names[i] = StringUtils.getNameFromPath(fullPathsThisCnt[i]);
			}
		}
		return names;
	}

	// Method to get all script docs
	public static Map getAllScriptDocs(AustinContext ctx, String cntType, String sEntryBuildScript,
			String sPreProcScript,
			String sPostProcScript,
			String sPostSaveScript,
			String [] sEntryPreviewScripts,
			String [] sEntryMacroScripts)
	{
		HashMap hm = new HashMap();
		ArrayList alScriptDocList = null;
		IDoc doc = null;
		// A cntType equal to CATALOG selects the catalog scripts directory, and every other type
		// selects the other directory. cntType must be non-null because equals is called on it.
		String docStoreDir;
		// Pick the script directory for the container type
		if(cntType.equals(ExpImpConstants.CATALOG))
			docStoreDir = DirectoriesEnum.CTG_SCRIPTS_DIR_ENUM.str;
		else
			docStoreDir = DirectoriesEnum.CTR_SCRIPTS_DIR_ENUM.str;
		// A null, empty or whitespace-only name adds no key; for example, "  " is skipped. The
		// build script always comes from its own directory, whatever cntType is.
		if(sEntryBuildScript != null && !sEntryBuildScript.trim().equals("")) {
			doc = ctx.getDocStoreMgr()
					.get(DirectoriesEnum.ENTRY_BUILD_SCRIPTS_DIR_ENUM.str + sEntryBuildScript);
			hm.put(ENTRY_BUID_SCRIPTS, doc);
		}
		
		// The directory prefix is joined directly to the name, so the name must be relative to
		// docStoreDir.
		if(sPreProcScript != null && !sPreProcScript.trim().equals("")) {
			doc = ctx.getDocStoreMgr()
							.get(docStoreDir + sPreProcScript);
			hm.put(ENTRY_PREPROCESS_SCRIPTS, doc);
		}

		if(sPostProcScript != null && !sPostProcScript.trim().equals("")) {
			doc = ctx.getDocStoreMgr()
							.get(docStoreDir + sPostProcScript);
			hm.put(ENTRY_POSTPROCESS_SCRIPTS, doc);
		}

		if(sPostSaveScript != null && !sPostSaveScript.trim().equals("")) {
			doc = ctx.getDocStoreMgr()
							.get(docStoreDir + sPostSaveScript);
			hm.put(ENTRY_POSTSAVE_SCRIPTS, doc);
		}

		// A null or empty array adds no key, so later readers cannot assume this key is present.
		if(sEntryPreviewScripts != null && sEntryPreviewScripts.length > 0) {
			alScriptDocList = new ArrayList();
			for(int i=0; i<sEntryPreviewScripts.length; i++) {
				// Only preview script names are printed to standard output; macro names are not.
				System.out.println("Adding Entry Preview Script '" + sEntryPreviewScripts[i] + "'");
				doc = ctx.getDocStoreMgr()
							.get( DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str
							+ sEntryPreviewScripts[i]);

				alScriptDocList.add(doc);
			}
			hm.put(ENTRY_PREVIEW_SCRIPTS, alScriptDocList);
		}

		if(sEntryMacroScripts != null && sEntryMacroScripts.length > 0) {
			// A fresh list is created here so that macro documents are not appended to the preview
			// list already stored in hm.
			alScriptDocList = new ArrayList();
			for(int i=0; i<sEntryMacroScripts.length; i++) {
				doc = ctx.getDocStoreMgr()
							.get( DirectoriesEnum.ENTRY_MACRO_SCRIPTS_DIR_ENUM.str
							+ sEntryMacroScripts[i]);

				alScriptDocList.add(doc);
			}
			hm.put(ENTRY_MACRO_SCRIPTS, alScriptDocList);
		}

		return hm;
	}

	// Set the catalog id or hierarchy id and container id for preview and macro script attributes
	public static void setScriptDocAttributes(AustinContext ctx, String cntType, int cntId, Map scriptMap)
	{
		// A cntType equal to HIERARCHY writes the category-tree id, and any other type writes the
		// catalog id. This test differs from the CATALOG test in getAllScriptDocs, so a third
		// container type gets the other script directory there but the catalog id here.
		String attrType;
		if(cntType.equals(ExpImpConstants.HIERARCHY))
			attrType = DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db;
		else
			attrType = DocAttrsEnum.CATALOG_ID_ENUM.db;
		IDoc doc=null;
		Iterator iter = scriptMap.keySet().iterator();
		String scriptType;
		ArrayList scriptList;
		// Set the catalog or hierarchy id attribute
		while (iter.hasNext()) {
			scriptType = (String)iter.next();
			// Casts follow the key: preview and macro values must be ArrayLists of IDoc, and all
			// other values single IDocs. A map of any other shape fails with ClassCastException.
			if(scriptType.equals(ExpImpUtils.ENTRY_PREVIEW_SCRIPTS)
					|| scriptType.equals(ExpImpUtils.ENTRY_MACRO_SCRIPTS)) {
				scriptList = (ArrayList)scriptMap.get(scriptType);
				for( int i=0; i<scriptList.size(); i++) {
					doc = (IDoc)scriptList.get(i);
					// Preview and macro documents receive the container id rather than attrType;
					// for example, cntId 7 is stored as "7".
					doc.setAttribute(DocAttrsEnum.CONTAINER_ID_ENUM.db,
							"" + cntId);
				}
				
			} else {
				doc = (com.ibm.ccd.docstore.interfaces.IDoc)scriptMap.get(scriptType);
				doc.setAttribute(attrType, "" + cntId);
			}
		}
	}

}
