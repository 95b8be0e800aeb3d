package com.ibm.ccd.report.charts;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
  * Class Legend is used to define the legend image for a chart.
  *
  */
public class Legend extends Renderable {
  /**
   * The embedded licence text is public, so it is part of the class's visible constants.
   */
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/report/charts/Legend.java#1 $";
  private static final String cvsTagName = "$Name:  $";

  // minimum width used for pie chart images and their legends
  public static final int PIE_LEGEND_MIN_WIDTH = 160;

  private Font legendFont = new Font("Serif",Font.PLAIN,12);
  private FontMetrics fontMetrics;
  private int legendWidth = Legend.PIE_LEGEND_MIN_WIDTH;
  private int legendHeight;
  private ChartDataSet dataSet;
  private ChartDataSeries dataSeries;
  private int widestCol1;
  private int widestCol2;

  /**
   * Legend constructor
   *
   * @param  theDataSet  The ChartDataSet object for which to create a legend image.
   */
  public Legend(ChartDataSet theDataSet) {
    // needed to make fontMetrics instance
    Graphics g = super.getImage().getGraphics();
    // The font metrics come from the base image's graphics. They must exist before
    // computeLegendWidth and computeLegendHeight run, because both measure text with them.
    fontMetrics = g.getFontMetrics(legendFont);
    dataSet = theDataSet;
    dataSeries = null;
    // The width and height must be set before constructNewImage, which builds the image at these
    // sizes, and before render draws into it.
    super.setImageWidth(computeLegendWidth(theDataSet));
    super.setImageHeight(computeLegendHeight());

    super.constructNewImage();
    render();
  }
  
  /**
   * Legend constructor
   *
   * @param  theDataSeries The ChartDataSeries object for which to create a legend image.
   */
  public Legend(ChartDataSeries theDataSeries) {
    // needed to make fontMetrics instance
    Graphics g = super.getImage().getGraphics();
    fontMetrics = g.getFontMetrics(legendFont);
    // Only one of dataSeries and dataSet is non-null. computeLegendHeight and render use that to
    // choose between pie mode and group mode.
    dataSeries = theDataSeries;
    dataSet = null;
    super.setImageWidth(computeLegendWidth(theDataSeries));
    super.setImageHeight(computeLegendHeight());

    super.constructNewImage();
    render();
  }

  /**
   * private method computeLegendWidth
   *
   * @param   a ChartDataSet object.
   *
   * @return  The width of the legend.
   */
  private int computeLegendWidth(ChartDataSet dataSet) {
    // Each row reserves room for the widest percentage text, "100%", so a short name with a long
    // percentage still fits. For example, a 60 px name plus 30 px for "100%" plus 20 gives 110.
    int widest = 0;

    ArrayList arrayList = dataSet.getChartDataItems();

    for (int i=0;i<arrayList.size();i++) {
      // Add up the width of the slice Name text and the Percent text
      int workAmount = fontMetrics.stringWidth(((PieChartDataItem)arrayList.get(i)).getName()
                 +"100%");
      if (workAmount > widest) {
        widest = workAmount;
      }
    }
    // Allow 20 pixels for the way we draw
    widest += 20;

    return widest;
  }
  
  /**
   * private method computeLegendWidth
   *
   * @param   a ChartDataSeries object.
   *
   * @return  The width of the legend.
   */  
  private int computeLegendWidth(ChartDataSeries dataSeries) {
    // Data sets are laid out two per row. The i++ inside get() and the loop's own i++ advance i by
    // two per pass. A trailing odd set fills only the left column.
    GroupChartDataSet groupChartDataSet = null;
    int largestRow = 0;
    widestCol1 = 0;
    widestCol2 = 0;

    ArrayList arrayList = dataSeries.getChartDataSets();

    for (int i=0;i<arrayList.size();i++) {
      groupChartDataSet = (GroupChartDataSet)arrayList.get(i++);
      // Add up the width of the slice Name text from two columns of data
      int workAmount = fontMetrics.stringWidth(groupChartDataSet.getName());
      if (workAmount > widestCol1) {
        widestCol1 = workAmount;
      }
      if (i < arrayList.size()) {
        groupChartDataSet = (GroupChartDataSet)arrayList.get(i);
        workAmount += fontMetrics.stringWidth(groupChartDataSet.getName());
        if (widestCol2 < fontMetrics.stringWidth(groupChartDataSet.getName())) {
          widestCol2 = fontMetrics.stringWidth(groupChartDataSet.getName());
        }
      }
      if (workAmount > largestRow) {
        largestRow = workAmount;
      }
    }
    // The width is the widest left name plus the widest right name, plus 40 for the two swatches
    // and gaps. For example, 70 + 50 + 40 = 160.
    return widestCol1 + widestCol2 + 40;
  }

  /**
   * private method computeLegendHeight
   *
   *
   * @return The height of the legend.
   */
  private int computeLegendHeight() {
    // In pie mode there is one text line per data item, plus 3 px.
    if (dataSet != null) {
      // the 3 makes sure the height is slightly bigger than font size
      return (dataSet.getNumberOfChartDataItems() * fontMetrics.getHeight() + 3);
    } else {
      // The row count is half the number of sets, rounded up. For example, 5 sets give 2 + 1 = 3
      // rows, and with a 15 px font height that is 3 * 15 + 3 = 48 px.
      int x = (dataSeries.getNumberOfDataSets() / 2) + (dataSeries.getNumberOfDataSets() % 2);
      return (fontMetrics.getHeight() * x) + 3;
    }
  }


  /**
   * protected method render
   *
   *
   * @return void
   */
  protected void render() {

    Graphics2D g2d = (Graphics2D)getImage().getGraphics();
    g2d.setFont(legendFont);

    g2d.setColor(super.getForegroundColor());
    // One pixel is subtracted so the border stroke stays inside the image.
    g2d.draw(new Rectangle2D.Float(0,0,super.getImageWidth()-1,getImageHeight()-1));
    // Text starts 15 px in, leaving room for the swatch drawn 10 px to its left. The first
    // baseline is at 13 px.
    int posX=15;
    int posY=13;

    if (dataSet != null) {
      ArrayList dataItems = dataSet.getChartDataItems();

      for(int i=0;i<dataItems.size();i++) {
        PieChartDataItem dataItem = (PieChartDataItem)dataItems.get(i);
        g2d.setColor(dataItem.getSliceColor());
        // Each item gets a 6x8 colour swatch centred vertically on the text line, then a
        // foreground-colour outline.
        g2d.fill(new Rectangle2D.Float(posX-10, posY-fontMetrics.getHeight()/2, 6, 8));
        g2d.setColor(super.getForegroundColor());
        g2d.draw(new Rectangle2D.Float(posX-10, posY-fontMetrics.getHeight()/2, 6, 8));
        String text = dataItem.getName()  + " " +
                      dataItem.getPercentageOfTotal() + "%";
        g2d.drawString(text, posX, posY+1);

        posY += fontMetrics.getHeight();
      }
    } else {
    posY=13;
      // As in computeLegendWidth, i advances by two per row, so each pass draws one pair of sets.
      for(int i=0;i<dataSeries.getNumberOfDataSets();i++) {
        posX=15;
        GroupChartDataSet theDataSet = (GroupChartDataSet)dataSeries.getChartDataSets().get(i++);
        g2d.setColor(theDataSet.getColor());
        g2d.fill(new Rectangle2D.Float(posX-10, posY-fontMetrics.getHeight()/2, 6, 8));
        g2d.setColor(super.getForegroundColor());
        g2d.draw(new Rectangle2D.Float(posX-10, posY-fontMetrics.getHeight()/2, 6, 8));
        String text = theDataSet.getName();
        g2d.drawString(text, posX, posY+1);
        if (i < dataSeries.getNumberOfDataSets()) {
          // The second column starts after the widest first-column name plus a 20 px gap, so the
          // right column lines up.
          posX += (widestCol1 + 20);
          theDataSet = (GroupChartDataSet)dataSeries.getChartDataSets().get(i);
          g2d.setColor(theDataSet.getColor());
          g2d.fill(new Rectangle2D.Float(posX-10, posY-fontMetrics.getHeight()/2, 6, 8));
          g2d.setColor(super.getForegroundColor());
          g2d.draw(new Rectangle2D.Float(posX-10, posY-fontMetrics.getHeight()/2, 6, 8));
          text = theDataSet.getName();
          g2d.drawString(text, posX, posY+1);
        }
        posY += fontMetrics.getHeight();
      }
    }
  }
}
