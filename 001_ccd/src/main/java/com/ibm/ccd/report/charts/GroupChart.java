package com.ibm.ccd.report.charts;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * This class manages drawing line, bar and stacked bar data sets together on
 * a shared 2-dimensional grid.
 * 
 */

public class GroupChart extends Chart {
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/report/charts/GroupChart.java#1 $";
	
	private static final String cvsTagName = "$Name$";

	/**
	 * Dataset is represented as a line on the chart
	 */
	public static final String TYPE_LINE = "line";

	/**
	 * Dataset is represented as a bar on the chart
	 */
	public static final String TYPE_BAR = "bar";

	/**
	 * Dataset is represented as a stacked bar on the chart
	 */
	public static final String TYPE_STACKED = "stacked";

	/**
	 * Indicates that tick marks should not be used along the x-axis.
	 */
	public static final byte X_SCALE_SHOW_TICKS_NONE = 0;

	/**
	 * Indicates that tick marks should be used along the x-axis for all
	 * datasets.
	 */
	public static final byte X_SCALE_SHOW_TICKS_ALL = 1;

	/**
	 * Indicates that tick marks should only be used along the x-axis for
	 * labeled datasets.
	 */
	public static final byte X_SCALE_SHOW_TICKS_ONLY_WITH_LABELS = 2;

	private int numGridLines;

	private int scaleYmin;

	private int scaleYmax;

	private int scaleYincrement;

	private int scaleYwidth;

	private double scaleXwidth;

	private byte showXticks = X_SCALE_SHOW_TICKS_ALL;

	private int Xorigin;

	private int Yorigin;

	private int YaxisHeight;

	private double XaxisWidth;

	private int XaxisFilter;

	private final int axisPadding = 5;

	private ChartDataSeries dataSeries;

	private Legend legend;

	private String labelXaxis;

	private String labelYaxis;

	private boolean haveLegend;

	private boolean haveAxisTitles;

	private boolean haveAntiAliasing;

	private boolean haveDollarSigns;

	private boolean haveGridLines;

	private boolean haveEndPointLabels;

	private Font axisLabelFont;

	private Font scaleFont;

	private Color axisBackgroundColor;

	private Stroke stroke;

	private int originalWidth;

	/**
	 * Create a group chart for the given data series. The height of the chart
	 * will be calculated when it is rendered.
	 */
	public GroupChart(ChartDataSeries theDataSeries, int width) {
		dataSeries = theDataSeries;

		axisLabelFont = new Font("Helvetica", Font.BOLD, 11);
		scaleFont = new Font("Serif", Font.PLAIN, 11);

		setNumGridLines(6);
		setScaleYIncrement(0);
		setYaxisHeight(245);
		useLegend(true);
		useAxisTitles(true);
		useAntiAliasing(true);
		useDollarSigns(false);
		useGridLines(true);
		useEndPointLabels(false);

		originalWidth = width;
		super.setImageWidth(originalWidth);
		axisBackgroundColor = Color.white;
	}

	/**
	 * Create a group chart for the given data series. The chart uses the
	 * width and height passed in by the <code>width</code> and
	 * <code>height</code> params (recommended pixel sizes).
	 */
	public GroupChart(ChartDataSeries theDataSeries, int width, int height) {
		this(theDataSeries, width);
		setImageHeight(height);
	}

	/**
	 * Displays/hides the legend.
	 * 
	 * @param visible
	 *            boolean - if <code>true</code> the legend will be displayed
	 */
	public void useLegend(boolean visible) {
		haveLegend = visible;
	}

	/**
	 * Returns the current display state for the legend for this chart.
	 * 
	 * @return boolean - if <code>true</code> the legend will be displayed
	 */
	private boolean showLegend() {
		return haveLegend;
	}

	/**
	 * Sets the dollar sign indicator
	 * 
	 * @param useThem
	 *            boolean - if <code>true</code> then the y-axis value labels
	 *            will show dollar signs in front of them
	 */
	public void useDollarSigns(boolean useThem) {
		haveDollarSigns = useThem;
	}

	/**
	 * Returns the value of the dollar sign indicator
	 * 
	 * @return boolean - if <code>true</code> then the y-axis value labels
	 *         will show dollar signs in front of them
	 */
	protected boolean showDollarSigns() {
		return haveDollarSigns;
	}

	/**
	 * Turns grid lines on or off for the chart.
	 * 
	 * @param useThem
	 *            boolean - if <code>true</code> show grid lines
	 * @see #useGridLines(boolean)
	 */
	public void useGridLines(boolean useThem) {
		haveGridLines = useThem;
	}

	/**
	 * Returns the current value of the grid lines indicator
	 * 
	 * @return boolean - if <code>true</code> show grid lines
	 * @see #useGridLines(boolean)
	 */
	protected boolean showGridLines() {
		return haveGridLines;
	}

	/**
	 * Sets the stroke used to draw the line chart data sets.
	 */
	public void setLineChartStroke(Stroke stroke) {
		this.stroke = stroke;
	}

	/**
	 * Turns display of end point values on or off for the chart
	 * 
	 * @param useThem
	 *            boolean - if <code>true</code> show end points
	 * @see #useEndPointLabels(boolean)
	 */
	public void useEndPointLabels(boolean useThem) {
		haveEndPointLabels = useThem;
	}

	/**
	 * Returns the current value of the end point labels indicator
	 * 
	 * @see #useEndPointLabels(boolean)
	 */
	protected boolean showEndPointLabels() {
		return haveEndPointLabels;
	}

	/**
	 * Sets the size of the font all values displayed on the scale
	 * 
	 */
	public void setScaleLabelSize(int size) {
		scaleFont = new Font("TimesRoman", Font.PLAIN, size);
	}

	/**
	 * Sets the size of the font used by all labels on the 2 axes
	 * 
	 */
	public void setAxisLabelSize(int size) {
		axisLabelFont = new Font("Serif", Font.BOLD, size);
	}

	/**
	 * Sets the anti-aliasing indicator. Anti-aliasing is a special graphics
	 * technique used to smooth and round off curvature in drawing lines and
	 * shapes.
	 */
	public void useAntiAliasing(boolean useIt) {
		haveAntiAliasing = useIt;
	}

	private boolean drawAntiAliased() {
		return haveAntiAliasing;
	}

	/**
	 * Sets the axis background color
	 */
	public void setAxisBackgroundColor(Color c) {
		axisBackgroundColor = c;
	}


	/**
	 * Sets the axis titles display indicator
	 * 
	 */
	public void useAxisTitles(boolean visible) {
		haveAxisTitles = visible;
	}

	private boolean showAxisTitles() {
		return haveAxisTitles;
	}

	/**
	 * Sets the label title for the x-axis
	 * 
	 * @param label
	 *            String - label to use for the x-axis
	 */
	public void setLabelXaxis(String label) {
		labelXaxis = label;
	}

	/**
	 * Sets the label title for the y-axis
	 * 
	 * @param label
	 *            String - label to use for the y-axis
	 */
	public void setLabelYaxis(String label) {
		labelYaxis = label;
	}

	/**
	 * Sets how many gridlines to use on the y-axis
	 */
	public void setNumGridLines(int num) {
		numGridLines = num;
	}

	protected Font getScaleLabelFont() {
		return scaleFont;
	}

	protected Font getAxisLabelFont() {
		return axisLabelFont;
	}

	protected int getScaleYwidth() {
		return scaleYwidth;
	}

	protected int getScaleYincrement() {
		return scaleYincrement;
	}

	protected int getXorigin() {
		return Xorigin;
	}

	protected int getYorigin() {
		return Yorigin;
	}

	private int getXaxisFilter() {
		return XaxisFilter;
	}

	private int getScaleYmax() {
		return scaleYmax;
	}

	public double getScaleXwidth() {
		return scaleXwidth;
	}

	private ChartDataSeries getChartDataSeries() {
		return dataSeries;
	}

	/**
	 * Picks a "nice" y-axis step by growing dTop through the multipliers 2, 2.5, 2 (1, 2, 5, 10,
	 * 20, 50, 100, ...) until it is at least total / numGridLines. For total 1000 and 6 grid
	 * lines, dInc is about 166.7 and the result is 200. A non-positive grid line count returns the
	 * whole range as one step.
	 */
	private int computeScaleYincrement(double total) {
		double dInc, dTop;
		double dBottom = 1;
		double[] dM = { 2, 2.5, 2 };
		int i = -1;

		// Compute larger y scale increment/interval
		if (numGridLines <= 0)
			return (int) total;

		dInc = total / numGridLines;
		// dBottom is still 1 here, so this test only catches negative ratios; a ratio from 0 to 1
		// is caught by the next test and also gives 1.
		if (dInc < dBottom - 1)
			return 1;
		if (dInc <= dBottom)
			return (int) dBottom;
		dTop = 1;
		while (dTop < dInc) {
			dBottom = dTop;
			// increment counter for multiplier
			if (i < 2)
				i++;
			else
				i = 0;
			dTop = dTop * dM[i];
		}
		// Every value dTop can reach is a whole number (1, 2, 5, 10, ...), so the cast loses
		// nothing.
		return (int) dTop;
	}

	private void createXaxisLabel(FontMetrics fm, int numItems) {
		// Grab graphics object
		Graphics g = super.getImage().getGraphics();

		// Set foreground color
		g.setColor(super.getForegroundColor());

		// Set font for label
		g.setFont(getAxisLabelFont());
		// Centres the label under the plotted width; Xorigin / 2 is added again when the string is
		// drawn.
		double Xpos = (getXorigin() + getScaleXwidth() * numItems - fm.stringWidth(labelXaxis)) / 2;
		g.drawString(labelXaxis, (int) Xpos + Xorigin / 2, Yorigin + g.getFontMetrics(getScaleLabelFont()).getHeight() + fm.getAscent());

	}

	private void createYaxisLabel(FontMetrics fm) {
		// Create graphics object for buffered image
		BufferedImage img;
		Graphics g;
		Graphics2D g2d;
		int labelYpos;
		// A label taller than the axis is pinned to the top, not given a negative offset.
		if (fm.stringWidth(labelYaxis) > Yorigin)
			labelYpos = 0;
		else
			labelYpos = (Yorigin - fm.stringWidth(labelYaxis)) / 2;

		// Create image
		img = new BufferedImage(fm.getHeight(), fm.stringWidth(labelYaxis + "&&"), BufferedImage.TYPE_INT_RGB);

		// Initialize image
		g = img.getGraphics();
		g.setColor(super.getBackgroundColor());
		g.fillRect(0, 0, fm.getHeight() + 1, fm.stringWidth(labelYaxis + "&" + 1));

		// Draw text on image
		g.setFont(getAxisLabelFont());
		g2d = (Graphics2D) g;
		// Turns the coordinates a quarter turn counter-clockwise so the text reads bottom to top.
		// Negative x in drawString then moves down the image.
		g2d.rotate(-Math.PI / 2);
		g.setColor(new Color(228, 228, 228));
		// Fills well past the image bounds so the whole rotated area gets the light grey
		// background, whatever the label length.
		g.fillRect(-500, -500, 1000, 1000);
		g.setColor(super.getForegroundColor());
		g.drawString(labelYaxis, -fm.stringWidth(labelYaxis + "&&"), fm.getHeight() - fm.getLeading() - fm.getDescent());

		super.getImage().getGraphics().drawImage(img, 0, labelYpos, this);
	}

	/**
	 * <p>
	 * Sets which tick marks should be used along the x-axis.
	 * </p>
	 * 
	 * @param showTicksConstant
	 *            byte - one of the <code>X_SCALE_SHOW_TICKS_*</code> constants
	 */
	public void setShowXaxisTickMarks(byte showTicksConstant) {
		showXticks = showTicksConstant;
	}

	private byte getShowXaxisTickMarks() {
		return showXticks;
	}

	private void setScaleYmax(int max) {
		scaleYmax = max;
	}

	/**
	 * Set the lower bound for the y-axis
	 * 
	 * @param min
	 *            Minimum y-value to use to scale the chart in order to display
	 *            all data
	 */
	public void setScaleYmin(int min) {
		scaleYmin = min;
	}

	/**
	 * Sets the increment/interval to use for the y-value labels
	 */
	public void setScaleYIncrement(int increment) {
		scaleYincrement = increment;
	}

	public void setYaxisHeight(int height) {
		YaxisHeight = height;
	}

	/**
	 * The wider of the two scale bounds, once formatted with separators and an optional dollar
	 * sign, sets how far the y-axis sits from the left edge. The margin is 10 pixels, plus one
	 * line of axis title text when titles are shown.
	 */
	private void computeXoriginPosition(FontMetrics sfMetrics, FontMetrics alfMetrics) {
		int widestLabelSize;
		if (sfMetrics.stringWidth(String.valueOf(scaleYmax)) > sfMetrics.stringWidth(String.valueOf(scaleYmin)))
			widestLabelSize = sfMetrics.stringWidth(makeYaxisLabel(scaleYmax));
		else
			widestLabelSize = sfMetrics.stringWidth(makeYaxisLabel(scaleYmin));
		Xorigin = widestLabelSize + 10;
		
		if (showAxisTitles()) {
			Xorigin += alfMetrics.getHeight();
		}
	}

	private void computeYoriginPosition() {
		Yorigin = YaxisHeight;
	}

	/**
	 * Returns the largest value the y-scale must cover, with 0 as the floor. For each item index,
	 * stacked sets count as the sum across all stacked sets; line and bar sets count by their own
	 * maximum. Values are truncated to int. The first data set must exist, and every stacked set
	 * needs at least as many items as it has.
	 */
	private int findMaxValue() {
		int max = -1;

		// stacked bar items: the stacked values of each item add up
		GroupChartDataSet dataSet = dataSeries.getFirstDataSet();
		int numDataItems = dataSet.getNumberOfChartDataItems();
		ArrayList dataSetsStacked = dataSeries.getAllDataSetsOfChartType(GroupChart.TYPE_STACKED);
		if (dataSetsStacked != null) {
			for (int j = 0; j < numDataItems; j++) {
				int sum = 0;
				for (int i = 0; i < dataSetsStacked.size(); i++) {
					dataSet = (GroupChartDataSet) dataSetsStacked.get(i);
					ChartDataItem dataItem = dataSet.getChartDataItemAt(j);
					sum += (int) dataItem.getValue();
				}
				// max starts at -1 to mean "nothing seen yet", so the first sum is taken even if
				// it is negative.
				if (max < 0)
					max = sum;
				else if (sum > max)
					max = sum;
			}
		}

		// next the line chart items
		ArrayList dataSetsLine = dataSeries.getAllDataSetsOfChartType(GroupChart.TYPE_LINE);
		if (dataSetsLine != null) {
			for (int i = 0; i < dataSetsLine.size(); i++) {
				dataSet = (GroupChartDataSet) dataSetsLine.get(i);
				int sum = (int) dataSet.getMaximumValue();
				if (max < 0)
					max = sum;
				else if (sum > max)
					max = sum;
			}
		}

		// finally the bar chart items
		ArrayList dataSetsBar = dataSeries.getAllDataSetsOfChartType(GroupChart.TYPE_BAR);
		if (dataSetsBar != null) {
			for (int i = 0; i < dataSetsBar.size(); i++) {
				dataSet = (GroupChartDataSet) dataSetsBar.get(i);
				int sum = (int) dataSet.getMaximumValue();
				if (max < 0)
					max = sum;
				else if (sum > max)
					max = sum;
			}
		}

		// Negative or missing data still gives a scale that starts at 0.
		if (max < 0)
			max = 0;

		return max;
	}

	/**
	 * Sets scaleXwidth, the pixel width of one item slot, and XaxisFilter, where only every
	 * XaxisFilter-th label is drawn. If every widest label plus 6 pixels of padding fits, the
	 * filter stays 1. Otherwise it is set to the ceiling of items / labels that fit. For example,
	 * 40 items and room for 12 labels give a filter of 4. numItems must be non-zero.
	 */
	private void performScaleXcalcs(ArrayList dataItems, int numItems, FontMetrics fm) {
		XaxisFilter = 1; // filters number of labels displayed
		boolean calcWidths = true; // true while the label filter still has to be computed
		// originalWidth is the width asked for, before render widens the image for the legend.
		XaxisWidth = (originalWidth == 0 ? super.getImageWidth() : originalWidth) - Xorigin - axisPadding;
		int labelWidth = 0;
		int widestLabel = 0;
		for (int i = 0; i < dataItems.size(); i++) {
			labelWidth = fm.stringWidth(((ChartDataItem) dataItems.get(i)).getName());
			if (labelWidth > widestLabel) {
				System.out.println("widest name:" + ((ChartDataItem) dataItems.get(i)).getName());
				widestLabel = labelWidth; // get width of widest label
			}
		}

		// Make sure labels don't overlap so many labels can be
		// displayed along x-axis
		int paddingBetweenLabels = 6; // prevents labels from touching each other
		int totalWidthNeededForEveryLabel = (widestLabel + paddingBetweenLabels) * dataItems.size() / XaxisFilter;
		if (totalWidthNeededForEveryLabel < XaxisWidth - widestLabel) {
			// every label fits, no filtering needed
			scaleXwidth = (XaxisWidth - widestLabel) / numItems;
			calcWidths = false;
		}
		if (calcWidths) // filter labels so the displayed ones fit
		{
			double numberLabelsCanDisplay = XaxisWidth / (widestLabel + paddingBetweenLabels);

			// Adding just under 1 before truncating rounds up, so the filtered labels never need
			// more room than there is.
			XaxisFilter = (int) (dataItems.size() / numberLabelsCanDisplay + .9999999);
			scaleXwidth = (XaxisWidth - (widestLabel + paddingBetweenLabels)) / numItems;
		}
		// After this, XaxisWidth holds the span of the items plus one extra slot, and render uses
		// it for its overrun check.
		XaxisWidth = scaleXwidth * (dataItems.size() + 1);
	}

	/**
	 * Inserts a comma every three digits, counting from the right. Reversing first lets the loop
	 * step from the left, in strides of 4 to skip each inserted comma. For example, 1234567
	 * becomes "1,234,567". A minus sign is treated like a digit, so -123 gives "-,123".
	 */
	protected String makeYaxisLabel(int value) {
		StringBuffer s = new StringBuffer(String.valueOf(value));
		s = s.reverse();
		// insert thousands separators
		for (int i = 3; i < s.length(); i += 4) {
			s.insert(i, ",");
		}
		s = s.reverse();

		if (showDollarSigns())
			s.insert(0, "$");

		return s.toString();
	}

	protected void render() {
		// The y-scale is always recomputed from the data, so any minimum or increment set earlier
		// is overwritten here.
		scaleYmax = findMaxValue(); // dynamically get Ymax value
		scaleYmin = 0; // always start with scale origin at 0

		scaleYincrement = computeScaleYincrement(scaleYmax - scaleYmin);

		// ========================================================================================

		// Get graphics object
		Graphics2D g2d = (Graphics2D) super.getImage().getGraphics();
		// Calculate positions for x-axis and y-axis origins and set them
		// accordingly
		FontMetrics sfMetrics = g2d.getFontMetrics(getScaleLabelFont());
		FontMetrics alfMetrics = g2d.getFontMetrics(getAxisLabelFont());
		// The origin positions must be set before the image size is worked out, because the height
		// depends on Yorigin.
		computeXoriginPosition(sfMetrics, alfMetrics);
		computeYoriginPosition();

		// Determine height and width of the overall graph now
		int width = (originalWidth == 0 ? super.getImageWidth() : originalWidth);
		int height = getYorigin() + sfMetrics.getHeight() + alfMetrics.getHeight();

		// Create legend and add needed size
		if (showLegend()) {
			legend = new Legend(getChartDataSeries());
			height += 30 + legend.getImageHeight();
			width += 10 + legend.getImageWidth();
		}

		// Construct graph with new height and width
		super.setImageHeight(height);
		super.setImageWidth(width);
		super.constructNewImage();

		// Now prepare to draw!
		//============================================================
		g2d = (Graphics2D) super.getImage().getGraphics();
		g2d.setColor(super.getForegroundColor());

		// From the first data set get # data items
		ChartDataSet dataSet = getChartDataSeries().getFirstDataSet();
		ArrayList dataItems = dataSet.getChartDataItems();
		int numItems = dataSet.getNumberOfChartDataItems();

		// Prefilter number of labels displayed to avoid overlap from lots
		// of labels on x-axis
		performScaleXcalcs(dataItems, numItems, sfMetrics);

		// Draw axis labels
		if (showAxisTitles()) {
			createYaxisLabel(alfMetrics);
			createXaxisLabel(alfMetrics, numItems);
		}

		// Draw y-axis labels and background gridlines
		scaleYwidth = numGridLines == 0 ? Yorigin - 5 : (Yorigin - 5) / numGridLines;
		g2d.setColor(new Color(255, 255, 255));
		g2d.fill(new Rectangle2D.Double(Xorigin + 1, Yorigin - scaleYwidth * numGridLines, getScaleXwidth() * numItems, scaleYwidth * numGridLines));
		g2d.setColor(new Color(101, 101, 101));
		g2d.setStroke(new BasicStroke(0.5f));
		g2d.draw(new Line2D.Double(Xorigin, Yorigin, Xorigin, Yorigin - scaleYwidth * numGridLines));
		g2d.draw(new Line2D.Double(Xorigin + numItems * scaleXwidth + 1, Yorigin, Xorigin + numItems * scaleXwidth + 1, Yorigin - scaleYwidth * numGridLines));
		int linePosition = 0; // keeps track of y position of labels alongside
		// y-axis
		int Ylabel = scaleYmin; // label to be displayed at next increment
		// against y-axis
		g2d.setFont(getScaleLabelFont());
		if (showGridLines()) {
			// Draws numGridLines + 1 lines from 0 upward, with a label at each. The bottom and top
			// lines are black and the inner ones light grey.
			for (int i = 0; i <= numGridLines; i++) {

				if (i == 0 || i == numGridLines) {
					g2d.setColor(Color.black);
				} else {
					g2d.setColor(new Color(196, 196, 196));
				}
				g2d.draw(new Line2D.Double(Xorigin - 3, Yorigin - linePosition, Xorigin + getScaleXwidth() * numItems, Yorigin - linePosition));
				g2d.setColor(Color.black);
				String label = makeYaxisLabel(Ylabel);
				int labelWidth = sfMetrics.stringWidth(label);
				int labelHalfHeight = (sfMetrics.getHeight() - sfMetrics.getLeading() - sfMetrics.getDescent()) / 2;
				g2d.drawString(label, Xorigin - labelWidth - 4, Yorigin - linePosition + labelHalfHeight);
				Ylabel += scaleYincrement;
				linePosition += scaleYwidth;

			}

		} else {
			for (int i = 0; i <= numGridLines; i++) {
				if (i == 0 || i == numGridLines) {
					g2d.draw(new Line2D.Double(Xorigin - 3, Yorigin - linePosition, Xorigin + getScaleXwidth() * numItems, Yorigin - linePosition));
				} else {
					g2d.draw(new Line2D.Double(Xorigin - 3, Yorigin - linePosition, Xorigin + 3, Yorigin - linePosition));
				}
				String label = makeYaxisLabel(Ylabel);
				int labelWidth = sfMetrics.stringWidth(label);
				int labelHalfHeight = (sfMetrics.getHeight() - sfMetrics.getLeading() - sfMetrics.getDescent()) / 2;
				g2d.drawString(label, Xorigin - labelWidth - 4, Yorigin - linePosition + labelHalfHeight);
				Ylabel += scaleYincrement;
				linePosition += scaleYwidth;
			}

		}
		// Draw x-axis labels and tick marks

		// first tick sits in the middle of the first item's slot
		double xTickPosition = (Xorigin + scaleXwidth / 2.0 + 1);
		// The counter starts at the filter value so the first item is always labelled; after that
		// a label appears every XaxisFilter items.
		int labelCounter = getXaxisFilter();
		g2d.setFont(getScaleLabelFont());
		for (int x = 0; x < numItems; x++) {
			// If tickmarks should be displayed, do it here...
			if (getShowXaxisTickMarks() == X_SCALE_SHOW_TICKS_ALL || getShowXaxisTickMarks() == X_SCALE_SHOW_TICKS_ONLY_WITH_LABELS && labelCounter == getXaxisFilter()) {
				g2d.draw(new Line2D.Double(xTickPosition, Yorigin, xTickPosition, Yorigin + 3));
			}
			if (labelCounter == getXaxisFilter()) {
				String Xlabel = ((ChartDataItem) dataItems.get(x)).getName();
				// Determine length of label
				int labelWidth = sfMetrics.stringWidth(Xlabel);
				int labelHeight = sfMetrics.getHeight() - sfMetrics.getLeading() - sfMetrics.getDescent();
				g2d.drawString(Xlabel, (int)(xTickPosition - labelWidth / 2), Yorigin + labelHeight + 3);
				labelCounter = 1;
			} else
				labelCounter++;
			
			// warn when drawing past the end of the x-axis
			if (xTickPosition >= XaxisWidth + Xorigin) {
				System.out.println("DRAW PASSED END OF X-AXIS!!!!!!!!!!!");
			}
			xTickPosition += scaleXwidth;
		}
		
		
		// Draw the chart data
		ChartDataSeries dataSeries = getChartDataSeries();

		// first draw the stacked bar chart items
		ArrayList dataSetsStacked = dataSeries.getAllDataSetsOfChartType(GroupChart.TYPE_STACKED);
		if (dataSetsStacked.size() > 0) {
			// Stacked bars are drawn first, then bars, then lines, so lines end up on top. Each
			// list is dereferenced without a null check here, unlike in findMaxValue.
			StackedBarChart.draw(this, dataSetsStacked);
		}

		// then the bar chart items
		ArrayList dataSetsBar = dataSeries.getAllDataSetsOfChartType(GroupChart.TYPE_BAR);
		if (dataSetsBar.size() > 0) {
			BarChart.draw(this, dataSetsBar);
		}

		// next draw the line chart items
		ArrayList dataSetsLine = dataSeries.getAllDataSetsOfChartType(GroupChart.TYPE_LINE);
		if (dataSetsLine.size() > 0) {
			// A default 3-pixel stroke is kept on the chart and reused by later renders.
			if (stroke == null)
				stroke = new BasicStroke(3.0f);
			LineChart.draw(this, dataSetsLine, drawAntiAliased(), stroke);
		}

		// draw the legend
		if (showLegend()) {
			int x = Xorigin + (int) (getScaleXwidth() * numItems);
			int y = getYorigin() + sfMetrics.getHeight() + alfMetrics.getHeight() - legend.getImageHeight();
			// The legend sits 10 pixels right of the plot area.
			g2d.drawImage(legend.getImage(), x + 10, y / 2, this);
		}
	}	
}
