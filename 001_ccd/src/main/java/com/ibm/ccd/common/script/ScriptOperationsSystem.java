package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;

/**
 * This class is used to define script operations that are related to
 * System-specific issues (e.g. reading files from the system rather than
 * building scripts from the docstore).
 */
public class ScriptOperationsSystem {

    /**
     * Function: Function to return a script from the docstore if the path does not start with file://, otherwise
     *           will load it from the file system.
     *           Throws AustinException if the path starts with file:// and the file does not exist.
     * SystemOp: yes
     * ContextOp: no
     * UserOp: no
     * XPath: No
     * Arg0: String sScriptPath - The path to the script
     * Arg1: AustinContext ctx - The AustinContext instance to use
     * Return: Object - Returns the object for the given path (sScriptPath)
     */
    public static Object getScriptByPath(HashMap hmContext, String sScriptPath, AustinContext ctx) {
        // Stays null only if the docstore lookup returns null; the file branch either sets it or
        // throws.
        Script sc = null;
        if (sScriptPath.startsWith("file://")) {
            try {
                String sScriptPathName = sScriptPath.substring("file://".length());
                BufferedReader scriptFileReader = new BufferedReader(new FileReader(sScriptPathName));
                // The original path, prefix included, is passed along so the built script is
                // identified by the same string the caller used.
                sc = ScriptCache.getInstance().
                        buildScript(ctx, scriptFileReader, false, null, sScriptPath, true);
            } catch (Exception e) {
                // Any failure, whether a missing file or a build error, is rethrown wrapped, so
                // callers see only AustinException.
                throw new AustinException(e);
            }
        } else {
            sc = Script.getScriptFromDocstore(ctx, null, sScriptPath, false);
        }
        return sc;
    }

}
