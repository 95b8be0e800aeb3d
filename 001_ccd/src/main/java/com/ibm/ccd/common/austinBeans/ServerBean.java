/*
 * Holds connection settings for a server (username, password, address, port and server kind) as
 * public strings. It renders two form controls from them through UtilBean, using the stored
 * context. The constructor and invalidate set the same five fields to empty strings. getName
 * reports the server kind, so it is empty until typeOfServer is assigned.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.interfaces.INamed;

public class ServerBean implements INamed
{
    public static final String copyright = "Licensed Material - Property of Acme Labs "
            + ", 5724-I68. Copyright Acme Labs 2000, 2007 - All Rights "
            + "Reserved. US Government Users Restricted Rights - Use, "
            + "duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with Acme Labs.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/ServerBean.java#1 $";

    private static final String cvsTagName = "$Name$";

    public String username;

    public String password;

    public String address;

    public String port;

    public String typeOfServer;

    public ServerBean(AustinContext ctx)
    {
        this.ctx = ctx;
        username = "";
        password = "";
        address = "";
        port = "";
        typeOfServer = "";
    }

    public String getType()
    {
        return type;
    }

    public String getName()
    {
        return typeOfServer;
    }

    public void invalidate()
    {
        username = "";
        password = "";
        address = "";
        port = "";
        typeOfServer = "";
    }

    public String typeOfServerDD()
    {
        // Builds a drop-down named "i_method" whose three option values pair by position with the
        // three labels, and passes the current typeOfServer as the preselected value.
        return UtilBean.dropDown(ctx, "i_method", new String[] { "ftp",
                "db-oracle", "db-postgresql" }, new String[] { "FTP",
                "Database (Oracle)", "Database (PostgreSQL)" }, typeOfServer,
                "");
    }

    public String defaultPortBTN()
    {
        // The onclick handler calls set_default_port() and returns false, which in a browser stops
        // the button's default submit action.
        return UtilBean.getSubmitButtonJS(ctx, ctx
                .getMap(ResourceList.AUSTINBEANS_MAP_USE_DEFAULT_PORT),
                "onclick='set_default_port(); return false'", true);
    }

    public AustinContext ctx;

    private static final String type = AvailableBeanTypes.TYPE_SERVER_INFO;

}
