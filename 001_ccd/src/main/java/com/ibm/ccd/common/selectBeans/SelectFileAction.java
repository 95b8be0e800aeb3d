package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.StringBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.FileActionEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.StringUtils;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
* SelectFileAction allows user to select on action (uppercase, lowercase)
* to perform on file names and/or file path
*/
public class SelectFileAction extends SelectRadioBean {
	public static final String copyright = "Licensed Material - Property of IBM , "
					+ "5724-I68. Copyright IBM Corp. 2000, 2007"
					+ " - All Rights Reserved. "
					+ "US Government Users Restricted Rights - Use, duplication "
					+ "or disclosure restricted by GSA ADP Schedule Contract "
					+ "with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectFileAction.java#1 $";
	private static final String cvsTagName = "$Name$";

	public SelectFileAction(AustinContext ctx , StringBean bean) {
		// The bean type is changed on the passed StringBean itself, so the caller's bean is marked
		// as a file action on name and path.
		super(ctx,bean, "fileaction");
		bean.setType(AvailableBeanTypes.TYPE_ACTION_ON_FILE_NAME_AND_PATH);
		// A bean with no name starts with "neither" selected, so by default file names and paths
		// are not changed.
		initialValue = StringUtils.checkString(bean.getName(), FileActionEnum.NEITHER_ENUM.db);
		HashMap hmTextValueMap = new HashMap();
		//load the text value map
		hmTextValueMap.put(FileActionEnum.UPPERCASE_ENUM.toString(ctx), FileActionEnum.UPPERCASE_ENUM.db);
		hmTextValueMap.put(FileActionEnum.LOWERCASE_ENUM.toString(ctx), FileActionEnum.LOWERCASE_ENUM.db);
		hmTextValueMap.put(FileActionEnum.NEITHER_ENUM.toString(ctx), FileActionEnum.NEITHER_ENUM.db);
		//set the text value map for radio bean
		super.setTextValueMap(hmTextValueMap);
	}

	public void doSelect(HttpServletRequest request) throws AustinException {
		//process current radio buttons
		super.doSelect(request);
		setRequest(request);
		
		//name is of file action type
		String sName = StringUtils.checkString(request.getParameter(elementName), "");
		((StringBean) bean).setName(sName);
	}
}
