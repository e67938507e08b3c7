/*
 * JUnit 3 tests that call the native key getters and write each key's raw bytes to standard
 * output; three of them also assert a 20-byte length, and suite() and main() run everything with
 * the text runner.
 */
package keyManager;

import java.io.IOException;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * The test class KeyManagerInterfaceTest.
 *
 */
public class KeyManagerInterfaceTest extends TestCase
{
    /**
     * Default constructor for test class KeyManagerInterfaceTest
     */
    public KeyManagerInterfaceTest()
    {
    }

    public void testGetQcoKey() throws IOException{

    System.out.write(KeyManagerInterface.getQcoKey());
    // Fetches the key again, so the length check applies to a second call's result, not the bytes
    // just printed.
    assertTrue(KeyManagerInterface.getQcoKey().length==20);
    }
    public void testGetSessionKey() throws IOException{

    // Only prints the session key; its length is never asserted.
    System.out.write(KeyManagerInterface.getSessionKey(3));
    }
    public void testGetUserKey() throws IOException{

    System.out.write(KeyManagerInterface.getUserKey(1,3));
    assertTrue(KeyManagerInterface.getUserKey(1,3).length==20);
    }
    public void testGetSystemKey() throws IOException{

    System.out.write(KeyManagerInterface.getSystemKey());
    assertTrue(KeyManagerInterface.getSystemKey().length==20);
    }
    public static Test suite() {
            return new TestSuite(KeyManagerInterfaceTest.class);
    }

    public static void main(String args[]) {
            TestRunner.run( suite() );
    }
}
