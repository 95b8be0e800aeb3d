package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.docstore.common.Doc;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class ScriptOperationsDocstore {

	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

	private static Logger logger = Logger.getLogger(ScriptOperationsDocstore.class.getName());

	/**
	 * Returns the subtree as path strings of the path sPath
	 * @param sPath The path to operate
	 * @return The subtree as path strings of the path sPath
	 */
	public static Object getDocStoreSubtreeList(HashMap hmContext, String sPath, AustinContext ctx){
		return ScriptUtils.buildHashMapFromArray(ctx.getDocStoreMgr().getSubTree(sPath));
	}

	/**
	 * Returns the files's paths in directory sPath.
	 * @param sPath The path to operate
	 * @return The files's paths in directory sPath.
	 */
	public static Object getDocStoreFilesInDirectory(HashMap hmContext, String sPath, AustinContext ctx){
		return ScriptUtils.buildHashMapFromArray(ctx.getDocStoreMgr().getFilesInDir(sPath));
	}


	/**
	 * Returns the diretrories path in directory sPath.
	 * @param sPath The path to operate
	 * @return The diretrories path in directory sPath.
	 */
	public static Object getDocStoreDirectoriesInDirectory(HashMap hmContext, String sPath, AustinContext ctx){
		String[] dirs = ctx.getDocStoreMgr().getDirsInDir(sPath);
		// The docstore can return a one-element array holding null for an empty directory; this
		// becomes an empty map rather than a map with one null entry.
		if(dirs!=null && dirs.length ==1 && dirs[0] == null)
			return new HashMap();
		return ScriptUtils.buildHashMapFromArray(dirs);
	}

	/**
	 * Returns the doc's attribute associated to the key sAttributeName
	 * @param doc The IDoc object to operate
	 * @param sAttributeName The name associate to the value
	 * @return The doc's attribute
	 */
	public static Object getDocAttribute(HashMap hmContext, IDoc doc, String sAttributeName){
		return doc.getAttribute(sAttributeName);
	}

	/**
	 * Sets the doc's attribute as {sAttributeName, sAttributeValue}
	 * @param doc The IDoc to operate
	 * @param sAttributeName The attribute name
	 * @param sAttributeValue The attribute value
	 */
	public static Object setDocAttribute(HashMap hmContext, IDoc doc, String sAttributeName, String sAttributeValue){
		doc.setAttribute(sAttributeName, sAttributeValue);
		return null;
	}

	/**
	 * Returns all the doc's attributes
	 * @param doc The IDoc object to operate
	 * @return All the doc's attributes
	 */
	public static Object getDocAttributes(HashMap hmContext, IDoc doc){
		return doc.getAttributes();
	}

	/**
	 * Returns the last modification time stamp of the doc
	 * @param doc The IDoc object to operate
	 * @return The last modification time stamp of the doc
	 */
	public static Object getDocLastModifiedTimeStamp(HashMap hmContext, IDoc doc){
		return doc.getLastModifiedTimeStamp();
	}

	/**
	 * Returns the doc's length in kb, or in bytes if bBytes is true
	 * @param doc The IDoc object to operate
	 * @param bBytes Whether to return the length in bytes
	 * @return The doc's length
	 */
	public static Object getDocLength(HashMap hmContext, IDoc doc, Boolean bBytes){
		// Without bBytes the size is rounded to the nearest kilobyte, for example 1536 bytes gives
		// 2 and 511 gives 0; in bytes the value is cut to int.
		if(bBytes!=null && bBytes)
			return new Integer((int)doc.getContentSize());
		else
			return new Integer(Math.round(doc.getContentSize()/1024.0f));
	}

	/**
	 * With forceSync, a doc missing from the store is created from the file at the matching file
	 * system path, if that file exists.
	 */
	public static Object getDocByPath(HashMap hmContext, String sPath, AustinContext ctx, boolean forceSync){
		IDoc doc = ctx.getDocStoreMgr().get(sPath, false);
		if(doc==null && forceSync){
			// reverse resolve the docstore to file system path
			String RealPath = Doc.computeRealPath(sPath);
			if(Doc.fileExistsInFileSystem(ctx, RealPath)){
				doc = ctx.getDocStoreMgr().create(sPath, false); // create a new doc from the file system
			}

			// Any forced lookup under "/scripts" bumps the script cache version, even when no file
			// was found.
			if(sPath.indexOf("/scripts")==0)
				ScriptCache.getInstance().incrementScriptCacheVersion(ctx, sPath, true);

			// merge the file system attributes into the new doc, keeping the doc's own values
			if (null != doc){
				HashMap hmAttrs = Doc.getFileAttributes(ctx, RealPath);
				// Doc attributes are added last, so where both sources have a key, the doc's value
				// wins.
				hmAttrs.putAll(doc.getAttributes());
				doc.setAttributes(hmAttrs);
			}
		}
		return doc;
	}

	/**
	 * Returns the IDoc objects associated with doc paths sPaths
	 * @param sPaths The doc paths
	 * @return The IDoc objects associated with doc paths sPaths
	 */
	public static Object getDocListByPaths(HashMap hmContext, HashMap sPaths, AustinContext ctx){
		HashMap docs = new HashMap(sPaths.size());
		for(int i=0; i<sPaths.size(); i++){
			docs.put(i+"", ctx.getDocStoreMgr().get((String)sPaths.get(i+""), false));
		}
		return docs;
	}

	/**
	 * Deletes doc doc
	 * @param doc The IDoc object to operate
	 */
	public static Object deleteDoc(HashMap hmContext, IDoc doc, AustinContext ctx){
		// The flag passed here is true, unlike the false passed to get and create.
		ctx.getDocStoreMgr().delete(doc.getPath(), true);
		return null;
	}

	/**
	 * Moves doc doc t the path sPath
	 * @param doc The IDoc object to operate
	 * @param sPath The doc new path
	 */
	public static Object moveDoc(HashMap hmContext, IDoc doc, String sPath, AustinContext ctx){
		return ctx.getDocStoreMgr().move(doc, sPath);
	}

	/**
	 * Copies doc doc t the path sPath
	 * @param doc The IDoc object to operate
	 * @param sPath The doc new path
	 */
	public static Object copyDoc(HashMap hmContext, IDoc doc, String sPath, AustinContext ctx){
		return ctx.getDocStoreMgr().copy(doc, sPath);
	}

	/**
	 * Returns the doc's path
	 * @param doc The IDoc object to operate
	 * @return The doc's path
	 */
	public static Object getDocPath(HashMap hmContext, IDoc doc){
		return doc.getPath();
	}

	/**
	 * Returns the doc's content as a string
	 * @param doc The IDoc object to operate
	 * @return The doc's content
	 */
	public static Object getDocContentAsString(HashMap hmContext, IDoc doc){
		return doc.getContent();
	}

	/**
	 * Returns a URL pointing to the file at location path
	 * @param sDocPath The path to operate on
	 * @return The URL
	 */
	public static Object getHrefForDocPath(HashMap hmContext, String sDocPath, AustinContext ctx){
		String url = null;
		try {
			// The encoding failure is rethrown without its cause attached.
			url = Tools.getDocURL(ctx, sDocPath);
		} catch (UnsupportedEncodingException uee) {
			throw new AustinException("ERROR: "+uee);
		}
		return url;
	}
}
