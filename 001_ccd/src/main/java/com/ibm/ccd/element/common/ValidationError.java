/*
 * Holds one validation failure: a context, an optional error-type enum, an optional entry node and
 * an optional message text. Constructors that leave out a part fill it with null, or with an empty
 * string for the message. toString builds a localized text from a generic error prefix, then a
 * type-and-node section when both are set, then a message section when the text passes the string
 * check. A static helper narrows an EntryValidationErrors collection to the errors attached to one
 * given node object.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.NodeValidationErrEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.serialized.common.EntryNode;

import java.util.ArrayList;
import java.util.Iterator;

public class ValidationError {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader
            = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/element/common/ValidationError.java#1 $";
    private static final String cvsTagName = "$Name$";

    private static Logger logger = Logger.getLogger(ValidationError.class.getName());
    private AustinContext _ctx;
    private NodeValidationErrEnum _type;
    private EntryNode _node;
    private String _error;
    /**
     * Not set by any constructor, so it stays null until setInputStr is called.
     */
    private String m_inputStr;

    public ValidationError(AustinContext ctx, NodeValidationErrEnum type,
            EntryNode entrynode, String error) {
        _ctx = ctx;
        _type = type;
        _node = entrynode;
        _error = error;
    }

    public ValidationError(AustinContext ctx, NodeValidationErrEnum type,
            EntryNode entryNode) {
        // Passes an empty message rather than null, so getError on errors built this way returns
        // "" instead of null.
        this(ctx, type, entryNode, "");
    }

    public ValidationError(AustinContext ctx, NodeValidationErrEnum type,
            String error) {
        this(ctx, type, null, error);
    }

    public ValidationError(AustinContext ctx, String error) {
        this(ctx, null, null, error);
    }

    public AustinContext getContext() {
        return _ctx;
    }

    public NodeValidationErrEnum getType() {
        return _type;
    }

    /**
     * Dereferences the node, so it needs an error that was built with an entry node; the
     * constructors that omit one store null.
     */
    public Object getValue() {
        return _node.getValue();
    }

    public String getInputStr() {
        return m_inputStr;
    }

    public void setInputStr(String s) {
        m_inputStr = s;
    }

    public EntryNode getEntryNode() {
        return _node;
    }

    public String getError() {
        return _error;
    }

    public String toString() {
        return toString(_ctx);
    }

    public String toString(AustinContext ctx) {
        StringBuffer buf = new StringBuffer();

        buf.append(ctx.getMessage(ResourceList.GENERIC_ERROR_MESSAGE));

        if (_type != null && _node != null) {
            // The model path is the fallback name: it is kept when looking up the display name
            // throws, and the failure is only logged.
            String name = _node.getModelPath();

            try {
                name = _node.getNode().getEntryNodeDisplayName(ctx);
            } catch (AustinException e) {
                logger.error("Erorr getting entry node display name", e);
            }

            // Message arguments are the node name first, then the error type rendered in the same
            // context.
            buf.append(ctx.getMessage(ResourceList.ATTRIBUTE_INFO_VALIDATION_ERROR,
                    new Object[]{ name,
                            _type.toString(ctx) }));
        }

        // The message section is appended only when StringUtils.checkString returns non-null for
        // the text; otherwise the output may be just the generic prefix.
        if (StringUtils.checkString(_error, null, true) != null) {
            buf.append(ctx.getMessage(ResourceList.ATTRIBUTE_INFO_ERROR_MESSAGE,
                    new Object[]{ _error }));
        }

        return buf.toString();

    }

    /**
     * Get the validation errors for this entry node
     * of this Entry obtained at last validation.
     *
     * @return Validation errors specific to this node.
     */
    public static ArrayList getValidationErrorsForEntry(EntryValidationErrors invalid,
            EntryNode entry) {

        ArrayList errForNode = new ArrayList();

        try {
            //Get all validated errors for this entry...

            for (Iterator it = invalid.iterator(); it.hasNext();) {
                ValidationError err = (ValidationError) it.next();

                // Matches by reference, not equals, so a distinct but equal node object is not
                // matched; errors without a node are skipped.
                if (err.getEntryNode() != null && entry == err.getEntryNode()) {
                    errForNode.add(err);
                }
            }
        } catch (Exception e) {
            // Any failure while iterating is logged, and the errors gathered so far are returned,
            // so callers get a possibly partial list rather than an exception.
            logger.error("Error getting validation errors", e);
        }

        return errForNode;
    }
}
