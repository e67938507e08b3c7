/*
 * Checks whether the native getters return the same bytes from one run to the next. One mode
 * writes each key to its own .bin file, and the other reads each file back with carica and checks
 * it against a freshly fetched key with arraycompare. A match line is printed only for equal
 * pairs. Both branches pass identical fixed arguments to the session and user key getters, which
 * is what makes the comparison meaningful.
 */
package keyManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Test3 {

    /**
     * Prints both lengths and raw bytes, then returns true only if the lengths agree and every
     * byte is equal; for example, 20 bytes against 19 returns false before any byte is checked.
     */
    private static boolean arraycompare(byte[] saved, byte[] current) throws IOException {
        System.out.println("Inizio arraycompare");
        System.out.println("aaa è lunga:" + saved.length);
        System.out.write(saved);
        System.out.println();
        System.out.println("bbb è lunga:" + current.length);
        System.out.write(current);
        System.out.println();
        if (saved.length != current.length) {
            return false;
        }
        for (int i = 0; i < saved.length; i++) {
            if (saved[i] != current[i]) {
                return false;
            }
        }
        return true;
    }
    /**
     * Reads the whole file into memory one byte per read call; a missing file throws
     * FileNotFoundException, which main does not catch.
     */
    static byte[] carica(String fileName) throws IOException {
        FileInputStream in;
        ByteArrayOutputStream out;
        int length;
        byte[] buff = new byte[1];

        in = new FileInputStream(fileName);
        out = new ByteArrayOutputStream();
        while ((length = in.read(buff)) != -1) {
            // Writing the full one-byte buffer matches what was read, because read on a one-byte
            // array returns 1 whenever it does not return -1.
            out.write(buff);
        }
        in.close();

        return out.toByteArray();
    }

    // "salva" stores the current keys to files; otherwise the stored keys are compared with the current ones
    public static void main(String[] args) throws IOException {
        // Saved files go to the working directory and are overwritten.
        if (args.length > 0 && args[0].equals("salva")) {
            FileOutputStream fout;

            fout = new FileOutputStream("./getqcokey.bin");
            fout.write(KeyManagerInterface.getQcoKey());
            fout.close();

            fout = new FileOutputStream("./getsessionkey.bin");
            // Arguments here must stay the same as in the comparison branch, or the saved and
            // current keys are not comparable.
            fout.write(KeyManagerInterface.getSessionKey(3));
            fout.close();

            fout = new FileOutputStream("./getsystemkey.bin");
            fout.write(KeyManagerInterface.getSystemKey());
            fout.close();

            fout = new FileOutputStream("./getuserkey.bin");
            fout.write(KeyManagerInterface.getUserKey(1,3));
            fout.close();
        } else {
            // A missing .bin file throws here and stops the remaining checks; a mismatch just
            // prints no match line.
            if (arraycompare(carica("./getqcokey.bin"), KeyManagerInterface.getQcoKey())) {
                System.out.println("getqcokey match");
            }

            if (arraycompare(carica("./getsessionkey.bin"), KeyManagerInterface.getSessionKey(3))) {
                System.out.println("getsessionkey match");
            }

            if (arraycompare(carica("./getsystemkey.bin"), KeyManagerInterface.getSystemKey())) {
                System.out.println("getsystemkey match");
            }

            if (arraycompare(carica("./getuserkey.bin"), KeyManagerInterface.getUserKey(1,3))) {
                System.out.println("getuserkey match");
            }
        }
    }
}
