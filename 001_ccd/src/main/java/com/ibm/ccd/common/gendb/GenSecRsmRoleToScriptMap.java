/*
 * Holds one row of TSEC_RSM_ROLE_TO_SCRIPT_MAP: company id, role id and script name, defaulting to
 * -1, -1 and an empty string. Script names pass through StringUtils.checkStringLength with a limit
 * of 500 in both the constructor and the setter.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

// table   - TSEC_RSM_ROLE_TO_SCRIPT_MAP
// columns - rsm_company_id,rsm_role_id,rsm_script_name

public class GenSecRsmRoleToScriptMap implements Cloneable
{
  public static final GenSecRsmRoleToScriptMap[] EMPTY_ARRAY = new GenSecRsmRoleToScriptMap[0];

  protected int m_companyId = -1;
  protected int m_roleId = -1;
  protected String m_scriptName = "";

  public GenSecRsmRoleToScriptMap()
  {
	}

  public GenSecRsmRoleToScriptMap(int companyId, int roleId, String scriptName)
  {
    m_companyId = companyId;
    m_roleId = roleId;
    // Only the constructor turns a null name into ""; the setter hands null straight to
    // checkStringLength.
    m_scriptName = StringUtils.checkStringLength(null==scriptName?"":scriptName,500);
  }

  public int getCompanyId() { return(m_companyId); }
  public void setCompanyId(int companyId)
  {
    m_companyId = companyId;
  }

  public int getRoleId() { return(m_roleId); }
  public void setRoleId(int roleId)
  {
    m_roleId = roleId;
  }

  public String getScriptName() { return(m_scriptName); }
  public void setScriptName(String scriptName)
  {
    m_scriptName = StringUtils.checkStringLength(scriptName,500);
  }

  public String toString()
  {
    return(
        "<== object 'GenSecRsmRoleToScriptMap'" + 
        "\n    m_companyId = '" + m_companyId + "'\n" + 
        "    m_roleId = '" + m_roleId + "'\n" + 
        "    m_scriptName = '" + m_scriptName + "'\n" + 
        "==>\n");
  }

  /**
   * A field-by-field copy is enough here, because the fields are ints and an immutable String.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
}
