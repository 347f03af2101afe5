/*
 * Keeps one extraction rectangle, named by a single character, in an always-on-top editor frame.
 * The frame shows the X, Y, width and height in spinners and mirrors them onto a companion
 * ExtractionWindow overlay. Spinner edits go through ValueStateChanged into setParams, which
 * updates the fields, the spinners and the overlay together; saveParams then sends the fields to
 * the owning JDviramp2 as a WPW command. Cancel, Escape and closeDialog put back the revert values
 * captured at construction or by setRevertParams. A crosshair drag can instead take the rectangle
 * from the window under the pointer through WindowJni. The static main opens a separate
 * translucent frame that uses none of this state.
 */
package cytavel;

import com.sun.jna.platform.WindowUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

public class ExtractWindowInfo extends JFrame implements WindowListener, WindowFocusListener
{
    public ExtractionWindow ew; //the actual window
    public JWindow jna_win;
    /**
     * The current rectangle. setParams writes it and saveParams sends it, so setParams must run
     * before any saveParams call.
     */
    int x,y,w,h;
    WindowJni jwj;
    /**
     * Baseline rectangle. closeDialog and a rejected saveParams restore it; only the constructor
     * and setRevertParams change it.
     */
    int revertx;
    int reverty;
    int revertw;
    int reverth;
    Thread checkingThread;
    boolean stopThread=false;
    /**
     * While true, spinner change events relabel the Accept button but do not write back into the
     * rectangle. This prevents setText from re-entering setParams.
     */
    boolean suspendChangeNotification = false;
    JDviramp2 app=null;
    char id;
    String dr2param;
    Color mColor = Color.MAGENTA;
    String mTitle = "";
    
    public static void main(String[] args)
    {
        TransWindow();
    }
    
    /**
     * Shows an undecorated, always-on-top, resizable frame at 70% opacity with a crosshair cursor;
     * it is not tied to any ExtractWindowInfo. If the system look and feel cannot be set, the
     * failure is ignored and the default look stays.
     */
    public static void TransWindow()
    {
        try
        {
            UIManager.setLookAndFeel(
            UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e)
        {}

        // An overlay needs its ExtractWindowInfo, so the frame takes the screen's default configuration.
        JFrame frame = new JFrame(java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration());
        frame.getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        frame.setUndecorated(true);
        frame.setResizable(true);
        frame.setAlwaysOnTop(true);
        // The frame is made visible before WindowUtils applies the alpha. If the native library
        // behind WindowUtils cannot be loaded, the frame stays opaque and an error dialog lists
        // java.library.path.
        try
        {
            frame.setVisible(true);
            WindowUtils.setWindowAlpha(frame, 0.7f);
        } catch (UnsatisfiedLinkError e)
        {
            // Indicates we couldn't load the JNA native library
            e.printStackTrace();
            String msg = "Error loading the JNA library after looking in "
                    + System.getProperty("java.library.path")
                    + ":\n" + e.getMessage();
            JOptionPane.showMessageDialog(frame, msg,
                    "Library Load Error",
                    JOptionPane.ERROR_MESSAGE);
        }

    }
    
    /**
     * Binds Escape to closeDialog whenever focus is anywhere inside the frame, so Escape has the
     * same effect as Cancel.
     */
    private void addCancelByEscapeKey() {
      String CANCEL_ACTION_KEY = "CANCEL_ACTION_KEY";
      int noModifiers = 0;
      KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, noModifiers, false);
      InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      inputMap.put(escapeKey, CANCEL_ACTION_KEY);
      AbstractAction cancelAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          ExtractWindowInfo.this.closeDialog();
        }
      };
      getRootPane().getActionMap().put(CANCEL_ACTION_KEY, cancelAction);
    }

    
    /**
     * Hides both the frame and the overlay, restores the revert rectangle, and sends it through
     * saveParams so the app gets the baseline again. Only then is the owning app shown.
     */
    public void closeDialog()
    {
        setVisible(false);
        setParams(id, revertx, reverty, revertw, reverth);
        saveParams();
        if (app!=null)
            app.setVisible(true);
    }
    
    /**
     * Standalone use with no owning app: id 'A' and a 1280x720 rectangle at the origin. Closing
     * the frame exits the JVM.
     */
    public ExtractWindowInfo()
    {
        this(null, 'A', 0, 0, 1280, 720, Color.MAGENTA);
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
    }
    
    public ExtractWindowInfo(JDviramp2 dr2, char id, Color col)
    {
        this(dr2, id, 0, 0, 1280, 720, col);
    }
     
    /**
     * initComponents must run first because the field setup below uses its spinners and buttons.
     * ew is created before setTitle and setColor so both are forwarded to the overlay. setParams
     * fills the spinners, and the same values become the revert baseline. Changing a spinner from
     * its initial 0 (here width and height) still relabels Accept as Test.
     */
    public ExtractWindowInfo(JDviramp2 dr2, char id, int x, int y, int w, int h, Color col)
    {
        initComponents();
        app=dr2;
        // With id 'A' this is "EXTRACT A".
        dr2param=String.format("EXTRACT %c",id);
        lblCrosshair.setVisible(false);
        lblCrosshairInfo.setVisible(false);
        getRootPane().setDefaultButton(cmdSave);
        addCancelByEscapeKey();
        ImageIcon img = new ImageIcon(this.getClass().getResource("/images/extractWindowIcon.png"));
        this.setIconImage(img.getImage());
        ew = new ExtractionWindow(this,x,y,w,h);
        this.setTitle(mTitle);
        setColor(col);
        this.addWindowListener(this);
        this.addWindowFocusListener(this);
        setAlwaysOnTop(true);
        setParams(id,x,y,w,h);
        revertx=x;
        reverty=y;
        revertw=w;
        reverth=h;
        // When a spinner's text field gains focus, its whole text is selected. The selection is
        // deferred with invokeLater so it happens after the field's own focus handling, letting a
        // typed number replace the old one.
        FocusAdapter focusAdapter = new FocusAdapter()
        {

          public void focusGained(final FocusEvent e)
          {
              if (e.getSource() instanceof JTextComponent)
              {
                  final JTextComponent textComponent = (JTextComponent)e.getSource();
                  SwingUtilities.invokeLater(new Runnable()
                  {
                      public void run()
                      {
                          textComponent.selectAll();
                      }
                  });
              }
          }
        };
        ((JSpinner.DefaultEditor)txtPosX.getEditor()).getTextField().addFocusListener(focusAdapter);
        ((JSpinner.DefaultEditor)txtPosY.getEditor()).getTextField().addFocusListener(focusAdapter);
        ((JSpinner.DefaultEditor)txtSizeW.getEditor()).getTextField().addFocusListener(focusAdapter);
        ((JSpinner.DefaultEditor)txtSizeH.getEditor()).getTextField().addFocusListener(focusAdapter);
        
        // Refresh is hidden, and the crosshair label and its hint are hidden above, so these
        // controls have no effect unless they are made visible again.
        cmdRefresh.setVisible(false);
        ((JSpinner.DefaultEditor)txtPosX.getEditor()).getTextField().grabFocus();
    }
    
    public void setColor( Color c ) {
        this.mColor = c;
        if( ew!=null )
            ew.setColor(c);
    }
    
    /**
     * Stores the title and forwards it to the overlay. It does not call super.setTitle, so the
     * frame's own title bar is not changed here. getTitle returns this stored value.
     */
    @Override
    public void setTitle( String str ) {
        this.mTitle = str;
        if( ew!=null )
            ew.setTitle(str);
    }
    
    @Override
    public String getTitle() {
        return this.mTitle;
    }
    
    /**
     * Notification is suspended while the four spinners are set, then re-enabled. A spinner fires
     * a change only when its value actually differs, and each such change still relabels Accept as
     * Test.
     */
    protected void setText(int x, int y,int w, int h)
    {
        suspendChangeNotification=true;
        txtPosX.setValue(x);
        txtPosY.setValue(y);
        txtSizeH.setValue(h);
        txtSizeW.setValue(w);
        suspendChangeNotification=false;
    }
    
    /**
     * Sends the rectangle as fixed-width fields. For id 'A' with 0,0,1280,720 the command is "WPW
     * A 0000 0000 1280 0720", and x = -5 would be written as -005. If the reply contains
     * "<WPW:ILL", the revert rectangle is restored around an error message while the frame is
     * hidden and shown again. Any exception, including a null reply, is swallowed, so the stored
     * rectangle stays as it was.
     */
    public void saveParams()
    {
        if (app!=null)
        {
            try
            {
              String rval = app.SendCmd2Dviramp2(String.format("WPW %c %04d %04d %04d %04d",id,x,y,w,h));
              if (rval.contains("<WPW:ILL")) {
                  setVisible(false);
                  setParams(id, revertx, reverty, revertw, reverth);
                  U.errmsg("Can't set Extraction Window. Maximum scaling factor reached.\nTry a smaller window.");
                  setVisible(true);
                  setParams(id, revertx, reverty, revertw, reverth);
              }
            }catch (Exception e)
            {
                
            }
        }
    }

    /**
     * Moves the spinners and overlay to the given rectangle and makes it the new revert baseline.
     * It does not write the x, y, w, h fields, so saveParams keeps sending the previous rectangle
     * until setParams or a spinner change runs. ew must already exist.
     */
    public void setRevertParams(char id, int x, int y, int w, int h)
    {
        this.id=id;
        setText(x,y,w,h);
        ew.setParams(x, y, w, h);
        revertx=x;
        reverty=y;
        revertw=w;
        reverth=h;
    }
    
    /**
     * The single place where the id, spinners, overlay and current fields change together. Spinner
     * updates go through setText, so they do not call back into this method. The ew check covers
     * calls made before the overlay exists.
     */
    public void setParams(char id, int x, int y, int w, int h)
    {
        this.id=id;
        setText(x,y,w,h);
        if( ew != null )
            ew.setParams(x, y, w, h);
        this.x=x;
        this.y=y;
        this.w=w;
        this.h=h;
    }
    
    /**
     * Shows or hides the overlay together with the frame. On show, the overlay is also put on top
     * and made 70% opaque; if the native library for the alpha cannot be loaded, it stays opaque.
     * toFront then raises the editor frame above it. ew must be non-null.
     */
    public void setVisible(boolean b)
    {
        ew.setVisible(b);
        super.setVisible(b);
        if( b )
        {
            ew.setAlwaysOnTop(true);
            try
            {
                ew.setVisible(true);
                WindowUtils.setWindowAlpha(ew, 0.7f);
            }
            catch ( UnsatisfiedLinkError e )
            {}
        }
        this.toFront();
    }
    
    /**
     * Toggles only the editor frame and leaves the overlay as it is.
     */
    public void setInfoVisible (boolean b )
    {
        super.setVisible(b);
    }
    /**
     * Builds the controls on an absolute layout: spinners in a column at x=40, their letter labels
     * at x=25, buttons at x=120. The window-closing event goes to formWindowClosing.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        cmdSave = new JButton();
        cmdRefresh = new JButton();
        cmdCancel = new JButton();
        lblCrosshair = new JLabel();
        lblCrosshairInfo = new JLabel();
        txtPosX = new JSpinner();
        txtPosY = new JSpinner();
        txtSizeW = new JSpinner();
        txtSizeH = new JSpinner();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();

        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        cmdSave.setMnemonic('a');
        cmdSave.setText("Accept");
        cmdSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdSaveActionPerformed(evt);
            }
        });

        getContentPane().add(cmdSave, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 5, 75, -1));

        cmdRefresh.setMnemonic('R');
        cmdRefresh.setText("Refresh");
        cmdRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdRefreshActionPerformed(evt);
            }
        });

        getContentPane().add(cmdRefresh, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 32, 75, -1));

        cmdCancel.setMnemonic('c');
        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });

        getContentPane().add(cmdCancel, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 75, 75, -1));

        lblCrosshair.setIcon(new ImageIcon(getClass().getResource("/images/window_crosshair.png")));
        lblCrosshair.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                lblCrosshairMouseDragged(evt);
            }
        });
        lblCrosshair.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                lblCrosshairMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                lblCrosshairMouseReleased(evt);
            }
        });

        getContentPane().add(lblCrosshair, new org.netbeans.lib.awtextra.AbsoluteConstraints(45, 110, -1, -1));

        lblCrosshairInfo.setText("<html>Drag Crosshair onto another<br>Window.");
        lblCrosshairInfo.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        getContentPane().add(lblCrosshairInfo, new org.netbeans.lib.awtextra.AbsoluteConstraints(75, 110, 155, 35));

        txtPosX.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                ValueStateChanged(evt);
            }
        });

        getContentPane().add(txtPosX, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 5, 65, -1));

        txtPosY.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                ValueStateChanged(evt);
            }
        });

        getContentPane().add(txtPosY, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 30, 65, -1));

        txtSizeW.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                ValueStateChanged(evt);
            }
        });

        getContentPane().add(txtSizeW, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 55, 65, -1));

        txtSizeH.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                ValueStateChanged(evt);
            }
        });

        getContentPane().add(txtSizeH, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 80, 65, -1));

        jLabel1.setText("X");
        getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(25, 5, 15, -1));

        jLabel3.setText("Y");
        getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(25, 30, 15, -1));

        jLabel4.setText("W");
        getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(25, 55, 15, -1));

        jLabel5.setText("H");
        getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(25, 80, 15, -1));

        getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 60, 50, 50));

        pack();
    }//GEN-END:initComponents

    /**
     * Turns the Test label back into Accept before clicking Accept. The click therefore takes the
     * branch that saves the rectangle, hides the frame and shows the app.
     */
    private void formWindowClosing(WindowEvent evt)//GEN-FIRST:event_formWindowClosing
    {//GEN-HEADEREND:event_formWindowClosing
        if (cmdSave.getText()=="Test")
            cmdSave.setText("Accept");
        cmdSave.doClick();
    }//GEN-LAST:event_formWindowClosing

    /**
     * Uses crosshair.png as the cursor with its hotspot at (10,10) and shows the label without the
     * crosshair, so the crosshair appears to have been picked up.
     */
    private void lblCrosshairMousePressed(MouseEvent evt)//GEN-FIRST:event_lblCrosshairMousePressed
    {//GEN-HEADEREND:event_lblCrosshairMousePressed
        final Toolkit tk = Toolkit.getDefaultToolkit();
        final Image img = new ImageIcon(getClass().getResource("/images/crosshair.png")).getImage();
        final Cursor cursor =
        tk.createCustomCursor(img, new Point(10, 10),
        "cursor_crosshair");
        lblCrosshair.setIcon(new ImageIcon(getClass().getResource("/images/window_nocrosshair.png")));
        this.setCursor(cursor);
    }//GEN-LAST:event_lblCrosshairMousePressed

    /**
     * The button is relabelled before the suspend check, so every real spinner change marks the
     * rectangle as untested. Spinner values are read as Integer, which assumes the default number
     * model. The values then pass through setParams to the overlay.
     */
    private void ValueStateChanged(ChangeEvent evt)//GEN-FIRST:event_ValueStateChanged
    {//GEN-HEADEREND:event_ValueStateChanged
        cmdSave.setText("Test");
        if (suspendChangeNotification) return;
        x=(Integer)txtPosX.getValue();
        y=(Integer)txtPosY.getValue();
        w=(Integer)txtSizeW.getValue();
        h=(Integer)txtSizeH.getValue();
        setParams(id,x,y,w,h);
    }//GEN-LAST:event_ValueStateChanged

    /**
     * jwj is set only once a crosshair drag has happened; until then this only repaints the
     * overlay. The reply is split into at most four parts. For example, "10,20,640,480" gives
     * x=10, y=20, w=640, h=480; extra text after the third comma ends up in h and makes parsing
     * fail.
     */
    private void cmdRefreshActionPerformed(ActionEvent evt)//GEN-FIRST:event_cmdRefreshActionPerformed
    {//GEN-HEADEREND:event_cmdRefreshActionPerformed
        if( jwj != null ) {
            String[] params = jwj.getCurrentWindowProperties().split(",", 4);
            setParams(id, Integer.parseInt(params[0]), Integer.parseInt(params[1]), Integer.parseInt(params[2]), Integer.parseInt(params[3]));
        }
        ew.repaint();
    }//GEN-LAST:event_cmdRefreshActionPerformed
    /**
     * Screen position of the last drag event, used on release to clear the border drawn there.
     */
    int lastMouseX;
    int lastMouseY;
    /**
     * Clears the border at the last drag position and shows the overlay again. It then puts the
     * picked rectangle back into the spinners and overlay. jwj must have been set by a drag.
     */
    private void lblCrosshairMouseReleased(MouseEvent evt)//GEN-FIRST:event_lblCrosshairMouseReleased
    {//GEN-HEADEREND:event_lblCrosshairMouseReleased
        jwj.clrWindowBorder(lastMouseX,lastMouseY);
        ew.setVisible(true);
        suspendChangeNotification=false;
        setText(x,y,w,h);
        lblCrosshair.setIcon(new ImageIcon(getClass().getResource("/images/window_crosshair.png")));
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        setParams(id,x,y,w,h);
    }//GEN-LAST:event_lblCrosshairMouseReleased

    /**
     * Runs on every drag event and creates a new WindowJni each time. On the first event while the
     * app is visible, the app and overlay are hidden. The pointer's screen position is turned into
     * the rectangle of the window under it, which feeds setParams like a spinner edit. Parsing or
     * lookup failures are passed to U.errmsg instead of ending the drag.
     */
    private void lblCrosshairMouseDragged(MouseEvent evt)//GEN-FIRST:event_lblCrosshairMouseDragged
    {//GEN-HEADEREND:event_lblCrosshairMouseDragged
        try{
            jwj = new WindowJni();
            if (app!=null && app.isVisible())
            {
                app.setVisible(false);
                ew.setVisible(false);
                suspendChangeNotification = true;
            }
            PointerInfo p = MouseInfo.getPointerInfo();
            // These locals hide the rectangle fields; only the pointer position is held here.
            int x=p.getLocation().x;
            int y=p.getLocation().y;
            lastMouseX=x;
            lastMouseY=y;
            String[] params = jwj.getWindowProperties(x,y).split(",",4);
            setParams(id, Integer.parseInt(params[0]), Integer.parseInt(params[1]), Integer.parseInt(params[2]), Integer.parseInt(params[3]));

            final Toolkit tk = Toolkit.getDefaultToolkit();
            final Image img = new ImageIcon(getClass().getResource("/images/crosshair.png")).getImage();
            final Cursor cursor =
            tk.createCustomCursor(img, new Point(10, 10),
            "cursor_crosshair");
            lblCrosshair.setIcon(new ImageIcon(getClass().getResource("/images/window_nocrosshair.png")));
            this.setCursor(cursor);
        }catch (Exception e)
        {
            U.errmsg(e.toString());
        }
    }//GEN-LAST:event_lblCrosshairMouseDragged

    private void cmdCancelActionPerformed(ActionEvent evt)//GEN-FIRST:event_cmdCancelActionPerformed
    {//GEN-HEADEREND:event_cmdCancelActionPerformed
        closeDialog();
    }//GEN-LAST:event_cmdCancelActionPerformed

    /**
     * Reads the spinners, stores and sends the rectangle, and records it in the action command,
     * e.g. "setSdiWindowAVals:0000 0000 1280 0720". If the label reads Test, the first press only
     * applies the rectangle and relabels the button. Pressing Accept again hides the frame and
     * overlay and shows the app.
     */
    private void cmdSaveActionPerformed(ActionEvent evt)//GEN-FIRST:event_cmdSaveActionPerformed
    {//GEN-HEADEREND:event_cmdSaveActionPerformed
        int x=(Integer)txtPosX.getValue();
        int y=(Integer)txtPosY.getValue();
        int w=(Integer)txtSizeW.getValue();
        int h=(Integer)txtSizeH.getValue();
        setParams(id,x,y,w,h);
        cmdSave.setActionCommand(String.format("setSdiWindow"+id+"Vals:%04d %04d %04d %04d",x,y,w,h));
        saveParams();
        txtPosX.grabFocus();
        if (cmdSave.getText()=="Test")
            cmdSave.setText("Accept");
        else{
            setVisible(false);
            if (app!=null)
                app.setVisible(true);
        }
    }//GEN-LAST:event_cmdSaveActionPerformed

    public void windowOpened(WindowEvent e)
    {
    }

    public void windowClosing(WindowEvent e)
    {
    }

    public void windowClosed(WindowEvent e)
    {
    }

    public void windowIconified(WindowEvent e)
    {
    }

    public void windowDeiconified(WindowEvent e)
    {
    }

    public void windowActivated(WindowEvent e)
    {
    }

    public void windowDeactivated(WindowEvent e)
    {
    }

    /**
     * The frame stays always-on-top only while it has focus. Once focus moves to another window,
     * that window can cover it.
     */
    public void windowGainedFocus(WindowEvent e)
    {
        setAlwaysOnTop(true);
    }

    public void windowLostFocus(WindowEvent e)
    {
        setAlwaysOnTop(false);
    }
    
    public static final int ICON_SIZE=64;
    private JButton cmdCancel;
    private JButton cmdRefresh;
    public JButton cmdSave;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel lblCrosshair;
    private JLabel lblCrosshairInfo;
    private JSpinner txtPosX;
    private JSpinner txtPosY;
    private JSpinner txtSizeH;
    private JSpinner txtSizeW;
    // End of variables declaration//GEN-END:variables
    
}
