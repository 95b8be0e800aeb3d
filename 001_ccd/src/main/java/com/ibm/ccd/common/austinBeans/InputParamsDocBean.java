/*
 * A DocBean for a script's saved input parameter value sets. Each set is stored under a directory
 * named after the script's input spec and tagged with that spec's id as an attribute.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.Checks;

public class InputParamsDocBean extends DocBean {
public static final String copyright = "Licensed Material - Property of IBM "
		+ ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/InputParamsDocBean.java#1 $";
	private static final String cvsTagName = "$Name:  $";

public InputParamsDocBean() {
		super();
		setType(AvailableBeanTypes.TYPE_INPUT_PARAMETERS_VALUE_SET);
	}

	public String getInputSpecId() {
		// The default spec id is turned into a String here so it can serve as the fallback passed
		// to getAttribute.
		return getAttribute(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db, "" + Checks.SPEC_ID_DEFAULT_VALUE);
	}

	public void setInputSpecId(String sSpecId) {
		setAttribute(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db, sSpecId);
	}

	public void setForScript(AustinContext ctx, ScriptBean scriptBean) {
		String sBaseDir = DirectoriesEnum.INPUT_PARAMS_DIR_ENUM.str;
		String sSpecName = scriptBean.getInputSpecName();
		// The trailing "/" is needed because getPath appends the name straight after the
		// directory. A spec named "Orders" gives the base directory followed by "Orders/".
		setDir(sBaseDir + sSpecName + "/");
		setInputSpecId(scriptBean.getInputSpecId());
	}

	public String[] getInputParamsDocPaths(AustinContext ctx) throws AustinException {
		// Lists the paths under getDir(). Before setForScript or setDir has run, this lists under
		// the inherited default "/".
		String[] docPaths = ctx.getDocStoreMgr().getSubTree(getDir());
		return docPaths;
	}
}
