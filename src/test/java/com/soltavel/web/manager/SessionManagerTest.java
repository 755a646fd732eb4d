/*
 * Tests the SessionManager singleton, which holds sessions by string key. The tests cover check-in
 * and check-out, replacing a user's sessions with an exclusive one, reading one attribute across
 * all sessions, and pruning. Both tests share the one instance, so they use different keys: ann in
 * the first, s1 to s4 in the second.
 */
package com.soltavel.web.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.servlet.http.HttpSession;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

public class SessionManagerTest {
	private SessionManager manager = SessionManager.getInstance();

	@Test
	public void exclusiveSessionEndsTheUsersEarlierSession() {
		assertNull(manager.getSession("ann"));
		// Checking out a key with nothing checked in does not fail.
		manager.checkOut("ann");
		MockHttpSession elsewhere = new MockHttpSession();
		manager.checkIn("ann", elsewhere);
		MockHttpServletRequest request = new MockHttpServletRequest();
		MockHttpSession before = (MockHttpSession) request.getSession();

		// The session held under ann and the request's current session are both invalidated. A
		// new, valid session is returned, and ann stays unregistered until it is checked in.
		HttpSession session = manager.newExclusiveSession(request, "ann");
		assertTrue(elsewhere.isInvalid());
		assertTrue(before.isInvalid());
		assertFalse(((MockHttpSession) session).isInvalid());
		assertNull(manager.getSession("ann"));
		manager.checkIn("ann", session);
		assertSame(session, manager.getSession("ann"));
		// Checking out invalidates the session as well as removing it from the manager.
		manager.checkOut("ann");
		assertTrue(((MockHttpSession) session).isInvalid());
		assertNull(manager.getSession("ann"));
	}

	@Test
	public void valuesAcrossSessionsAndPruning() {
		MockHttpSession ann = new MockHttpSession();
		ann.setAttribute("user", "ann");
		MockHttpSession bob = new MockHttpSession();
		bob.setAttribute("user", "bob");
		MockHttpSession guest = new MockHttpSession();
		MockHttpSession ended = new MockHttpSession();
		manager.checkIn("s1", ann);
		manager.checkIn("s2", bob);
		manager.checkIn("s3", guest);
		manager.checkIn("s4", ended);
		ended.invalidate();

		// The invalidated session gives no value, and guest, which has no user attribute, gives
		// null, so the three values are ann, bob and null.
		assertEquals(3, manager.getSessionsValues("user").size());
		assertTrue(manager.getSessionsValues("user").containsAll(Arrays.asList("ann", "bob", null)));
		assertEquals(3, manager.getSessions().size());
		manager.checkSessions("user");
		// checkSessions("user") drops guest, the session without a user attribute, leaving ann and
		// bob.
		assertEquals(2, manager.getSessions().size());
		assertSame(bob, manager.getSession("s2"));
	}
}
