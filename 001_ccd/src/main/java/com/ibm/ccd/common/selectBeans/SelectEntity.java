/*
 * Renders a drop-down of every TrigoEntityEnum value for a StringBean and stores the chosen
 * value's db code as the bean's name. The constructor takes its form prefix from the entity's type
 * with spaces removed. getCurrent rebuilds the options on each render before the superclass draws
 * them. getAfter shows the localized label of the stored code. doSelect reads the fixed parameter
 * sel_entity_name into the bean.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.StringBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.TrigoEntityEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectEntity extends DropDownSelectBean
{
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
      private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectEntity.java#1 $";
      private static final String cvsTagName = "$Name$";


    public SelectEntity(AustinContext ctx,StringBean entity)throws AustinException{
         super(ctx,entity);
          prefix=StringUtils.removeSpaces(entity.getType());
      }

  public StringBuffer getCurrent(HttpServletRequest request)throws AustinException{
    fmSelect=new FormMapping(url,getSelectBeanString(),nextSequence,new String[]{"","sel_entity_name"});
    // Labels and values are filled at the same index, so option i shows enums[i]'s localized text
    // and submits its db code.
    TrigoEntityEnum[] enums=TrigoEntityEnum.getEnums();
    this.selectTxts=new String[enums.length];
    this.selectValues=new String[enums.length];

    for (int i=0;i<enums.length;i++){
      selectTxts[i]=enums[i].toString(ctx);
      selectValues[i]=enums[i].db;
    }
    return super.getCurrent(request);

 }

 public StringBuffer getAfter(){
      if (null!=bean){
        StringBuffer table=new StringBuffer("\n<table border=0><tr>\n");
        // getEnumFromDbName is applied to the bean's name, so that name must be a db code such as
        // the one doSelect stores.
        table.append("<td>"+getAfterMsg(bean.getType(),TrigoEntityEnum.getEnumFromDbName(bean.getName()).
                                                                        toString(ctx))+
                                                                        "</td>\n");
        table.append("</tr></table>\n");
        return table;
    }
    else{
      return super.getAfter();
    }
  }

  public void doSelect(HttpServletRequest request)throws AustinException{
    setRequest(request);
    // The parameter name matches the second entry of the fmSelect mapping built in getCurrent.
    String entity=StringUtils.checkString(request.getParameter("sel_entity_name"));
    ((StringBean)bean).setName(entity);

  }

}
