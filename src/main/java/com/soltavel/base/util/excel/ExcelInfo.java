/*
 * Holds the content for one worksheet as three ordered lists: single units, unit lists and unit
 * tables. ExcelReport writes them in that order, and each ExcelInfo goes to the sheet at its own
 * index. Remove drops the first equal element. The getters return the live lists, so changes made
 * through them change this object.
 */
package com.soltavel.base.util.excel;

import java.util.ArrayList;
import java.util.List;

public class ExcelInfo {

	private List excelUnitList = new ArrayList();

	private List excelUnitListList = new ArrayList();

	private List excelUnitTableList = new ArrayList();

	public void addExcelUnit(ExcelUnit excelUnit) {
		this.excelUnitList.add(excelUnit);
	}

	public void removeExcelUnit(ExcelUnit excelUnit) {
		this.excelUnitList.remove(excelUnit);
	}

	public void clearAllExcelUnit() {
		this.excelUnitList.clear();
	}

	public void addExcelUnitList(ExcelUnitList excelUnitList) {
		this.excelUnitListList.add(excelUnitList);
	}

	public void removeExcelUnitList(ExcelUnitList excelUnitList) {
		this.excelUnitListList.remove(excelUnitList);
	}

	public void clearAllExcelUnitList() {
		this.excelUnitListList.clear();
	}

	public void addExcelUnitTable(ExcelUnitTable excelUnitTable) {
		this.excelUnitTableList.add(excelUnitTable);
	}

	public void removeExcelUnitTable(ExcelUnitTable excelUnitTable) {
		this.excelUnitTableList.remove(excelUnitTable);
	}

	public void clearAllExcelUnitTable() {
		this.excelUnitTableList.clear();
	}

	public List getExcelUnitList() {
		return excelUnitList;
	}

	public List getExcelUnitListList() {
		return excelUnitListList;
	}

	public List getExcelUnitTableList() {
		return excelUnitTableList;
	}

}
