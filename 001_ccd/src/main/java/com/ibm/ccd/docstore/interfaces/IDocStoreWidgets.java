/*
 * Collects the widget id strings of the docstore module in one place; each id is the module prefix
 * docstore/ followed by the widget name.
 */
package com.ibm.ccd.docstore.interfaces;

/**
 * 
 * This interface just provides widget ids for this module
 * 
 */
public interface IDocStoreWidgets {

	public final static String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	public final static String DOCSTORE_SCRIPTEDITORWIDGET = "docstore/ScriptEditorWidget";

	public final static String DOCSTORE_SCRIPTATTRIBUTESWIDGET = "docstore/ScriptAttributesWidget";

	public final static String DOCSTORE_SCRIPTSEARCHWIDGET = "docstore/ScriptSearchWidget";

	public final static String DOCSTORE_SCRIPTSLISTWIDGET = "docstore/ScriptsListWidget";

	public final static String DOCSTORE_SCRIPTSOURCEWIDGET = "docstore/ScriptSourceWidget";

	public final static String DOCSTORE_SCRIPTTYPESDROPDOWN = "docstore/ScriptTypesDropDown";

	/**
	 * Test widget ids sit one level deeper, under docstore/test.
	 */
	public final static String DOCSTORE_TEST_DOCWIDGETSTEST = "docstore/test/DocWidgetsTest";

}
