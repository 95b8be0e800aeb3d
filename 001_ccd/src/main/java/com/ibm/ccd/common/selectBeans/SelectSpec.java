package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.NamedBean;
import com.ibm.ccd.common.austinBeans.SpecBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.SpecAttributeEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.SessionBeanBasket;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.envexpimp.utils.ExpImpConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * Select an ISPEC object.  It has generic support for either creating a new spec, or editing an existing one.
 */
public class SelectSpec extends DropDownSelectBean
{

    
    //------------------------------- CVS Info ---------------------------------------   
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectSpec.java#1 $";
    private static final String cvsTagName = "$Name:  $";
    //------------------------------- CVS Info ---------------------------------------    
    
    public static final boolean bMASTER_SPEC = true;
    public static final boolean bREGULAR_SPEC = false;

    //hidden widgets, get for new spec
    private SpecTypeEnum specType = null;
    private String whichBean = null;
    private SpecBean specBean = null;
        
    // when set, specs generated during a feed are hidden from the list,
    // except for the spec with exactly this name
    private String sGeneratedSpecToShow = null;
        
    // spec ids mapped to display names; when set, these entries are listed
    // instead of the specs of the current type
    private HashMap m_specIdtoName = null;

    private boolean lkpIncluded = false;
	
    /** 
     * Sets a flag indicating that lookup specs should be included in the choices
     */
    public void setLkpIncluded(){
    	this.lkpIncluded = true;
    }
    	
    /**
     * Constructor
     * @param ctx the austinContext
     * @param spec the Spec bean
     */
    public SelectSpec(AustinContext ctx, SpecBean spec)
	throws AustinException
    {
        // An empty whichBean with no specType; the five-argument constructor then uses the default
        // spec type name as the display name.
        this(ctx, spec, "", null);
    }

    /**
     * Constructor
     * @param ctx the AustinContext
     * @param spec the Spec bean
     * @param whichBean applies to this spec--could be 'A' 'B' 'C'... 'A1' 'A2'
     */
    public SelectSpec(AustinContext ctx, SpecBean spec, String whichBean)
	throws AustinException
    {
        this(ctx, spec, whichBean, null);
    }

    /**
     * Constructor
     * @param ctx the AustinContext
     * @param spec the Spec bean
     * @param whichBean applies to this spec--could be 'A' 'B' 'C'... 'A1' 'A2'
     * @param specType type of spec when adding spec.
     */
    public SelectSpec(AustinContext ctx, SpecBean spec, String whichBean,
		      SpecTypeEnum specType)
	throws AustinException

    {
        // whichBean doubles as the display name, so it must not be null: the five-argument
        // constructor calls equals on it.
        this(ctx, spec, whichBean, specType, whichBean);
    }
    
    /**
     * Constructor that also takes the display name of the bean.
     * @param ctx the AustinContext
     * @param spec the Spec bean
     * @param whichBean applies to this spec--could be 'A' 'B' 'C'... 'A1' 'A2'
     * @param specType type of spec when adding spec.
     * @param displayName the display name for the bean; an empty name uses the default spec type name
     */
    public SelectSpec(AustinContext ctx, SpecBean spec, String whichBean,
		      SpecTypeEnum specType, String displayName)
	throws AustinException

    {
        // The NamedBean is built from the spec argument as given, even when it is null and the
        // session spec is used below.
        super(ctx, 
              new NamedBean(spec, 
                            displayName.equals("") 
                            ? AvailableBeanTypes.TYPE_SPECIFICATION 
                            : displayName, 
                            whichBean));
        this.specType = specType;
        specBean = spec;
        // With no spec passed, the spec held in the session under whichBean is used; the select
        // and after steps then work on that bean.
        if (specBean == null) specBean = SessionBeanBasket.getSpec(ctx, whichBean);
        this.whichBean = whichBean;
        // Form field names take this prefix, so two selectors on one page need different whichBean
        // values, such as "A" and "B".
        prefix = "spec" + this.whichBean;
    }

	private boolean m_useExplicitSpecType;
	
    /**
     * When true, the list uses the specType passed to the constructor rather than the type of the
     * current spec, so specType must then be non-null.
     */
    public void useExplicitSpecType(boolean useExplicitSpecType){
    	m_useExplicitSpecType = useExplicitSpecType;
    }
	
    /**
     * Allows to toggle display of specs by type (default)
     * or to display specs by id and displayValue (like Primary/Lookup specs)
     * @param hmSpecIdToName a hashmap of spec ids and display values to show for
     * entries in the Select Table
     */
    public void setSpecsToShow(HashMap hmSpecIdToName){
        m_specIdtoName = hmSpecIdToName;
    }

    /**
     * Sets the name of the only feed-generated spec that may be listed.
     * @param sGeneratedSpecToShow
     */
    public void setFilter(String sGeneratedSpecToShow){
        this.sGeneratedSpecToShow = sGeneratedSpecToShow;
    }
    
    /**
     * Get the current text form for the given spec
     * @param request the HTTP request
     */
    public StringBuffer getCurrent(HttpServletRequest request)
        throws AustinException
    {
        //set the initial value to the spec id
       initialValue = Integer.toString(((SpecBean)((NamedBean)bean).getBean()).getBean().getId());

        //create reader access only if sec manager prevents writing
        viewOnly = !(ctx.getSecurityContext().hasAccess(ObjectActionInfo.Spec__modify_spec_map));

       //this is the formmapping for creating the select table
       //array gives column names in the select table
       fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] {"sel_spec_name", "sel_spec_id"});
       //create the formmapping (actually just and html form, so no save action)
       fmEdit = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SPEC_TREE), 
                                "edit",
                                1,
                                new String[] {"", "specid"});

       // Without a spec type the new-spec form leaves the choice of type open; with one, the type
       // goes along as a hidden field.
       if (null == specType)
 	       fmNew = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SPEC_TREE), "new", 1, null);
       else 
 	       fmNew = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SPEC_TREE), "new_with_type", 1, null,
 		            "<input type=hidden name=spec_type value='" + specType.db + "'>");
       ArrayList alTxts = new ArrayList();
       ArrayList alValues = new ArrayList();
       
       // set the select table using the specType
       if(m_specIdtoName != null){
           // provide the selection mechanism ignoring type of spec
           // use Spec id and displayNames provided as a hashmap
           for(Iterator it = m_specIdtoName.keySet().iterator(); it.hasNext();){
               // HashMap order is not defined, so entries given this way appear in no fixed order,
               // and no feed-generated filtering is applied.
               String specId = (String)it.next();
               String specName = (String)m_specIdtoName.get(specId);
               alTxts.add(specName);
               alValues.add(specId);
           }
       }else{
           // when lookup specs are included and the type is LOOKUP or PRIMARY,
           // both LOOKUP and PRIMARY specs are listed in the select table
           String specType = this.m_useExplicitSpecType ? this.specType.db : specBean.getType();

           String[][] res = null;
           
           // Lookup and primary specs are listed together, lookups first, each group in query
           // order; res stays null if this branch is skipped.
           if (this.lkpIncluded &&
        		   (specType.equals(SpecTypeEnum.LKP_SPEC_ENUM.db) ||
        		    specType.equals(SpecTypeEnum.PRIMARY_SPEC_ENUM.db))){
               // to display all LOOKUP and PRIMARY specs
               ArrayList tmp = new ArrayList();
               res = QueryExec.getSpecsByCompanyAndType(ctx, eff_comp_id, -2, SpecAttributeEnum.TYPE_ENUM.db, SpecTypeEnum.LKP_SPEC_ENUM.db);
               for(int i =0; i < res.length; i++){
                   tmp.add(res[i]);
               }
               res = QueryExec.getSpecsByCompanyAndType(ctx, eff_comp_id, -2, SpecAttributeEnum.TYPE_ENUM.db, SpecTypeEnum.PRIMARY_SPEC_ENUM.db);
               for(int i =0; i < res.length; i++){
                   tmp.add(res[i]);
               }
               // Passing a typed empty array makes toArray return String[][] so the cast holds;
               // with no matches the result is a zero-length array.
               res = (String[][]) tmp.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D);            	   
           }
	       if (res == null) 
	           res = QueryExec.getSpecsByCompanyAndType(ctx, eff_comp_id, -2, SpecAttributeEnum.TYPE_ENUM.db, specType);
	
	       if (0 != res.length)
	       {
	           // list specs 
	           for (int i =0; i < res.length; i++)
	           {
		           // With no filter every spec is listed; with a filter, the spec whose name
		           // equals it is always kept, and others are kept only if their name lacks the
		           // feed-generated suffix.
		           if (sGeneratedSpecToShow == null || res[i][1].equals(sGeneratedSpecToShow))
		           {
		               alTxts.add(res[i][1]);
		               alValues.add(res[i][0]);
		           }
		           else
		           {
		               // skip other specs generated during a feed
		               if (!res[i][1].endsWith(ExpImpConstants.GEN_DURING_FEED_TXT))
		               {
			                alTxts.add(res[i][1]);
			                alValues.add(res[i][0]);
		               }
		           }
	           }
	       }
       }
       // The two arrays are filled in step, so the text at each index names the value at the same
       // index.
       selectTxts = new String[alTxts.size()];
       selectValues = new String[alValues.size()];
       for (int i =0; i < selectTxts.length; i++)
       {
           selectTxts[i] = (String)alTxts.get(i);
           selectValues[i] = (String)alValues.get(i);
       }
       return super.getCurrent(request);
    }

    /**
     *  Get the message for when a spec is successfully selected.
     *  @return StringBuffer the return message
     */
    public StringBuffer getAfter()
    {
        //check if the spec bean is a vald bean or not (empty)
       if (null != specBean && specBean.getBean() != null) {
            // The spec name is HTML-escaped before it goes into the message.
            StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
            table.append("<td>");
            //escapeforHTML makes the message safe to output
            table.append(getAfterMsg(bean.getType(), StringUtils.escapeForHTML(specBean.getName())));
            table.append("</td>\n");
            table.append("</tr></table>\n");
            return table;
       } else {
        // An empty or missing spec, for example one deleted since it was chosen, gives the "no
        // longer exists" message instead.
        StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
        table.append("<td>");;
        table.append(ctx.getMessage(ResourceList.GENERAL_INFO_OBJ_NO_LONGER_EXISTS));
        table.append("</td>\n");
        table.append("</tr></table>\n");
        return table;
       }
    }

    /**
     * Preform the select of a certain spec
     * @param request the HTTP servlet request
     */
    public void doSelect(HttpServletRequest request)
        throws AustinException
    {
        //use the sel spec id to re-retrieve the spec and set it
        ISpec selectedSpec = ctx.getCatalogMgr().getSpecById(Checks.checkSpecId(request.getParameter("sel_spec_id")));
        if (selectedSpec != null)
        {
            // Changing the wrapped spec updates specBean in place, so the session bean taken in
            // the constructor sees the new selection too.
            specBean.setBean(selectedSpec);
        }
        else {
            // A missing spec is reported as an error, not left as the old selection.
            throw new AustinException("Seleted spec is not found any more.");
        }
    }
}
