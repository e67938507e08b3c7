/*
 * Runs each program's main in-process and captures what it prints by swapping System.out, then
 * compares the output with keys fetched directly from KeyManagerInterface under the same master
 * key. setUp writes that key file before every test, so both sides are derived from identical key
 * material.
 */
package keyManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import junit.framework.TestCase;

/**
 * Each program's main, called as a user would, with what it prints captured.
 */
public class ProgramsTest extends TestCase
{
    /**
     * Unlike Runnable, run may throw checked exceptions, so program mains can be passed as
     * lambdas.
     */
    interface Program { void run() throws Exception; }

    protected void setUp() throws Exception
    {
        Files.write(Paths.get("keymanager.key"), "programs master key".getBytes("UTF-8"));
    }

    private static String output(Program program) throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            program.run();
        } finally {
            // The restore happens in finally, so a failing program never leaves System.out
            // redirected for later tests.
            System.setOut(out);
        }
        // ISO-8859-1 maps each byte to exactly one char, the same decoding text uses, so the
        // printed output and the expected strings can be compared directly.
        return printed.toString("ISO-8859-1");
    }

    private static String text(byte[] key) throws Exception
    {
        return new String(key, "ISO-8859-1");
    }

    public void testTest2PrintsFourKeys() throws Exception
    {
        assertEquals("GetQcoKey:\n" + text(KeyManagerInterface.getQcoKey())
            + "\nGetSessionKey:\n" + text(KeyManagerInterface.getSessionKey(3))
            + "\nGetSystemKey:\n" + text(KeyManagerInterface.getSystemKey())
            + "\nGetUserKey:\n" + text(KeyManagerInterface.getUserKey(1, 3)) + "\n\n",
            output(() -> Test2.main(new String[0])));
    }

    public void testTest1PrintsLengthsFor1000Passes() throws Exception
    {
        String printed = output(() -> Test1.main(new String[0]));
        // Splitting with limit -1 keeps trailing empty pieces, so the count minus one is the
        // number of matches: 1000 passes times 4 keys, with both counts equal only if every length
        // is 20.
        assertEquals(4000, printed.split("len: 20\n", -1).length - 1);
        assertEquals(4000, printed.split("len: ", -1).length - 1);
        assertTrue(printed.endsWith("\n999\n"));
    }

    public void testTest3ComparesSavedKeys() throws Exception
    {
        // The salva run must come first, because the later runs compare against the keys it saves.
        output(() -> Test3.main(new String[] { "salva" }));
        String printed = output(() -> Test3.main(new String[0]));
        for (String name : new String[] { "getqcokey", "getsessionkey", "getsystemkey", "getuserkey" }) {
            assertTrue(printed.contains(name + " match\n"));
        }
        Files.write(Paths.get("keymanager.key"), "changed master key".getBytes("UTF-8"));
        // After the master key changes, none of the saved keys may still report a match.
        assertFalse(output(() -> Test3.main(new String[0])).contains("match"));
    }

    public void testKeyManagerInterfaceTestSuiteIsSuccessful() throws Exception
    {
        assertTrue(output(() -> KeyManagerInterfaceTest.main(new String[0])).contains("OK (4 tests)"));
    }
}
