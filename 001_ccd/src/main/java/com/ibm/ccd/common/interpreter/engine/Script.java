package com.ibm.ccd.common.interpreter.engine;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.LocalizedException;
import com.ibm.ccd.common.interpreter.interfaces.ICompiledScript;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.operation.ConstantObjectOperation;
import com.ibm.ccd.common.interpreter.operation.FunctionOperation;
import com.ibm.ccd.common.interpreter.operation.GetFunctionByNameOperation;
import com.ibm.ccd.common.interpreter.util.OperationInfo;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.element.interfaces.ICacheable;

import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Represents a collection of related compiled functions.
 */
public class Script implements ICacheable
{
    public static final String copyright =
        "Licensed Material - Property of IBM " + ", 5724-I68. Copyright IBM "
            + "Corp. 2000, 2007 - All Rights Reserved. " + "US Government "
            + "Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with IBM "
            + "Corp.";
    
    public static final String EXECUTION_MODE_NOT_COMPILED = "not_compiled";
    public static final String EXECUTION_MODE_COMPILED_IF_AVAILABLE = "compiled_if_available";
    public static final String EXECUTION_MODE_COMPILED_ONLY = "compiled_only";
    
    private static Logger logger = Logger.getLogger(Script.class.getName());
    
    public static final boolean B_JSP_LIKE = true;
    
    /* The name and alias to functions map */
    private HashMap m_hmFunctions = new HashMap();
    
    /* The root operation. */
    private IOperation m_iopRoot;
    
    /*
     * The parsing mode. This generally has the meaning of either compatibility
     *    or performance.
     */
    private boolean m_bMode = false;
    
    /* The compiled script (if any.) */
    private ICompiledScript m_compiledScript = null;
    
    /* The execution mode for this script. */
    private String m_sExecutionMode = Const.SCRIPT_EXECUTION_MODE;
    
    /* The original path of the script */
    private String m_scriptPath;
    
    /* The original source of the script */
    private String m_sourceScript;
    
    /* Whether the .java source is stored with the script */
    private static boolean m_keepJavaSource;

	private String m_javaFileName;

	private String m_javaSource;
	
	/* current indentation level used when generating source */
	private int m_indentationLevel = 0;
	
	private boolean m_includedScript;
    
    /*
     * Possible script constants.
     */
    public static final String[] CONSTANTS = 
    {
        "true",
    	"false",
        "\"\"",
        "null"
    };
    
    /*
     * Operators.
     */
    public static final String[] OPERATORS =
    {
        "+",        // plus
        "-",        // minus
        "*",        // multiply
        "/",        // divide
        "=",        // assignment, assignment equality
        "!=",       // inequality
        "<",        // less than
        "<=",       // less than equality
        ">",        // greater than
        ">=",       // greater than equality
        "&&",       // logical AND
        "||",       // logical OR
        "!"         // logical NOT
    };
    
    /*
     * Get a script from the document store.
     * @param ctx Digital Niagra context
     * @param alErrors A list of any errors that occur
     * @param scriptPath path within the document store
     * @param failIfNotExists If true and script does not exists then fail
     */
    public static Script getScriptFromDocstore(AustinContext ctx,
        ArrayList alErrors, String scriptPath, boolean failIfNotExists)
    {
        return getScriptFromDocstore(ctx, alErrors, scriptPath,
                failIfNotExists, null);
    }
    
    
    /**
     * Get a script from the document store.
     * 
     * @param ctx Digital Niagra context
     * @param alErrors A list of any errors that occur
     * @param scriptPath path within the document store
     * @param failIfNotExists If true and script does not exists then fail
     * @param localizedExceptionInfo Localization info to allow if exception is
     *            thrown, it can contain information about appID, instanceId
     *            etc...
     */
    public static Script getScriptFromDocstore(AustinContext ctx,
            ArrayList alErrors, String scriptPath, boolean failIfNotExists,
            LocalizedException.LocalizeExceptionInfo localizedExceptionInfo)
    {
        return ScriptCache.getInstance().getScriptFromPath(ctx, alErrors,
            scriptPath, failIfNotExists, localizedExceptionInfo);
    }
    
    
    /**
     * Get a script by compiling source script content.
     * 
     * @param ctx Digital Niagra context
     * @param content raw script content
     * @param bMode compile in compatibility mode
     * @param alErrors A list of any errors that occur
     * @param scriptPath path within the document store
     */
    public static Script getScriptWithContent(AustinContext ctx, String content,
        boolean bMode, ArrayList alErrors, String scriptPath)
    {
        return ScriptCache.getInstance().getScriptWithScriptContent(ctx,
            content, bMode, alErrors, scriptPath, true);
    }

    /* returns whether function exists */
    public boolean hasFunction(String sFunctionName)
    {
        return m_hmFunctions.containsKey(sFunctionName);
    }
    
    /**
     * Get the compatibility mode.
     * 
     * @return the compatibility mode.
     */
    public boolean getMode()
    {
        return m_bMode;
    }

    public void setExecutionMode(String sExecutionMode)
    {
        m_sExecutionMode = sExecutionMode;
    }
    
    
    public boolean isExecutionModeNotCompiled()
    {
        return m_sExecutionMode.equals(EXECUTION_MODE_NOT_COMPILED);
    }


    public boolean isExecutionModeCompiledIfAvailable()
    {
        return m_sExecutionMode.equals(
            EXECUTION_MODE_COMPILED_IF_AVAILABLE);
    }

    
    public boolean isExecutionModeCompiledOnly()
    {
        return m_sExecutionMode.equals(EXECUTION_MODE_COMPILED_ONLY);
    }

    /**
     * Run the script with the specified context.
     * 
     * @param hmContext The context data for the script.
     * @throws AustinException Something unexpected happened.
     */
    public void run(AustinContext ctx, HashMap hmContext)
        throws AustinException
    {
        run(ctx, null, hmContext);
    }

    /**
     * Run the script with the
     * specified context.
     * 
     * @param sScript The name of the script, used for logging.
     * @param hmContext The context data for the script.
     */
    public void run(AustinContext ctx, String sScript, HashMap hmContext)
    {
        // Log and do activity logging.
        if (sScript != null)
        {
            logger.debug("@@@ Script [" + sScript + "] started at: "
                + new Date());
            ctx
                .getPerfLog()
                .beginIteration("Script::run::" + sScript);
        }
        else
        {
            logger.debug("@@@ Script with no name started at: "
                + new Date());
        }

        try
        {
            execute(ctx, hmContext);
        }
        catch (RuntimeException e)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Exception in script: "
                    + "ScriptContext\n" + hmContext
                    + ", exception = " + e);
            }

            // Only unchecked exceptions reach here, and they are logged with the full context map
            // only at debug level before being rethrown unchanged.
            throw e;
        }
        finally
        {
            // The perf iteration began only when sScript was not null, so it ends under the same
            // test to keep begin and end paired.
            if (sScript != null)
            {
                ctx
                    .getPerfLog()
                    .endIteration("Script::run::" + sScript);
                logger.debug("@@@ Script [" + sScript
                    + "] ended at: " + new Date());
            }
            else
            {
                logger.debug("@@@ Script with no name ended at: "
                    + new Date());
            }
        }

        return;
    }

    /**
     * Run an arbitrary function by name with the specified context, using
     * the interpreted (not compiled) operation tree.
     * 
     * @param alArgs The raw arguments for the function.
     * @param sFunctionName The name of the function to run.
     * @param hmContext The context data for the function.
     * @return The result of the function.
     */
    private Object executeFunctionNotCompiled(ArrayList alArgs,
        String sFunctionName, HashMap hmContext)
    {
        /* First convert the raw arguments into various operation types. */
        ArrayList alScriptArgs = new ArrayList();
        for (int i = 0; i < alArgs.size(); i++)
        {
            Object arg = alArgs.get(i);

            /*
             * NOTE: Did not handle case where the arg is an IOperation, e.g.
             *   a MethodOperation.  It is assumed in all run cases here the
             *   argument will be passed directly as either a primitive or
             *   object.  The consequence is the engine interprets these
             *   values as a ConstantObjectOperation.
             */
            if (arg instanceof COperation)
            {
                alScriptArgs.add(((COperation) arg));
            }
            else
            {
                ConstantObjectOperation cop =
                    new ConstantObjectOperation(arg);
                alScriptArgs.add(cop);
            }
        }

        // Run it with arguments.
        COperation cop = getFunctionFromAlias(sFunctionName);
        cop.init(alScriptArgs);
        return cop.invoke(hmContext);
    }

    /**
     * Given a name get the internal function compiled form.
     * 
     * @throws AustinException
     *             if something unexpected happens mapping this script.
     */
    public COperation getFunctionFromAlias(String sAlias)
        throws AustinException
    {
        COperation cop = getFunction(sAlias);
        if (null != cop)
        {
            // The clone is taken through FunctionOperation, so any object stored by setFunction
            // must be one.
            cop = (COperation) ((FunctionOperation)cop).clone();
        }
        return cop;
    }

    public ICompiledScript getCompiledScript()
    {
        return m_compiledScript;
    }
    
    /**
     * Render the script operation tree to a writer.
     * 
     * @param out The writer to output to.
     * @throws AustinException Something unexpected happened.
     */
    public void dumpTree(Writer out) 
        throws AustinException
    {
        try
        {
            dumpTree(out, getRootOperation(), 0);
        }
        catch (Exception e)
        {
            throw new AustinException("An error occurred in the scripting engine.", e);
        }
    }

    protected void dumpTree(Writer out, IOperation iop, int nDepth)
        throws Exception
    {
        // Children are read before the indentation is written. A null child list is treated as a
        // leaf.
        ArrayList al = iop.getChildren();
        
        for (int i = 0; i < nDepth; i++)
        {
            out.write("  ");
        }
        
        out.write("[" + nDepth + "]" + iop );
        out.write("\n");
        
        if (null != al)
        {
            for (int i = 0; i < al.size(); i++)
            {
                IOperation child = (IOperation) al.get(i);
                dumpTree(out, child, nDepth + 1);
            }
        }
        // The writer is flushed after every node, so a partial tree is visible if a later node
        // fails.
        out.flush();
    }

    /**
     * Package-private constructor.  Only package objects may create this class.
     * @param bMode The compatibility mode.
     */
    Script(boolean bMode)
    {
        // The execution mode comes from Const.SCRIPT_EXECUTION_MODE, so a bad configured value
        // makes every Script construction fail, whatever bMode is.
        m_bMode = bMode;
        
        // Check for invalid script execution mode.
        if (!isExecutionModeCompiledIfAvailable()
            && !isExecutionModeCompiledOnly()
            && !isExecutionModeNotCompiled())
        {
            throw new RuntimeException("Invalid parameter set for common.properties script_execution_mode: "
                + m_sExecutionMode + "\nMust be one of (" + EXECUTION_MODE_NOT_COMPILED +
                ", " + EXECUTION_MODE_COMPILED_IF_AVAILABLE + ", " +
                EXECUTION_MODE_COMPILED_ONLY + ")");
        }
    }

    /*
     * Package-private APIs used to build this in-memory representation.
     */

    /* Map name to function. */
    void setFunction(String sFunctionName, FunctionOperation cop)
    {
        m_hmFunctions.put(sFunctionName, cop);
    }

    /* Get function given a name. */
    FunctionOperation getFunction(String sFunctionName)
    {
        return (FunctionOperation) m_hmFunctions.get(sFunctionName);
    }

    /* Get an operation from its alias. */
    COperation getOperationFromAlias(String sAlias) 
        throws AustinException
    {
        return OperationInfo.getOperationFromAlias(sAlias);
    }

    /* Sets the root operation for the script. */
    void setRootOperation(IOperation iop)
    {
        m_iopRoot = iop;
    }

    IOperation getRootOperation()
    {
        return m_iopRoot;
    }

    void setCompiledScript(ICompiledScript compiledScript)
    {
        m_compiledScript = compiledScript;
    }

    /**
     * Execute this script.
     * 
     * @throws AustinException
     */
    void execute(AustinContext ctx, HashMap hmContext)
        throws AustinException
    {
       runFunction(ctx, hmContext, null, null);
    }
    
    /**
     * Execute the given function, or the whole script if no function name
     * is given.
     * 
     * @throws AustinException
     */
    public Object runFunction(AustinContext ctx, HashMap hmContext,
        String functionName, ArrayList args)
        throws AustinException
    {
        logger.debug("Execution mode is [" + m_sExecutionMode + "]");
        
        // This flag is cleared in the finally block, not restored to its old value. A nested
        // runFunction therefore leaves the outer script marked as not in script once the inner one
        // returns.
        ctx.setIsInScript( true );
        
        Object ret;
        
        /*
         * Save the state of the stack frames before invoking the query.  This
         *   is to prevent improperly caching data like operations when
         *   evaluating a method in a script that gets called back.
         *
         * This is principally a problem when an operation is called during
         *   the "execution" of another operation.
         */
        ArrayList alStackFrames = (ArrayList)
                hmContext.get(ScriptContextEnum.STACK_FRAMES_ENUM.db);
        HashMap hmMap = (HashMap)
                hmContext.get(ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db);

        try
        {
            /* Initialize the context. */
            hmContext.put(ScriptContextEnum.CTX_ENUM.db,ctx);
            hmContext.put(ScriptContextEnum.SCRIPT_EXECUTION_MODE_ENUM.db,m_sExecutionMode);

            /*
             * Initialize the current stack frames and operation stack frames
             *   map.  This is needed in case an operation calls an AUSTIN
             *   query (for instance).
             */
            hmContext.put(ScriptContextEnum.STACK_FRAMES_ENUM.db, new ArrayList());
            hmContext.put(ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db, new HashMap());

            // FIRST check mode then check compiledScript.
            if (isExecutionModeNotCompiled()
                || (isExecutionModeCompiledIfAvailable() && 
                    (m_compiledScript == null)))
            {
                if (functionName != null)
                {
                    // Here args must not be null when a function name is given, because
                    // executeFunctionNotCompiled reads its size.
                    ret = executeFunctionNotCompiled(args, functionName, hmContext);
                }
                else
                {
                    getRootOperation().invoke(hmContext);
                    ret = null;
                }
            }
            else if (m_compiledScript != null
                && (isExecutionModeCompiledIfAvailable() || isExecutionModeCompiledOnly()))
            {
                if (functionName != null)
                {
                    // The compiled function is called as a static method whose first parameter is
                    // the context map. For example, two script arguments give a three-element
                    // array: the map, then the two arguments.
                    Method m = GetFunctionByNameOperation.getMethodByName(m_compiledScript, functionName);
                    
                    // Set the size of the array to be the size of the list plus one.
                    Object [] oargs = new Object[args.size() + 1];
                    
                    // First argument is always the hash map.
                    oargs[0] = hmContext;
                    
                    // Copy over the remaining arguments if any, an operation as its value.
                    for (int i = 0; i < args.size(); i++)
                    {
                        oargs[i + 1] = (args.get(i) instanceof COperation)
                            ? ((COperation) args.get(i)).invoke(hmContext) : args.get(i);
                    }
                    
                    // The null target means the method is static. An exception thrown inside it
                    // comes back as InvocationTargetException, and its cause is rewrapped below.
                    ret = m.invoke(null, oargs);
                }
                else
                {
                    m_compiledScript.run(hmContext);
                    ret = null;
                }
                
                /* Check for an unexpected runtime exception. */
                RuntimeException rex = (RuntimeException)
                        hmContext.get(ScriptContextEnum.RUNTIME_EXCEPTION_ENUM.db);
                if (rex != null)
                {
                    throw rex;
                }
            }
            else
            {
                throw new AustinException("Invalid logic condition in running script. Possibly compiled only mode but no compiled script available.");
            }
        }
        catch (IllegalAccessException iae)
        {
            throw new AustinException(iae);
        }
        catch (InvocationTargetException ite)
        {
            // Unwraps the reflection wrapper so callers see the script's own failure as the cause.
            throw new AustinException(ite.getCause());
        }
        finally
        {
            /* Make sure to save/restore the stack frames before and after. */
            hmContext.put(ScriptContextEnum.STACK_FRAMES_ENUM.db, alStackFrames);
            hmContext.put(ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db, hmMap);
            ctx.setIsInScript( false );
        }
        
        return ret;
    }
        
    /**
     * Returns true if the specified string represents a valid operator.
     * @param str The string to test.
     */
    public static boolean isOperator(String str)
    {
        if (null != str && !"".equals(str))
        {
            for (int i = 0; i < OPERATORS.length; i++)
            {
                // The operators have no letters, so the case-insensitive compare acts as exact
                // equality. Null and empty strings are rejected first.
                if (str.equalsIgnoreCase(OPERATORS[i]))
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * @return Returns the scriptPath.
     */
    public String getScriptPath()
    {
        return m_scriptPath;
    }

    /**
     * @param scriptPath
     *            The scriptPath to set.
     */
    public void setScriptPath(String scriptPath)
    {
        m_scriptPath = scriptPath;
    }

    public void setSourceScript(String sScript)
    {
        m_sourceScript = sScript;
    }
    
    public String getSourceScript()
    {
        return m_sourceScript;
    }
    
    
    /**
     * This static flag is shared by all scripts; it and isKeepJavaSource return the same value.
     */
    public static boolean keepJavaInfo()
    {
        return m_keepJavaSource;
    }
    
    public static boolean isKeepJavaSource()
    {
        return m_keepJavaSource;
    }
    
    public static void setKeepJavaInfo(boolean newValue)
    {
        m_keepJavaSource = newValue;
    }

	public void setJavaInfo(String javaFileName, String javaSource) 
	{
    	m_javaFileName = javaFileName;
    	m_javaSource = javaSource;
	}
	
	public String getJavaFileName()
	{
		return m_javaFileName;
	}
	
	public String getJavaSource()
	{
		return m_javaSource;
	}

	public int getIndentationLevel() {
		return m_indentationLevel;
	}
	
	public void setIndentationLevel(int level)
	{
		m_indentationLevel = level;
	}
	
	public void incrementIndentationLevel()
	{
		// increase the indentation level used on the compiler
		// much like curly brackets, scopes indent
		m_indentationLevel++;
	}
	
	public void decrementIndentationLevel()
	{
		// decrement the indentation level used on the compiler
		// much like curly brackets, scopes indent
		m_indentationLevel--;
	}
	
	public String getIndentation()
	{
	    StringBuffer sb = new StringBuffer();
		for (int i = 0; i < getIndentationLevel() ; i++)
	    {
	    	// Each level adds four spaces. For example, level 3 gives 12 spaces.
	    	sb.append("    ");
	    }
		return sb.toString();
	}

	public boolean isIncludedScript() {
		return m_includedScript;
	}

	public void setIncludedScript(boolean script) {
		m_includedScript = script;		
	}
	
    // ICacheable methods-ish
    
    
    public String getType()
    {
        return SessionBeanEnum.SCRIPT_ENUM.db;
    }
    
    
    public String getName()
    {
        // The cache name is the script path, which stays null until setScriptPath is called.
        return getScriptPath();
    }
    
    
	public static class NodeScriptType
	{
		static public final NodeScriptType VALUE_RULE = new NodeScriptType("V");
		static public final NodeScriptType VALIDATION_RULE = new NodeScriptType("K");
		static public final NodeScriptType DEFAULT_VALUE_RULE = new NodeScriptType("D");
		static public final NodeScriptType NON_PERSISTED_ATTRIBUTE_RULE = new NodeScriptType("N");
		static public final NodeScriptType STRING_ENUMERATION_RULE = new NodeScriptType("S");
		
		private String m_suffix;
		
		public NodeScriptType(String suffix) {
			m_suffix = suffix;
		}
		
		public String getSuffix() {
			return m_suffix;
		}
		
		/**
		 * The suffix can be changed, and because the shared constants such as VALUE_RULE are
		 * mutable, a change to one affects every user of it.
		 */
		public void setSuffix(String suffix) {
			m_suffix = suffix;
		}
	}
}
