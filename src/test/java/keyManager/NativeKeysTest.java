/*
 * Tests the native keys reached through KeyManagerInterface, with each test first writing a fresh
 * master key file named keymanager.key in the working directory. The tests check that every key is
 * 20 bytes long, comes back the same on repeated calls, differs from the other keys, uses the full
 * width of its long arguments, and changes when the master key file changes. A missing file must
 * raise IllegalStateException naming the file.
 */
package keyManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import junit.framework.TestCase;

/**
 * The native keys, through KeyManagerInterface as the programs call it; each test writes its own key file.
 */
public class NativeKeysTest extends TestCase
{
    protected void setUp() throws Exception
    {
        Files.write(Paths.get("keymanager.key"), "first master key".getBytes("UTF-8"));
    }

    /**
     * Rows follow a fixed order, so index i means the same key in every call and the tests can
     * compare rows by position.
     */
    private static byte[][] allKeys()
    {
        return new byte[][] { KeyManagerInterface.getQcoKey(), KeyManagerInterface.getSessionKey(3),
            KeyManagerInterface.getUserKey(1, 3), KeyManagerInterface.getSystemKey(),
            KeyManagerInterface.getSignatureKey(), KeyManagerInterface.getValidationKeySystem(),
            KeyManagerInterface.getPrimaryKey(), KeyManagerInterface.getSecondaryKey() };
    }

    public void testKeysAreStableAndDistinct()
    {
        byte[][] first = allKeys();
        byte[][] second = allKeys();
        for (int i = 0; i < first.length; i++) {
            assertEquals(20, first[i].length);
            assertTrue(Arrays.equals(first[i], second[i]));
            for (int j = 0; j < i; j++) {
                // Compares each key only with the earlier ones (j < i), so each pair is checked
                // once.
                assertFalse(Arrays.equals(first[i], first[j]));
            }
        }
    }

    public void testArgumentsChangeKeys()
    {
        byte[] session = KeyManagerInterface.getSessionKey(9999999999L);
        assertFalse(Arrays.equals(session, KeyManagerInterface.getSessionKey(3)));
        // The cast keeps only the low 32 bits, giving 1410065407, so equal results here would mean
        // the high bits are dropped.
        assertFalse(Arrays.equals(session, KeyManagerInterface.getSessionKey((int) 9999999999L)));
        byte[] user = KeyManagerInterface.getUserKey(1, 3);
        assertFalse(Arrays.equals(user, KeyManagerInterface.getUserKey(3, 1)));
        // 3 + 2^32 has the same low 32 bits as 3, so this only passes if the key depends on the
        // high half of the argument.
        assertFalse(Arrays.equals(user, KeyManagerInterface.getUserKey(1, 3 + (1L << 32))));
        assertFalse(Arrays.equals(user, KeyManagerInterface.getUserKey(1 + (1L << 32), 3)));
    }

    public void testNewMasterKeyChangesKeys() throws Exception
    {
        byte[][] before = allKeys();
        Files.write(Paths.get("keymanager.key"), "second master key".getBytes("UTF-8"));
        byte[][] after = allKeys();
        for (int i = 0; i < before.length; i++) {
            assertFalse(Arrays.equals(before[i], after[i]));
        }
    }

    public void testMissingKeyFileThrows()
    {
        // The return value of delete is ignored because setUp has just created the file.
        new File("keymanager.key").delete();
        try {
            KeyManagerInterface.getQcoKey();
            fail("no IllegalStateException");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().contains("keymanager.key"));
        }
    }
}
