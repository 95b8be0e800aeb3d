package com.ibm.ccd.docstore.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.FileUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.docstore.interfaces.IDocStoreMgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ArchiveUtils {
	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	/*
	 * 
	 * This method takes a source path of a zipfile archive in the doc store
	 * and recreates its contents below the location specified by the
	 * destination path.
	 * 
	 * 
	 * @param ctx austinContext to pick up the docstore.
	 * @param srcPath source path of the zipfile archive to unzip.
	 * @param dstPath path below where the zipfile contents will be recreated.
	 */

	public static void unzip(AustinContext ctx, String srcPath, String dstPath)
			throws AustinException {
		if (ctx == null || srcPath == null || dstPath == null) {
			throw new IllegalArgumentException();
		}
		if (srcPath.endsWith("/")) {
			throw new AustinException("filename path can't end with a /");
		}
		//normalise paths to ensure they start with / and don't end with one.
		srcPath = normalizePath(srcPath);
		dstPath = normalizePath(dstPath);
		if (dstPath.startsWith(srcPath)) {
			throw new AustinException("filename path can't end with a /");
		}
		ZipInputStream zis = null;
		OutputStream os = null;
		File tempFile = null;
		try {
			//get doc of source path
			IDoc doc = ctx.getDocStoreMgr().get(srcPath);
			// get a temporary file handle
			tempFile = FileUtils.newTempFile(ctx);
			// write that to the temporary file to be reconstituted as zip 
			os = new FileOutputStream(tempFile);
			doc.getContent(os);
			// The temp file must be fully written and closed before ZipInputStream reopens it, or
			// the reader can see a truncated archive.
			os.close();
			zis = new ZipInputStream(new FileInputStream(tempFile));
			//App developer may close the source stream so filter close method
			//to avoid this, but then need to remember to close it ourselves
			//which we do later.
			FilterInputStream nonCloseableStream = new FilterInputStream(zis) {
				public void close() {
				}
			};
			ZipEntry ze;
			while ((ze = zis.getNextEntry()) != null) {
				//only handle regular "files" i.e. ignore directories.
				if (!ze.isDirectory()) {
					// grab the filename
					String nameEntry = ze.getName();
					// Entry names come from the archive itself, so any name whose ".." segments
					// climb above dstPath is refused before a doc is created.
					if (!isWithinDestination(nameEntry)) {
						throw new AustinException(
								"zip file entry resolves outside the destination path");
					}
					// Entry "a/b.txt" unzipped into "/out" becomes "/out/a/b.txt"; directory
					// entries are skipped because the store creates parents from the doc path.
					String docStoreFileName = dstPath + "/" + nameEntry;
					//the new file clashes to the actual zip file
					if (docStoreFileName.equals(srcPath)) {
						throw new AustinException(
								"zip file entry clashes with zipfile");
					}

					// create a new doc in the doc store
					IDoc newDoc = ctx.getDocStoreMgr().create(docStoreFileName,
							/*fail if already exists*/false);
					//set its content using the zip input stream.
					newDoc.setContent(nonCloseableStream);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new AustinException(e);
		} finally {
			// Cleanup errors are swallowed so they never replace the AustinException raised in the
			// try block.
			try {
				//make sure the stream gets closed
				if (zis != null) {
					//for real, i.e. as enabled by previous  access to 
					//the "actual" ZipInputStream outside the "fake" non 
					//closing 
					zis.close();
				}
				//make sure this is closed as well!
				if (os != null) {
					os.close();
				}
				//clean up temp
				if (tempFile != null) {
					tempFile.delete();
				}
			} catch (Exception e) {

			}
		}
	}

	/*
	 * 
	 * This method takes a source path of a directory in the doc store
	 * and places a zipfile archive of it at the location 
	 * specified by the destination path.
	 * 
	 * 
	 * @param ctx austinContext to pick up the docstore.
	 * @param srcPath source path of the directory to zip.
	 * @param dstPath path of the zipfile archive to create.
	 */

	public static void zip(AustinContext ctx, String srcPath, String dstPath)
			throws AustinException {
		if (ctx == null || srcPath == null || dstPath == null) {
			throw new IllegalArgumentException();
		}
		if (dstPath.endsWith("/")) {
			throw new AustinException("filename path can't end with a /");
		}
		//normalise paths to ensure they start with / and don't end with one.
		srcPath = normalizePath(srcPath);
		dstPath = normalizePath(dstPath);
		// new archive is being stored under part of old archive
		if (dstPath.startsWith(srcPath)) {
			// violation occurs in the case that destination pathname
			// already exists in the doc store.
			IDoc dummyDoc = ctx.getDocStoreMgr().get(dstPath, false);
			if (dummyDoc != null) {
				throw new AustinException(
						"can't create a zipfile having the same path as a file to be included in the zipfile!");
			}
		}
		ZipOutputStream zos = null;
		InputStream is = null;
		File tempFile = null;
		try {
			IDocStoreMgr dsm = ctx.getDocStoreMgr();
			// get names of docs in hierarchy to be zipped.
			String[] docPaths = dsm.getSubTree(srcPath);
			// create a temp file for the new zipfile
			tempFile = FileUtils.newTempFile(ctx);
			// a zip output stream to write through to the temp file
			zos = new ZipOutputStream(new FileOutputStream(tempFile));
			//close method filtered so that developer can't accidentally
			//close it incorrectly.  If this happens then we need to close it
			//ourselves later.
			FilterOutputStream nonCloseableStream = new FilterOutputStream(zos) {
				public void close() {
				}
			};
			// index of first occurrence of "/" on right hand side.
			int last = srcPath.lastIndexOf('/');
			//create all the zip entry names 
			for (int i = 0; i < docPaths.length; i++) {
				String docPath = docPaths[i];

				//get docs and write them to zip entries.
				IDoc doc = dsm.get(docPath);
				// zip entries should have the same piece of pathname used for
				//the zipfile archive.
				String entryName = docPath.substring(last + 1);
				zos.putNextEntry(new ZipEntry(entryName));
				doc.getContent(nonCloseableStream);
			}
			// The archive is closed, which writes the central directory, before the temp file is
			// read back into the new doc.
			zos.closeEntry();
			zos.close();
			// to initialise a zip doc with the content of created zip file.
			is = new FileInputStream(tempFile);
			// create it with the path pointing to the intended zip file.
			IDoc zipDoc = dsm.create(dstPath, false);
			zipDoc.setContent(is);
		} catch (Exception e) {
			e.printStackTrace();
			throw new AustinException(e);
		} finally {
			try {
				//make sure the stream gets closed
				if (zos != null) {
					//for real, i.e. as enabled by previous  access to 
					//the "actual" ZipOutputStream outside the "fake" non 
					//closing 
					zos.close();
				}
				//make sure this is closed as well!
				if (is != null) {
					is.close();
				}
				//clean up temp
				if (tempFile != null) {
					tempFile.delete();
				}
			} catch (Exception e) {

			}
		}
	}

	/*
	 * 
	 * This method takes a source path of a directory in the doc store
	 * and places a zipfile archive of the docs whose entry names are values
	 * of filesList at the location specified by the destination path.
	 * 
	 * 
	 * @param ctx austinContext to pick up the docstore.
	 * @param srcPath source path of the directory to zip.
	 * @param dstPath path of the zipfile archive to create.
	 * @param filesList map whose values are the entry names to include.
	 */

	public static void zip(AustinContext ctx, String srcPath, String dstPath,
			HashMap filesList) throws AustinException {
		if (ctx == null || srcPath == null || dstPath == null) {
			throw new IllegalArgumentException();
		}
		if (dstPath.endsWith("/")) {
			throw new AustinException("filename path can't end with a /");
		}

		//	normalise paths to ensure they start with / and don't end with one.
		srcPath = normalizePath(srcPath);
		dstPath = normalizePath(dstPath);
		// new archive is being stored under part of old archive
		if (dstPath.startsWith(srcPath)) {
			// violation occurs in the case that destination pathname
			// already exists in the doc store.
			IDoc dummyDoc = ctx.getDocStoreMgr().get(dstPath, false);
			if (dummyDoc != null) {
				throw new AustinException(
						"can't create a zipfile having the same path as a file to be included in the zipfile!");
			}
		}
		ZipOutputStream zos = null;
		InputStream is = null;
		File tempFile = null;
		try {
			IDocStoreMgr dsm = ctx.getDocStoreMgr();
			// get names of docs in hierarchy to be zipped.
			String[] docPaths = dsm.getSubTree(srcPath);
			// create a temp file for the new zipfile
			tempFile = FileUtils.newTempFile(ctx);
			// a zip output stream to write through to the temp file
			zos = new ZipOutputStream(new FileOutputStream(tempFile));
			// index of first occurrence of "/" on right hand side.
			int last = srcPath.lastIndexOf('/');

			//create all the zip entry names 
			for (int i = 0; i < docPaths.length; i++) {
				String docPath = docPaths[i];

				// zip entries should have the same piece of pathname used for
				//the zipfile archive.
				String entryName = docPath.substring(last + 1);
				System.out
						.println("current entryName getting processed is ....:"
								+ entryName);

				// Only entries whose name matches a value in the map are written; the map's keys
				// are ignored, and a null map throws on the first doc.
				if (filesList.containsValue(entryName)) {
					//get the doc only when it is included.
					IDoc doc = dsm.get(docPath);
					System.out.println("adding file ....:" + entryName);
					//write docs to zip entries.
					//throws if the same entry name is added to the zip twice.
					zos.putNextEntry(new ZipEntry(entryName));
					// Unlike the other zip method, this writes to zos directly, so a getContent
					// that closes its stream ends the archive early.
					doc.getContent(zos);
				}
			}
			zos.closeEntry();
			zos.close();
			// to initialise a zip doc with the content of created zip file.
			is = new FileInputStream(tempFile);
			// create it with the path pointing to the intended zip file.
			IDoc zipDoc = dsm.create(dstPath, false);
			zipDoc.setContent(is);
		} catch (Exception e) {
			e.printStackTrace();
			throw new AustinException(e);
		} finally {
			try {

				if (zos != null)
					zos.close();

				if (is != null) {
					is.close();
				}
				//clean up temp
				if (tempFile != null) {
					tempFile.delete();
				}
			} catch (Exception e) {

			}
		}
	}

	/*
	 * Checks that a zip entry name, resolved segment by segment, never climbs
	 * above the directory it is extracted into.
	 */
	private static boolean isWithinDestination(String entryName) {
		int depth = 0;
		String[] parts = entryName.replace('\\', '/').split("/");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i];
			if (part.equals("..")) {
				depth--;
				if (depth < 0) {
					return false;
				}
			} else if (part.length() > 0 && !part.equals(".")) {
				depth++;
			}
		}
		return true;
	}

	/*
	 * Takes a path  below the docstore directory  an ensures it begins with a 
	 * single / and has no trailing / on the end.   
	 */
	private static String normalizePath(String path) {
		// An empty path throws StringIndexOutOfBoundsException here.
		if (path.charAt(0) != '/') {
			// add an extra slash to the front
			path = "/" + path;
		}
		// Only one trailing slash is removed: "/a//" becomes "/a/", and "/" stays as it is.
		if (path.endsWith("/") && path.length() > 1) {
			//chop the last slash off if there is one.

			path = path.substring(0, path.length() - 1);
		}
		return path;
	}
}
