/*
 * Declares the manager contract for documents addressed by slash-separated paths: looking them up,
 * finding them by attribute or by tree position, creating, copying, moving, deleting, and moving
 * content between local files and the store. The archive utilities show a typical flow: getSubTree
 * lists the paths to read, get fetches each IDoc, and create followed by setContent stores new
 * content.
 */
package com.ibm.ccd.docstore.interfaces;

import com.ibm.ccd.common.context.interfaces.IManager;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.DocAuditTypeEnum;

import java.util.HashMap;

/**
 * 
 * This interface defines a class that manages persistent documents.
 * 
 */
public interface IDocStoreMgr extends IManager {

	final static String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	/**
	 * Named true values to pass for the failIfExist and failIfNotExist flags, so call sites state
	 * their intent rather than passing a bare boolean.
	 */
	final static boolean B_FAILIFEXIST = true;

	final static boolean B_FAILIFNOTEXIST = true;

	/**
	 * The archive utilities pass false here and treat a null result as meaning no doc exists at
	 * the path.
	 */
	IDoc get(String path, boolean failIfNotExist);

	IDoc get(String contentPath);

	public String[] getDocsWithAttributes(String path, HashMap attribs);

	public String[] getDocsWithAttributes(String rootPath,
			String[] attributeNames, String[] attributeValues);

	public String[] getDocsWithAttributes(String rootPath,
			String[] attributeNames, String[] attributeValues,
			boolean[] booleanOps);

	/**
	 * Returns the paths of the docs below a directory; zipping strips the directory's parent
	 * prefix from each path to form the entry names.
	 */
	public String[] getSubTree(String path);

	public String[] getSubTree(String path, String pathExpression);

	public String[][] getSubTreePathsAndIds(String path);

	public String[][] getSubTreePathsAndIds(String path, String pathExpression);

	public String[] getDirsInDir(String dirName);

	public String[] getFilesInDir(String folderPath);

	public String[][] getFilesInDirWithPriv(String dirname);

	public String[][] getSubTreeWithAttribute(String path,
			DocAttrsEnum attrEnum);

	public IDoc create(String path);

	public IDoc create(String path, boolean failIfExist);

	public IDoc create(String path, boolean failIfExist, int groupId);

	public IDoc create(String path, boolean failIfExist, boolean systemDoc);

	public IDoc create(String path, boolean failIfExist, int groupId,
			boolean systemDoc);

	public IDoc copy(IDoc sourceDoc, String destinationPath);

	public IDoc move(IDoc oldPath, String newPath);

	public void delete(String containerPath);

	public void delete(String containerPath, boolean failIfNotThere);

	public IDoc upload(String fileName, String path);

	public IDoc upload(String absFileName, String path, String attrString);

	public IDoc upload(String absFileName, String path, String attrString,
			int objectGroupId);

	public void download(IDoc doc, String newFileName);

	public boolean auditEvent(IDoc doc, DocAuditTypeEnum docEvent);

	public String getUniquePath(String path);

}
