package cytavel;

/**
 * Bridge to the native window functions in the WindowJni library.
 */
class WindowJni {

    //==============================================================================
    // Load the native library once, when the class is initialised.
    //==============================================================================
    static {
        try {
            // The name is mapped to the platform file name, for example WindowJni.dll on Windows.
            System.loadLibrary("WindowJni");
        } catch (Exception | UnsatisfiedLinkError e) {
            U.errmsg(e.toString());
        }
    }
//==============================================================================
// native methods -- these methods must match the native prototypes
// exposing the windows JNI interface
//==============================================================================
    public native String getWindowProperties(int x, int y);

    public native String getCurrentWindowProperties();

    public native void clrWindowBorder(int x, int y);
}
