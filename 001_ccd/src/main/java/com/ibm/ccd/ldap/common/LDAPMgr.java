/*
 * Fills in a user record by running the LDAPUserDataFetch docstore script, with the record placed
 * in the script context under the LDAP user key. The same object is then returned, so any new data
 * comes from the script changing it in place. initContext must be called before either populate
 * method, because both use the stored context.
 */
package com.ibm.ccd.ldap.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.interpreter.engine.Script;

import java.util.HashMap;

public class LDAPMgr
{

    protected AustinContext m_ctx;

    public LDAPMgr()
    {
    }

    public void initContext(AustinContext ctx)
    {
        m_ctx = ctx;
    }

    public GenSecScuUser populateLDAPUserData(GenSecScuUser scuUser)
        throws AustinException
    {
        HashMap hmContext = new HashMap();
        hmContext.put(ScriptContextEnum.LDAP_USER_ENUM.db, scuUser);
        String sScriptPath = "scripts/ldap_usr_fetch/LDAPUserDataFetch.wpcs";
        Script sc = Script.getScriptFromDocstore(m_ctx, null, sScriptPath, true);
        sc.run(m_ctx, "LDAP Fetch Script ...", hmContext);

        System.out.println((new StringBuffer("scuUser::"))
            .append(scuUser).toString());
        return scuUser;
    }

    /**
     * Loads the record by id through the stored context, then hands it to the overload above.
     */
    public GenSecScuUser populateLDAPUserData(int userId) throws AustinException
    {
        GenSecScuUser user = GenSecScuUserTable.getById(m_ctx, userId);
        return populateLDAPUserData(user);
    }
}
