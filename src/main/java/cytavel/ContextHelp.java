/*
 * Shows a small HTML help popup for a named item. The panel sits inside its own undecorated
 * JDialog; displayContextHelp moves that dialog to a screen point, loads the item's text from the
 * classpath resource /help/<item>.txt and shows it. The dialog hides when it loses focus or when
 * Escape is pressed on the panel. Image sources in the text are rewritten to absolute resource
 * URLs so the editor pane can load them.
 */
package cytavel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class ContextHelp extends JPanel {
   
  
    JDialog dialog ;
    /**
     * Last position passed to displayContextHelp; the constructor places the dialog at 0,0 before
     * any call.
     */
    int x=0;
    int y=0;
    /** Creates new form ContextHelp */
    public ContextHelp() {
        initComponents();
        // The HTML content type is set before any setText, so the markup built by displayHelp is
        // rendered rather than shown as source.
        this.lblHelpText.setContentType("text/html");
        
        dialog = new JDialog();
        dialog.add(this);
        
        dialog.setLocation(x, y);
        dialog.setSize(275, 120);
        dialog.setFocusable(true);
        dialog.setFocusableWindowState(true);
        // setUndecorated must come before pack, which makes the dialog displayable; changing
        // decoration after that throws IllegalComponentStateException.
        dialog.setUndecorated(true);
        dialog.getRootPane().setWindowDecorationStyle(JRootPane.NONE); 
        // pack resizes the dialog to fit the panel's 300x114 preferred size, replacing the 275x120
        // set above.
        dialog.pack();
        
        dialog.addWindowFocusListener(new WindowFocusListener() {
            
            public void windowGainedFocus(WindowEvent e) {
            }

            // Clicking elsewhere takes focus away and so dismisses the popup; it stays hidden
            // until shown again.
            public void windowLostFocus(WindowEvent e) {
                dialog.setVisible(false);
            }
        });
    }
 
    public void displayContextHelp(int x, int y, String item)
    {
        this.x = x;
        this.y = y;
       
        dialog.setLocation(x, y);
        if(!displayHelp(item)) {
            dialog.setVisible(false);
            dialog = null;
        }
        else {
            dialog.setVisible(true);
            dialog.setAlwaysOnTop(true);
        }
    }
    
    private String readComponentFile(String item) {
        String rval = "";
        
        try {
            InputStream is = this.getClass().getResourceAsStream("/help/" + item + ".txt");
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            URL path = getClass().getResource("/help/");
            String thisLine;
            // Lines are joined with a space, not a newline. The lazy group stops at the first
            // closing quote, so with path ending in /help/, <img src="a.png" becomes <img
            // src="…/help/a.png".
            while ((thisLine = br.readLine()) != null) {  
                // Prefix img sources with the full help resource path
                thisLine = thisLine.replaceAll("<img src=\"(.*?)\"", "<img src=\"" + path + "$1\"");
                rval += (thisLine + " ");
            }
            br.close();
            
        } catch (Exception e) {
            // A missing resource gives a null stream, which makes the reader constructor throw, so
            // this message is shown instead of an error.
            rval = "<br><b>No Help</b><br>No Help for this item.";
        }
        return rval;
    }
    
    public boolean displayHelp(String item) {
       
        String txt = ("<html><br>");
        txt += readComponentFile(item);
        txt += ("</html>");
        this.lblHelpText.setText(txt);
        // Collapsing the selection to offset 0 puts the caret at the start of the new text.
        this.lblHelpText.setSelectionStart(0);
        this.lblHelpText.setSelectionEnd(0);
        
        return true;
 
    }

   /** This method is called from within the constructor to
    * initialize the form.
    */
   @SuppressWarnings("unchecked")
   private void initComponents() {
      jLabel1 = new JLabel();
      jScrollPane1 = new JScrollPane();
      lblHelpText = new JEditorPane();

      setLayout(new AbsoluteLayout());

      setBackground(new Color(255, 255, 255));
      setBorder(new LineBorder(new Color(204, 255, 153), 2, true));
      setMaximumSize(new Dimension(300, 114));
      setMinimumSize(new Dimension(300, 114));
      setPreferredSize(new Dimension(300, 114));
      // This listener only fires while the panel itself has keyboard focus.
      addKeyListener(new KeyAdapter() {
         @Override
         public void keyPressed(KeyEvent evt) {
            formKeyPressed(evt);
         }
      });

      jLabel1.setBackground(new Color(255, 255, 255));
      jLabel1.setIcon(new ImageIcon(getClass().getResource("/images/toolbar_question.png")));
      jLabel1.setMaximumSize(new Dimension(32, 100));
      jLabel1.setMinimumSize(new Dimension(32, 100));
      jLabel1.setPreferredSize(new Dimension(32, 100));
      add(jLabel1, new AbsoluteConstraints(2, 27, 32, 65));

      jScrollPane1.setBorder(null);
      jScrollPane1.setDoubleBuffered(true);
      jScrollPane1.setMaximumSize(null);
      jScrollPane1.setMinimumSize(null);
      jScrollPane1.setPreferredSize(new Dimension(240, 85));

      lblHelpText.setAutoscrolls(false);
      lblHelpText.setOpaque(false);
      lblHelpText.setRequestFocusEnabled(false);
      jScrollPane1.setViewportView(lblHelpText);

      add(jScrollPane1, new AbsoluteConstraints(40, 15, 240, 85));
   }

   private void formKeyPressed(KeyEvent evt)
   {
      // Check for Escape
      String kv = evt.getKeyText(evt.getKeyCode());
      
      // getKeyText returns the key's display name; Escape hides the dialog the same way losing
      // focus does.
      if(kv.contains("Escape"))
      {
          dialog.setVisible(false);
      }
   }
   private JLabel jLabel1;
   private JScrollPane jScrollPane1;
   private JEditorPane lblHelpText;
   
}
