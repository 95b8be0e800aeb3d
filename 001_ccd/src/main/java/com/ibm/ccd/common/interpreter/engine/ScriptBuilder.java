package com.ibm.ccd.common.interpreter.engine;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.ScriptParsingException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * A class for constructing a {@link Script} object from the script content.
 */
class ScriptBuilder {

    /** logger instance for this class */
    private static Logger logger = Logger.getLogger(ScriptBuilder.class.getName());

    /**
     * Returns the {@link Script} object given the script content in the form of
     * a String, and a parameter that tells if it is JSP like or not
     * 
     * @param ctx the {@link AustinContext}
     * @param script script content
     * @param jspMode true is the script content is JSP like i.e. it has HTML or
     *            Groovy template blocks, false otherwise
     * @param alErrors a list of syntax error objects for this script; may be
     *            null
     * @param scriptPath the path that is set on the built script
     * @return the {@link Script} object
     */
    static Script getScript(AustinContext ctx, String script, boolean jspMode, ArrayList alErrors, String scriptPath) {
        Reader in = new StringReader(script);
        Script sc = ScriptBuilder.buildScript(ctx, in, jspMode, alErrors);
        // The script source is kept on the script only when debug logging is on or
        // Script.keepJavaInfo() asks for it.
        sc.setScriptPath(scriptPath);
		if (logger.isDebugEnabled() || Script.keepJavaInfo()) {
			sc.setSourceScript(script);
		}
		if (logger.isDebugEnabled() || Script.keepJavaInfo()) {
			sc.setSourceScript(script);
		}
        // Compilation is skipped when either the script itself or the global SCRIPT_EXECUTION_MODE
        // asks for "not_compiled". A compile failure is swallowed unless the script is
        // compiled-only, so the parsed script is still returned.
        if (!sc.isExecutionModeNotCompiled() && !Const.SCRIPT_EXECUTION_MODE.equals("not_compiled")) {
        	try {        	
            ScriptCompiler.compileScript(ctx, sc);		
        	} catch (AustinException e) {
        		if (sc.isExecutionModeCompiledOnly()) {
        			throw e;
        		}
        	}
        }
        return sc;
    }

    
    
    /**
     * Returns the {@link Script} object given the {@link Reader} which
     * represents the script, and a parameter that tells if it is JSP like or not
     * 
     * @param ctx the {@link AustinContext}
     * @param in the <code>Reader</code> object from which script can be read
     * @param jspMode true is the script content is JSP like i.e. it has HTML or
     *            Groovy template blocks, false otherwise
     * @param alErrors a list of syntax error objects for this script - this may
     *            be null in which case the ArrayList will be created. The list
     *            will be filled in case of errors.
     * @return the {@link Script} object
     */
    static Script buildScript(AustinContext ctx, Reader in, boolean jspMode, ArrayList alErrors) throws AustinException {
        // A null list is replaced by a local one so the errors can still travel inside the
        // ScriptParsingException, but the caller cannot see them in its own list.
        if (alErrors == null) {
            alErrors = new ArrayList();
        }
        if (null != ctx)
            ctx.getPerfLog().beginIteration("Script::parsing");

        boolean bNonFatalErrorsOnly = false;
        Script sc = null;
        Parser p = null;
        try {
            Lexer l = new Lexer(in);
            l.setJspMode(jspMode);
            p = new Parser(l);

            p.parse();
            
            alErrors.addAll(p.getNonFatalErrors());
            
            // Non-fatal errors still fail the build. The flag tells the catch block that alErrors
            // already holds them, so they are not added twice and no extra entry is made from the
            // exception message.
            if (alErrors.size() > 0) {            	
                bNonFatalErrorsOnly = true;
                throw new AustinException("The script object could not be built. [" + alErrors + "]");
            }

            sc = p.getScript();

        } catch (AustinException e) {
            if (!bNonFatalErrorsOnly) {
                if (p != null) {
                	alErrors.addAll(p.getNonFatalErrors());
                }
                // Uses the parser's current line, or -1 when the lexer or parser could not be
                // created.
                alErrors.add(new ScriptError(e.getMessage(), (p != null ? p.getLine() : -1), -1, -1));
            }
            throw new ScriptParsingException(alErrors, e);        	        		
        } catch (Throwable e) {
        	e.printStackTrace();
        	
            if (p != null) {
                alErrors.addAll(p.getNonFatalErrors());	
            }
            // Falls back to the exception class name when the message is null.
            String sMsg = e.getMessage() != null ? e.getMessage() : e.getClass().getName();
            alErrors.add(new ScriptError("Script parsing failed: " + sMsg, (p != null ? p.getLine() : -1), -1, -1));
        	throw new ScriptParsingException(alErrors, e);        	        	
        } finally {
            // The reader is closed and the perf-log iteration ended on every path, matching the
            // beginIteration above.
            try {
                in.close();
            } catch (Exception e) {
                logger.error("Error on close", e);
            }
            if (null != ctx)
                ctx.getPerfLog().endIteration("Script::parsing");
        }
        return sc;
    }

}
