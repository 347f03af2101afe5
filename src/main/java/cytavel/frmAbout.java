/*
 * Shows the About window: a picture scaled to the width of its label on the left, and on the right
 * an HTML label with the product name and an OK button. setVersion rewrites the label text to add
 * the version line. OK is the root pane's default button, so Enter also closes the window, and
 * closing disposes it.
 */
package cytavel;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class frmAbout extends JFrame {

    /**
     * Null until setVersion is called, including when the window is built with the no-argument
     * constructor.
     */
    String version;


   public frmAbout() {
        initComponents();
        // scale the picture to the label width, keeping its aspect ratio
        Image img = new ImageIcon(this.getClass().getResource("/images/dviramp2.png")).getImage();
        // Runs after initComponents so that pack() has given lblPicture its laid-out width. The
        // height keeps the image's aspect ratio; for example, a width of 100 and a 400×300 image
        // give a height of 100 × 300/400 = 75.
        lblPicture.setIcon(new ImageIcon(img.getScaledInstance(lblPicture.getWidth(), (int) (lblPicture.getWidth() * ((float) img.getHeight(null) / img.getWidth(null))), Image.SCALE_SMOOTH)));
        // Pressing Enter triggers cmdClose and so disposes the window.
        this.getRootPane().setDefaultButton(cmdClose);
    }

    public frmAbout(String version) {
        // Builds the components through the no-argument constructor first, because setVersion
        // writes to lblAbout.
        this();
        this.setVersion(version);
    }

    public void setVersion(String newVersion) {
        this.version = newVersion;
        // Replaces the whole label text; for example, setVersion("1.2") shows the product name and
        // then "Version:1.2" on a second line, with no space after the colon.
        String tooltip = "<html><b>DVI-Ramp<sup>2</sup> Control Software</b><br>";
        tooltip = tooltip + "Version:" + this.version;
        lblAbout.setText(tooltip);
    }

    public String getVersion() {
        return this.version;
    }


    /**
     * Builds the layout: the picture label sits in the WEST of the content pane, and a panel in
     * the CENTER places its children at fixed pixel positions with AbsoluteLayout. The window is
     * always on top and cannot be resized.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        lblPicture = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        lblAbout = new javax.swing.JLabel();
        cmdClose = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("About");
        setAlwaysOnTop(true);
        setLocationByPlatform(true);
        setResizable(false);
        lblPicture.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // This full-size icon is replaced by the scaled one in the constructor.
        lblPicture.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/dviramp2.png"))); // NOI18N
        lblPicture.setPreferredSize(new Dimension(100, 100));
        getContentPane().add(lblPicture, java.awt.BorderLayout.WEST);

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lblAbout.setText("<html><b>DVI-Ramp<sup>2</sup> Control Software</b>");
        jPanel1.add(lblAbout, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 25, 190, 45));

        cmdClose.setMnemonic('o');
        cmdClose.setText("Ok");
        cmdClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCloseActionPerformed(evt);
            }
        });

        jPanel1.add(cmdClose, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 80, -1, -1));

        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(65, 105, -1, 10));

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void cmdCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCloseActionPerformed

        // Releases the window's resources, the same as closing it under DISPOSE_ON_CLOSE.
        dispose();
    }//GEN-LAST:event_cmdCloseActionPerformed


    public static void main(String args[]) {
        // Creates and shows the window on the Swing event thread, with no version set.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new frmAbout().setVisible(true);
            }
        });
    }
    private javax.swing.JButton cmdClose;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel lblAbout;
    private javax.swing.JLabel lblPicture;

}
