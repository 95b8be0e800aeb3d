package com.ibm.ccd.common.austinBeans;

/**
 * The Bean for holding data related to a text field.
 */
public class TextFieldBean
{
    public static final String copyright = "Licensed Material - Property of Acme Labs "
            + ", 5724-I68. Copyright Acme Labs 2000, 2007 - All Rights "
            + "Reserved. US Government Users Restricted Rights - Use, "
            + "duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with Acme Labs.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/TextFieldBean.java#1 $";

    private static final String cvsTagName = "$Name:  $";

    /**
     * Constructor.
     * 
     * @param elementName The name for the text field model element.
     * @param formName The form name.
     * @param url The action URL for form.
     * @param displayString The text for this text field.
     * @param doit The doit value.
     */
    public TextFieldBean(String elementName, String formName, String url,
            String displayString, String doit)
    {
        // Fields are cleared first and the arguments stored after, so elementValue always starts
        // as "".
        invalidate();
        this.elementName = elementName;
        this.formName = formName;
        this.displayString = displayString;
        this.url = url;
        this.doit = doit;
    }

    public String getDisplayString()
    {
        // A null, empty or whitespace-only label falls back to "textfield".
        if ((null != displayString) && (!displayString.trim().equals("")))
        {
            return displayString;
        }
        else
        {
            return "textfield";
        }
    }

    public String getElementValue()
    {
        return elementValue;
    }

    public String getElementName()
    {
        return elementName;
    }

    public String getFormName()
    {
        return formName;
    }

    public String getActionURL()
    {
        return url;
    }

    public String getDoitValue()
    {
        return doit;
    }

    /**
     * Every field is set to "", not null.
     */
    public void invalidate()
    {
        elementName = "";
        elementValue = "";
        formName = "";
        displayString = "";
        url = "";
        doit = "";
    }

    public boolean isValid()
    {
        // The field is valid only once elementValue holds at least one non-whitespace character.
        return ((null != elementValue) && (!elementValue.trim().equals("")));
    }

    public String elementName;

    public String elementValue;

    public String displayString;

    public String formName;

    public String url;

    public String doit;
}
