package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DiffTypeEnum;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * Difference types, with a localized name for the 'all' option.
 * 
 */
public class DiffTypeBean implements INamed {
public static final String copyright = "Licensed Material - Property of IBM "
		+ ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/DiffTypeBean.java#1 $";
	private static final String cvsTagName = "$Name:  $";
public String diff_type_names;

	public String diff_type_ids;
	private static final String type = AvailableBeanTypes.TYPE_DIFFERENCE_TYPES;

	/** construct a new empty default beans. */
	public DiffTypeBean() {
		// No context is given here, so the name falls back to the literal "All" rather than a
		// localized one.
		invalidate();
	}

	/** construct a new empty default beans in the language given. */
	public DiffTypeBean(AustinContext ctx) {
		// The context must not be null; invalidate(ctx) calls it for the message.
		invalidate(ctx);
	}

	public String getType() {
		return type;
	}

	/** return a string name representation of the bean. */
	public String getName() {
		return diff_type_names;
	}

	public boolean isValid() {
		return true;
	}

	/** reset to an empty default values. */
	public void invalidate() {
		// Unlike invalidate(ctx), the id here is the literal "All" and not
		// DiffTypeEnum.ALL_ENUM.db, so the two resets can leave different id values.
		diff_type_names = "All";
		diff_type_ids = "All";
	}

	/** reset to an empty default values for the language given in the context. */
	public void invalidate(AustinContext ctx) {
		// The name is localized from the context's language, but the id is the database value of
		// the enum, so matching on ids stays independent of language.
		diff_type_names = ctx.getMessage(ResourceList.SEARCH_INFO_ALL).toString();
		diff_type_ids = DiffTypeEnum.ALL_ENUM.db;
	}
}
