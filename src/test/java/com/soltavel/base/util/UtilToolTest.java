/*
 * Checks UtilTool's conversions between ArrayList, arrays and maps, including what each gives for
 * null and empty inputs.
 */
package com.soltavel.base.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeMap;

import org.junit.Test;

/** The collection conversions, with null and empty inputs. */
public class UtilToolTest {
	@Test
	public void listsAndArrays() {
		ArrayList list = new ArrayList(Arrays.asList(new String[] {"a", "b"}));
		assertArrayEquals(new String[] {"a", "b"}, UtilTool.arrayListToStringArray(list));
		assertArrayEquals(new Object[] {"a", "b"}, UtilTool.arrayListToObjectArray(list));
		// An empty list gives null, not an empty array.
		assertNull(UtilTool.arrayListToStringArray(new ArrayList()));
		assertNull(UtilTool.arrayListToObjectArray(null));

		// Each row becomes a two-element String pair: elements past the second are dropped, and a
		// null value stays null.
		String[][] pairs = UtilTool.objectArrayToStringArray(new Object[][] {{"k", "v", "dropped"}, {"x", null}});
		assertArrayEquals(new String[][] {{"k", "v"}, {"x", null}}, pairs);
		// An empty two-dimensional array gives an empty result rather than null; the casts choose
		// between the two overloads for a null argument.
		assertEquals(0, UtilTool.objectArrayToStringArray(new Object[0][]).length);
		assertNull(UtilTool.objectArrayToStringArray((Object[][]) null));
		assertArrayEquals(new String[] {"a", null}, UtilTool.objectArrayToStringArray(new Object[] {"a", null}));
		assertNull(UtilTool.objectArrayToStringArray((Object[]) null));

		assertEquals(list, UtilTool.stringArrayToArrayList(new String[] {"a", "b"}));
		// An empty String array gives an empty list, but a null one gives null.
		assertEquals(new ArrayList(), UtilTool.stringArrayToArrayList(new String[0]));
		assertNull(UtilTool.stringArrayToArrayList(null));
		assertEquals(list, UtilTool.objectArrayToArrayList(new Object[] {"a", "b"}));
		assertNull(UtilTool.objectArrayToArrayList(null));
	}

	@Test
	public void mapsToKeyValueRows() {
		HashMap map = new HashMap();
		map.put("k", "v");
		assertArrayEquals(new Object[][] {{"k", "v"}}, UtilTool.getHashMapKeyValue(map));
		// An empty map and a null map both give null.
		assertNull(UtilTool.getHashMapKeyValue(new HashMap()));
		assertNull(UtilTool.getHashMapKeyValue(null));
		Hashtable table = new Hashtable(map);
		assertArrayEquals(new Object[][] {{"k", "v"}}, UtilTool.getHashtableKeyValue(table));
		assertNull(UtilTool.getHashtableKeyValue(new Hashtable()));
		TreeMap tree = new TreeMap(map);
		tree.put("a", new Integer(1));
		// TreeMap iterates in key order, so the rows come back as a then k, and the Integer value
		// keeps its type.
		assertArrayEquals(new Object[][] {{"a", new Integer(1)}, {"k", "v"}}, UtilTool.getMapKeyValue(tree));
		assertNull(UtilTool.getMapKeyValue(null));
	}
}
