/*
 * Builds an Excel workbook with the jxl library from a list of ExcelInfo, one per sheet. Callers
 * set the output path, optionally a template path, add ExcelInfo objects and then call
 * createExcel. createExcel copies the template when one is present, fills sheet i from ExcelInfo i
 * and writes the file. Every kind of content ends in createLabel, which writes one text cell,
 * merges its span and widens its column or row. Errors on single cells are printed and skipped.
 */
package com.soltavel.base.util.excel;

import com.soltavel.base.util.RandomSeed;
import com.soltavel.base.util.file.SoltavelFileHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class ExcelReport {
	/**
	 * Template path; when it is null or not an existing file, a blank workbook is created instead.
	 */
	private String excelReadFileObject = null;

	private String excelWriteFileObject = null;

	private List excelInfoList = new ArrayList();

	public void addExcelInfo(ExcelInfo excelInfo) {
		this.excelInfoList.add(excelInfo);
	}

	public void removeExcelInfo(ExcelInfo excelInfo) {
		this.excelInfoList.remove(excelInfo);
	}

	public void clearExcelInfo() {
		this.excelInfoList.clear();
	}

	public void setExcelReadFileObject(String excelReadFileObject) {
		this.excelReadFileObject = excelReadFileObject;
	}

	public void setExcelWriteFileObject(String excelWriteFileObject) {
		this.excelWriteFileObject = excelWriteFileObject;
	}

	// 创建Label
	private void createLabel(WritableSheet writableSheet, ExcelUnit excelUnit) {
		// 第一个参数代表列，第二个参数代表行，第三个参数代表内容
		// 其实都是从0开始
		WritableCellFormat writableCellFormat = excelUnit
				.getWritableCellFormat();
		Label label = new Label(excelUnit.getX(), excelUnit.getY(), excelUnit
				.getUnitContent(), writableCellFormat);
		try {
			writableSheet.addCell(label);
			// Spans count the extra cells beyond the first: x=2, colSpan=1, rowSpan=0 merges
			// columns 2 to 3 on one row.
			if (excelUnit.getColSpan() > 0 || excelUnit.getRowSpan() > 0) {
				writableSheet.mergeCells(excelUnit.getX(), excelUnit.getY(),
						excelUnit.getX() + excelUnit.getColSpan(), excelUnit
								.getY()
								+ excelUnit.getRowSpan());
			}
		} catch (RowsExceededException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		}

		int width = excelUnit.getWidth();
		int height = excelUnit.getHeight();
		if (width > 0) {
			// jxl reports column width in 1/256 of a character, so dividing gives characters, the
			// unit setColumnView takes. A column is only ever widened, and never for a cell merged
			// across columns.
			int oriWidth = writableSheet.getColumnView(excelUnit.getX())
					.getSize() / 256;
			if (width > oriWidth && (excelUnit.getColSpan() == 0)) {
				writableSheet.setColumnView(excelUnit.getX(), width);
			}
		}
		if (height > 0) {
			// Row height is likewise only raised, and not for a cell merged down rows; a failure
			// while reading the row view is printed and the row is left unchanged.
			try {
				int oriHeight = writableSheet.getRowView(excelUnit.getY())
						.getSize();
				if (height > oriHeight && (excelUnit.getRowSpan() == 0)) {
					writableSheet.setRowView(excelUnit.getY(), height);
				}
			} catch (Exception e) {
				e.printStackTrace();

			}

		}
	}

	/**
	 * Returns false if the workbook cannot be opened or created, or if the write fails, and in
	 * that second case close is not reached. Errors from close are only printed, and true is still
	 * returned.
	 */
	public boolean createExcel() {
		SoltavelFileHelper soltavelFileHelper = new SoltavelFileHelper();
		soltavelFileHelper.createFile(this.excelWriteFileObject);
		WritableWorkbook writableWorkbook = null;
		try {
			Workbook modelWorkbook = null;
			WorkbookSettings workbookSettings = new WorkbookSettings();
			if (this.excelReadFileObject != null
					&& soltavelFileHelper.isFile(this.excelReadFileObject))
				modelWorkbook = Workbook
						.getWorkbook(new File(this.excelReadFileObject),
								workbookSettings);
			// Fresh settings: reading the template put its write-access text, misread, into
			// workbookSettings, and writing that text back overruns its record.
			if (modelWorkbook != null)
				writableWorkbook = Workbook.createWorkbook(new File(
						this.excelWriteFileObject), modelWorkbook,
						new WorkbookSettings());
			else
				writableWorkbook = Workbook.createWorkbook(new File(
						this.excelWriteFileObject), workbookSettings);
		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}

		int size = this.excelInfoList.size();
		for (int i = 0; i < size; i++) {
			// Sheet i is reused when the workbook already has it, as with a copied template.
			// Otherwise a new sheet is inserted at index i, named with the default name plus
			// RandomSeed.getRandomString output.
			WritableSheet writableSheet = null;
			try {
				writableSheet = writableWorkbook.getSheet(i);
			} catch (Exception e) {
				writableSheet = null;
			}
			if (writableSheet == null)
				writableSheet = writableWorkbook.createSheet(
						ExcelCommon.DEFAULT_SHEET_NAME
								+ RandomSeed.getRandomString(2, 5), i);
			ExcelInfo excelInfo = (ExcelInfo) this.excelInfoList.get(i);
			// Fixed-position units go first, then each unit list, then each table, all on the same
			// sheet.
			createAllUnit(writableSheet, excelInfo.getExcelUnitList());

			List tempList = excelInfo.getExcelUnitListList();
			if (tempList != null && tempList.size() > 0) {
				int listSize = tempList.size();
				for (int j = 0; j < listSize; j++) {
					ExcelUnitList excelUnitList = (ExcelUnitList) tempList
							.get(j);
					createExcelListUnit(writableSheet, excelUnitList);
				}
			}
			tempList = excelInfo.getExcelUnitTableList();
			if (tempList != null && tempList.size() > 0) {
				int listSize = tempList.size();
				for (int j = 0; j < listSize; j++) {
					ExcelUnitTable excelUnitTable = (ExcelUnitTable) tempList
							.get(j);
					createExcelUnitTableUnit(writableSheet, excelUnitTable);
				}
			}
		}
		try {
			writableWorkbook.write();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		try {
			writableWorkbook.close();
		} catch (WriteException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	private void createAllUnit(WritableSheet writableSheet, List list) {
		if (list != null && list.size() > 0) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				ExcelUnit excelUnit = (ExcelUnit) list.get(i);
				createLabel(writableSheet, excelUnit);
			}
		}
	}

	private void createExcelListUnit(WritableSheet writableSheet,
			ExcelUnitList excelUnitList) {
		// Each array element is one row, a List of Strings; a null row is skipped but still uses
		// up its row index, so the rows below keep their positions.
		Object[] objects = excelUnitList.getUnitContentList();
		if (objects != null) {
			int size = objects.length;
			for (int i = 0; i < size; i++) {
				List list = (List) objects[i];
				if (list != null) {
					int listSize = list.size();
					for (int j = 0; j < listSize; j++) {
						ExcelUnit excelUnit = new ExcelUnit();
						excelUnit.setUnitContent((String) list.get(j));
						excelUnit.setWidth(excelUnitList.getWidth());
						excelUnit.setHeight(excelUnitList.getHeight());
						excelUnit.setAlignment(excelUnitList.getAlignment());
						excelUnit.setVerticalAlignment(excelUnitList
								.getVerticalAlignment());
						excelUnit.setBackgroundColour(excelUnitList
								.getBackgroundColour());
						excelUnit.setWritableFont(excelUnitList
								.getWritableFont());
						excelUnit.setColSpan(excelUnitList.getColSpan());
						excelUnit.setRowSpan(excelUnitList.getRowSpan());
						// The column step is increaseX plus colSpan: startX=1, increaseX=1,
						// colSpan=2 puts cells at columns 1, 4 and 7, each merged two columns to
						// the right. Rows step the same way with increaseY and rowSpan.
						int x = excelUnitList.getStartX()
								+ j
								* (excelUnitList.getIncreaseX() + excelUnitList
										.getColSpan());
						excelUnit.setX(x);
						int y = excelUnitList.getStartY()
								+ i
								* (excelUnitList.getIncreaseY() + excelUnitList
										.getRowSpan());
						excelUnit.setY(y);
						createLabel(writableSheet, excelUnit);
					}
				}
			}
		}
	}

	/**
	 * Places the table's own ExcelUnit objects and overwrites their X and Y. tableWidth counts the
	 * columns used in the current row and currentRowHeight holds the tallest unit so far; each
	 * unit takes colSpan+1 columns and rowSpan+1 rows.
	 */
	private void createExcelUnitTableUnit(WritableSheet writableSheet,
			ExcelUnitTable excelUnitTable) {
		List list = excelUnitTable.getExcelUnitList();
		if (list != null && list.size() > 0) {
			int size = list.size();
			int tableWidth = 0;
			int rowWidth = excelUnitTable.getTableWidthCol();
			int tempStartX = excelUnitTable.getStartX();
			int tempStartY = excelUnitTable.getStartY();
			int currentRowHeight = 0;
			for (int i = 0; i < size; i++) {
				ExcelUnit excelUnit = (ExcelUnit) list.get(i);
				// wrap to the next row once the row's column count is filled
				if (tableWidth >= rowWidth) {
					tempStartX = excelUnitTable.getStartX();
					tempStartY = tempStartY + currentRowHeight;
					tableWidth = 0;
					currentRowHeight = 0;
				}
				excelUnit.setX(tempStartX);
				excelUnit.setY(tempStartY);

				if (currentRowHeight < excelUnit.getRowSpan() + ExcelCommon.INCREASE_Y) {
					currentRowHeight = excelUnit.getRowSpan() + ExcelCommon.INCREASE_Y;
				}
				// With tableWidthCol=3 and startX=0, units with colSpan 0, 1, 0 and rowSpan 0, 1,
				// 0 land at (0,0) and (1,0), which fill three columns with row height 2, so the
				// third wraps to (0,2). Wrapping is checked only before a unit is placed, so a
				// unit wider than the remaining columns still goes on the current row.
				tableWidth = tableWidth + excelUnit.getColSpan() + ExcelCommon.INCREASE_X;
				tempStartX = excelUnitTable.getStartX() + tableWidth;
				createLabel(writableSheet, excelUnit);
			}
		}
	}

}
