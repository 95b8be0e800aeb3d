/*
 * Declares what a browser over importable or exportable objects offers: listing types and their
 * object names, setting a docstore directory, and saving type or object selections.
 */
package com.ibm.ccd.envexpimp.view;

import java.util.ArrayList;
import java.util.HashMap;

public interface IExplorer {
    /**
     * Interface fields are implicitly final, so these two mode names are constants.
     */
    public static String IMPORT = "IMPORT";
    public static String EXPORT = "EXPORT";
	
    public ArrayList getObjectNamesByType(String objType);
    public void setDocstoreDir(String docstoreDir);
    public HashMap getDependentObjects();
    public ArrayList getObjectTypes();
    public boolean saveTypeSelection(HashMap hmTypeSelection); 
	public boolean saveObjSelection(String sObjType, HashMap hmObjSelection);
	public HashMap getUserSelection();
}
