/*
 * Shared jxl constants: the default sheet-name prefix, alignments, background colour, and the
 * column and row step used by table layout.
 */
package com.soltavel.base.util.excel;

import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;

public class ExcelCommon {
	public final static String DEFAULT_SHEET_NAME="Sheet";

	public final static Alignment ALIGNMENT = Alignment.LEFT;

	public final static VerticalAlignment VERTICALALIGNMENT = VerticalAlignment.CENTRE;

	public final static Colour BACKGROUNDCOLOUR = Colour.WHITE;

	public final static int INCREASE_X = 1;

	public final static int INCREASE_Y = 1;
}
