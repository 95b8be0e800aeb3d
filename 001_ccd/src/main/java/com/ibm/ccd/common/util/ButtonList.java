/*
 * Collects HTML fragments in an ordered list and renders them as a borderless table: by default
 * all in one row, or one row per fragment after setVerticalButtons. newLine marks the last
 * fragment added so far as a break point, and display walks the fragments and the break points
 * together to split the output into several tables. Text from addFormOrJsAfterButtons is appended
 * once, after the last table. Break points store plain indices, so inserting with
 * addButton(String, int) after a newLine call shifts fragments but leaves the recorded breaks
 * where they were.
 */
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.selectBeans.BackLink;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Collects button markup and renders it as an HTML table.
 */

public class ButtonList
{
    /**
     * cvs revision identifier
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/ButtonList.java#1 $";
    private static final String cvsTagName = "$Name$";

    public static final String copyright = "Licensed Material - Property of Example Corp. , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Fragments in output order; each one becomes a single table cell in display.
     */
    private ArrayList alButton  = new ArrayList();
    /**
     * Break positions, stored as decimal strings of fragment indices and parsed back with
     * Integer.parseInt in display.
     */
    private ArrayList alNewLine = new ArrayList();
    /**
     * Copied as is after the closing table tag.
     */
    private StringBuffer sbTxt = new StringBuffer(100);
    /**
     * When true, display wraps every cell in its own row instead of one shared row.
     */
    private boolean m_bVertical = false;

    public void addButton(
        AustinContext ctx,
        BackLink backLink )
        throws AustinException
    {
        // Renders the back link and routes it through addButton(String), so an empty rendering
        // adds nothing.
        addButton(backLink.displayBackButton(ctx));
    }

    public void addButton(
        String sButton )
    {
        // Only the empty string is skipped; a null fails this equality test and is stored like any
        // fragment.
        if ( !"".equals(sButton) )
        {
            alButton.add( sButton );
        }
    }

    public void addSpace()
    {
        // Counts as a fragment like any button, so it affects size() and the indices recorded by
        // newLine.
        alButton.add("&nbsp");
    }

    public void addSeparator( AustinContext ctx )
    {
        // The separator is a nested one-row table of four 1-pixel-wide cells holding spacer images
        // 22 or 1 pixel high, two of them with dark and white backgrounds.
        alButton.add("<table height=100% border=0 cellspacing=0 cellpadding=0><tr><td width=1>"
                     + ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,1,22,"")
                     + "</td><td width=1 bgcolor='#545454'>"
                     + ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,1,1,"")
                     + "</td><td width=1 bgcolor='#ffffff'>"
                     + ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,1,22,"")
                     + "</td><td width=1>"
                     + ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,1,1,"")
                     + "</td></tr></table>");
    }

    public void newLine()
    {
        // Records the index of the most recent fragment, so the break falls after it: after three
        // buttons it stores "2". On an empty list it stores "-1", which no loop index in display
        // matches.
        alNewLine.add(Integer.toString(alButton.size()-1));
    }

    public void addButton(
        String sButton, int iIndex )
    {
        if ( !"".equals(sButton) )
        {
            // ArrayList.add shifts later fragments up and throws IndexOutOfBoundsException if
            // iIndex is negative or greater than size().
            alButton.add( iIndex, sButton );
        }
    }

    public void addFirstButton(
        String sButton )
    {
        // Index 0 places the fragment before every fragment already added.
        addButton(sButton, 0);
    }

    public void addFormOrJsAfterButtons( String txt )
    {
        sbTxt.append(txt);
    }

    public StringBuffer display()
    {
        StringBuffer sb    = new StringBuffer( 5000 );
        Iterator     nl    = alNewLine.iterator();
        // -1 means no pending break; the loop index starts at 0, so it is never matched.
        int          nextLine = -1;
        if (alNewLine.size() > 0)
        {
            nextLine = Integer.parseInt((String)nl.next());
        }

        sb.append("<table border='0' cellspacing='0' cellpadding='0'>");
        // Horizontal layout opens its single row here; vertical layout opens one row per fragment
        // inside the loop.
        if ( !m_bVertical )
        {
            sb.append("<tr>");
        }
        for( int i=0; i < alButton.size(); i++ )
        {
            String sButton = (String)alButton.get(i);
            if( m_bVertical )
            {
                sb.append("<tr>");
            }
            sb.append("<td valign='top'>");
            sb.append( sButton );
            sb.append("</td>");
            if( m_bVertical )
            {
                sb.append("</tr>");
            }

            // After the fragment at a break index, closes the row and table and opens a new table
            // with an open row, plus a script that sets vertDockHeight. With breaks at 1 and 3
            // over five fragments, the tables hold fragments 0-1, 2-3 and 4.
            if( i == nextLine )
            {
                sb.append( "</tr></table><table border='0' cellspacing='0' cellpadding='0'><tr valign='top'><script>vertDockHeight = 58</script>" );
                // The next break is read only after the current one matches, so breaks must be
                // recorded in ascending order; a smaller index that comes later is passed over,
                // and every break after it is lost.
                if ( nl.hasNext() )
                {
                    nextLine = Integer.parseInt((String)nl.next());
                }
            }
        }

        if ( !m_bVertical )
        {
            sb.append("</tr>");
        }
        sb.append("</table>");
        sb.append( sbTxt );

        return sb;
    }

    public String toString()
    {
        // Builds the markup again on each call; nothing is cached.
        return display().toString();
    }

    public void setVerticalButtons()
    {
        m_bVertical = true;
    }

    public int size()
    {
        // Includes spaces and separators as well as buttons.
        return this.alButton.size();
    }
}
