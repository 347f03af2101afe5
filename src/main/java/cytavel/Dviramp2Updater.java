/*
 * A Swing dialog that updates a unit over a serial port from a zip package: the user picks a port
 * and a package, and the Update button reads the package's Readme.txt for the executable and
 * firmware file names. It then unpacks the package under tmpPkgs and runs the packaged updater as
 * a child process with those names as arguments. A background thread reads the child's output,
 * turns percentage lines into the progress bar and a step count, and collects every line in log.
 * The updateInProgress flag is shared by the button handler and that thread, and pressing the
 * button while it is set cancels the run by destroying the child. Load must come before Update;
 * with no package loaded, the handler reports that one must be loaded first.
 */
package cytavel;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Dviramp2Updater extends javax.swing.JDialog {

    /**
     * Package picked with Load; stays null until then and is only opened when Update is pressed.
     */
    File updatepkg;
    /**
     * Port name passed to the updater after -c, taken from the combo box selection.
     */
    String ComName;
    /**
     * Executable names from the APP and LINUX readme lines; os.name decides which one is launched.
     */
    String app, applinux;
    /**
     * Value of the MICRO readme line, passed right after -uA.
     */
    String micro;
    /**
     * Filled from DF1; DF2 goes to xc2vp2 and DF3 to sx352, and the updater receives them in the
     * order DF1, DF2, DF3.
     */
    String sx35;
    String sx352;
    String xc2vp2;
    /**
     * Appended by the reader thread and read by the cancel path on the event thread, hence
     * volatile.
     */
    volatile String log ="";
    String[] DF = new String[10];
    String AppPath ="";
    /**
     * Set by a BETA readme line; it asks the user to confirm and adds -b to the command.
     */
    boolean isBeta=false;
    /**
     * Set by extractAll to tmpPkgs/<package name>; it holds the executable and is the child's
     * working directory.
     */
    File launchDir;
    /**
     * The running updater, kept so that a second press of the button can destroy it.
     */
    java.lang.Process UpdateProcess = null;
    /**
     * Step total shown in the status text: 3, or 4 when DF3 is non-empty.
     */
    int maxphase;
    /**
     * Creates new form Dviramp2Updater
     */
    public Dviramp2Updater(javax.swing.JFrame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The progress bar stays hidden until an update starts.
        progress.setVisible(false);
        refreshPortList();
    }
    public Dviramp2Updater() {
        initComponents();
        progress.setVisible(false);
        refreshPortList();
    }
    /**
     * Replaces the combo items with the ports jssc reports, passing each through addComport so a
     * "/dev/" prefix is removed. Adding the first item to the emptied box selects it, which goes
     * through cmbPortsActionPerformed and sets ComName.
     */
    public void refreshPortList(){
        String[] mPorts = jssc.SerialPortList.getPortNames();
        cmbPorts.removeAllItems();
        for (String port : mPorts){
            addComport(port);
        }
    }
    /**
     * Builds the controls at fixed coordinates (x, y, width, height), where -1 means the preferred
     * size, and wires each button and the combo box to its handler.
     */
    private void initComponents() {

        cmdLoadPackage = new javax.swing.JButton();
        progress = new javax.swing.JProgressBar();
        cmdUpdate = new javax.swing.JButton();
        lblPackageName = new javax.swing.JLabel();
        lblStatus = new javax.swing.JLabel();
        cmbPorts = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        cmdRefresh = new javax.swing.JButton();

        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Dviramp2 Updater");
        setLocationByPlatform(true);
        setResizable(false);

        cmdLoadPackage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/cmd_open.png"))); // NOI18N
        cmdLoadPackage.setMnemonic('l');
        org.openide.awt.Mnemonics.setLocalizedText(cmdLoadPackage, "Load..."); // NOI18N
        cmdLoadPackage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdLoadPackageActionPerformed(evt);
            }
        });
        getContentPane().add(cmdLoadPackage, new org.netbeans.lib.awtextra.AbsoluteConstraints(195, 45, -1, 25));

        progress.setEnabled(false);
        getContentPane().add(progress, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 360, 25));

        cmdUpdate.setMnemonic('u');
        org.openide.awt.Mnemonics.setLocalizedText(cmdUpdate, "Update"); // NOI18N
        cmdUpdate.setPreferredSize(new java.awt.Dimension(67, 25));
        cmdUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdUpdateActionPerformed(evt);
            }
        });
        getContentPane().add(cmdUpdate, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 45, 80, -1));

        lblPackageName.setAutoscrolls(true);
        getContentPane().add(lblPackageName, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 175, 20));

        org.openide.awt.Mnemonics.setLocalizedText(lblStatus, " ");
        getContentPane().add(lblStatus, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 375, 30));

        cmbPorts.setPreferredSize(new java.awt.Dimension(27, 25));
        cmbPorts.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbPortsActionPerformed(evt);
            }
        });
        getContentPane().add(cmbPorts, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 10, 170, -1));

        jLabel1.setDisplayedMnemonic('d');
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, "Unit to update:"); // NOI18N
        jLabel1.setNextFocusableComponent(cmbPorts);
        getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 15, -1, -1));

        cmdRefresh.setMnemonic('u');
        org.openide.awt.Mnemonics.setLocalizedText(cmdRefresh, "Refresh"); // NOI18N
        cmdRefresh.setPreferredSize(new java.awt.Dimension(67, 25));
        cmdRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdRefreshActionPerformed(evt);
            }
        });
        getContentPane().add(cmdRefresh, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 10, 100, -1));

        pack();
    }

    private void cmdRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        refreshPortList();
    }

    /**
     * Keeps the text before the first '=' or whitespace, so "COM3 = unit" gives "COM3". A null
     * selection, as while the list is being cleared, throws inside the try, is ignored, and leaves
     * ComName unchanged.
     */
    private void cmbPortsActionPerformed(java.awt.event.ActionEvent evt) {
        try {
        setComName(
                ((String) cmbPorts.getSelectedItem()).split("[=\\s]")[0].trim()
        );} catch (Exception e) {}
    }
    /**
     * True from a successful launch until the reader thread finishes; it decides whether the
     * button starts or cancels.
     */
    volatile boolean updateInProgress = false;
    private javax.swing.JComboBox cmbPorts;
    private javax.swing.JButton cmdLoadPackage;
    private javax.swing.JButton cmdRefresh;
    private javax.swing.JButton cmdUpdate;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel lblPackageName;
    private javax.swing.JLabel lblStatus;
    private javax.swing.JProgressBar progress;
    private void cmdUpdateActionPerformed(java.awt.event.ActionEvent evt) {

        // Cancel path. The flag is cleared before the process is destroyed, so the reader thread
        // reports a cancellation rather than a failure.
        if (updateInProgress){
            updateInProgress = false;
          if (UpdateProcess != null){
              UpdateProcess.destroy();
          }
            U.errmsg("User cancelled udpate process.\nClose down application and power cycle DVI-Ramp2 unit");
                    cmdUpdate.setText("Update");
                    cmdUpdate.setMnemonic('u');

          try{
            // Writes the collected output to update_err.log in the working directory, replacing
            // any earlier file.
            FileOutputStream out = new FileOutputStream("update_err.log");
            out.write( log.getBytes() );
            out.close();
            } catch (Exception ex) {U.errmsg("couldn't create log file!");}
          return;
        }

        // The button becomes Cancel at once, and each failure or abort path below sets it back to
        // Update.
        cmdUpdate.setText("Cancel");
        cmdUpdate.setMnemonic('c');

        lblStatus.setText( "Initializing. Please wait...");
        progress.setValue(0);
        progress.setVisible(true);
        try
        {
            InputStream in = new BufferedInputStream(new FileInputStream(updatepkg));
            ZipInputStream zin = new ZipInputStream(in);
            ZipEntry e;
            boolean gotReadme = false;
            // Reads at most the first 500 bytes of Readme.txt and decodes them with the platform
            // charset.
            byte[] readmetxt = new byte[500];
            while(  (e = zin.getNextEntry()) != null) {
                // The whole entry name is compared in any letter case, so only a top-level
                // Readme.txt matches, not one inside a folder.
                if ( !e.getName().equalsIgnoreCase("Readme.txt")  ) continue;
                gotReadme=true;

                zin.readNBytes(readmetxt, 0, readmetxt.length);
                zin.closeEntry();

                BufferedReader br = new BufferedReader(new StringReader( new String( readmetxt ) ));
                String line;
                // Clears values left from a previously loaded package so they can't reach the
                // command line.
                app = "";
                applinux = "";
                micro = "";
                sx35 = "";
                sx352 = "";
                xc2vp2 = "";
                isBeta = false;
                // Keys are matched by prefix in this order, and the value is the text between the
                // first and second '=', e.g. "MICRO=fw.hex" gives "fw.hex". A key line with no '='
                // throws and is reported as an invalid package.
                while ((line = br.readLine()) != null) {
                    if (line.startsWith("APP")){
                        app = line.split("=")[1];
                    }
                    else if (line.startsWith("LINUX")){
                        applinux = line.split("=")[1];
                    }
                    else if (line.startsWith("MICRO")){
                        micro = line.split("=")[1];
                    }
                    else if (line.startsWith("DF1")){
                        sx35 = line.split("=")[1];
                    }
                    else if (line.startsWith("DF2")){
                        xc2vp2 = line.split("=")[1];
                    }
                    else if (line.startsWith("DF3")){
                        sx352 = line.split("=")[1];
                    }
                    else if (line.startsWith("BETA")){
                        isBeta = true;
                    }
                }
                // Only the first matching entry is used.
                break;
            }
         // the package is read again by extractAll, so this stream is done on every branch
         zin.close();
         // Without a readme nothing is extracted or launched.
         if (!gotReadme){
             U.errmsg("Invalid Package:\n" + updatepkg.toString());
            cmdUpdate.setText("Update");
            cmdUpdate.setMnemonic('u');
         }
         else{
             // if update package isBeta -> need to warn user
             if (isBeta){
                // Answering no aborts before anything is unpacked.
                int ret = U.ask("Package <b>" + updatepkg.getName() +
                        "</b> contains BETA code.\n" +
                        "BETA code isn't supported by Acme's Technical Support.\n \n" +
                        "Would you like to continue?");
                if (ret == U.NO_OPTION) {
                    U.note("Update aborted by user.");
                    cmdUpdate.setText("Update");
                    cmdUpdate.setMnemonic('u');
                    lblStatus.setText( "Update aborted by user.");
                    return;
                }
             }

             // Extraction errors, including a rejected entry path, end up in the general catch
             // below.
             extractAll(updatepkg);
             launchUpdateProcess();
         }

        }
        catch (java.lang.NullPointerException ne)
        {
            U.errmsg("Please load an update package first.");
            lblStatus.setText("Please load an update package first.");
            cmdUpdate.setText("Update");
            cmdUpdate.setMnemonic('u');
        }
        catch (Exception e)
        {
            U.errmsg("Invalid Package:\n" + updatepkg.toString());
            lblStatus.setText("Please load an update package first.");
            cmdUpdate.setText("Update");
            cmdUpdate.setMnemonic('u');
        }


        // Drops the leading "file:/" from the code-source URL, e.g. "file:/C:/apps/x.jar" becomes
        // "C:/apps/x.jar"; where paths start with a slash it is kept, so "file:/opt/x.jar" gives
        // "/opt/x.jar".
        AppPath = this.getClass().getProtectionDomain().getCodeSource().getLocation().toString()
                .substring(File.separatorChar == '/' ? 5 : 6);
        // Runs after every path except cancel and a beta abort. Percent escapes become characters,
        // e.g. "C:/my%20apps/x.jar" gives "C:/my apps/x.jar".
        try {
        AppPath = java.net.URLDecoder.decode(AppPath, "US-ASCII");
        } catch(Exception e){
            U.errmsg(e.toString());
        }


    }

    /**
     * Builds and starts the updater command, then hands its output to a reader thread. Example on
     * Windows with APP=upd.exe, port COM3, MICRO=m.hex, DF1 "a.bit b.bit", DF2 "c.bit", DF3
     * "d.bit": <launchDir>/upd.exe -c COM3 -uA m.hex a.bit b.bit c.bit d.bit.
     */
    private void launchUpdateProcess()
    {
        final javax.swing.JDialog dialog = this;
        // "/dev/ttyUSB0" becomes "ttyUSB0", in the same form addComport shows.
        if (ComName.toUpperCase().startsWith("/DEV/"))
        {
            ComName = ComName.substring(5);
        }

        java.util.List<String> command = new java.util.ArrayList<String>();
        String appexe="";

        final String osname = System.getProperty("os.name");
        // The OS is chosen by a substring of os.name. On any other system appexe stays empty and
        // the path ends in "/".
        if (osname.contains("Linux"))
        {
            appexe = applinux;

            try{
            // The owner gets the execute bit before the launch. Failure to set it is ignored; the
            // launch below then reports any error.
            Runtime.getRuntime().exec(new String[] {"chmod", "u+x",
                    launchDir.getAbsolutePath() +"/" + appexe}).waitFor();
            }catch(Exception e){}
        } else  if ((osname.contains("Windows")))
        {
            appexe = app;
        }

        // Absolute path, so the command does not depend on the search path.
        command.add( launchDir.getAbsolutePath() + "/" + appexe );
        if (isBeta) command.add("-b");
        command.add("-c" );
        command.add(ComName);
        command.add("-uA");
        command.add(micro);

        // Splits on single whitespace characters so one readme line can list several files.
        String[] sx35list = sx35.split("\\s");
        String[] xc2vp2list = xc2vp2.split("\\s");
        String[] sx352list = sx352.split("\\s");

        for (int i = 0; i<sx35list.length; i++){
            command.add(sx35list[i]);
        }
        for (int i = 0; i<xc2vp2list.length; i++){
            command.add(xc2vp2list[i]);
        }
        for (int i = 0; i<sx352list.length; i++){
            command.add(sx352list[i]);
        }
        try{

        // The child runs inside launchDir, so relative names from the readme resolve against the
        // unpacked files.
        ProcessBuilder builder = new ProcessBuilder(command);
        builder.directory(launchDir.getAbsoluteFile());
        System.out.println("Directory : " + launchDir);
        Process process1 =  builder.start();
        UpdateProcess = process1;
        // Only standard output is read for progress and the log.
        InputStream is = UpdateProcess.getInputStream();
        final BufferedReader br = new BufferedReader(new InputStreamReader(is));

        // The flag is set only after start() has succeeded, so a failed launch leaves the button
        // in its start role.
        updateInProgress = true;
        maxphase=3;
        try{
        if (  (sx352!=null) && (sx352.length() > 0)){
            maxphase=4;
        }} catch (Exception e){U.errmsg(e.getMessage());}
        // Reads output until end of stream, which comes when the child exits or is destroyed, and
        // then resets the button.
        Thread t = new Thread(new Runnable()
        {
            public void run()
            {
                String line = "", oldline = "";
                // oldprog starts at 100, so the first percentage below 100 counts as step 1. For
                // example, 10%, 60%, 100%, 5% gives steps 1, 1, 1, 2.
                int oldprog = 100, curprog=0, phase = 0, tries = 0;
                try
                {
                    while (((line = br.readLine()) != null)&& (tries < 20) )
                    {

                     // Consecutive identical lines are printed and logged once.
                     if (!oldline.equals(line)){
                        System.out.println(line);
                        log += line + "\r\n";
                        oldline=line;
                     }
                     if (line == null){
                         tries++;
                     } else {
                         tries = 0;
                     }

                     // The last token's first three characters must be digits, e.g. "Writing 045%"
                     // gives 45 and "Writing 100%" gives 100. Any other form throws and ends the
                     // run as a failure.
                     if (line.endsWith("%")){
                         String[] linesplit = line.split("\\s");
                         curprog = Integer.parseInt( linesplit[linesplit.length-1].substring(0, 3) );
                         // A drop in percentage means the child began its next step.
                         if (oldprog > curprog) { phase++; }
                         lblStatus.setText( "Progress "
                                            + curprog + "%"
                                            + " : " + "Step " + phase + " of " + maxphase );
                         oldprog = curprog;
                         progress.setValue(curprog);
                     }
                     // Any line containing ERROR sends control to the failure path.
                     if (line.contains("ERROR")) throw new Exception("An error occured during update.");
                    }

                    // A normal end of output counts as success only if the run was not cancelled
                    // in the meantime.
                    if (updateInProgress) {
                        U.note("Update completed Successfully!\nPlease wait while unit reboots before clicking OK");
                        dialog.dispose();
                    }
                } catch (Exception e)
                {
                    // The flag tells a user cancel apart from a failure.
                    if (!updateInProgress){
                        U.errmsg("User cancelled udpate process.\nClose down application and power cycle DVI-Ramp2 unit");
                    } else {
                        U.errmsg("Couldn't complete udpate process.\nClose down application and power cycle DVI-Ramp2 unit");
                    }
                   try{
                    FileOutputStream out = new FileOutputStream("update_err.log");
                    out.write( log.getBytes() );
                    out.close();
                    } catch (Exception ex) {U.errmsg("couldn't create log file!");}
                   // On any failure the child is destroyed and the dialog closed.
                   process1.destroy();
                   dialog.dispose();
                }

                System.out.println("Program terminated!");
                // Runs after both success and failure, so the button returns to Update.
                updateInProgress = false;
                cmdUpdate.setText("Update");
                cmdUpdate.setMnemonic('u');

            }
        });
        t.start();
        }catch (Exception e){
            U.errmsg("Couldn't launch update process!\n" + e.getMessage());
        }
    }

    /**
     * Unpacks every entry of the package into tmpPkgs/<name> under the working directory and
     * records that folder in launchDir. Files already there are overwritten, and an entry whose
     * path would land outside the folder, such as "../x", stops extraction with an IOException.
     */
    private void extractAll(File f) throws Exception
    {
        // Regex removal of every ".zip" (lower case only), e.g. "fw.zip" gives "fw" and
        // "a.zip.zip" gives "a".
        String dir = f.getName().replaceAll("\\.zip","");

        InputStream in = new BufferedInputStream(new FileInputStream(f));
        ZipInputStream zin = new ZipInputStream(in);
        ZipEntry e;
        String s;

        launchDir = new File("tmpPkgs/"+dir);
        launchDir.mkdirs();
        // The trailing separator keeps a sibling such as tmpPkgs/fw2 from passing the prefix check
        // for tmpPkgs/fw.
        String basePath = launchDir.getCanonicalPath() + File.separator;

        while (  (e = zin.getNextEntry()) != null) {
            s = e.getName();

            File target = new File( launchDir.getAbsolutePath() + "/" + s);
            if (!target.getCanonicalPath().startsWith(basePath)) {
                zin.close();
                throw new IOException("Invalid entry in package: " + s);
            }

            // Folder entries are made as folders, and each file's folder before the file.
            if (e.isDirectory()) {
                target.mkdirs();
                continue;
            }
            target.getParentFile().mkdirs();
            System.out.println("unzipping " + s);
            try (FileOutputStream out = new FileOutputStream( target )) {
                byte[] b = new byte[512];
                int len = 0;
                while ( (len=zin.read(b)) != -1){
                     out.write(b,0,len);
                }
            }
        }
        zin.close();
    }
    /**
     * Only remembers the chosen file and shows its path. If the dialog is not approved, the
     * previous package stays selected.
     */
    private void cmdLoadPackageActionPerformed(java.awt.event.ActionEvent evt) {


        OpenFileDlg openDlg = new OpenFileDlg();
        openDlg.addFilter("Dr2 Update Packages", ".zip");
        openDlg.doModal();

        if (openDlg.result == javax.swing.JFileChooser.APPROVE_OPTION) {
        try{
        updatepkg = openDlg.chooser.getSelectedFile();
        lblPackageName.setText( updatepkg.toString() );
        lblPackageName.setToolTipText( updatepkg.toString() );
        } catch (Exception e) {
            U.errmsg(e.toString());
        }
        }

    }
    /**
     * Copies the remaining bytes of the current entry of zin to the file s, replacing its
     * contents.
     */
    public static void unzip (ZipInputStream zin, String s) throws IOException {
        System.out.println("unzipping " + s);
        try (FileOutputStream out = new FileOutputStream(s)) {
            byte[] b = new byte[512];
            int len = 0;
            while ( (len=zin.read(b)) != -1){
                 out.write(b,0,len);
            }
        }
    }

    /**
     * Also puts the port in the window title.
     */
    public void setComName (String n){
        this.ComName = n;
        this.setTitle("Updating unit on "+ this.ComName);
    }

     /**
      * The "/dev/" prefix is removed in any letter case, e.g. "/dev/ttyS0" is listed as "ttyS0".
      */
     public void addComport (String n){
        if (n.toUpperCase().startsWith("/DEV/"))
        {n = n.substring(5);}
        cmbPorts.addItem( n );
    }

    public void setSelectedPort (int i){
        cmbPorts.setSelectedIndex(i);
    }

    /**
     * Only the item text is upper-cased, so n must be upper case and followed by a space in the
     * item, e.g. "COM3" matches "COM3 = unit". The last matching item is selected.
     */
    public void setSelectedPort (String n){
        for (int i=0; i<cmbPorts.getItemCount(); i++){
            if ( cmbPorts.getItemAt(i).toString().toUpperCase().contains(n+" ") )
                setSelectedPort(i);
        }
    }

    /**
     * Runs the dialog on its own with the Metal look and feel. A failure to set the look and feel
     * is printed and the dialog is shown anyway.
     */
    public static void main(String args[]) {
         try{
            javax.swing.UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
       }catch (Exception e){e.printStackTrace();}

       Dviramp2Updater dru  = new Dviramp2Updater();
       dru.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
       dru.setVisible(true);
    }

}
