/*
 * Static helpers for console logging, modal Swing dialogs (info, warning, error and a yes/no
 * question) and for locating the running code and its resources on disk or on the class path.
 */
package cytavel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.ProtectionDomain;

import javax.swing.JOptionPane;

public class U {

    /**
     * These match JOptionPane.YES_OPTION and NO_OPTION, so callers can compare the result of ask()
     * against them.
     */
    public static final int YES_OPTION = 0;
    public static final int NO_OPTION = 1;

    public static void log(String inMsg) {
        System.out.println(inMsg);
    }

    public static void note(String inMsg) {
        JOptionPane.showMessageDialog(null, inMsg, "INFO", JOptionPane.INFORMATION_MESSAGE);
    }

    public static void warnmsg(String inMsg) {
        JOptionPane.showMessageDialog(null, inMsg, "WARNING", JOptionPane.WARNING_MESSAGE);
    }

    // each line of the message is shown as a separate line in the dialog
    public static void errmsg(String inMsg) {
        // A message without a newline becomes a one-element array and is shown as a single line.
        String[] lines = inMsg.split("\n");
        JOptionPane.showMessageDialog(null, lines, "ERROR", JOptionPane.ERROR_MESSAGE);
    }

    public static int ask(String question) {
        // The check ignores case, so an existing "<HTML>" or "<html>" prefix is not doubled; the
        // prefix makes Swing render tags such as <br> in the question.
        if (!question.toUpperCase().startsWith("<HTML>")) {
            question = "<html>" + question;
        }
        return JOptionPane.showConfirmDialog(null, question, "Question", JOptionPane.YES_NO_OPTION);
    }

    // location of the code source (jar or class directory) of the given object's class
    public static File getJarDirectory(Object inObjectInsideJar) {
        ProtectionDomain pd = inObjectInsideJar.getClass().getProtectionDomain();
        URI uri = null;
        try {
            uri = pd.getCodeSource().getLocation().toURI();
        } catch (URISyntaxException ex) {
        }
        return new File(uri);
    }

    // root of the system class path, URL-decoded
    public static File getClassPathRoot(Object inObjectInsideJar) {
        // The URL path is percent-encoded, so a space arrives as "%20" and is decoded before the
        // File is built.
        String path = ClassLoader.getSystemClassLoader().getResource(".").getPath();
        String decodedPath = null;
        try {
            decodedPath = URLDecoder.decode(path, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
        }
        return new File(decodedPath);
    }

    public static URL getResourcePath(Object inObj, String inPath) {
        Class<? extends Object> cls = inObj.getClass();
        // A relative path resolves against the class's package, and one starting with "/" resolves
        // against the class path root; the result is null when nothing is found.
        URL url = cls.getResource(inPath);
        return url;
    }
}
