package com.ibm.ccd.docstore.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.DocAuditTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecOrmObjectGroupRoleMapTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.docstore.interfaces.IDocStoreMgr;
import com.ibm.ccd.docstore.util.DocStoreAudit;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * The document store of a context. Every path is a docstore path such as
 * "/scripts/triggers/a.wpcs"; a directory is the common prefix of the docs
 * below it and has no row of its own. The docs themselves are Doc (content in
 * the database blob) or FileSystemDoc (content under a mounted directory).
 */
public class DocStoreMgr implements IDocStoreMgr {

	/**
	 * Set by initContext, which must run before any other call; every lookup and query uses this
	 * context and its company id.
	 */
	private AustinContext m_ctx;

	public void initContext(AustinContext ctx) {
		m_ctx = ctx;
	}

	public IDoc get(String path, boolean failIfNotExist) {
		return Doc.get(m_ctx, path, failIfNotExist);
	}

	/**
	 * A missing path gives null.
	 */
	public IDoc get(String contentPath) {
		return get(contentPath, !B_FAILIFNOTEXIST);
	}

	public IDoc create(String path) {
		return create(path, !B_FAILIFEXIST);
	}

	public IDoc create(String path, boolean failIfExist) {
		return Doc.create(m_ctx, path, failIfExist);
	}

	public IDoc create(String path, boolean failIfExist, int groupId) {
		return Doc.create(m_ctx, path, failIfExist, groupId);
	}

	public IDoc create(String path, boolean failIfExist, boolean systemDoc) {
		return create(path, failIfExist,
				GenSecOrmObjectGroupRoleMapTable.OBJECT_GROUP_ID_DEFAULT_VALUE, systemDoc);
	}

	/**
	 * An invalid group id stands for the caller's default group (see Doc.create).
	 */
	public IDoc create(String path, boolean failIfExist, int groupId, boolean systemDoc) {
		return Doc.create(m_ctx, path, failIfExist, groupId, systemDoc);
	}

	/**
	 * Internal deletes: a missing path is a no-op and system docs are removed too.
	 */
	public void delete(String containerPath) {
		Doc.delete(m_ctx, containerPath, false);
	}

	/**
	 * The checked delete that scripts use: with failIfNotThere a missing path
	 * throws, and a system doc is refused.
	 */
	public void delete(String containerPath, boolean failIfNotThere) {
		// This lookup only serves to throw for a missing path; its result is not used.
		if (failIfNotThere)
			get(containerPath, B_FAILIFNOTEXIST);
		Doc.delete(m_ctx, containerPath, failIfNotThere);
	}

	/**
	 * Copies the attributes and the content of sourceDoc to destinationPath,
	 * in the group of the source. An existing doc at destinationPath is
	 * overwritten.
	 */
	public IDoc copy(IDoc sourceDoc, String destinationPath) {
		// An existing doc at destinationPath is reused, not refused, and the copy takes the group
		// of the source rather than the default group.
		IDoc destDoc = create(destinationPath, !B_FAILIFEXIST, sourceDoc.getObjectGroupId());
		// attributes first, so that the charset and compressed flag match the content written
		destDoc.setAttributes(new HashMap(sourceDoc.getAttributes()));

		File tmpFile = null;
		try {
			// The content goes through a file under tmp_dir rather than memory. The source is read
			// completely and its stream closed before the destination is written.
			tmpFile = File.createTempFile("tmpcp", null, new File(Configuration.getValue("tmp_dir")));
			OutputStream out = new BufferedOutputStream(new FileOutputStream(tmpFile));
			try {
				sourceDoc.getContent(out, false);
			} finally {
				out.close();
			}
			InputStream in = new BufferedInputStream(new FileInputStream(tmpFile));
			try {
				destDoc.setContent(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new AustinException(e);
		} finally {
			// The temporary file is removed whether the copy succeeded or threw.
			if (tmpFile != null)
				tmpFile.delete();
		}
		return destDoc;
	}

	/**
	 * Copies the doc to newPath and deletes it at its old path.
	 */
	public IDoc move(IDoc oldDoc, String newPath) {
		// Copying onto the same path and then deleting the old path would delete the only copy, so
		// the doc is returned unchanged.
		if (oldDoc.getPath().equals(newPath))
			return oldDoc;
		// Copy before delete: if the copy throws, the doc is still at its old path.
		IDoc newDoc = copy(oldDoc, newPath);
		delete(oldDoc.getPath());
		return newDoc;
	}

	public IDoc upload(String fileName, String path) {
		return upload(fileName, path, null);
	}

	/**
	 * attrString is the charset of the file; when given it is recorded on the
	 * doc before the content, so that the content is read back with it.
	 */
	public IDoc upload(String absFileName, String path, String attrString) {
		return upload(absFileName, path, attrString,
				GenSecOrmObjectGroupRoleMapTable.OBJECT_GROUP_ID_DEFAULT_VALUE);
	}

	public IDoc upload(String absFileName, String path, String attrString, int objectGroupId) {
		File file = new File(absFileName);
		// Checked before create, so a missing file leaves no empty doc behind.
		if (!file.exists())
			throw new AustinException(m_ctx.getMessage(ResourceList.DOCSTORE_ERROR_PATH_NOT_FOUND,
					new Object[] { absFileName }));

		IDoc doc = create(path, !B_FAILIFEXIST, objectGroupId);
		// An empty or absent attrString records no charset, and the doc keeps whatever charset it
		// had.
		if (!"".equals(StringUtils.checkString(attrString, "")))
			doc.setAttribute(DocAttrsEnum.CHARSET_ENUM, attrString);

		try {
			InputStream in = new BufferedInputStream(new FileInputStream(file));
			try {
				doc.setContent(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new AustinException(e);
		}
		return doc;
	}

	/**
	 * Writes the content of doc to the local file newFileName, creating its
	 * directory when needed.
	 */
	public void download(IDoc doc, String newFileName) {
		File file = new File(newFileName);
		// getParentFile is null for a bare file name, which is written to the current directory.
		// If mkdirs cannot create the directory, the FileOutputStream below fails and surfaces as
		// an AustinException.
		if (file.getParentFile() != null && !file.getParentFile().exists())
			file.getParentFile().mkdirs();
		try {
			OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
			try {
				doc.getContent(out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new AustinException(e);
		}
	}

	public boolean auditEvent(IDoc doc, DocAuditTypeEnum docEvent) {
		return DocStoreAudit.auditEvent(m_ctx, doc, docEvent);
	}

	/**
	 * path itself when no doc has it, otherwise the first free path of the form
	 * path_1, path_2, ...
	 */
	public String getUniquePath(String path) {
		String sPath = path;
		// The suffix goes after the whole path. For example, with "/a/b.txt" and "/a/b.txt_1"
		// taken, the result is "/a/b.txt_2". The loop only ends when a free path is found.
		for (int i = 1; get(sPath, !B_FAILIFNOTEXIST) != null; i++)
			sPath = path + "_" + i;
		return sPath;
	}

	/**
	 * The directories right below dirName, each as a full path ending with
	 * "/". As the query returns it, a null entry stands for the docs that sit
	 * directly in dirName.
	 */
	public String[] getDirsInDir(String dirName) {
		String sDir = dirPrefix(dirName);
		// sDir + "%" is a LIKE pattern for everything below sDir, at any depth.
		String[] dirs = (String[]) QueryExec.getDocStoreDirsInDirQ(m_ctx, sDir, m_ctx.getCompanyId(), sDir + "%")
				.execute(String1DProcessor.inst());
		if (dirs == null)
			return new String[0];

		// a '_' or '%' in the path is a wildcard to LIKE: keep the real sub directories only
		ArrayList alDirs = new ArrayList();
		for (int i = 0; i < dirs.length; i++) {
			// Null entries pass unchanged. The length test drops sDir itself.
			if (dirs[i] == null || dirs[i].startsWith(sDir) && dirs[i].length() > sDir.length())
				alDirs.add(dirs[i]);
		}
		return (String[]) alDirs.toArray(new String[alDirs.size()]);
	}

	/**
	 * The docs directly in folderPath that the user may view.
	 */
	public String[] getFilesInDir(String folderPath) {
		String[][] files = getFilesInDirWithPriv(folderPath);
		ArrayList alFiles = new ArrayList();
		for (int i = 0; i < files.length; i++) {
			// A group id that does not parse counts as the default group, which is always
			// viewable.
			if (canView(StringUtils.checkInt(files[i][2], GenSecOrmObjectGroupRoleMapTable.OBJECT_GROUP_ID_DEFAULT_VALUE)))
				alFiles.add(files[i][0]);
		}
		return (String[]) alFiles.toArray(new String[alFiles.size()]);
	}

	/**
	 * The docs directly in dirname, one row each: path, doc id and object group
	 * id, ordered by path.
	 */
	public String[][] getFilesInDirWithPriv(String dirname) {
		String sDir = dirPrefix(dirname);
		// The LIKE patterns can over-match because '_' and '%' are wildcards. The test below keeps
		// a path only if it starts with sDir and has no further '/'. For example, with sDir "/a/",
		// "/a/x" is kept and "/a/b/x" is dropped.
		String[][] rows = QueryExec.getDocStoreFilesInDirWithPriv(m_ctx, m_ctx.getCompanyId(), sDir + "%", sDir + "%/%");
		if (rows == null)
			return new String[0][];

		ArrayList alRows = new ArrayList();
		for (int i = 0; i < rows.length; i++) {
			String sPath = rows[i][0];
			if (sPath != null && sPath.startsWith(sDir) && sPath.indexOf('/', sDir.length()) < 0)
				alRows.add(rows[i]);
		}
		return (String[][]) alRows.toArray(new String[alRows.size()][]);
	}

	public String[] getSubTree(String path) {
		return getSubTree(path, null);
	}

	/**
	 * The paths of all docs below path; with a pathExpression, only those whose
	 * path matches that regular expression.
	 */
	public String[] getSubTree(String path, String pathExpression) {
		String[][] pathsAndIds = getSubTreePathsAndIds(path, pathExpression);
		String[] paths = new String[pathsAndIds.length];
		for (int i = 0; i < paths.length; i++)
			paths[i] = pathsAndIds[i][0];
		return paths;
	}

	public String[][] getSubTreePathsAndIds(String path) {
		return getSubTreePathsAndIds(path, null);
	}

	/**
	 * One row per doc below path: its path and its doc id, ordered by path.
	 */
	public String[][] getSubTreePathsAndIds(String path, String pathExpression) {
		// A null or empty expression means no filter. The pattern must match the whole path, not
		// just a part of it.
		Pattern pattern = (pathExpression == null || pathExpression.length() == 0)
				? null : Pattern.compile(pathExpression);
		// The TreeMap orders the result by path, and a path reached twice keeps a single entry.
		TreeMap tmPathToId = new TreeMap();
		collectSubTree(dirPrefix(path), pattern, tmPathToId);

		String[][] res = new String[tmPathToId.size()][];
		int i = 0;
		for (Iterator it = tmPathToId.entrySet().iterator(); it.hasNext(); i++) {
			Map.Entry entry = (Map.Entry) it.next();
			res[i] = new String[] { (String) entry.getKey(), (String) entry.getValue() };
		}
		return res;
	}

	private void collectSubTree(String sDir, Pattern pattern, TreeMap tmPathToId) {
		String[][] files = getFilesInDirWithPriv(sDir);
		for (int i = 0; i < files.length; i++) {
			// Unlike getFilesInDir, no canView check is applied here: the subtree lists every doc
			// regardless of group.
			if (pattern == null || pattern.matcher(files[i][0]).matches())
				tmPathToId.put(files[i][0], files[i][1]);
		}
		String[] dirs = getDirsInDir(sDir);
		for (int i = 0; i < dirs.length; i++) {
			// A null entry stands for docs directly in sDir, which getFilesInDirWithPriv has
			// already collected. Recursion goes one level per directory.
			if (dirs[i] != null)
				collectSubTree(dirs[i], pattern, tmPathToId);
		}
	}

	/**
	 * One row per doc below path that has the attribute: its path and the
	 * attribute value, ordered by path.
	 */
	public String[][] getSubTreeWithAttribute(String path, DocAttrsEnum attrEnum) {
		return getSubTreeWithAttribute(path, attrEnum.db);
	}

	private String[][] getSubTreeWithAttribute(String path, String attrName) {
		String sDir = dirPrefix(path);
		String[][] rows = QueryExec.getDocStoreSubtreeWithAttrib(m_ctx, m_ctx.getCompanyId(), sDir + "%",
				m_ctx.getCompanyId(), attrName);
		if (rows == null)
			return new String[0][];

		ArrayList alRows = new ArrayList();
		for (int i = 0; i < rows.length; i++) {
			// This guards against the LIKE wildcard matches, in the same way as getDirsInDir.
			if (rows[i][0] != null && rows[i][0].startsWith(sDir))
				alRows.add(rows[i]);
		}
		return (String[][]) alRows.toArray(new String[alRows.size()][]);
	}

	/**
	 * The docs below path that have every attribute of attribs with its value.
	 */
	public String[] getDocsWithAttributes(String path, HashMap attribs) {
		// Keys and values must be Strings. Map order does not matter, because every condition must
		// hold.
		String[] names = new String[attribs.size()];
		String[] values = new String[attribs.size()];
		int i = 0;
		for (Iterator it = attribs.entrySet().iterator(); it.hasNext(); i++) {
			Map.Entry entry = (Map.Entry) it.next();
			names[i] = (String) entry.getKey();
			values[i] = (String) entry.getValue();
		}
		return getDocsWithAttributes(path, names, values);
	}

	public String[] getDocsWithAttributes(String rootPath, String[] attributeNames, String[] attributeValues) {
		// Every condition is a "has the attribute with this value" one.
		boolean[] booleanOps = new boolean[attributeNames.length];
		for (int i = 0; i < booleanOps.length; i++)
			booleanOps[i] = true;
		return getDocsWithAttributes(rootPath, attributeNames, attributeValues, booleanOps);
	}

	/**
	 * The docs below rootPath that meet every condition: with booleanOps[i] true
	 * the doc has attribute attributeNames[i] with value attributeValues[i];
	 * with false it has not. Ordered by path.
	 */
	public String[] getDocsWithAttributes(String rootPath, String[] attributeNames, String[] attributeValues,
			boolean[] booleanOps) {
		TreeSet tsResult = null;
		for (int i = 0; i < attributeNames.length; i++) {
			String[][] rows = getSubTreeWithAttribute(rootPath, attributeNames[i]);
			TreeSet tsMatching = new TreeSet();
			for (int j = 0; j < rows.length; j++) {
				// A null value matches only a doc whose attribute value is null.
				if (attributeValues[i] == null ? rows[j][1] == null : attributeValues[i].equals(rows[j][1]))
					tsMatching.add(rows[j][0]);
			}

			// The first positive condition seeds the result. Each later positive condition narrows
			// it to the intersection.
			if (booleanOps[i]) {
				if (tsResult == null)
					tsResult = tsMatching;
				else
					tsResult.retainAll(tsMatching);
			} else {
				// If a negative condition comes first, the whole subtree is taken and the matching
				// docs are removed from it. For example, with subtree {a, b, c} and b matching,
				// the result is {a, c}.
				if (tsResult == null)
					tsResult = new TreeSet(java.util.Arrays.asList(getSubTree(rootPath)));
				tsResult.removeAll(tsMatching);
			}
		}
		// With no conditions at all, the whole subtree is returned.
		if (tsResult == null)
			tsResult = new TreeSet(java.util.Arrays.asList(getSubTree(rootPath)));
		return (String[]) tsResult.toArray(new String[tsResult.size()]);
	}

	/**
	 * path as a directory prefix, with a trailing "/"; a path without a leading "/" stays so, as
	 * Doc.create stores it.
	 */
	private static String dirPrefix(String path) {
		String sDir = StringUtils.checkString(path, "/");
		// Both "/scripts" and "/scripts/" give "/scripts/". This keeps "/scripts2/x" from matching
		// as a prefix.
		if (!sDir.endsWith("/"))
			sDir = sDir + "/";
		return sDir;
	}

	/**
	 * The same rule Doc.get applies: the default group, or view access on the group.
	 */
	private boolean canView(int obgId) {
		return obgId == m_ctx.getSecurityContext().getDefaultObjectGroupId()
				|| m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.DocStore__view_files, obgId);
	}
}
