/*
 * Lets the user pick one stored version of the object held in a UniqueBean, then swaps that object
 * for the selected version. getCurrent asks the catalog manager for the object's version
 * summaries, optionally filters and trims them, and fills the inherited drop-down arrays before
 * the parent renders them. doSelect writes the posted version id and name into the version bean
 * and, for a category tree, spec or catalog, reloads the object at that version. The constructors
 * without a version bean take it from SessionBeanBasket.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.UniqueBean;
import com.ibm.ccd.common.austinBeans.UniqueObjectVersionBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.SessionBeanBasket;
import com.ibm.ccd.common.util.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class SelectUniqueObjectVersion extends DropDownSelectBean {
	public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
			+ "ADP Schedule Contract with IBM Corp.";
	
	private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectUniqueObjectVersion.java#1 $";

	private final static String cvsTagName = "$" + "Name$";

	private UniqueBean uniqueBean = null;
	private UniqueObjectVersionBean avoidThisOne = null;
	/**
	 * When false, the summary at index 0 is left out of the list built in getCurrent.
	 */
	boolean showLatest = true;
	
	
	public SelectUniqueObjectVersion(AustinContext ctx, UniqueBean uniqueBean) throws AustinException {
		this(ctx,uniqueBean,SessionBeanBasket.getUniqueObjectVersion(ctx));
	}
	
	
	public SelectUniqueObjectVersion(AustinContext ctx, UniqueBean uniqueBean, boolean showLatest) throws AustinException {
		this(ctx,uniqueBean,SessionBeanBasket.getUniqueObjectVersion(ctx));
		this.showLatest = showLatest;
	}
	
	
	public SelectUniqueObjectVersion(AustinContext ctx, UniqueBean uniqueBean, UniqueObjectVersionBean ver) throws AustinException {
		super(ctx, ver);
		this.uniqueBean  = uniqueBean;
		// The prefix includes the version bean's getWhichString value, so selects built on version
		// beans with different values get different prefixes.
		prefix = "version" + ver.getWhichString();
	}
	
	public SelectUniqueObjectVersion(AustinContext ctx, UniqueBean uniqueBean, UniqueObjectVersionBean ver, UniqueObjectVersionBean avoidThisOne) throws AustinException {
		super(ctx, ver);
		this.uniqueBean  = uniqueBean;
		this.avoidThisOne = avoidThisOne;
		prefix = "version" + ver.getWhichString();
	}
	

	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {

		this.fmSelect = new FormMapping(this.url, this.getSelectBeanString(), this.nextSequence, new String[] { "ver_name","ver_id" });
		this.fmEdit = null;
		this.fmView = null;
		this.fmNew = null;
		this.viewOnly = false; // do not change
		this.sort = false; // No sorting here
		
		ArrayList res = ctx.getCatalogMgr().getVersionSummaryForObject(uniqueBean.getBean());
		// Example: with avoidThisOne at id 5 and summaries with ids 7, 5 and 3, only the entry
		// with id 3 is kept.
		if(avoidThisOne != null){
			// keep only the versions whose id is lower than the one of avoidThisOne
			ArrayList tmpRes = res;
			res = new ArrayList();
			
			for(int i = 0; i < tmpRes.size(); i++){
				GenCtgVerVersion tmp = (GenCtgVerVersion)tmpRes.get(i);
				if(avoidThisOne.getId() > tmp.getId()){
					res.add(tmpRes.get(i));
				}
			}
		}
		
		if (0 != res.size()) {
			
			int j;
			// Example: three summaries with showLatest false give two-element arrays filled from
			// res indices 1 and 2, because j starts one ahead of i.
			if(showLatest){
				j = 0;
				this.selectTxts = new String[res.size()];	
				this.selectValues = new String[res.size()];
			}else{
				// remove the "latest" from the list
				j = 1;
				this.selectTxts = new String[res.size()-1];	
				this.selectValues = new String[res.size()-1];
			}
			
			for (int i = 0; i < this.selectTxts.length; i++, j++) {
				GenCtgVerVersion genObj = (GenCtgVerVersion) res.get(j);
				// Only the first summary, and only when no filter was applied, shows its name
				// unchanged. Every other name goes through StringUtils.escapeForMessage and is
				// used as a MessageFormat pattern, with the version date formatted for the user as
				// argument 0.
				this.selectTxts[i] = (j==0 && avoidThisOne==null) ? genObj.getName() : MessageFormat.format(StringUtils.escapeForMessage(genObj.getName()),
						(Object[]) new String[] { ctx.getDateContext().formatDateAsUserSpecified(genObj.getDate(), true)});
				this.selectValues[i] = Integer.toString(genObj.getId());
			}
		}

		// If no summaries remain, selectTxts and selectValues are left as they were before this
		// call.
		return super.getCurrent(request);
	}
	
	
	public void doSelect(HttpServletRequest request) throws AustinException {

		this.setRequest(request);

		// A missing or unreadable "ver_id" becomes MAX_VERSION and is used as a version id below.
		int ver_id = StringUtils.checkInt(request.getParameter("ver_id"), Const.MAX_VERSION);
		// A missing name becomes "-1".
		String ver_name = StringUtils.checkString(request.getParameter("ver_name"), "-1");
		
		((UniqueObjectVersionBean) bean).setName(ver_name);
		((UniqueObjectVersionBean) bean).setId(ver_id);
		
		// replace the object by its selected version
		if (uniqueBean.getBean().getType().equals(SessionBeanEnum.CATTREE_ENUM.db)) {
				uniqueBean.setBean(ctx.getCatalogMgr().getCategoryTreeByIdVersion(uniqueBean.getBean()
						.getId(), ver_id));
			}
			
		// The type is read again from the current bean, so this check sees the object as it stands
		// after any replacement above.
		if (uniqueBean.getBean().getType().equals(SessionBeanEnum.SPEC_ENUM.db)) {
			uniqueBean.setBean(ctx.getCatalogMgr().getSpecByIdVersion(uniqueBean.getBean().getId(), ver_id));
		}
		
		if (uniqueBean.getBean().getType().equals(SessionBeanEnum.CTG_ENUM.db)) {
			uniqueBean.setBean(ctx.getCatalogMgr().getCatalogByIdVersion(uniqueBean.getBean().getId(), ver_id));
		}
	}
	
	/**
	 * Always reports that this select needs sequencing.
	 */
	public boolean hasToBeSequenced(){
		return true;
	}

}
