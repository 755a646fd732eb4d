/*
 * Describes a block of cells: the rows of text plus one format shared by all of them, starting at
 * startX, startY. The format fields match ExcelUnit's, so one ExcelUnitList can hold settings for
 * many cells. The class only stores these values; nothing in it computes cell positions from
 * startX, startY, increaseX or increaseY.
 */
package com.soltavel.base.util.excel;

import java.util.ArrayList;
import java.util.List;

import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.WritableFont;

/**
 * Rows of cells that share one format, laid out from startX, startY.
 */
public class ExcelUnitList {
	private int startX = 0;

	private int startY = 0;

	/**
	 * Starts from ExcelCommon.INCREASE_X, as increaseY starts from ExcelCommon.INCREASE_Y, until a
	 * setter changes them.
	 */
	private int increaseX = ExcelCommon.INCREASE_X;

	private int increaseY = ExcelCommon.INCREASE_Y;

	private int colSpan = 0;

	private int rowSpan = 0;

	private int width = 0;

	private int height = 0;

	/**
	 * Left null, these format fields carry no value of their own; getters return null, not the
	 * ExcelCommon defaults.
	 */
	private Alignment alignment = null;

	private VerticalAlignment verticalAlignment = null;

	private Colour backgroundColour = null;

	private WritableFont writableFont = null;

	/**
	 * Each element is one row added by addUnitContent, kept in the order added.
	 */
	private List unitContentList = new ArrayList();

	/**
	 * Adds a row: a List of String, one per cell.
	 */
	public void addUnitContent(List unitContent) {
		// The list is stored as given and is not checked, so later changes to it change the stored
		// row.
		this.unitContentList.add(unitContent);
	}

	public Object[] getUnitContentList() {
		// The returned array is new, but its elements are the same row List objects that were
		// added.
		return unitContentList.toArray();
	}

	public int getStartX() {
		return startX;
	}

	public void setStartX(int startX) {
		this.startX = startX;
	}

	public int getStartY() {
		return startY;
	}

	public void setStartY(int startY) {
		this.startY = startY;
	}

	public int getIncreaseX() {
		return increaseX;
	}

	public void setIncreaseX(int increaseX) {
		this.increaseX = increaseX;
	}

	public int getIncreaseY() {
		return increaseY;
	}

	public void setIncreaseY(int increaseY) {
		this.increaseY = increaseY;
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

	public Alignment getAlignment() {
		return alignment;
	}

	public void setAlignment(Alignment alignment) {
		this.alignment = alignment;
	}

	public VerticalAlignment getVerticalAlignment() {
		return verticalAlignment;
	}

	public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
	}

	public Colour getBackgroundColour() {
		return backgroundColour;
	}

	public void setBackgroundColour(Colour backgroundColour) {
		this.backgroundColour = backgroundColour;
	}

	public WritableFont getWritableFont() {
		return writableFont;
	}

	public void setWritableFont(WritableFont writableFont) {
		this.writableFont = writableFont;
	}

}
