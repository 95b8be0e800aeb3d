/*
 * Runs the script call that gets the source entry set for an entry's related entries, optionally
 * narrowed by a filter container. _init stores one or two child operations. _invoke evaluates them
 * in order against the context map and passes their results to the static execute. execute adds
 * the AustinContext from the context map and delegates to ScriptOperationsEntry. getJava emits the
 * same execute call as Java source, using each child's own source text or a null literal.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetSourceEntrySetForRelatedEntriesOperation extends COperation {
	private static Logger logger = Logger
			.getLogger((GenGetSourceEntrySetForRelatedEntriesOperation.generatedClassRef == null ? GenGetSourceEntrySetForRelatedEntriesOperation.generatedClassRef = GenGetSourceEntrySetForRelatedEntriesOperation
					.loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetSourceEntrySetForRelatedEntriesOperation")
					: GenGetSourceEntrySetForRelatedEntriesOperation.generatedClassRef).getName());

	protected IOperation m_iopEntry = null;
	protected IOperation m_iopFilterContainer = null;

	/**
	 * The first argument is required, because get(0) throws on an empty list. A second argument,
	 * if present, becomes the filter, and any further arguments are ignored.
	 */
	protected void _init(ArrayList args) throws AustinException {
		m_iopEntry = (IOperation) args.get(0);
		if(args.size()>1)
		m_iopFilterContainer = (IOperation) args.get(1);
	 }

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// The entry child is evaluated before the filter child. A result of the wrong type fails
		// with ClassCastException at the cast.
		IEntry entry = (m_iopEntry!=null?(IEntry)m_iopEntry.invoke(hmContext):null);
		IContainer filterContainer = (m_iopFilterContainer!=null?(IContainer)m_iopFilterContainer.invoke(hmContext):null);
		return execute(hmContext,entry,filterContainer);
	}

	/**
	 *
 	 * 	 @param hmContext HashMap
 	 * 	 @param entry IEntry
 	 * 	 @param filterContainer IContainer
	 */
	 public static Object execute( HashMap hmContext,  IEntry entry,  IContainer filterContainer) throws AustinException
	 {
 // ctx comes from the context map rather than from the operation's arguments, so callers of
 // execute supply only the entry and the filter.
 AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsEntry.getSourceEntrySetForRelatedEntries(hmContext,entry,filterContainer,ctx);	 }

	public String getReturnType () {
return null;	 }
	public String getJava()
	{
		String entry = (m_iopEntry == null?"null":m_iopEntry.getJava());
		String filterContainer = (m_iopFilterContainer == null?"null":m_iopFilterContainer.getJava());
		StringBuffer sb = new StringBuffer();
		// If the entry child's source is e and there is no filter, this emits an execute call with
		// hmContext, e cast to the fully qualified IEntry, and null cast to the fully qualified
		// IContainer. The casts give each argument the parameter's type, even a null literal.
		sb.append("GenGetSourceEntrySetForRelatedEntriesOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry) "+entry+", (com.ibm.ccd.element.interfaces.IContainer) "+filterContainer+")");
		return sb.toString();
	}
	public HashSet getImports() {
		HashSet hs = super.getImports();
		// Whole packages are added as wildcard imports. The set removes duplicates of entries that
		// super already supplied.
		hs.add("com.ibm.ccd.content.interfaces.*");
		hs.add("com.ibm.ccd.common.enums.gen.*");
		return hs;
	}
static Class generatedClassRef;

		static Class loadClass(String className) {
			try {
				return Class.forName(className);
			} catch (java.lang.ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

}
