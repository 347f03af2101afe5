/*
 * A modal dialog edits a horizontal and a vertical offset, each on a row with a slider, minus and
 * plus buttons and a value label. Every slider change goes to two listeners: its row, which
 * refreshes the label, and the dialog. The dialog then sends both current offsets to its
 * DataFetcher. The title decides whether they go to output B or A, and with a null DataFetcher
 * nothing is sent.
 */
package cytavel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

    class OffsetDialog extends JDialog
    implements ChangeListener{
    JPanel_slider mSliderH;
    JPanel_slider mSliderV;
    DataFetcher mData;
    /**
     * The value is 1 when the title contains "Output B Timing", otherwise 0, and it chooses which
     * DataFetcher setter receives the offsets.
     */
    int mSdioIndex;
    
    /**
     * This demo opens the dialog with a null DataFetcher, so its sliders only update their labels.
     */
    public static void main (String[] args){
        final JFrame mainframe = new JFrame ();
        mainframe.setTitle ("My frame");
        mainframe.setSize (300, 200);
        mainframe.setDefaultCloseOperation (JFrame.EXIT_ON_CLOSE);
        mainframe.setLocation (100, 100);
        JButton mButton = new JButton ();
        mButton.setText ("Test");
        mButton.setToolTipText ("Test button...");
        mButton.addActionListener (new ActionListener (){
            @Override
            public void actionPerformed (final ActionEvent evt){
                        OffsetDialog j = new OffsetDialog(null,"Timing",mainframe,0,-2200,2200,0,-1125,1125);
                        j.setLocation(mainframe.getX(),mainframe.getY());
                        j.setVisible(true);
                    }
        });
        mainframe.add (mButton);
        mainframe.setVisible (true);
    }                
    
    /**
     * Setting the same minimum and maximum size keeps BoxLayout from stretching or squeezing the
     * component.
     */
    static void fixSize( JComponent i_Component, int i_Width, int i_Height )
{
    i_Component.setSize( i_Width, i_Height );
    i_Component.setMinimumSize(new Dimension(i_Width, i_Height));
    i_Component.setMaximumSize(new Dimension(i_Width, i_Height));
}    
    
    
    public class JPanel_slider extends JPanel
            implements ActionListener,ChangeListener{
        JSlider mSlider;
        JButton mMinusbutton;
        JButton mPlusbutton;
        JLabel mCurrentValue;
        ChangeListener mParent;
        
        JPanel_slider(final ChangeListener inParent,final String inTitle,
                final int inMin,final int inMax,final int inCurrent){
            
            
            mParent = inParent;

            mMinusbutton = new JButton ("-");
            mSlider = new JSlider (inMin,inMax,inCurrent);
            mPlusbutton = new JButton ("+");
            mCurrentValue = new JLabel ("-9999 pixels");
            
            JPanel lTitlePanel = new JPanel();
            lTitlePanel.add(new JLabel(inTitle));
            lTitlePanel.setAlignmentX(Component.LEFT_ALIGNMENT);

            JPanel lSliderPanel = new JPanel ();
            lSliderPanel.setLayout (new BoxLayout (lSliderPanel,BoxLayout.X_AXIS));
            lSliderPanel.add (mMinusbutton);
            lSliderPanel.add (mSlider);
            lSliderPanel.add (mPlusbutton);
            lSliderPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

            JPanel lCurrentValuePanel = new JPanel ();
            lCurrentValuePanel.setAlignmentX(Component.RIGHT_ALIGNMENT);
            lCurrentValuePanel.setLayout (new BoxLayout (lCurrentValuePanel,BoxLayout.X_AXIS));
            mCurrentValue.setAlignmentX(Component.RIGHT_ALIGNMENT);
            lCurrentValuePanel.add (mCurrentValue);
            
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            add(lTitlePanel);
            add(lSliderPanel);
            add(lCurrentValuePanel);
            
            
            mSlider.addChangeListener(this);
            mSlider.addChangeListener(mParent);
            
            mMinusbutton.addActionListener(this);
            mPlusbutton.addActionListener(this);
            
            displayValue(mSlider.getValue());

            // Repacks the enclosing dialog as each row is built; the dialog's constructor packs
            // once more after both rows exist.
            OffsetDialog.this.pack();
        }
        
        /**
         * The buttons step by one through setValue, so the same change events follow as for a
         * drag. The slider model keeps the value in range, so a press at a limit changes nothing.
         */
        public void actionPerformed(ActionEvent e) {
            if (mMinusbutton.equals(e.getSource()))
                mSlider.setValue(mSlider.getValue()-1);
            else if (mPlusbutton.equals(e.getSource()))
                mSlider.setValue(mSlider.getValue()+1);
            
        }
        public void displayValue(final int inValue){
            // The sign is always shown and the number is right-aligned in eight characters, e.g.
            // -12 appears as five spaces, -12, then lines.
            String txt = String.format("%+8d lines",inValue);
            mCurrentValue.setText(txt);
        }

        public void stateChanged(ChangeEvent e) {
            if (mSlider.equals(e.getSource()))
            {
                displayValue(mSlider.getValue());
            }
        }
        
        public int getValue(){
            return mSlider.getValue();
        }
    }
    
    OffsetDialog(final DataFetcher inData,final String inTitle,final JFrame inOwner,
            final int inValueH,final int inMinH,final int inMaxH,
            final int inValueV,final int inMinV,final int inMaxV){
        // The dialog is modal, so setVisible(true) blocks the caller until Close hides it.
        super(inOwner,inTitle,true);
        final OffsetDialog fthis = this;
        mData = inData;
        if (inTitle.contains("Output B Timing"))
            mSdioIndex=1;
        else
            mSdioIndex=0;
        
        JPanel jcenter = new JPanel();
        jcenter.setLayout(new BoxLayout(jcenter,BoxLayout.PAGE_AXIS));
        
        mSliderH = new JPanel_slider(this,"Offset H",inMinH,inMaxH,inValueH);
        mSliderV = new JPanel_slider(this,"Offset V",inMinV,inMaxV,inValueV);
        jcenter.add(mSliderH);
        jcenter.add(mSliderV);
        setLayout(new BorderLayout());
        add(jcenter,BorderLayout.CENTER);
        JPanel jpbuttons = new JPanel();
        JButton b = new JButton("Close");
        b.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(final ActionEvent evt) {
               // Hiding rather than disposing lets the dialog be shown again with its slider
               // values kept.
               fthis.setVisible(false);
            }
        });
        jpbuttons.add(b);
        add(jpbuttons,BorderLayout.SOUTH);

        setResizable(false);
        pack();
    }
    
    /**
     * A change on either slider sends both offsets together. The valueIsAdjusting flag is not
     * checked, so a drag sends every intermediate value.
     */
    public void stateChanged(ChangeEvent e) {
        if (
                (mSliderH.mSlider.equals(e.getSource())
                 || mSliderV.mSlider.equals(e.getSource()))
                && mData!=null)
        if (mSdioIndex==1)
            mData.setSdiBOffset(getXoffset(),getYoffset());
        else
            mData.setSdiAOffset(getXoffset(),getYoffset());

    }
    
    /**
     * The horizontal slider's value serves as the x offset and the vertical one as y.
     */
    public int getXoffset(){
        return mSliderH.getValue();
    }
    
    public int getYoffset(){
        return mSliderV.getValue();
    }
    }
