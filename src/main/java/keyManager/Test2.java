/*
 * Calls each native key getter once with fixed arguments and writes its raw bytes under a label
 * for manual inspection.
 */
package keyManager;

import java.io.IOException;

public class Test2 {
  public static void main(String[] args) throws IOException{


    System.out.println("GetQcoKey:");
    System.out.write(KeyManagerInterface.getQcoKey());

    System.out.println("\nGetSessionKey:");
    System.out.write(KeyManagerInterface.getSessionKey(3));

    System.out.println("\nGetSystemKey:");
    System.out.write(KeyManagerInterface.getSystemKey());

    System.out.println("\nGetUserKey:");
    System.out.write(KeyManagerInterface.getUserKey(1,3));

    System.out.println("\n");
  }
}
