/*
 * An undecorated window with a 3-pixel coloured edge marks a screen rectangle: dragging inside
 * moves it and dragging the edge resizes it. Its position and size are held in ox, oy, W and H.
 * Those fields are written by setParams, by the drag listener and by the aspect buttons. Each
 * paint reports them to the owner through owner.setText. A button row toggles the owner's info
 * window, sets a 16:9 or 4:3 width from the current height, and mirrors the owner's save button,
 * while the centred title's font is refitted on every paint.
 */
package cytavel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

//------------------------------------------------------------------------------
//    ExtractionWindow - A resizable/movable window which indicates where on the
//                       desktop the host should capture the image
//------------------------------------------------------------------------------

public class ExtractionWindow extends JWindow {

    boolean mHozResizeEnabled = true;
    boolean mVerResizeEnabled = true;
    Point mWindowMouseClickPoint = new Point(0, 0);
    JLabel lblTitle;
    JButton cmdShowInfo;
    JButton cmdSet169, cmdSet43, cmdTestSave;
    /**
     * changeSizeNow applies a font ratio only when it is at least 1.2 or at most 0.9, so a label
     * that nearly fits keeps its font rather than changing on every paint.
     */
    static final float MIN_GROWTH_TO_APPLY = 1.2f;
    static final float MAX_SHRINK_TO_APPLY = 0.9f;
    
    public ExtractionWindow(ExtractWindowInfo caller){
        this(caller,100,100,1280,720);
    }            
    public ExtractionWindow(ExtractWindowInfo caller,int x,int y,int w,int h){
        this(caller,x,y,w,h,Color.MAGENTA);
    }        
    /**
     * The window is first sized w by h; the setParams call at the end of the constructor then
     * places it at x, y.
     */
    public ExtractionWindow(ExtractWindowInfo caller,int x,int y,int w,int h,Color color){
        mColor = color;
        owner = caller;
        Rectangle  bounds;
        bounds = new Rectangle (ox,oy,w,h) ;
        setBounds(bounds);
        initUI();
        getRootPane().setWindowDecorationStyle(JRootPane.NONE);

        setLayout(new BorderLayout());
        lblTitle = new JLabel("");
        lblTitle.setForeground(color);
        lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
        cmdShowInfo = new JButton("Hide Info Window");
        cmdShowInfo.addActionListener(new ActionListener () {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                // The toggle goes by the owner's current visibility, and the button relabels
                // itself to offer the opposite action.
                if (owner.isVisible()){
                    owner.setInfoVisible(false);
                    cmdShowInfo.setText("Show Info Window");
                    }
                else{
                    owner.setInfoVisible(true);
                    owner.toFront();
                    cmdShowInfo.setText("Hide Info Window");
                }
            }
        });
        cmdSet169 = new JButton("16:9");
        cmdSet169.addActionListener(new ActionListener () {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                    // Integer arithmetic on the current height, e.g. H=720 gives W=1280; the owner
                    // gets the new width with the unchanged position and height.
                    W=(H*16)/9;
                    owner.setParams(owner.id,ox,oy,W,H);                
                    invalidate();
                    validate();
                    repaint();
            }
        });            

        cmdSet43 = new JButton("4:3");
        cmdSet43.addActionListener(new ActionListener () {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                    // Multiplying before dividing truncates only once, e.g. H=720 gives W=960.
                    W=H*4/3;
                    owner.setParams(owner.id,ox,oy,W,H);                
                    invalidate();
                    validate();
                    repaint();
            }
        });            
        // The button starts with the owner's save caption. A click is forwarded to that button,
        // and its caption is copied back afterwards because the click may change it.
        cmdTestSave = new JButton(owner.cmdSave.getText());
        cmdTestSave.addActionListener(new ActionListener () {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                owner.cmdSave.doClick();
                cmdTestSave.setText(owner.cmdSave.getText());
                repaint();
            }
        });            
        
        
        setForeground(new Color(10,10,10,50));
        JPanel ctrlpan = new JPanel();
        ctrlpan.setLayout(new FlowLayout());
        ctrlpan.add(cmdShowInfo);
        ctrlpan.add(cmdTestSave);
        ctrlpan.add(cmdSet169);
        ctrlpan.add(cmdSet43);
        add(ctrlpan,BorderLayout.NORTH);
        add(lblTitle,BorderLayout.CENTER);
        pack();            // If any components were added now, sizes of window would fit
        // pack has just sized the window to its components' preferred size, so the requested
        // geometry must be applied after it.
        setParams(x, y, w, h);
        System.gc();
        paintGray = true;
    }

    /**
     * Returns the smaller of the width and height ratios, so the text fits both ways; e.g. 400x50
     * against 200x20 gives min(2.0, 2.5)=2.0. A ratio strictly between 0.9 and 1 becomes 0.9, so a
     * slight overflow still yields a shrink that changeSizeNow applies.
     */
    public static float s_changeFontSize(Rectangle2D componentSpace, Rectangle2D textSpace) {
      double widthChange = componentSpace.getWidth() / textSpace.getWidth();
      double heightChange = componentSpace.getHeight() / textSpace.getHeight();
      float result = (float) Math.min(widthChange, heightChange);
      if (result<1 && result>0.9f)  result = 0.9f;
      return result;
   }
    
    
    /**
     * Does nothing for blank text or while the label has no Graphics. Otherwise it measures the
     * text in the current font and multiplies the point size by the fitted ratio, e.g. 12pt with
     * ratio 2.0 becomes 24pt, while a ratio of 1.1 is skipped.
     */
    public void changeSizeNow() {
      JLabel textComponent=lblTitle;
      String newText=textComponent.getText();
      if(newText==null||"".equals(newText.trim())) {
         return;
      }
      Font baseFont=textComponent.getFont();
      java.awt.Graphics2D graphs=(java.awt.Graphics2D)textComponent.getGraphics();
      if (graphs==null) {
         return;
      }
      java.awt.font.FontRenderContext renderContext=graphs.getFontRenderContext();
      Rectangle2D placeSize=textComponent.getBounds();
      Rectangle2D textSize=baseFont.getStringBounds(newText,renderContext);
      float sizeChange=s_changeFontSize(placeSize,textSize);
      float originalSize=baseFont.getSize2D();
      if (sizeChange<MIN_GROWTH_TO_APPLY && sizeChange>MAX_SHRINK_TO_APPLY) return;  // Skip small scale changes
      
      Font newFont=baseFont.deriveFont(originalSize*sizeChange);
      textComponent.setFont(newFont);
    }    
    
    protected int getDefaultCursor(MouseEvent p_Evt)
		{
			return Cursor.DEFAULT_CURSOR;
		}
    
    public void paintGrayedOverlay(Graphics2D g) {
        g.setColor(new Color(10,10,10,50));
        g.fillRect(0,0,W-1,H-1);
    }
    
    public void paint(Graphics g) {
        // The second pass measures again in the font the first pass set, so it can apply a further
        // step, such as another 0.9 shrink.
        changeSizeNow();
        changeSizeNow();
        super.paint(g);
        // Every repaint reports the geometry to the owner, and the drag and aspect handlers end in
        // repaint(), so their changes reach it. The mirror button's caption is also resynced here.
        owner.setText(ox,oy,W,H);
        if (cmdTestSave.getText()!=owner.cmdSave.getText())
            cmdTestSave.setText(owner.cmdSave.getText());
    }

    
    /**
     * Stores and applies the geometry; the owner learns of it only on a later paint.
     */
    public void setParams(int x,int y,int w,int h){
        ox=x;oy=y;W=w;H=h;
        setLocation(ox,oy);
        setSize(W,H);
        invalidate();
        }

    public void initialize(){
        
        }
    
    @Override
    public void setVisible(boolean b){
        super.setVisible(b);
    }    
    
    /**
     * The border's insets are the resize grab zone read by getResizeDirection, so setColor
     * rebuilds it at the same width. Resizing stops at 248x186.
     */
    private void initUI() {
      int w = 3;
      Border border = BorderFactory.createMatteBorder(w, w, w, w, mColor);
      rootPane.setBorder(border);

      // Add mouse listeners
      ResizeListener resizeListener = new ResizeListener(248,186);
      addMouseListener(resizeListener);
      addMouseMotionListener(resizeListener);
    }

    /**
     * The RESIZE_* values are bit flags ORed for corners, e.g. N|W=6. resizing keeps the
     * press-time flags, and 0 means a move. startX/startY hold the last pointer position in screen
     * coordinates.
     */
    private class ResizeListener extends MouseAdapter implements MouseMotionListener {
      private static final short RESIZE_E = 1;
      private static final short RESIZE_W = 2;
      private static final short RESIZE_N = 4;
      private static final short RESIZE_S = 8;

      int resizing = 0;
      boolean moving = false;
      int startX = 0,
          startY = 0;
      Dimension minSize = new Dimension(5, 5);
      private Rectangle tempBounds = new Rectangle();

      public ResizeListener() {
      }

      public ResizeListener(Dimension d) {
        minSize = d;
      }

      public ResizeListener(int w, int h) {
        minSize = new Dimension(w, h);
      }

      @Override
      public void mousePressed(MouseEvent evt) {
        // A press on the border fixes the edges for the whole drag; a press inside starts a move
        // from that screen point.
        resizing = getResizeDirection(evt);
        if (resizing==0) {     // If we're not resizing
          Point point = evt.getPoint();
          SwingUtilities.convertPointToScreen(point,
                                              (Component) evt.getSource());
          startX = point.x;
          startY = point.y;
          moving = true;
        }
      }

      @Override
      public void mouseReleased(MouseEvent evt) {
        resizing = 0;
        moving = false;
        invalidate();
        validate();
        repaint();
      }

      /**
       * West takes precedence over east, and north over south. With a 3-pixel border and width
       * 1280, x=1 gives W, x=1278 gives E, and x=3..1277 gives neither.
       */
      private short getResizeDirection(MouseEvent evt) {
        short direction = 0;
        int width = getWidth(),
            height = getHeight();
        Insets insets = getRootPane().getInsets();
        int mouseX = evt.getX(),
            mouseY = evt.getY();
        if (mouseX < insets.left)
          direction |= RESIZE_W;
        else if (mouseX > (width - insets.right))
          direction |= RESIZE_E;
        if (mouseY < insets.top)
          direction |= RESIZE_N;
        else if (mouseY > (height - insets.bottom))
          direction |= RESIZE_S;
        return direction;
      }

      @Override
      public void mouseMoved(MouseEvent evt) {
        short direction = getResizeDirection(evt);
        int cursorType = getCursorType(direction);
        setCursor(Cursor.getPredefinedCursor(cursorType));
        
        // Store for "moving" later
        Point mouse = evt.getPoint();
        // Screen coordinates keep the move delta unaffected by the window shifting under the
        // pointer.
        SwingUtilities.convertPointToScreen(mouse, ExtractionWindow.this);
        startX = mouse.x;
        startY = mouse.y;
      }

      /**
       * Each edge or corner maps to its resize cursor, and any other value, including 0, gets the
       * default cursor.
       */
      private int getCursorType(int direction) {
        switch (direction) {
          case RESIZE_N:
            return Cursor.N_RESIZE_CURSOR;

          case RESIZE_S:
            return Cursor.S_RESIZE_CURSOR;

          case RESIZE_W:
            return Cursor.W_RESIZE_CURSOR;

          case RESIZE_E:
            return Cursor.E_RESIZE_CURSOR;

          case RESIZE_N | RESIZE_W:
            return Cursor.NW_RESIZE_CURSOR;

          case RESIZE_N | RESIZE_E:
            return Cursor.NE_RESIZE_CURSOR;

          case RESIZE_S | RESIZE_E:
            return Cursor.SE_RESIZE_CURSOR;

          case RESIZE_S | RESIZE_W:
            return Cursor.SW_RESIZE_CURSOR;
        }
        return Cursor.DEFAULT_CURSOR;
      }

      @Override
      public void mouseDragged(MouseEvent evt) {
        Rectangle bounds = getBounds(tempBounds);
        Point mouse = evt.getPoint();
        SwingUtilities.convertPointToScreen(mouse, ExtractionWindow.this);
        if (moving) {
          // The start point is reset after each step, so each event adds only its own increment;
          // only the left and top screen edges are clamped.
          bounds.setLocation(bounds.x + (mouse.x - startX), 
                             bounds.y + (mouse.y - startY));
          startX = mouse.x;
          startY = mouse.y;
          if (bounds.x<0) bounds.x=0;
          if (bounds.y<0) bounds.y = 0;
          } 

        else {   // Resizing
          // East and south take the window-relative pointer as the new size. West and north move
          // the edge to the pointer and grow by the same amount: x=100, width=500, pointer at 90
          // gives x=90, width=510, with the right edge at 600.
          if ((resizing & RESIZE_E) != 0)
            bounds.width = evt.getX();
          else if ((resizing & RESIZE_W) != 0) {
            bounds.width += bounds.x - mouse.x;
            bounds.x = mouse.x;
          }
          if ((resizing & RESIZE_S) != 0)
            bounds.height = evt.getY();
          else if ((resizing & RESIZE_N) != 0) {
            bounds.height += bounds.y - mouse.y;
            bounds.y = mouse.y;
          }
        }
        // On a west or north drag x or y has already moved to the mouse, so the minimum moves it
        // back and the opposite edge stays put.
        if (bounds.width < minSize.width) {
          // E.g. a west drag leaving x=400, width 200 becomes x=352, width 248.
          if ((resizing & RESIZE_W) != 0) bounds.x -= minSize.width - bounds.width;
          bounds.width = minSize.width;
        }
        if (bounds.height < minSize.height) {
          if ((resizing & RESIZE_N) != 0) bounds.y -= minSize.height - bounds.height;
          bounds.height = minSize.height;
        }
        // Copying into the shared fields lets paint and the aspect buttons see the dragged
        // geometry.
        ox=bounds.x;oy=bounds.y;W=bounds.width;H=bounds.height;
        setBounds(bounds);
        invalidate();
        validate();
        repaint();
      }
      }
    
    
    
    //------------------------------------------------------- public methods
    
    public void setTitle(String t){
        mTitle=t;
        lblTitle.setText(t);
    }
    /**
     * The border is rebuilt at 3 pixels so the resize grab zone keeps initUI's width.
     */
    public void setColor(Color c){
        mColor=c;
        lblTitle.setForeground(mColor);
        int w=3;
        Border border = BorderFactory.createMatteBorder(w, w, w, w, mColor);
        rootPane.setBorder(border);
    }
    //------------------------------------------------------ Private variables
    
    
    
    private int resize_request = 0;
    private int ox = 0;          // Position of top-left corner on screen
    private int oy = 0;
    private int W = 1280+1;        // Width of window
    private int H = 720+1;        // Height of window
    private int mx = 0, my = 0;     // The mouse coordinates while dragging the box
    private boolean paintGray = true;
    private Robot robot;
    private ExtractWindowInfo owner;
    private Color mColor = Color.MAGENTA;
    private String mTitle = "Extract Window";
    

    //-------------------------------------------------------------------------------------- main
    public static void main(String[] args) {
        // Turns off the Java2D DirectDraw pipeline on Windows before any window exists.
        System.setProperty("sun.java2d.noddraw", "true");
  
        
        ExtractWindowInfo ewi = new ExtractWindowInfo();
        ExtractionWindow ew = new ExtractionWindow(ewi);
        ewi.setTitle("Scaled output");
        ew.setColor(Color.YELLOW);
        ewi.setVisible(true);
      
        
        }


}
