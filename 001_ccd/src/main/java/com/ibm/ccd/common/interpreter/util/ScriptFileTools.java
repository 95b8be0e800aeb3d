/*
 * Opens output writers for scripts and later uploads or discards them, keeping all bookkeeping in
 * the caller's script context map. Each writer is registered twice: the context's OUTS_ENUM.db
 * entry maps the writer to its attribute map, and the context also maps the script file name to
 * the writer itself. The attribute map holds the doc store name under FILENAME plus an optional
 * content type. The save methods find temporary writers through the outs map, flush and close
 * them, create the doc with those attributes, upload the file, then remove both registrations;
 * deleteScriptFile removes them without uploading.
 */
package com.ibm.ccd.common.interpreter.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TmpFileWriter;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.File;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class ScriptFileTools
{
	public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
	/**
	 * Key in a writer's attribute map for its doc store file name; the save methods match on this
	 * value and build paths from it.
	 */
	public final static String FILENAME = "$name";
	
	/**
	 * The script file name doubles as the doc store file name.
	 */
	public static Writer newScriptFile(HashMap hmContext, String scriptFileName )  throws AustinException
	{
		return newScriptFile( hmContext, scriptFileName, scriptFileName );
	}
	
	public static Writer newScriptFile(HashMap hmContext, String scriptFileName, String docStoreFileName ) throws AustinException
	{
		// StringUtils.checkString supplies Const.CHARSET_VALUE when the context holds no charset.
		String charset = StringUtils.checkString((String)hmContext.get(ScriptContextEnum.CHARSET_ENUM.db), Const.CHARSET_VALUE);
		return newScriptFile(hmContext, scriptFileName, docStoreFileName, null, charset);
	}
	
	public static Writer newScriptFile(HashMap hmContext, String scriptFileName, String docStoreFileName, String sContentType ) throws AustinException
	{
		String charset = StringUtils.checkString((String)hmContext.get(ScriptContextEnum.CHARSET_ENUM.db), Const.CHARSET_VALUE);
		return newScriptFile(hmContext, scriptFileName, docStoreFileName, sContentType, charset);
	}

	public static Writer newScriptFile(HashMap hmContext, String scriptFileName, String docStoreFileName, String sContentType,
			String sCharset) throws AustinException
	{
		AustinWriter out = null;
		try
		{
			if( scriptFileName != null && scriptFileName.startsWith("file://") )
			{
				scriptFileName = scriptFileName.substring(7);
				File file = new File(scriptFileName);
				if( null != file.getParentFile() )
					file.getParentFile().mkdirs();
				out = new AustinWriter( scriptFileName, sCharset );
				docStoreFileName = scriptFileName;
			}
			else
			{
				// open a temporary file
				out = new TmpFileWriter( sCharset );
			}
		}
		catch( Exception e ) { e.printStackTrace(); throw new AustinException(e); }
		// With no name given, the writer's own name becomes the context key, while FILENAME keeps
		// docStoreFileName as passed.
		if( scriptFileName == null )
		{
			scriptFileName = out.getName();
		}
		// Created on first use and shared by every writer of this context.
		HashMap hmOuts = (HashMap)hmContext.get(ScriptContextEnum.OUTS_ENUM.db);
		if( hmOuts == null )
		    hmContext.put(ScriptContextEnum.OUTS_ENUM.db, hmOuts = new HashMap());
		HashMap hmAttrs = (HashMap)hmOuts.get(out);
		if( hmAttrs == null )
			hmOuts.put( out, hmAttrs = new HashMap() );
		hmAttrs.put(ScriptFileTools.FILENAME,docStoreFileName);
		
		if( sContentType != null ) hmAttrs.put(DocAttrsEnum.CONTENT_TYPE_ENUM.db, sContentType);
		
		// Opening a second writer under the same name replaces this context entry, but the earlier
		// writer stays in the outs map and, if temporary, is still saved by saveFilesToDocStore.
		hmContext.put( scriptFileName, out );
		
		return out;
	}
	
	/**
	 * Flushes, closes and deletes the temporary file before dropping both registrations; an
	 * unregistered writer is still closed and deleted, and removing the resulting null name from
	 * the context has no effect.
	 */
	public static void deleteScriptFile(HashMap hmContext, TmpFileWriter outFile)  throws AustinException
	{
		try
		{
			HashMap hmOuts = (HashMap)hmContext.get(ScriptContextEnum.OUTS_ENUM.db);
			if( hmOuts == null )
			    hmContext.put(ScriptContextEnum.OUTS_ENUM.db, hmOuts = new HashMap());
		    String scriptFileName = null;
			HashMap hmAttrs = (HashMap)hmOuts.get(outFile);
			if(null != hmAttrs)
				scriptFileName = (String)hmAttrs.get(FILENAME);
			outFile.flush();
			outFile.close();
			outFile.delete();
			hmOuts.remove(outFile);
			hmContext.remove(scriptFileName);
		}
		catch( Exception e ) { throw new AustinException( "Unable to delete script file", e ); }
	}
	
	/**
	 * Overloads without a group id use the security context's default object group.
	 */
	public static IDoc saveFileToDocStore(AustinContext ctx, HashMap hmContext, String sDocStorePath, String scriptFileName ) throws AustinException
	{
		int default_obg_id = ctx.getSecurityContext().getDefaultObjectGroupId();

		return saveFileToDocStore(ctx, hmContext, sDocStorePath, scriptFileName, (String)null, default_obg_id);
	}

	public static IDoc saveFileToDocStore(AustinContext ctx, HashMap hmContext, String sDocStorePath, String scriptFileName, int object_group_id )
			throws AustinException
	{
		return saveFileToDocStore( ctx, hmContext, sDocStorePath, scriptFileName, (String)null, object_group_id );
	}

	protected static IDoc saveFileToDocStore(AustinContext ctx, HashMap hmContext, String sDocStorePath, String scriptFileName, String docStoreFileName )
			throws AustinException
	{
		int default_obg_id = ctx.getSecurityContext().getDefaultObjectGroupId();

		return saveFileToDocStore(ctx, hmContext, sDocStorePath, scriptFileName, docStoreFileName, default_obg_id);
	}

	/**
	 * Finds the temporary writer whose FILENAME equals scriptFileName, meaning the doc store name
	 * given when it was opened, and stores it at sDocStorePath + docStoreFileName. The path is
	 * plain concatenation, so "/reports/" and "out.csv" give "/reports/out.csv", and without a
	 * trailing separator the names run together. No match raises the path-not-found message naming
	 * sDocStorePath.
	 */
	protected static IDoc saveFileToDocStore(AustinContext ctx, HashMap hmContext, String sDocStorePath, String scriptFileName,
			String docStoreFileName, int object_group_id ) throws AustinException
	{
		if( docStoreFileName == null )	docStoreFileName = scriptFileName;
		
		HashMap hmOuts = (HashMap)hmContext.get(ScriptContextEnum.OUTS_ENUM.db);
		if( hmOuts == null )
		    hmContext.put(ScriptContextEnum.OUTS_ENUM.db, hmOuts = new HashMap());
		Object[] outFiles = hmOuts.keySet().toArray();
		for( int i = 0; i < outFiles.length; i++ )
		{
			if( outFiles[i] instanceof TmpFileWriter )
			{
				TmpFileWriter outFile = (TmpFileWriter)outFiles[i];
				HashMap hmAttrs = (HashMap)hmOuts.get(outFile);
				if(null == hmAttrs)
					hmAttrs = new HashMap();
				String old_scriptFileName = (String)hmAttrs.get(FILENAME);
				// Returns on the first match; scriptFileName must not be null.
				if( scriptFileName.equals(old_scriptFileName) )
				{
					return saveFileToDocStore( ctx, hmContext, sDocStorePath + docStoreFileName, outFile,
							scriptFileName, hmAttrs, object_group_id );
				}
			}
		}
		throw new AustinException(ctx.getMessage(ResourceList.DOCSTORE_ERROR_PATH_NOT_FOUND,
				new Object[] { sDocStorePath }));
	}
	
	public static IDoc saveFileToDocStore(AustinContext ctx, HashMap hmContext, String sFullPath, TmpFileWriter outFile,
			String scriptFileName, HashMap hmAttrs) throws AustinException
	{
		int default_obg_id = ctx.getSecurityContext().getDefaultObjectGroupId();

		return saveFileToDocStore(ctx, hmContext, sFullPath, outFile, scriptFileName, hmAttrs,
				default_obg_id);
	}

	/**
	 * Static synchronized, so uploads from all contexts run one at a time.
	 */
	public synchronized static IDoc saveFileToDocStore(AustinContext ctx, HashMap hmContext, String sFullPath, TmpFileWriter outFile,
            String scriptFileName, HashMap hmAttrs, int object_group_id) throws AustinException
	{
		try
		{
			// Flushed and closed before upload so the temp file holds everything written; the
			// writer's encoding is then recorded as the doc's charset attribute.
			outFile.flush();
			outFile.close();
			IDoc doc = ctx.getDocStoreMgr().create(sFullPath, false, object_group_id);

            hmAttrs.put(DocAttrsEnum.CHARSET_ENUM.db,outFile.getEncoding());
            doc.setAttributes(hmAttrs);
			// The temp file is deleted and the writer unregistered only after a successful upload;
			// on any failure the exception is wrapped and both registrations remain.
			ctx.getDocStoreMgr().upload(outFile.getPath(), sFullPath);
			outFile.delete();
			
			HashMap hmOuts = (HashMap)hmContext.get(ScriptContextEnum.OUTS_ENUM.db);
			if( hmOuts == null )
			    hmContext.put(ScriptContextEnum.OUTS_ENUM.db, hmOuts = new HashMap());
			hmOuts.remove(outFile);
			// Removes the context entry keyed by this scriptFileName, which is the one
			// newScriptFile created only when the names used there and here agree.
			hmContext.remove(scriptFileName);
			
			return doc;
		}
		catch( Exception e ) { throw new AustinException(e); }
		
	}
	
	
	public static IDoc[] saveFilesToDocStore(AustinContext ctx, HashMap hmContext, String sDocStorePath )
			throws AustinException
	{
		int default_obg_id = ctx.getSecurityContext().getDefaultObjectGroupId();
		return saveFilesToDocStore(ctx, hmContext, sDocStorePath, default_obg_id);
	}

	/**
	 * Saves every temporary writer of the context under sDocStorePath + its FILENAME and returns
	 * the docs in the order the outs map yields them, or an empty array when none are registered.
	 */
	public static IDoc[] saveFilesToDocStore(AustinContext ctx, HashMap hmContext, String sDocStorePath,
			int object_group_id) throws AustinException
	{
		ArrayList alOutDocs = new ArrayList();
		if( hmContext.get(ScriptContextEnum.OUTS_ENUM.db) != null )
		{
			HashMap hmOuts = (HashMap)hmContext.get(ScriptContextEnum.OUTS_ENUM.db);
			if( hmOuts == null )
			    hmContext.put(ScriptContextEnum.OUTS_ENUM.db, hmOuts = new HashMap());

			// Keys are copied to an array first because each save removes its writer from hmOuts
			// during the loop, which would break iteration over the live key set.
			Object[] outFiles = hmOuts.keySet().toArray();
			for( int i = 0; i < outFiles.length; i++ )
			{

				if( outFiles[i] instanceof TmpFileWriter )
				{
					TmpFileWriter outFile = (TmpFileWriter)outFiles[i];
					HashMap hmAttrs = (HashMap)hmOuts.get(outFile);
					if( hmAttrs == null )
						hmAttrs = new HashMap();
					String scriptFileName = (String)hmAttrs.get(FILENAME);
					// The first failing save throws out of the loop; writers saved before it are
					// already uploaded and unregistered, while later ones stay pending.
					alOutDocs.add( saveFileToDocStore(ctx, hmContext, sDocStorePath + scriptFileName, outFile,
							scriptFileName, hmAttrs, object_group_id) );
				}
			}
		}
		IDoc[] aDocs = new IDoc[alOutDocs.size()];
		for( int i = 0; i < alOutDocs.size(); i++ )
			aDocs[i] = (IDoc)alOutDocs.get(i);
		return aDocs;
	}
}
