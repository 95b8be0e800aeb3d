package com.ibm.ccd.report.charts;

/**
 * Used to hold a data item in a data set.
 */
public 
class ChartDataItem 
{
	public static final String copyright = "Licensed Material - Property of IBM "
		+ ", 5724-I68. Copyright IBM Corp. 2000, 2007 "
		+ "- All Rights Reserved. US Government Users Restricted Rights - Use, "
		+ "duplication or disclosure restricted by GSA ADP Schedule Contract "
		+ "with IBM Corp.";
		
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/report/charts/ChartDataItem.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	private String	name 	= null;
	/**
	 * Default of zero; both fields are set only by the constructor, so an item cannot be changed
	 * after creation.
	 */
	private double 	value	= 0;
	
	/**
	 * Construct instance of chart data point
	 * 
	 * @param name Label identifying data point
	 * @param value Value of the data point
	 */
	public ChartDataItem ( String name, double value )
	{
		this.name = name;
		this.value = value;
	}

	/**
	 * The label as supplied, which may be null.
	 */
	public String getName() 
	{
		return name;
	}
	
	/**
	 * Used raw by the bar chart; values of zero or less produce no bar.
	 */
	public double getValue()
	{
		return value;
	}
}
