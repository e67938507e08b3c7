/*
 * Stress loop that calls each native getter 1000 times, printing lengths and raw bytes; the length
 * line and the printed bytes use different arguments for the session and user keys.
 */
package keyManager;

import java.io.IOException;

public class Test1 {
  public static void main(String[] args) throws IOException{
    int pass;
    for(pass=0;pass<1000;pass++){   

    System.out.println("GetQcoKey:");
    System.out.println("len: "+(KeyManagerInterface.getQcoKey().length));
    System.out.write(KeyManagerInterface.getQcoKey());

    System.out.println("\nGetSessionKey:");
    // 9999999999L is above the int maximum, so the long parameter is exercised beyond 32 bits.
    System.out.println("len: "+(KeyManagerInterface.getSessionKey(9999999999L).length));
    System.out.write(KeyManagerInterface.getSessionKey(3));

    System.out.println("\nGetSystemKey:");
    System.out.println("len: "+(KeyManagerInterface.getSystemKey().length));
    System.out.write(KeyManagerInterface.getSystemKey());

    System.out.println("\nGetUserKey:");
    System.out.println("len: "+(KeyManagerInterface.getUserKey(1,9999999998L).length));
    System.out.write(KeyManagerInterface.getUserKey(9999999999L,9999999999L));

    // Pass counter, printed as 0 through 999.
    System.out.println("\n"+pass);

    }
  }
}
