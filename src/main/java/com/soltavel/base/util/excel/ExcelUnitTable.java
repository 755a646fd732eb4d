/*
 * Describes a table of ExcelUnit cells laid out from a start column and row. ExcelReport wraps to
 * a new row once tableWidthCol columns are filled and sets each unit's X and Y.
 */
package com.soltavel.base.util.excel;

import java.util.ArrayList;
import java.util.List;

public class ExcelUnitTable {
	private int startX = 0;

	private int startY = 0;

	/**
	 * Defaults to 1, so units with no column span each land on their own row.
	 */
	private int tableWidthCol = 1;

	private List excelUnitList = new ArrayList();

	public List getExcelUnitList() {
		return excelUnitList;
	}

	public void setExcelUnitList(List excelUnitList) {
		this.excelUnitList = excelUnitList;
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

	public int getTableWidthCol() {
		return tableWidthCol;
	}

	public void setTableWidthCol(int tableWidthCol) {
		this.tableWidthCol = tableWidthCol;
	}

	public void addExcelUnit(ExcelUnit excelUnit) {
		this.excelUnitList.add(excelUnit);
	}

	public void removeExcelUnit(ExcelUnit excelUnit) {
		this.excelUnitList.remove(excelUnit);
	}

	public void clearAllExcelUnit() {
		this.excelUnitList.clear();
	}

}
