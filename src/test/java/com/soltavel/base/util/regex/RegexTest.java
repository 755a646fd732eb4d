/*
 * Checks each public method of Regex on one sample text, once with default case-sensitive matching
 * and once with Pattern.CASE_INSENSITIVE passed as the flags argument.
 */
package com.soltavel.base.util.regex;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.regex.Pattern;

import org.junit.Test;

/** Every public method of Regex, with and without flags, and its main. */
public class RegexTest {
	private static final String TEXT = "Cat cat CAT dog";
	private static final int CI = Pattern.CASE_INSENSITIVE;

	@Test
	public void replaceAndAppend() {
		Regex re = new Regex();
		// The arguments are text, replacement and pattern, in that order.
		assertEquals("x x CAT dog", re.getReplaceAll(TEXT, "x", "[Cc]at"));
		assertEquals("x x x dog", re.getReplaceAll(TEXT, "x", "cat", CI));
		assertEquals("Cat x CAT dog", re.getReplaceFirst(TEXT, "x", "cat"));
		assertEquals("x cat CAT dog", re.getReplaceFirst(TEXT, "x", "cat", CI));
		// $0 in the replacement stands for the whole match, and text after the last match is kept.
		assertEquals("Cat cat CAT <dog>", re.appendTail(TEXT, "<$0>", "dog"));
		assertEquals("<Cat> <cat> <CAT> dog", re.appendTail(TEXT, "<$0>", "cat", CI));
		assertEquals("Cat - CAT dog", re.appendReplacement(TEXT, "-", "cat"));
		assertEquals("- - - dog", re.appendReplacement(TEXT, "-", "cat", CI));
	}

	@Test
	public void findCountGroupAndOffsets() {
		Regex re = new Regex();
		assertTrue(re.find(TEXT, "dog"));
		assertFalse(re.find(TEXT, "DOG"));
		assertTrue(re.find(TEXT, "DOG", CI));
		// The search starts at the given index: Cat occurs only at 0, so from 1 nothing is found;
		// from 8, CAT matches case-insensitively; and 99, past the 15-character text, gives false.
		assertFalse(re.findIndex(TEXT, "Cat", 1));
		assertTrue(re.findIndex(TEXT, "cat", CI, 8));
		assertFalse(re.findIndex(TEXT, "cat", 99));
		assertEquals(1, re.findCount(TEXT, "cat"));
		assertEquals(3, re.findCount(TEXT, "cat", CI));
		assertEquals(Arrays.asList(new String[] {"cat"}), re.group(TEXT, "[a-z]at"));
		assertEquals(Arrays.asList(new String[] {"Cat", "cat", "CAT"}), re.group(TEXT, "cat", CI));
		assertTrue(re.lookingAt(TEXT, "Cat"));
		assertFalse(re.lookingAt(TEXT, "cat"));
		assertTrue(re.matches(TEXT, "Cat.*dog"));
		assertFalse(re.matches(TEXT, "Cat"));
		// offsets of the first match
		assertEquals(12, re.start(TEXT, "dog"));
		assertEquals(15, re.end(TEXT, "dog"));
		// With a group number, the offsets are that group's: (at) in the cat at 4 runs from 5 to
		// 7.
		assertEquals(5, re.start(TEXT, "(c)(at)", 2));
		assertEquals(7, re.end(TEXT, "(c)(at)", 2));
	}

	@Test
	public void mainRuns() {
		Regex.main(new String[0]);
	}
}
