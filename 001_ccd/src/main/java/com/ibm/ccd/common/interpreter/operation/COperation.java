package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.InterruptedAustinException;
import com.ibm.ccd.common.error.ScriptException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.util.OperationInfo;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.script.ScriptAssertException;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Abstract base class for Operations
 */
public abstract class COperation implements IOperation {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/COperation.java#1 $";
    private static final String cvsTagName = "$Name:  $";
    protected static final boolean B_STATIC = true;

    protected boolean m_bSet = false;
    protected int m_iLine = -1;	
	protected int m_iBegin = -1;
	protected int m_iEnd = -1;
	protected boolean m_bConstant = false;
    protected Object m_oConstantValue = null;
    protected ArrayList m_alChildren = null;
    private Script m_script;

    /**
     * Perform initialization common to all operations (e.g. validating arguments,
     * saving the children for an operation, etc...)
     */
    public void init(ArrayList al) throws AustinException {
        // Children are stored before validation, so a subclass's _validateArguments and _init can
        // both read m_alChildren.
        m_alChildren = al;
        if (!_validateArguments(al)) {
            throw new AustinException("Invalid arguments passed to " +
                    OperationInfo.getAliasFromOperation(this));
        }
        // _init implementations index the list directly; an index past the end means too few
        // arguments, so it is reported as an argument count error rather than escaping as a
        // runtime exception.
        try {
            _init(al);
        } catch (IndexOutOfBoundsException e) {
            throw new AustinException("Invalid number arguments passed to " +
                    OperationInfo.getAliasFromOperation(this));
        }
    }

    /**
     * Default validation check for arguments to an operation.
     * This is called for each operation before the _init(..) method
     * is invoked, and is designed to verify that an appropriate number
     * of children has been passed to the operation_init(...) method.
     */
    protected boolean _validateArguments(ArrayList al) {
        return true;
    }

    /**
     * This is the common initialization method for an operation (OVERRIDE
     * THIS in an subclass to initialize an operation).
     */
    protected void _init(ArrayList al) throws AustinException {
    }

    public boolean isConstant() {
        return m_bConstant;
    }

    public Object getConstantValue() {
        return m_oConstantValue;
    }

    public ArrayList getChildren() {
        if (m_bConstant) {
            return null;
        } else {
            return m_alChildren;
        }
    }

    /**
     * Invokes the operation (constants are returned directly, otherwise
     * _invoke(...) is called and the operation's stack frame is popped afterwards)
     */
    public Object invoke(HashMap hmContext) throws AustinException {
        // If this thread was interrupted, throw an exception
        if (Thread.currentThread().isInterrupted()) {
            // Checked before anything else, so even a constant is not returned once the thread has
            // been interrupted.
            throw new InterruptedAustinException();
        }
        // Constants skip _invoke and the finally block, so no stack frame is popped for them.
        if (m_bConstant) {
            return m_oConstantValue;
        } else {
            try {

                return _invoke(hmContext);
            }

            // just pass along some exceptions
            catch (ScriptAssertException sae) {
                throw sae;
            } catch (ReturnBreakContinueException re) {
                throw re;
            } catch (ScriptException se) {
                throw se;
            } catch (InterruptedAustinException ie) {
                throw ie;
            }

            // all other exceptions get wrapped in a ScriptException
            catch (Throwable e) {
                e.printStackTrace();
                throw new ScriptException(this, e);
            }

            finally {
                // Runs on every exit path, including return, break and continue signals, so frames
                // pushed by this operation during _invoke never outlive it. If no frame was pushed
                // for the key, nothing is removed.
                this.popStackFrame(hmContext);
            }
        }
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        return null;
    }

    /**
     * Pushes a new stack frame whose key is computed for this operation
     */
    public void pushStackFrame(HashMap hmContext) {
        this.pushStackFrame(hmContext, this.computeStackFrameKey(hmContext));
    }

    /**
     * Pushes a new stack frame for the specified key and records the
     * frame's level for that key.
     */
    public void pushStackFrame(HashMap hmContext, Object key) {
        //access the current stackframe and add an entry
        ArrayList alStackFrames = (ArrayList) hmContext.get(ScriptContextEnum.STACK_FRAMES_ENUM.db);
        // Each frame is a map that holds its own key plus any variables created while it is on top
        // of the stack.
        HashMap frame = new HashMap();
        frame.put(ScriptContextEnum.STACK_FRAME_KEY_ENUM.db, key);
        alStackFrames.add(frame);
        HashMap keyToFrames = (HashMap) hmContext.get(ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db);

        // The level is stored as a String index; popStackFrame parses it back. Pushing the same
        // key twice overwrites the earlier level, so a later pop only goes down to the newer
        // frame.
        keyToFrames.put(key, "" + (alStackFrames.size() - 1));
    }

    /**
     * Remove a StackFrame from the StackFrames for the Operation 
     */
    private void popStackFrame(HashMap hmContext) {
        this.popStackFrame(hmContext, this.computeStackFrameKey(hmContext));
    }

    /**
     * Compute the stackframe key
     */
    protected Object computeStackFrameKey(HashMap hmContext) {
        // The key combines the enclosing function's Double key with this operation's text, so the
        // same operation inside different function calls gets a separate key.
        return this.getEnclosingFunctionStackFrameKey(hmContext) + toString();
    }

    /**
     * Searches the stack frames from the top for the nearest frame whose key
     * is a Double (the key of an enclosing function).
     */
    private Double getEnclosingFunctionStackFrameKey(HashMap hmContext) {
        ArrayList alStackFrames = (ArrayList) hmContext.get(ScriptContextEnum.STACK_FRAMES_ENUM.db);

        // Only Double keys mark function frames; other keys, such as the String keys from
        // computeStackFrameKey, are skipped.
        for (int i = alStackFrames.size() - 1; i >= 0; i--) {
            HashMap frame = (HashMap) alStackFrames.get(i);
            Object key = frame.get(ScriptContextEnum.STACK_FRAME_KEY_ENUM.db);
            if (key instanceof Double) {
                return (Double) key;
            }
        }
        // With no function frame on the stack, the key is 0.0, meaning the main script.
        return new Double(0);   // if its not found than assume its main
    }

    /**
     * Removes the stack frames pushed for the Key (and all frames above them)
     */
    public void popStackFrame(HashMap hmContext, Object key) {
        ArrayList alStackFrames = (ArrayList) hmContext.get(ScriptContextEnum.STACK_FRAMES_ENUM.db);
        HashMap keyToFrames = (HashMap) hmContext.get(ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db);
        // An unknown key falls back to the current size, so the loop removes nothing. A known key
        // at level 2 with 5 frames removes frames 4, 3 and 2.
        int nLevel = StringUtils.checkInt((String) keyToFrames.get(key), alStackFrames.size());
        // Removes from the top down so the indexes still to be removed stay valid.
        for (int i = alStackFrames.size() - 1; i >= nLevel; i--) {
            alStackFrames.remove(i);
        }
        keyToFrames.remove(key);
    }

    /**
     * Search backward through the currentStackFrames (from the configuredHashMap)
     * in order to search to lookup if a variable is currently cached in
     * one of the stackframe maps*
     *
     * @param hmContext - the configured hashmap from the initialize & execute method
     * @param sVariableName - the  name of the variable
     * @return The variable (Object)
     */
    public static Object getVariable(HashMap hmContext, String sVariableName) {
        ArrayList alStackFrames = (ArrayList) hmContext.get(ScriptContextEnum.STACK_FRAMES_ENUM.db);
        // If no frame holds the name, the lookup falls through to the context map itself, acting
        // as the global scope.
        HashMap hmTarget = hmContext;
        // Searches from the top so the innermost frame holding the name shadows outer ones.
        for (int i = alStackFrames.size() - 1; i >= 0; i--) {
            HashMap hm = (HashMap) alStackFrames.get(i);
            if (hm.containsKey(sVariableName)) {
                hmTarget = hm;
                break;
            }
        }
        return hmTarget.get(sVariableName);
    }

    /**
     * Search backward through the currentStackFrames (from the configuredHashMap)
     * for the stackframe map that holds the variable and set it there
     * (or in the context itself if no stackframe holds it)
     * @param hmContext - the configured hashmap from the initialize & execute method
     * @param sVariableName - the  name of the variable
     * @param oVariableValue - the value (Object) to associate with the key
     */
    public static void setVariable(HashMap hmContext, String sVariableName, Object oVariableValue) {
        ArrayList alStackFrames = (ArrayList) hmContext.get(ScriptContextEnum.STACK_FRAMES_ENUM.db);
        // An existing variable is updated in the innermost frame that holds it; an unknown name is
        // written to the context map, making it global rather than local.
        HashMap hmTarget = hmContext;
        for (int i = alStackFrames.size() - 1; i >= 0; i--) {
            HashMap hm = (HashMap) alStackFrames.get(i);
            if (hm.containsKey(sVariableName)) {
                hmTarget = hm;
                break;
            }
        }
        hmTarget.put(sVariableName, oVariableValue);
    }

    /**
     * Add the variable to the most recently created StackFrame
     * @param hmContext - the configured hashmap from the initialize & execute method
     * @param sVariableName - the  name of the variable
     * @param oVariableValue - the value (Object) to associate with the key
     */
    public void createVariable(HashMap hmContext, String sVariableName, Object oVariableValue) {
        //access the current stackframe and add an entry
        ArrayList alStackFrames = (ArrayList) hmContext.get(ScriptContextEnum.STACK_FRAMES_ENUM.db);
        // With an empty stack the variable goes into the context map; otherwise it always goes
        // into the top frame, even if an outer frame already has the name.
        HashMap hmTarget = hmContext;
        if (alStackFrames.size() > 0) {
            hmTarget = (HashMap) alStackFrames.get(alStackFrames.size() - 1);
        }
        hmTarget.put(sVariableName, oVariableValue);
    }


    public void setOffset (int iLine, int iBegin, int iEnd) {
        m_bSet = true;
        m_iLine = iLine;
		m_iBegin = iBegin;
		m_iEnd = iEnd;
	}    

    public int getLine () {
       	return m_iLine;
    }

	public int getBeginOffset() {
		return m_iBegin;
	}

	public int getEndOffset() {
		return m_iEnd;
	}

    public boolean setOffsetWasCalled() {
        return m_bSet;
    }


    public String toString(AustinContext ctx) {
		StringBuffer sbRes = new StringBuffer();
        // Falls back to the class name when no alias is registered for this operation.
        String sName = StringUtils.checkString(OperationInfo.getAliasFromOperation(this), getClass().getName());
        String sLineInfo = ctx.getMessage(ResourceList.GENERAL_INFO_CHARS_LINE, new Object[]{sName,
									String.valueOf(m_iLine),
									String.valueOf(m_iBegin),
									String.valueOf(m_iEnd)});
        String sTypeInfo = ctx.getMessage(ResourceList.GENERAL_INFO_EXCEPTION_TYPE, new Object[]{StringUtils.checkString(getReturnType(), "null")});

		sbRes.append(sLineInfo);
		sbRes.append(sTypeInfo);
        return sbRes.toString();
	}

    public String toString() {
		StringBuffer sbRes = new StringBuffer();
        String sName = StringUtils.checkString(OperationInfo.getAliasFromOperation(this), getClass().getName());
		sbRes.append(sName + " [line " + m_iLine + "]" +
								" [chars " + m_iBegin + " to " + m_iEnd + "]");
        sbRes.append("[type=" + StringUtils.checkString(getReturnType(), "null") + "]");
        return sbRes.toString();
	}


    /**
     * For code generation; operations that support compilation override this,
     * the default throws a RuntimeException.
     */
    public String getJava() {
        throw new RuntimeException("Compilation not supported for:" + this.getClass().getName());
    }


    /**
     * Same as getJava except output is 'unboxed' (e.g. convert Boolean to 'boolean'
     * Integer to 'int' etc...).  If this function returns null, the unboxing cannot
     * be done.  Overriden for appropriate functions.
     */
    public String getJavaUnboxed() {
        String sReturnType = getReturnType();
        // getJava is called before the null check, so an operation that does not support
        // compilation throws here even when it has no return type.
        String sBoxed = getJava();
        // Null means the unboxing cannot be done; callers must then use the boxed code.
        if (null == sReturnType) {
            return null;
        } else if ("java.lang.Boolean".equals(sReturnType)) {
            return "((Boolean) " + sBoxed + ").booleanValue()";
        } else if ("java.lang.Integer".equals(sReturnType)) {
            return "((Integer) (" + sBoxed + ")).intValue()";
        } else if ("java.lang.Double".equals(sReturnType)) {
            return "((Double) (" + sBoxed + ")).doubleValue()";
        } else if ("java.lang.String".equals(sReturnType)) {
            // String has no primitive form, so only a cast is emitted.
            return "((String) " + sBoxed + ")";
        } else {
            return null;
        }
    }

    /**
     * Get secondary bits of java-code we need to run (collected from all children).
     */
    public String getJavaOther() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0;
             (m_alChildren != null) && (i < m_alChildren.size());
             i++) {
            IOperation iOperation = (IOperation) m_alChildren.get(i);
            sb.append(iOperation.getJavaOther());
        }
        return sb.toString();
    }

    /**
     * Implementations of code generation currently need to determine what
     * imports are required, so we derive the list from the operations
     * used to generate code.
     */
    public HashSet getImports() {
        HashSet hs = new HashSet();
        for (int i = 0;
             (m_alChildren != null) && (i < m_alChildren.size());
             i++) {
            hs.addAll(((IOperation) m_alChildren.get(i)).getImports());
        }
        return hs;
    }

    /**
     * Same as getJava except this gives the 'boxed' type info for the function,
     * Can also be used to determine the language type of the function if the
     * method is implemented (e.g. if the return type is a IString, and INumber, 
     * etc..).  This returns the logical data-type for the operation.
     */
    public String getReturnType() {
        return null;
    }

    /**
     * Gets the java code for an operation - if the operation is not null, otherwise
     * it generates the string "null" for the operation. This is primarily used
     * for operations that have optional components (e.g.  some operations can
     * either be called with 2 arguments or 3).
     */
    public static String getJavaForOptional(IOperation iop) {
        return iop == null ? "null" : iop.getJava();
    }

    /**
     * Access the script (throws a RuntimeException if it has not been set)
     */
    public Script getScript() {
        if (m_script == null) {
            throw new RuntimeException("getScript called -- script is null for COperation " + this);
        }
        return m_script;
    }
  
    /**
     * Sets the script for this operation (a null script is rejected)
     */
    public void setScript(Script script) {
        if (script == null) {
            throw new RuntimeException("Called setScript with null script");
        }
        m_script = script;
    }

    /**
     * Whether or not this operation should print code: false if any of its
     * children is a SequenceOperation, true otherwise.
     */
    public boolean shouldPrint() {
        boolean hasSequenceOperationChildren = false;
        // With no children there can be no SequenceOperation child, so printing is allowed.
        if (m_alChildren == null) {
            return true;
        }
        for (Iterator iterator = m_alChildren.iterator(); iterator.hasNext();) {
            IOperation iOperation = (IOperation) iterator.next();
            if (iOperation instanceof SequenceOperation) {
                hasSequenceOperationChildren = true;
                break;
            }
        }
        return ((!(hasSequenceOperationChildren)));
    }

    /**
     * Used for code generation - gets the original source as commented code.
     * If the offsets aren't there it will print a brief message noting
     * NO BEGIN or END chars.
     */
    public String getSourceAsComment(boolean wrapStatement) {
        int beginOffset = getBeginOffset();
        int endOffset = getEndOffset();
        return getSourceAsComment(beginOffset, endOffset, wrapStatement);
    }


    /**
     * Version of source as comment method that allows you to 'override' the begin & end offsets.
     */
    protected String getSourceAsComment(int beginOffset, int endOffset, boolean wrapStatement) {
        Script script = getScript();
        // getScript throws when no script is set, so this null check never returns the empty
        // string.
        if (script == null) {
            return "";
        }
        String scriptSource = script.getSourceScript();
        
        
        if (scriptSource != null) {
            // Negative or reversed offsets mean setOffset was not called with a usable range.
            if ((beginOffset < 0) ||
                (endOffset < beginOffset)) {
                return wrapStatement ? (getScript().getIndentation() + "// NO BEGIN or END chars for line\n") :
                    ("");
            }
            // The extra 3 chars leave room for the leading comment marker.
            StringBuffer sb = new StringBuffer(endOffset - beginOffset + 3);
            if (wrapStatement) {
                sb.append(getScript().getIndentation() + "// ");
            }
            // we have the original source so we append it as commented code
            for (int i = beginOffset; i < endOffset; i++) {
                char c = scriptSource.charAt(i);
                // a newline on the last character is appended as is,
                // any other newline starts a new comment line
                if (c == '\n' && (i < (endOffset - 1))) {
                    sb.append("\n" + getScript().getIndentation() + "// ");
                } else {
                    sb.append(c);
                }
            }
            if (wrapStatement) {
                sb.append("\n");
            }
            return sb.toString();
        } else {
            return "";
        }
    }
            
    protected String getIndentation() {
        return getScript().getIndentation();
    }

    protected void printClosingBrace(StringBuffer sb) {
        // The indentation level is lowered before the brace is written, so the closing brace lines
        // up with its opening brace.
        getScript().decrementIndentationLevel();
        sb.append(getIndentation() + "}\n");
    }

    protected void printOpeningBrace(StringBuffer sb) {
        sb.append(getIndentation() + "{\n");
        // The level is raised only after the brace, so the brace itself keeps the outer
        // indentation.
        getScript().incrementIndentationLevel();
    }
}
