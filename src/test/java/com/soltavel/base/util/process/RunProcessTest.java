/*
 * Runs a small shell script through RunProcess and checks, from the captured console output, that
 * each stdout and stderr line is printed after the given label, followed by the process's exit
 * value.
 */
package com.soltavel.base.util.process;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A shell command's output and error lines are echoed with the type, then its exit value. */
public class RunProcessTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void echoesStreamsAndExitValue() throws Exception {
		File script = new File(tmp.getRoot(), "job.sh");
		// The script writes one line to each stream and exits with 3, so each kind of output can
		// be told apart.
		Files.write(script.toPath(), "echo out-line\necho err-line 1>&2\nexit 3\n".getBytes("UTF-8"));
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		PrintStream capture = new PrintStream(buffer, true);
		// Both console streams go to one buffer, so the checks pass whichever stream RunProcess
		// prints to; the finally block restores them even if run throws.
		System.setOut(capture);
		System.setErr(capture);
		try {
			// The command needs sh on the path.
			new RunProcess().run("sh " + script.getPath(), "JOB");
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		String text = buffer.toString();
		assertTrue(text, text.contains("JOB>out-line"));
		assertTrue(text, text.contains("JOB>err-line"));
		assertTrue(text, text.contains("JOB process.exitValue =3"));
	}
}
