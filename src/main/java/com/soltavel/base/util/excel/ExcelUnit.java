/*
 * Holds one spreadsheet cell's position, text, spans, sizes and jxl format settings.
 * getWritableCellFormat combines the settings into a jxl WritableCellFormat. Any alignment,
 * vertical alignment or background left unset falls back to the matching ExcelCommon constant, and
 * a cell with no font uses jxl's default font.
 */
package com.soltavel.base.util.excel;

import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WriteException;

/**
 * One cell: position x (column) and y (row), content, spans, sizes and format.
 */
public class ExcelUnit {
	/**
	 * Column index; y is the row index.
	 */
	private int x = 0;

	private int y = 0;

	private String unitContent = "";

	/**
	 * Span and size fields start at 0; this class only stores them and does not check their range.
	 */
	private int colSpan = 0;

	private int rowSpan = 0;

	private int width = 0;

	private int height = 0;

	/**
	 * A null value here or in the next two fields means the ExcelCommon default is used.
	 */
	private Alignment alignment = null;

	private VerticalAlignment verticalAlignment = null;

	private Colour backgroundColour = null;

	private WritableFont writableFont = null;

	/**
	 * The cell format from font, alignments and background; ExcelCommon's defaults for the unset
	 * ones.
	 */
	public WritableCellFormat getWritableCellFormat() {
		WritableCellFormat writableCellFormat;
		if (writableFont != null) {
			// A new format object is built on every call, so a change to a returned format does
			// not reach this cell.
			writableCellFormat = new WritableCellFormat(writableFont);
		} else {
			writableCellFormat = new WritableCellFormat();
		}
		try {
			writableCellFormat.setAlignment(alignment != null ? alignment
					: ExcelCommon.ALIGNMENT);
			writableCellFormat
					.setVerticalAlignment(verticalAlignment != null ? verticalAlignment
							: ExcelCommon.VERTICALALIGNMENT);
			writableCellFormat
					.setBackground(backgroundColour != null ? backgroundColour
							: ExcelCommon.BACKGROUNDCOLOUR);
		} catch (WriteException e) {
			// On a WriteException the stack trace is printed, and the format comes back with only
			// the settings applied before the failure.
			e.printStackTrace();
		}
		return writableCellFormat;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public String getUnitContent() {
		return unitContent;
	}

	public void setUnitContent(String unitContent) {
		this.unitContent = unitContent;
	}

	public int getColSpan() {
		return colSpan;
	}

	public void setColSpan(int colSpan) {
		this.colSpan = colSpan;
	}

	public int getRowSpan() {
		return rowSpan;
	}

	public void setRowSpan(int rowSpan) {
		this.rowSpan = rowSpan;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setAlignment(Alignment alignment) {
		this.alignment = alignment;
	}

	public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
	}

	public void setBackgroundColour(Colour backgroundColour) {
		this.backgroundColour = backgroundColour;
	}

	public void setWritableFont(WritableFont writableFont) {
		this.writableFont = writableFont;
	}

}
