package com.ibm.ccd.envexpimp.view;

import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.envexpimp.common.ObjNameAndActionMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Maps each type name to an ArrayList of ObjNameAndActionMode. A "*" entry stands for every object
 * of that type with the given mode. A type with no entries is removed, not kept empty.
 */
class UserSelection {
	static final String UNCHECKED = "no";
	static final String CHECKED = "yes";
	static final String PARTIAL = "PARTIAL";
	static int i = 0;
	HashMap hmUserSelection;

	UserSelection()
	{
		hmUserSelection = new HashMap();
	}

	Collection getSelectionForType(String sType)
	{
        return (Collection) hmUserSelection.get(sType);
	}

	/**
	 * @param hmTypeSelection
	 * @return true if successfully updated otherwise false
	 */
	boolean updateTypeSelection(HashMap hmTypeSelection)
	{
            try {
                Iterator itTypeNames = hmTypeSelection.keySet().iterator();
                while (itTypeNames.hasNext()) {
                	String sTypeName = (String) itTypeNames.next();
                	String sActionMode = (String) hmTypeSelection.get(sTypeName);
                    // "no" drops the type. Any other mode replaces its whole list with a single
                    // "*" entry, discarding earlier per-object choices.
                    if (sActionMode.equals(UNCHECKED)) {
                        // Remove the type and its dependent objects from list
                        hmUserSelection.remove(sTypeName);
                    }
                    else {
                        ArrayList alObjNameAndActionMode = new ArrayList();
                        alObjNameAndActionMode.add(new ObjNameAndActionMode("*", sActionMode));
                        hmUserSelection.put(sTypeName, alObjNameAndActionMode);
                    }
                }
                return true;
            }
            catch (Exception e) {
                // Entries handled before the exception stay applied.
                return false;
            }
	}

	/**
	 * @param explorer
	 * @param sObjType
	 * @param hmObjSelection
	 * @return true if successfully updated otherwise false
	 */
	boolean updateObjectSelection(IExplorer explorer, String sObjType, HashMap hmObjSelection)
	{
            try {
                ArrayList alCurrentSelection;
        		String sActionMode = null;
        		Object sObjName = null;
                alCurrentSelection = (ArrayList) hmUserSelection.get(sObjType);

                if (alCurrentSelection == null)
                    alCurrentSelection = new ArrayList();

                // A "*" entry is expanded into the explicit names from the explorer so single
                // objects can be changed or removed.
                boolean bExportAll = ObjNameAndActionMode.contains(alCurrentSelection, "*");
                if (bExportAll) {
                	sActionMode = ObjNameAndActionMode.getActionModeForObjectName(alCurrentSelection, "*");
                	// Get the ObjNames for the type
                    alCurrentSelection = explorer.getObjectNamesByType(sObjType);
                }

                if (hmObjSelection != null) {
                    Iterator itTypeNames = hmObjSelection.keySet().iterator();
                    while (itTypeNames.hasNext()) {
                        sObjName = itTypeNames.next();
                        sActionMode = (String) hmObjSelection.get(sObjName);
                        if (ObjNameAndActionMode.contains(alCurrentSelection, sObjName)) {
                            if (!sActionMode.equals(UNCHECKED))
                                ObjNameAndActionMode.replace(alCurrentSelection, sObjName, sActionMode);
                            else
                                ObjNameAndActionMode.remove(alCurrentSelection, sObjName);
                        }
                        else if (!sActionMode.equals(UNCHECKED))
                            alCurrentSelection.add(new ObjNameAndActionMode(sObjName, sActionMode));
                    }
                }
                // Update the objects for the type
                
                if (alCurrentSelection.size() == 0) 
                    // Remove the entry from the list
                    hmUserSelection.remove(sObjType);
                else
                    hmUserSelection.put(sObjType, alCurrentSelection);
                
                return true;
            }
            catch (Exception e) {
                return false;
            }
	}

    /**
     * @return Collection of objectTypes that are included for export
     */
    Collection getObjectTypes()
    {
        return hmUserSelection.keySet();
    }

	/**
	 * @return Hashmap of obj type key and value to exclude
	 */
	HashMap getUserSelection()
	{
        return hmUserSelection;
	}
    
    // Docstore Entries are marked as follows
    // IF explicitly deselected, we should keep the value as is and then exclude it
    // once user re-selects it, it should be removed from explorer list
    
    // If partially selected (x), keep as PARTIAL and export the user selection
    
    // If exported, base on value of parent to determine the action mode
    //  Based on finest granularity, populate the explorer selection
	//  Note: Parent may not be in the selection, so export all contents if applicable
    // else update the User selection as is (only finest granularity will be in user selection)
	boolean updateDocstoreSelection(IExplorer explorer, HashMap hmObjSelection, String sDocstoreDir)
	{
        try {
		// Docstore entries are keyed by directory or file path. "/" is the root.
		String sObjType = ExportTypeEnum.DOCSTORE_ENUM.db;
        ArrayList alCurrentSelection;

        alCurrentSelection = (ArrayList) hmUserSelection.get(sObjType);
        String sActionMode = null;
		Object sObjName = null;

        if (alCurrentSelection == null)
            alCurrentSelection = new ArrayList();
        boolean bExportAll = ObjNameAndActionMode.contains(alCurrentSelection, "*");
        if (bExportAll) {
        	sActionMode = ObjNameAndActionMode.getActionModeForObjectName(alCurrentSelection, "*");
        	// This changes the caller's map: the root gets the type-wide mode unless the root
        	// itself is being shown.
        	if (!sDocstoreDir.equals("/"))
        		hmObjSelection.put("/", sActionMode);
    		explorer.setDocstoreDir(sDocstoreDir);
    		alCurrentSelection = explorer.getObjectNamesByType(sObjType);
        }
        else { 
        	// if ancestor that may be exported 
        	// set the current selection with the descendants 
        	// 1) check if current dir is in list
        	sActionMode = ObjNameAndActionMode.getActionModeForObjectName(alCurrentSelection, sDocstoreDir);
        	// 2) current not in list, check if partial root is in list
        	if ((sActionMode == null || (sDocstoreDir.equals("/") && sActionMode != null))) {
        		// Walks up from the current directory until an ancestor with a mode is found or
        		// "/" is reached.
        		String sParentDir = sDocstoreDir;
        		// 3) current dir was not partial but root was partial
        		//    check all ancestor to see if partial
        		while (sActionMode == null && !sParentDir.equals("/")) {
        			sParentDir = getParentDirectory(sParentDir);
        			sActionMode = ObjNameAndActionMode.getActionModeForObjectName(alCurrentSelection, sParentDir);
        		}
        	}
        	// 4) Either current or an ancestor was marked to export
        	//    add the contents of the current dir to the current selection 
        	if (ObjNameAndActionMode.isValidActionMode(sActionMode)) {
        		// The current directory inherits the mode found, so its listing is added with the
        		// modes the explorer returns.
        		explorer.setDocstoreDir(sDocstoreDir);
        		ArrayList alObjNameAndActionMode = explorer.getObjectNamesByType(sObjType);
        		alCurrentSelection.addAll(alObjNameAndActionMode);
        	}
        }
        if (hmObjSelection != null) {
            Iterator itTypeNames = hmObjSelection.keySet().iterator();
            while (itTypeNames.hasNext()) {
                sObjName = itTypeNames.next();
                sActionMode = (String) hmObjSelection.get(sObjName);
                if (ObjNameAndActionMode.contains(alCurrentSelection, sObjName)) {
                    if (!sActionMode.equals(UNCHECKED))
                        ObjNameAndActionMode.replace(alCurrentSelection, sObjName, sActionMode);
                    else
                        ObjNameAndActionMode.remove(alCurrentSelection, sObjName);
                    //remove the sub dirs explicitly mark as PARTIAL that were deselected from the parent and
                    //also marked deselected 
                    if (!sActionMode.equals(PARTIAL)) {
                		// Iterates a copy because matching entries are removed from
                		// alCurrentSelection. Any explicit non-PARTIAL choice on a path discards
                		// entries below it by prefix. Example: choosing "/a/" drops "/a/b/" and
                		// "/a/b/x".
                		ArrayList alSelection = new ArrayList(alCurrentSelection);
                		int i = 0;
                		while ( i < alSelection.size()) {
                			String docObjName = ((ObjNameAndActionMode) alSelection.get(i)).getObjName().toString();
                			if (!docObjName.equals(sObjName) && docObjName.startsWith(sObjName.toString())) {
                				ObjNameAndActionMode.remove(alCurrentSelection, docObjName);
                			}
                			i++;
                		}
                	}
                }
                else if (!sActionMode.equals(UNCHECKED)) {
                    alCurrentSelection.add(new ObjNameAndActionMode(sObjName, sActionMode));
                }
            }
        }
        
        if (alCurrentSelection.size() == 0)
            // Remove the entry from the list
            hmUserSelection.remove(sObjType);
        else {
        	// "../" is never kept, and "/" is dropped when the root itself is being shown.
        	ObjNameAndActionMode.remove(alCurrentSelection, "../");
    		if (sDocstoreDir.equals("/"))
    			ObjNameAndActionMode.remove(alCurrentSelection, "/");
            hmUserSelection.put(sObjType, alCurrentSelection);
        }
        // contains is tested first because getActionModeForObjectName can return null. Unless
        // already PARTIAL, the current directory is marked PARTIAL in its parent's selection. This
        // repeats upward until "/" or an already PARTIAL level. The recursive result is ignored.
        if (!sDocstoreDir.equals("/") && 
        		(!(ObjNameAndActionMode.contains(alCurrentSelection, sDocstoreDir) &&
        		  ObjNameAndActionMode.getActionModeForObjectName(alCurrentSelection, sDocstoreDir).equals(PARTIAL)))) {
        	HashMap hmForParent = new HashMap();
        	hmForParent.put(sDocstoreDir, PARTIAL);
        	String sParentDir = getParentDirectory(sDocstoreDir);
        	updateDocstoreSelection(explorer, hmForParent, sParentDir);
        }
        return true;
        }
        catch (Exception e) {
            e.printStackTrace();
                // Changes made before the exception stay in hmUserSelection.
                return false;
        }
    }
// get parent of directory
    private String getParentDirectory(String sDocstoreDir) {
    	String sParentDir = null;
		// The trailing slash is dropped before asking for the parent path. The result always ends
		// with "/".
		if (sDocstoreDir.endsWith("/")){
			sParentDir = sDocstoreDir.substring(0, sDocstoreDir.length()-1);
		}
		sParentDir = new StringBuffer().append(StringUtils.getParentPath(sParentDir)).append("/").toString();
		return sParentDir;		
    }
}
