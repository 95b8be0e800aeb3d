package com.ibm.ccd.report.charts;

import java.awt.Color;

/**
 * PieChartDataItem holds a data item for a Pie Chart.
 */
public class PieChartDataItem extends ChartDataItem
{
	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/report/charts/PieChartDataItem.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	/** the color of the pie slice formed by this data item */
	private Color sliceColor;
	/** the slice order position on the Pie Chart */
	private int sliceOrderPosition;
	/** total */
	private int percentageOfTotal;
	/** pie */
	private double percentageOfPie;

	/**
	 * Constructor to create a pie chart Data Item
	 * 
	 * @param sliceName	String describing the name of this slice 
	 * @param sliceValue	double - the value of this slice
	 * @param color			Color - the color of this data item
	 */
	public PieChartDataItem( String sliceName, double sliceValue, Color color ) 
	{
		// Only the color and the name and value passed to the superclass come from the caller;
		// both percentages start at zero and stay there until the chart computing them calls the
		// setters.
		super( sliceName, sliceValue );
		sliceColor					= color;
		percentageOfTotal		= 0;
		percentageOfPie			= 0.0;
		// No setter exists, so every slice built here reports order position 1.
		sliceOrderPosition	= 1;
	}

	/**
	 * returns the color for this slice of the Pie Chart
	 * 
	 * @return the object Color represented by this slice of the Pie Chart
	 */
	public Color getSliceColor() { return sliceColor; };

	/**
	 * returns this slice's order position within the Pie Chart
	 * 
	 * @return this slice's order position within the Pie Chart
	 */
	public int getSliceOrderPosition() { return sliceOrderPosition; };

	/**
	 * sets the percentage of this value of the whole series
	 * 
	 * @param nPercent - the percentage value of this piechart slice 
	 * in relation to the total of all the slices in the Pie Chart
	 */
	public void setPercentageOfTotal( int nPercent ) 
	{
		// Stored as given with no range check; a whole-number percentage, so 33.3 percent would be
		// passed in as 33.
		percentageOfTotal = nPercent;
	}

	/**
	 * returns the percentage of this value of the whole series
	 * 
	 * @return the percentage of this value of the whole series
	 */
	public int getPercentageOfTotal() { return percentageOfTotal; };

	/**
	 * sets the percentage of this value of a full Pie
	 * 
	 * @param dbPercent - the percentage value of this piechart 
	 * slice in relation to the scaling of this value in the Pie
	 */
	public void setPercentageOfPie( double dbPercent ) 
	{
		// Kept as a double, separate from the integer total percentage, so the slice size can
		// carry fractions the rounded label value drops.
		percentageOfPie = dbPercent;
	}

	/**
	 * returns the percentage of this value of a full Pie
	 * 
	 * @return the percentage of this value of a full Pie
	 */
	public double getPercentageOfPie() { return percentageOfPie; };

}
