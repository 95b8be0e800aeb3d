package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.rendering.widgets.PostbackWidget;
import com.ibm.ccd.serialized.common.EntryNode;

import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ValidationErrorWidget extends AbstractHighlightEntryNodeWidget {



	public final static String copyright = "Licensed Material - Property of IBM "
							 + ", 5724-I68. Copyright IBM Corp. 2000, 2007"
							 + " - All Rights Reserved. US Government Users Restricted Rights - "
							 + "Use, duplication or disclosure restricted by GSA ADP Schedule "
							 + "Contract with IBM Corp.";

	private static Logger logger = Logger.getLogger(ValidationErrorWidget.class.getName());

	/**
	 * _init  Only do the base class init
	 */
	protected void _init() throws AustinException {
		super._init();
	}

	/**
	 * report the validation errors for the current work entry
	 */
	protected void _render(Writer out)
					throws Exception
	{
		// The table has two columns: the attribute path or link, and the error text. An empty
		// table shows the no-errors message.
		StringWriter tmpOut;
		String sState;
		String localized_path;
		String[] row = new String[2];
		TableBean resultsTable =
			new TableBean(null, m_ctx,
                m_rend.getSubMenu(),
                m_ctx.getMessage(ResourceList.WIDGETS_ERROR_VALIDATION_ERRORS).toString(),
			    2, new String[] { m_ctx.getMessage(ResourceList.CATALOG_INFO_ITEM_DIFF_ATTRIBUTE_TXT),
				  m_ctx.getMessage(ResourceList.GENERAL_INFO_ERROR)}, null);

		resultsTable.setMsgIfEmpty(m_ctx.getMessage(ResourceList.WIDGETS_ERROR_NO_VALIDATION_ERRORS).toString());

		sState = m_wWorkEntryHolder.getPropertyAsString(WorkEntryHolder.PROPERTY_WORKENTRY_STATE);

		// Errors are listed only while the entry is in the validation-failed state. In any other
		// state the table renders empty.
		ICtgView view = m_wWorkEntryHolder.getApplicableView();
		// if the state of the entry is still fail to validate, show the errors
		if(sState.equals( WorkEntryStateEnum.VALIDATION_FAILED_ENUM.db )){

			// flush the link cache
			clearWidgetMap();

			// get all of the errors
			EntryValidationErrors errs = m_wWorkEntryHolder.getWorkEntry().getValidationErrors();

			// first process the global entry errors
			List list = errs.getGlobals();
			if ( list != null ) {
				Iterator it = list.iterator();
				ValidationError err;
				while ( it.hasNext()) {
					err = (ValidationError) it.next();
					EntryNode entryNode = err.getEntryNode();
					// The row array is reused for every row. When an error has no entry node,
					// row[0] is null.
					if(entryNode != null) {
						// The tab index lets the link switch to the tab that holds the attribute.
						int tabIndex = view.getTabIndexContainingNodeId(entryNode.getNode().getId());
						tmpOut = new StringWriter();
						localized_path = entryNode.getNode().getLocalizedPath(m_ctx);
						PostbackWidget wLink = getEntryNodeLink(tabIndex, entryNode.getExactPath(), localized_path, 1);
						wLink.render(tmpOut, this);
						row[0] = tmpOut.toString();
					} else {
						row[0] = null;
					}
					row[1] = err.toString(m_ctx);
					resultsTable.addRow(row);
				}
			}

			// now process the location specific errors
			if(errs.getLocationErrors() != null) {
				Iterator it = errs.getLocationErrors().values().iterator();
				List locList;
				ValidationError err;
				while ( it.hasNext()) { //get the mapped errors of each location
					// Each location maps to a list of errors. Those paths are plain text such as
					// "/Spec/attr", not links. If the node has no name, the text is just "/Spec/".
					locList = (ArrayList) it.next();
					for(int j=0; j< locList.size(); j++) {
						err = (ValidationError) locList.get(j);
						EntryNode entry = err.getEntryNode();
						if (entry != null) {
							String name = "/" + entry.getNode().getSpec().getName() + "/";
							String attrNames = entry.getNode().getName();
							if (attrNames != null) {
								name += attrNames;
							}
							row[0] = name;
						}
						row[1] = err.toString(m_ctx);
						resultsTable.addRow(row);
					}
				}
			}
		}
		out.write(resultsTable.displayTable());
	}
}
