package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.JSEventHandler;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/*|=========================================================================
| Program Information
========================================================================='@'=*/

public class Utils  {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/Utils.java#1 $";
    private static final String cvsTagName = "$Name$";

/*|=========================================================================
| STATIC METHODS
========================================================================='@'=*/

/************************************************************************
 * Looks up user name corresponding to the ID and populates HashMap with the user
 * This allows use to retrieve names and avoid expensive look-ups when converting
 * from IDs to Strings.
 * @param ctx
 * @param userId user ID
 * @return user name corresponding to the ID
 * @throws AustinException
 */
    public static String getUserNameById(AustinContext ctx, int userId) throws AustinException {
        // The cache lives in the session, so entries persist across calls for one session.
        HashMap users = (HashMap)ctx.getSessionContext().getFromSession("USER_ID_TO_OBJECT_MAP");
        if (users == null) {
            users = new HashMap();
            ctx.getSessionContext().saveIntoSession("USER_ID_TO_OBJECT_MAP",users);
        }
        GenSecScuUser cur_user = (GenSecScuUser)users.get(""+userId);
        if (cur_user == null) {
            cur_user = GenSecScuUserTable.getById(ctx,userId);
            // A null lookup result is cached too, so an unknown ID is not queried again in this
            // session. Its name is returned as an empty string.
            users.put(""+userId,cur_user);
        }
        String user_name = "";
        if (null != cur_user) {
            user_name = cur_user.getUsername();
        }
        return user_name;
    }

    /**
     * @param ctx
     * @param label the name of the multi-select to display
     * @param availableChoices the choices available
     * @param selectedChoices the choices available and selected
     * @param valuesToTextMap a map which contains a lookup to the text to render for a value
     * @param formName the name of the form the multi-select is in
     * @return the HTML for the multi-select
     * @throws AustinException
     */
    public static String getMultiSelectionControl(AustinContext ctx, String label, Set availableChoices, Set selectedChoices, HashMap valuesToTextMap, String formName) throws AustinException {
        // Null sets are treated as empty, so an empty control pair is rendered.
        if (availableChoices == null) availableChoices = new HashSet();
        if (selectedChoices == null) selectedChoices = new HashSet();

        // This trims the caller's selectedChoices set in place. Only choices that are also
        // available stay selected.
        selectedChoices.retainAll(availableChoices);

        // The array sizes depend on the retainAll above. Every selected choice is now in
        // availableChoices, so the difference is exact. For example, 5 available and 2 selected
        // gives 3 slots.
        String[] availableTexts = new String[availableChoices.size()-selectedChoices.size()];
        String[] availableValues = new String[availableChoices.size()-selectedChoices.size()];

        int i = 0;
        for (Iterator itr = availableChoices.iterator(); itr.hasNext(); ) {
            Object choice = itr.next();
            if (selectedChoices.contains(choice)) {
                continue;
            }
            availableValues[i] = ""+choice;
            // A value missing from the map is rendered as the text "null".
            availableTexts[i] = ""+valuesToTextMap.get(choice);
            i++;
        }

        SelectInputCtrl availableChoicesCtrl = new SelectInputCtrl(ctx,"available_choices", availableTexts, availableValues);
        availableChoicesCtrl.setDisplayNoOptionsMessage(false);
        availableChoicesCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
        availableChoicesCtrl.addJSEventHandler(JSEventHandler.ONDBLCLICK,new JSEventHandler("moveSelection(document."+formName+".available_choices, document."+formName+".selected_choices);" +
                " document."+formName+".selected_options_str.value = flatten(document."+formName+".selected_choices, ','); return false;"));
        availableChoicesCtrl.setSorted(false);
        availableChoicesCtrl.setSize(10);
        availableChoicesCtrl.setWidth("200 px");


        String[] selectedTexts = new String[selectedChoices.size()];
        String[] selectedValues = new String[selectedChoices.size()];

        i = 0;
        StringBuffer csvChoices = new StringBuffer();
        for (Iterator itr = selectedChoices.iterator(); itr.hasNext(); ) {
            Object choice = itr.next();
            // Builds the initial comma-separated value of the hidden field, matching what the
            // client script flatten writes later.
            if (i == 0) csvChoices.append(""+choice);
            else        csvChoices.append(","+choice);

            selectedValues[i] = ""+choice;
            selectedTexts[i] = ""+valuesToTextMap.get(choice);
            i++;
        }

        SelectInputCtrl selectedChoicesCtrl = new SelectInputCtrl(ctx,"selected_choices", selectedTexts, selectedValues);
        selectedChoicesCtrl.setDisplayNoOptionsMessage(false);
        selectedChoicesCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);

        selectedChoicesCtrl.addJSEventHandler(JSEventHandler.ONDBLCLICK,new JSEventHandler("moveSelection(document."+formName+".selected_choices, document."+formName+".available_choices);" +
          " document."+formName+".selected_options_str.value = flatten(document."+formName+".selected_choices, ','); return false;"));
        selectedChoicesCtrl.setSorted(false);
        selectedChoicesCtrl.setSorted(false);

        selectedChoicesCtrl.setSize(10);
        selectedChoicesCtrl.setWidth("200 px");

        ArrayList objects = new ArrayList(4);
        objects.add(availableChoicesCtrl);
        objects.add(UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.PER_MAP_ADD), "onclick='  moveSelection(document."+formName+".available_choices, document."+formName+".selected_choices);" +
                " document."+formName+".selected_options_str.value = flatten(document."+formName+".selected_choices, \",\"); " +
                " return false' ",false));
        objects.add(UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.PER_MAP_REMOVE), "onclick='  moveSelection(document."+formName+".selected_choices, document."+formName+".available_choices);" +
                " document."+formName+".selected_options_str.value = flatten(document."+formName+".selected_choices, \",\"); " +
                " return false' ",false));

        objects.add(selectedChoicesCtrl);

        // The label and formName are concatenated directly into the template and script.
        // Placeholders {0} to {3} map to the four objects in the order they were added.
        String template = "\n" +
                          "    <table>\n" +
                          "       <tr>\n" +
                          "           <td><b>Available "+label+"</b></td>"+"\n" +
                          "           <td></td>"+"\n" +
                          "           <td><b>Selected "+label+"</b></td>"+"\n" +
                          "       </tr>"+"\n" +
                          "       <tr>"+"\n" +
                          "           <td>{0}</td>"+"\n" +
                          "           <td><center>{1}</center><br><center>{2}</center><br></td>"+"\n" +
                          "           <td>{3}</td>"+"\n" +
                          "       </tr>"+"\n" +
                          "    </table>"+"\n" +
                          "<input name=\"selected_options_str\" type=\"hidden\" value=\""+csvChoices+"\">";

        // MessageFormat treats single quotes and braces in the template as syntax. The onclick
        // strings passed as arguments are inserted as-is.
        return MessageFormat.format(template,objects.toArray(new Object[0]));
    }

    /**
     * @param ctx
     * @param containerType selects the container type of the documents to return
     * @param containerId contains just the documents in the containerId, or a global script if the containerId is -2
     * @param directory selects the folder of the documents to return within the docstore
     * @param includeAll true if global scripts for the ContainerType should be returned
     * @return the String names of all the scripts in the system for this container type
     */
    public static String[] getScriptsForContainerAndScriptType(AustinContext ctx,ContainerTypeEnum containerType, int containerId, DirectoriesEnum directory, boolean includeAll) {
        String[] attrNames = {DocAttrsEnum.CONTAINER_TYPE_ENUM.db, DocAttrsEnum.CONTAINER_ID_ENUM.db};
        String[] attrValues = {containerType.db, containerId+""};

        //get all scripts which are not global
        String[] vals = ctx.getDocStoreMgr().getDocsWithAttributes(directory.str,attrNames,attrValues);

        //cut the folder off the path so that it is not shown to the user
        String[] values = new String[vals.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = StringUtils.getNameFromPath(vals[i]);
        }

        //include all global scripts for this container type as well
        if (includeAll) {
            // Container ID -2 selects global scripts for this container type.
            String[] allAttrValues = {containerType.db, "-2"};

            String[] allVals = ctx.getDocStoreMgr().getDocsWithAttributes(directory.str,attrNames,allAttrValues);

            //append the two arrays
            String[] allValues = new String[allVals.length + values.length];
            int idx = 0;
            for (int i = 0; i < values.length; i++) {
                allValues[idx++] = values[i];
            }

            //cut off the extra stuff off the path, again
            for (int i = 0; i < allVals.length; i++) {
                allValues[idx++] = StringUtils.getNameFromPath(allVals[i]);
            }

            values = allValues;
        }

        return values;
    }

    private static final int BUFSIZE = 1024; // number of bytes to read at a time

    /**
     * Zips the bytes of a byte[] into a byte[].
     *
     * @param bytes the byte[] described above
     * @return a GZIP'ed byte[]
     * @throws AustinException if gzipping fails
     */
    public static byte[] gzipByteArray(byte[] bytes)
    {
        if (bytes == null) return null;
        try
        {
            ByteArrayOutputStream ba = new ByteArrayOutputStream();
            OutputStream os = new GZIPOutputStream(ba);
            os.write(bytes);
            // The GZIP trailer is written only on close, so close must come before toByteArray.
            os.close();
            return ba.toByteArray();
        }
        catch (IOException e)
        { throw new AustinException("error gzipping byte array", e); }
    }

    /**
     * Zips the bytes of an InputStream into a byte[].
     *
     * @param is the InputStream described above
     * @return a GZIP'ed byte[]
     * @throws AustinException if gzipping fails
     */
        public static byte[] gzipInputStream(InputStream is)
    {
        if (is == null) return null;
        try
        {
            ByteArrayOutputStream ba = new ByteArrayOutputStream();
            OutputStream os = new GZIPOutputStream(ba);
            // readFromWriteTo closes the GZIP stream, which finishes the trailer before
            // toByteArray. It also closes the caller's input stream.
            readFromWriteTo(is, os);
            return ba.toByteArray();
        }
        catch (IOException e)
        { throw new AustinException("error gzipping byte array", e); }
    }

    /**
     * Returns a byte[] containing the bytes a GZIP-compressed stream
     * once they are uncompressed.  If there were errors while reading
     * from the Inputstream, an Exception is thrown.
     *
     * @param gzipStream the InputStream described above
     * @return the byte[] described above
     */
    public static byte[] gunzipInputStream(InputStream gzipStream)
    {
        if (gzipStream == null) return null;
        try
        {
            // Throws IOException if the input lacks a GZIP header, and that is wrapped in
            // AustinException.
            InputStream is = new GZIPInputStream(gzipStream);
            return getBytes(is);
        }
        catch (IOException e)
        { throw new AustinException("error getting bytes from zipped input stream", e); }
    }

    /**
     * Reads uncompressed bytes from a GZIP-compressed stream
     * and writes them as a byte array to the specified
     * OutputStream.
     *
     * @param gzipStream a GZIP-compressed InputStream
     * @param os the OutputStream to write the uncompressed
     * bytes to
     */
    public static void gunzipInputStream(InputStream gzipStream, OutputStream os)
    {
        if (gzipStream == null)
        { throw new IllegalArgumentException("can't unzip from null InputStream"); }
        if (os == null)
        { throw new IllegalArgumentException("can't unzip to null OutputStream"); }
        try
        { readFromWriteTo(new GZIPInputStream(gzipStream), os); }
        catch (IOException e)
        { throw new AustinException("error gunzipping stream: " + e.getMessage(), e); }
    }

    /**
     * Copies all of the bytes from the specified InputStream
     * to the specified OutputStream.  Finally, it closes both
     * Streams.
     */
    public static final void readFromWriteTo(InputStream is, OutputStream os)
    throws IOException
    {
        if (is == null) throw new IllegalArgumentException("input stream cannot be null");
        if (os == null) throw new IllegalArgumentException("output stream cannot be null");

        byte[] buf = new byte[BUFSIZE];
        int c;
        // Copies in chunks of 1024 bytes. Only the c bytes read each time are written.
        while ((c = is.read(buf, 0, BUFSIZE)) != -1)
        { os.write(buf, 0, c); }
        // The streams are closed only after a successful copy. If a read or write throws, neither
        // is closed here.
        is.close();
        os.close();
    }

    /**
     * Return the bytes contained in the specified InputStream.
     */
    public static byte[] getBytes(InputStream is)
    {
        if (is == null) return null;
        try
        {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            readFromWriteTo(is, os);
            return os.toByteArray();
        }
        catch (IOException e)
        { throw new AustinException("error getting bytes from input stream"); }
    }



}
