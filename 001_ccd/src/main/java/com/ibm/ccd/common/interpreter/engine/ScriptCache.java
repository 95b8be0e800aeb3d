package com.ibm.ccd.common.interpreter.engine;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.LocalizedException;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.LocalVersionCache;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.INode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.apache.regexp.RE;
import org.apache.regexp.RECompiler;
import org.apache.regexp.REProgram;
import org.apache.regexp.RESyntaxException;

/**
 * ScriptCache implements a simple caching mechanism for Script - {@link Script}
 * objects. When we need a script we look in the cache to see if we have a
 * previous copy of the {@link Script}. If so, we simply re-use it without
 * re-compiling it - a very expensive operation.
 * 
 * In addition, only one script is built when there are several concurrent call
 * to build a script. The others block on the lock.
 */
public class ScriptCache extends LocalVersionCache {

    /**
     * Pseudo-path that is illegal as a script cache key.
     */
    public static final String SCRIPT_SANDBOX_PATH = "ScriptSandboxPath";

    /**
     * Shared by all instances; the constructor assigns it and repInclude.
     */
    static RECompiler rec;

    static REProgram repInclude;

    /**
     * Prefix for keys of included sources in the session's short-term cache.
     */
    public static final String SHORT_TERM_CACHE_SCRIPT_KEY_PREFIX = "INCLUDED_SCRIPT_SRC_AT:";

    // read once when the class is loaded
    private static final boolean USE_SCRIPT_INCLUDES = StringUtils.checkBoolean(Configuration.getValue("use_script_includes", "true"),
            true);

    /** Singleton instance */
    private static ScriptCache m_instance;

    /**
     * Singleton implementation for the ScriptCache.
     * 
     * @return the singleton instance.
     */
    public synchronized static ScriptCache getInstance() {
        // Lazy creation under the class lock, so only one instance is made.
        if (m_instance == null) {
            ScriptCache ar = new ScriptCache();
            m_instance = ar;
        }
        return m_instance;
    }

    /**
     * Creates the cache and compiles the pattern for include directives.
     */
    public ScriptCache() {
        super("script");
        rec = new RECompiler();
        try {
            // Matches a whole line such as  #include "lib/util" , with optional spaces around the
            // hash and the keyword. Group 1 is the text between the quotes. With MATCH_MULTILINE,
            // ^ and $ match at every line.
            repInclude = rec.compile("^\\s*#\\s*include\\s*\"(.*)\"\\s*$");
        } catch (RESyntaxException e) {
            throw new AustinException("Broken regular exception in ScriptCache::expandInclude - please fix !!", e);
        }
    }

    /**
     * Returns the {@code Script} for the given path, taken from the cache if
     * present. Otherwise it is read from the file system (for paths starting
     * with {@code "file://"}) or from the document store, built and cached.
     * 
     * @param ctx {@code AustinContext} context of the current request
     * @param alErrors list that receives parsing errors
     * @param scriptPath path of the script document or file
     * @param failIfNotExists passed on to the document store lookup
     * @param localizedExceptionInfo optional information used to throw a
     * {@code LocalizedException} instead of an {@code AustinException}
     * @return the built script object
     * @throws AustinException if the script could not be read or built
     */
    Script getScriptFromPath(AustinContext ctx,
                             ArrayList alErrors,
                             String scriptPath,
                             boolean failIfNotExists,
                             LocalizedException.LocalizeExceptionInfo localizedExceptionInfo)
        throws AustinException {

        // Initialize script object to null until it can be properly instantiated.
        Script script = null;

        // Check cache for a previously built script object.
        script = getCachedScriptFromPath(ctx, scriptPath);
        // On a cache hit alErrors is left untouched.
        if (script != null) {
            return script;
        }

        // Not found; retrieve script document contents.
        if (scriptPath.startsWith("file://")) {

            // Use file system file.
            try {
                String fileSystemPath = scriptPath.substring(7);
                BufferedReader scriptFileReader =
                    new BufferedReader(new FileReader(fileSystemPath));
                // File scripts are always parsed in non-JSP mode and always cached.
                script = buildScript(
                    ctx, scriptFileReader, false,
                    alErrors, scriptPath, true);
            }
            catch (IOException e) {
                if (localizedExceptionInfo != null) {
                    // Appends the I/O message to the caller's object itself, changing its m_msg.
                    localizedExceptionInfo.m_msg += ", " + e.getMessage();
                    throw new LocalizedException(localizedExceptionInfo);
                }
                throw new AustinException(e);
            }
        }
        else {

            // Use document-store document.
            IDoc document = ctx.getDocStoreMgr().get(scriptPath, failIfNotExists);
            if (document == null) {
                if (localizedExceptionInfo != null) {
                    throw new LocalizedException(localizedExceptionInfo);
                }
                throw new AustinException(
                    "Could not retrieve document with script path: " + scriptPath);
            }

            // JSP mode applies only when the attribute is exactly the string "true".
            boolean jspMode = "true".equals(
                document.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db));
            String sScriptContent = document.getContent();
            script = buildScript(
                ctx, sScriptContent, jspMode,
                alErrors, scriptPath, true);
        }
        return script;
    }

    /**
     * Convenient test for active cache item membership.
     * 
     * @param ctx defines the company ID context for this session's cache,
     * @param scriptPath to look for in cached objects.
     * @return the cached script item if found, otherwise {@code null}.
     * @throws RuntimeException if {@code scriptPath} is null or the sandbox path
     */
    private Script getCachedScriptFromPath(AustinContext ctx, String scriptPath) {
        // A null path or the sandbox pseudo-path cannot be a cache key, so both are rejected
        // before any lookup.
        if (scriptPath == null || SCRIPT_SANDBOX_PATH.equals(scriptPath)) {
            throw new RuntimeException(
                "ScriptCache.getScriptFromDocstorePath called "
                + "with null scriptPath or with the illegal script sandbox path");
        }
        // May clear the cache first when the version in the database has moved on, so a hit below
        // reflects the current version.
        checkVersionOnDatabaseAndClearCacheIfNecessary(ctx, false);
        // Entries are keyed by company ID and script path, so equal paths of different companies
        // do not collide.
        Script script = (Script) getCachedObjectForCacheKey(
            ctx.getCompanyId(), scriptPath);
        if (script != null && logger.isDebugEnabled()) {
            logger.debug("ScriptCache.getCachedScriptFromPath: "
                        + "found script with path " + scriptPath);
        }
        return script;
    }

    /**
     * Returns the cached {@code Script} for the given path, or builds it from
     * the given content if it is not cached.
     * 
     * @param ctx {@code AustinContext} operating context.
     * @param scriptContent contents from which to build the script.
     * @param jspLike is {@code true} for HTML inline templates.
     * @param alErrors script parsing errors will be added to the list.
     * @param scriptPath allows a {@code Script} object to be linked to its
     * source path.
     * @param doCache if {@code true}, a newly built script is cached.
     * @return the {@code Script} object.
     * @throws AustinException on parsing or compilation failure.
     */
    public Script getScriptWithScriptContent(
            final AustinContext ctx, final String scriptContent,
            final boolean jspLike, final ArrayList alErrors,
            final String scriptPath, boolean doCache) {
        
        // Initialize script object to null until it can be properly instantiated.
        Script script = null;

        // Check cache for a previously built script object.
        script = getCachedScriptFromPath(ctx, scriptPath);
        if (script != null) {
            return script;
        }

        // Build a new script and return it.
        return buildScript(ctx, scriptContent, jspLike, alErrors, scriptPath, doCache);
    }

    /**
     * Returns the {@code Script} for the given node script, using the script
     * path derived from the node and the script type.
     * 
     * @param ctx operating context for the current session.
     * @param scriptContent contents of the script; used only
     * if the {@code Script} object is not already in the cache.
     * @param alErrors is where parsing errors are to be reported; is not used
     * if the {@code Script} is already cached.
     * @param node the element node with the script.
     * @param nodeScriptType enumeration of automation script type.
     * @param doCache if {@code true}, then store the built script in cache
     * under its script-path.
     * @return built script object.
     */
    public Script getScriptFromNode(
            final AustinContext ctx, final String scriptContent,
            final ArrayList alErrors, final INode node, final Script.NodeScriptType nodeScriptType, boolean doCache) {

        final String scriptPath = getNodeScriptPath(node, nodeScriptType);
        // Node scripts are always built in non-JSP mode.
        boolean jspLike = false;

        return getScriptWithScriptContent(ctx, scriptContent, jspLike,
                alErrors, scriptPath, doCache);
    }

    /**
     * Implements the script-path naming convention for node scripts: the node
     * path, a colon and the suffix of the script type.
     * 
     * @param node specifies the element node for which the script-path is to be
     * generated.
     * @param nodeScriptType enumeration of automation script type.
     * @return the script-path.
     */
    public static String getNodeScriptPath(final INode node,
                                           final Script.NodeScriptType nodeScriptType) {

        return new StringBuffer()
            .append(node.getPath())
            .append(":")
            .append(nodeScriptType.getSuffix()).toString();
    }

    /**
     * Reads the whole reader into a string and closes it.
     */
    private String getStringFromReader(Reader in) throws IOException {
        StringWriter writer = new StringWriter();

        char[] buffer = new char[1024];
        int length = -1;

        BufferedReader reader = new BufferedReader(in);
        while ((length = reader.read(buffer)) != -1)
            writer.write(buffer, 0, length);

        reader.close();

        String sScript = writer.toString();
        return sScript;
    }

    // Replaces #include lines by the included scripts; each path is included only once.
    private String expandIncludes(AustinContext ctx, String script, Set setOfIncludedPaths) {
        // Each directive line is replaced by the included source, which is itself expanded with
        // the same set. A path already seen anywhere in the include tree, including a cycle back
        // to an ancestor, is dropped instead of expanded again.
        StringBuffer sb = new StringBuffer();
        int pos = 0;
        RE re = new RE(repInclude, RE.MATCH_MULTILINE);
        while (re.match(script, pos)) {
            String filePath = re.getParen(1);
            sb.append(script.substring(pos, re.getParenStart(0)));
            if (!setOfIncludedPaths.contains(filePath)) {
                setOfIncludedPaths.add(filePath);
                sb.append(expandIncludes(ctx, fetchInclude(ctx, filePath), setOfIncludedPaths));
            }
            // Resumes after the matched directive so the next search cannot find it again.
            pos = re.getParenEnd(0);
        }
        // The tail after the last directive; a script without directives comes back unchanged.
        sb.append(script.substring(pos));
        return sb.toString();
    }

    private String fetchInclude(AustinContext ctx, String sScriptPath) {
        String sPrefix = SHORT_TERM_CACHE_SCRIPT_KEY_PREFIX;
        String key = sPrefix + sScriptPath;
        // Included sources are kept in the session's short-term cache under prefix plus path.
        // Repeated includes then skip the file or document store, and a changed include is not
        // seen while that entry remains.
        String sScript = (String) ctx.getSessionContext().getFromShortTermCache(key);
        if (sScript == null) {
            if (sScriptPath.startsWith("file://")) {                
                try {                	
                    BufferedReader scriptFileReader = new BufferedReader(new FileReader(sScriptPath.substring(7)));
                    String line;
                    Writer wrt = new StringWriter();
                    try {
                        while ( (line=scriptFileReader.readLine()) != null) {
                        	// Every line is re-terminated with "\n", so CRLF endings become LF and
                        	// the last line always ends with a newline.
                        	wrt.write(line + "\n");
                        }
                    }
                    finally {
                        scriptFileReader.close();
                    }
                    sScript = wrt.toString();                    
                }
                catch (Exception e) {
                	e.printStackTrace();
                    throw new AustinException(e);
                }
            }
            else {
                IDoc docScript = ctx.getDocStoreMgr().get(sScriptPath, false);
                // A missing include document always fails the build.
                if (docScript == null) {
                    throw new AustinException("Invalid include: " + sScriptPath);
                }
                sScript = docScript.getContent();        
            }
            ctx.getSessionContext().putInShortTermCache(key, sScript);
        }

        return sScript;
    }

    public Script buildScript(AustinContext ctx, Reader reader, boolean bMode, ArrayList alErrors, String scriptPath, boolean doCache) {
        String content = null;
        try {
            content = getStringFromReader(reader);
        }
        catch (IOException e) {
            throw new AustinException(e);
        }
        Script script = buildScript(ctx, content, bMode, alErrors, scriptPath, doCache);
        if (doCache) {
        	cacheScript(ctx, script, scriptPath);
        }
        return script;
    }

	private void cacheScript(AustinContext ctx, Script script, String scriptPath) {
		cacheObject(ctx.getCompanyId(), scriptPath, script);
	}
    
    /**
     * Synchronized on the cache instance, so only one script is built at a time and concurrent
     * callers block here. Includes are expanded before parsing, with a fresh set of seen paths for
     * each build.
     */
    public synchronized Script buildScript(AustinContext ctx, String scriptContent, boolean jspMode, ArrayList alErrors, String scriptPath, boolean doCache) {
        if (logger.isDebugEnabled()) {
            logger.debug("ScriptCache.buildScript: " + scriptPath + ", doCache = " + doCache);
        }
        String sScriptWithIncludesExpanded = expandIncludes(ctx, scriptContent, new HashSet());
        Script script = ScriptBuilder.getScript(ctx, sScriptWithIncludesExpanded, jspMode,
                alErrors, scriptPath);
        if (doCache) {
        	cacheScript(ctx, script, scriptPath);
        }
       
        return script;
    }

    public int getScriptCacheVersionId() {
        return m_cacheVersionId;
    }

    /**
     * Cached scripts contain the expanded text of their includes. When the changed script may be
     * an include, the whole cache is flushed instead of relying on the version bump alone.
     */
    public synchronized void incrementScriptCacheVersion(AustinContext ctx, final String scriptPathInfo, boolean possibleIncludeFile) {        
        int nextVersion = incrementScriptCacheVersion(ctx);                         
        if (possibleIncludeFile && USE_SCRIPT_INCLUDES) { 
            flushCacheBecauseDBChanged(nextVersion);          	
        } 
    	if (logger.isDebugEnabled()) {
            logger.debug("ScriptCache.incrementScriptCacheVersion() called for scriptPath: "
                         + scriptPathInfo + ", new version = " + m_cacheVersionId);
    	}
    }
}
