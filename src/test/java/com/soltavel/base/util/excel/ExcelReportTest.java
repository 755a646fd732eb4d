/*
 * Builds a two-sheet .xls report with ExcelReport over a one-sheet template, then reads the output
 * back with jxl to check cell positions, merges and sizes. The first ExcelInfo fills the
 * template's sheet, whose title cell survives, with two units and an ExcelUnitList. The second
 * ExcelInfo has no template sheet, so it gets a new sheet with a default name, holding an
 * ExcelUnitTable that wraps rows. The output path is in a folder that is not created beforehand.
 */
package com.soltavel.base.util.excel;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import jxl.Range;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableWorkbook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Units, a list, a wrapping table, spans and sizes on two sheets over a template, read back with jxl. */
public class ExcelReportTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * x is the column and y the row; a span of 0 covers one cell and each extra span adds a column
	 * or row, so spans 1,1 at (0,1) merge to (1,2).
	 */
	private static ExcelUnit unit(String content, int x, int y, int colSpan, int rowSpan) {
		ExcelUnit unit = new ExcelUnit();
		unit.setUnitContent(content);
		unit.setX(x);
		unit.setY(y);
		unit.setColSpan(colSpan);
		unit.setRowSpan(rowSpan);
		return unit;
	}

	private static void assertMerged(Range range, int x1, int y1, int x2, int y2) {
		// Both corners are compared as one string, so a failure shows the whole range at once.
		assertEquals(x1 + "," + y1 + "-" + x2 + "," + y2, range.getTopLeft().getColumn() + "," + range.getTopLeft().getRow()
				+ "-" + range.getBottomRight().getColumn() + "," + range.getBottomRight().getRow());
	}

	@Test
	public void reportOverTemplateReadsBack() throws Exception {
		File template = new File(tmp.getRoot(), "template.xls");
		WritableWorkbook model = Workbook.createWorkbook(template);
		model.createSheet("Model", 0).addCell(new Label(0, 0, "title"));
		model.write();
		model.close();

		ExcelInfo first = new ExcelInfo();
		first.addExcelUnit(unit("merged", 0, 1, 1, 1));
		ExcelUnit sized = unit("sized", 3, 1, 0, 0);
		sized.setWidth(20);
		sized.setHeight(600);
		first.addExcelUnit(sized);
		ExcelUnitList list = new ExcelUnitList();
		// Each addUnitContent call is one row of items, and the rows start at row 3.
		list.setStartY(3);
		list.setColSpan(1);
		list.addUnitContent(Arrays.asList(new String[] {"a", "b"}));
		list.addUnitContent(Arrays.asList(new String[] {"c"}));
		first.addExcelUnitList(list);

		ExcelInfo second = new ExcelInfo();
		ExcelUnitTable table = new ExcelUnitTable();
		table.setTableWidthCol(4);
		table.addExcelUnit(unit("t1", 0, 0, 1, 0));
		table.addExcelUnit(unit("t2", 0, 0, 1, 1));
		table.addExcelUnit(unit("t3", 0, 0, 0, 0));
		second.addExcelUnitTable(table);

		ExcelReport report = new ExcelReport();
		report.setExcelReadFileObject(template.getPath());
		File out = new File(tmp.getRoot(), "made/report.xls");
		report.setExcelWriteFileObject(out.getPath());
		report.addExcelInfo(first);
		report.addExcelInfo(second);
		assertTrue(report.createExcel());

		Workbook book = Workbook.getWorkbook(out);
		assertEquals(2, book.getNumberOfSheets());
		Sheet sheet = book.getSheet(0);
		assertEquals("Model", sheet.getName());
		assertEquals("title", sheet.getCell(0, 0).getContents());
		assertEquals("merged", sheet.getCell(0, 1).getContents());
		assertEquals("sized", sheet.getCell(3, 1).getContents());
		// The width is given in characters and comes back as 20 * 256 in jxl's units, while the
		// height 600 comes back unchanged.
		assertEquals(20 * 256, sheet.getColumnView(3).getSize());
		assertEquals(600, sheet.getRowView(1).getSize());
		// list items step increaseX + colSpan columns and increaseY + rowSpan rows
		assertEquals("a", sheet.getCell(0, 3).getContents());
		assertEquals("b", sheet.getCell(2, 3).getContents());
		assertEquals("c", sheet.getCell(0, 4).getContents());
		Range[] merged = sheet.getMergedCells();
		// There are four merges: the merged unit plus the three list items, each with colSpan 1;
		// the sized unit, with spans of 0, adds none.
		assertEquals(4, merged.length);
		assertMerged(merged[0], 0, 1, 1, 2);

		// the table wraps once the row's 4 columns are used; the row is as high as its tallest unit
		sheet = book.getSheet(1);
		assertTrue(sheet.getName().startsWith(ExcelCommon.DEFAULT_SHEET_NAME));
		assertEquals("t1", sheet.getCell(0, 0).getContents());
		assertEquals("t2", sheet.getCell(2, 0).getContents());
		// t1 covers columns 0-1 and t2 covers columns 2-3 over rows 0-1, which fills the 4
		// columns, so t3 starts at column 0 of row 2, below t2's second row.
		assertEquals("t3", sheet.getCell(0, 2).getContents());
		assertMerged(sheet.getMergedCells()[1], 2, 0, 3, 1);
		book.close();
	}
}
