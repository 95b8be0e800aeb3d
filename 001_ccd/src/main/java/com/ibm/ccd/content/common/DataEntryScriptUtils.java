package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The scripts a container shows beside its data entry screens: each preview script named by the
 * container (its PREVIEW_SCRIPT_NAME attribute) is run for the edited entry in a frame of its own.
 */
public class DataEntryScriptUtils {

    private static Logger logger = Logger.getLogger(DataEntryScriptUtils.class.getName());

    /** the page that runs a script and returns its output */
    private static final String SCRIPT_INVOKER_URL = "/utils/invoker.jsp";

    /**
     * One frame per preview script of the container, in the order the container names them; an
     * empty list when it names none.
     */
    public static ArrayList getScriptInfoHolderForContainer(IContainer container) {
        ArrayList al = new ArrayList();
        if (null == container) {
            return al;
        }
        // The attribute may have no values; the loop also stops on a null list.
        ArrayList names = container.getAttributeValues(CatalogAttributeEnum.PREVIEW_SCRIPT_NAME_ENUM.db);
        for (int i = 0; null != names && i < names.size(); i++) {
            // A name that checkString turns into null gets no frame.
            String name = StringUtils.checkString((String) names.get(i), null);
            if (null != name) {
                // Each holder keeps the container's context, which supplies the company code of
                // the frame URL.
                al.add(new ScriptInfoHolder(container.getContext(), name));
            }
        }
        return al;
    }

    /**
     * A data entry script: its title and the frame that runs it for an entry.
     */
    public static class ScriptInfoHolder {

        private final AustinContext m_ctx;
        private final String m_scriptName;

        public ScriptInfoHolder(AustinContext ctx, String scriptName) {
            m_ctx = ctx;
            m_scriptName = scriptName;
        }

        /** the script's name, without its directory */
        public String getTitle() {
            return StringUtils.getNameFromPath(m_scriptName);
        }

        /**
         * The frame that runs the script for the entry, which it gets by its container name and
         * primary key; null when the entry has no container.
         */
        public String getIFrameForEntry(IEntry entry) throws AustinException {
            // Without a container there is no catalog name to pass, so no frame is built.
            if (null == entry || null == entry.getContainer()) {
                return null;
            }
            StringBuffer url = new StringBuffer(SCRIPT_INVOKER_URL);
            url.append("?script=").append(encode(m_scriptName));
            url.append("&bUserOutput=false");
            // The company code is only sent when the holder was given a context.
            if (null != m_ctx) {
                url.append("&company_code=").append(encode(m_ctx.getSecurityContext().getEffCmpCode()));
            }
            url.append("&itemCtgName=").append(encode(entry.getContainer().getName()));
            // URLEncoder.encode does not accept null, so checkString is given the empty string as
            // the primary key's default.
            url.append("&itemPrimaryKey=").append(encode(StringUtils.checkString(entry.getPrimaryKey(), "")));
            // Each parameter is URL-encoded first. The whole URL is then escaped for HTML because
            // it sits in a single-quoted attribute.
            return "<IFRAME frameborder=0 height='100' width='100%' scrolling='auto'"
                + " src='" + StringUtils.escapeForHTML(url.toString()) + "'"
                + " style='visibility: visible'>"
                + "</IFRAME>";
        }

        private static String encode(String s) {
            try {
                // The charset comes from the configuration. An unsupported name is logged and
                // rethrown as an AustinException.
                return URLEncoder.encode(s, Configuration.getValue("charset_value"));
            } catch (UnsupportedEncodingException e) {
                logger.error(e);
                throw new AustinException(e);
            }
        }
    }
}
