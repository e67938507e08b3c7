/*
 * Declares static native getters that each return a key as a byte array from a native library,
 * which the static initializer loads when the class is first initialized.
 */
package keyManager;

public class KeyManagerInterface {
    
    public static native byte[] getQcoKey();
    public static native byte[] getSessionKey(long sesId);
    public static native byte[] getUserKey(long serialNumber,long klsCertificationId);
    public static native byte[] getSystemKey();
    public static native byte[] getSignatureKey();
    public static native byte[] getValidationKeySystem();   
    public static native byte[] getPrimaryKey();
    public static native byte[] getSecondaryKey();
    
    static {
        // If the library cannot be found on java.library.path, initialization fails and none of
        // the getters can be called.
        System.loadLibrary("KeyManagerInterface");
    }

}
