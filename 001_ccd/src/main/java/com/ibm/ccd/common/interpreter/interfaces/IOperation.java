package com.ibm.ccd.common.interpreter.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * An IOperation is the base type for expression operations in a script
 */
public interface IOperation {
	public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Evaluates this operation against hmContext, which holds the script's variables, and returns
	 * the result; failures surface as AustinException.
	 */
	public Object invoke(HashMap hmContext) throws AustinException;

	/**
	 * Child operations this one was built from, as used when walking the expression tree.
	 */
	public ArrayList getChildren();

	/**
	 * Return true if this operation result can be known at compile time. For
	 * example (32*4 + 5 + 3.4) is a constant while (myIntVar * 4) is not.
	 */
	public boolean isConstant();

	public Object getConstantValue();

	public int getLine();

	public int getBeginOffset();

	public int getEndOffset();

	public boolean setOffsetWasCalled();

	/**
	 * Records where this operation sits in the script source; setOffsetWasCalled reports whether
	 * this has happened yet.
	 */
	public void setOffset(int line, int beginOffset, int endOffset);

	/**
	 * Java source text that computes the same result as invoke, used when the script is translated
	 * to Java.
	 */
	public String getJava();

	public String getJavaUnboxed();

	public String getJavaOther();

	public String getReturnType();

	/**
	 * return the Java import statements corresponding to this operation.
	 */
	public HashSet getImports();

	/**
	 * return the source code corresponding to this operation.
	 * 
	 * @param bAppendLineNo
	 *            if set to true append the line number offset as well.
	 */
	public String getSourceAsComment(boolean bAppendLineNo);

	/**
	 * return true if this operation should be sent to the output stream.
	 */
	public boolean shouldPrint();

	public void setScript(Script script);

	public Script getScript();

	public String toString(AustinContext ctx);

	/**
	 * Return a human-readable representation of this operation.
	 */
	public String toString();
}
