/*
 * Orders TableRow objects for sorting a table: rows are grouped by header number first, then
 * compared on one chosen column as lower-cased text, with HTML stripped from cells containing
 * links.
 */
package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Comparator;

class CompareRow implements Comparator
{
    /**
     * 0 sorts the column ascending; any other value sorts descending by swapping which row
     * supplies each value.
     */
    int order;
    int sortColumn;
    
    public CompareRow(int ord, int col)
    {
        this.order = ord;
        this.sortColumn = col;
    }

    public boolean equals(Object ob1, Object ob2)
    {
        return compare(ob1,ob2) == 0;
    }

    public int compare(Object ob1, Object ob2)
    {
        TableRow itm1 = (TableRow)ob1;
        TableRow itm2 = (TableRow)ob2;
        // Header grouping ignores order, so groups stay ascending by header number; headers 1 and
        // 3 give -2.
        if (itm1.getHeaderNum() != itm2.getHeaderNum())
            return itm1.getHeaderNum() - itm2.getHeaderNum();
        
        String value1, value2;
        if (order == 0)
        {
            value1 = itm1.getColumns()[sortColumn].toLowerCase();
            value2 = itm2.getColumns()[sortColumn].toLowerCase();
        }
        else
        {
            value1 = itm2.getColumns()[sortColumn].toLowerCase();
            value2 = itm1.getColumns()[sortColumn].toLowerCase();
        }
        
        // Cells containing "href" are compared by their text without the HTML markup.
        if(value1.indexOf("href") != -1)
            value1 = StringUtils.removeHTML(value1);
        if(value2.indexOf("href") != -1)
            value2 = StringUtils.removeHTML(value2);
        
        // Equal values return 0, so equals above is true for equal rows.
        if(value1.equals(value2))
            return 0;
        else
            return value1.compareTo(value2);
    }
}
