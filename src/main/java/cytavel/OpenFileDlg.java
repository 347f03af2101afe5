/*
 * Wraps a JFileChooser as an open dialog with suffix filters: addFilter queues them, doModal adds
 * them and shows the dialog, and result then holds the chooser's return code, CANCEL_OPTION before
 * any run.
 */
package cytavel;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

//------------------------------------------------------------------------------
//    OpenFileDlg - Dialog for opening a file
//------------------------------------------------------------------------------

public class OpenFileDlg{
    JFileChooser chooser;
    /**
     * The array holds five filters, so a sixth addFilter without removeAllFilters throws
     * ArrayIndexOutOfBoundsException.
     */
    MyFilter[] Filters = new MyFilter[5];
    int result=JFileChooser.CANCEL_OPTION;
    private int filterCnt = 0;

    OpenFileDlg(){
        chooser = new JFileChooser();
    }

    public void removeAllFilters(){
        filterCnt = 0;
        chooser.resetChoosableFileFilters();
        }

    public void addFilter(String name,String f){
        Filters[filterCnt++] = new MyFilter(name,f);
        }
    
    public void doModal(){
        for(int i=0;i<filterCnt;i++) chooser.addChoosableFileFilter(Filters[i]);
        File curdir = U.getJarDirectory(this);
        chooser.setCurrentDirectory(curdir);
        result = chooser.showOpenDialog(null);
        }
    
    

    
    private class MyFilter extends FileFilter{
        String FilterName="All Files";
        String Filter="*.*";
        
        public MyFilter(){
            FilterName = "All Files";
            Filter = "*.*";
        }
        public MyFilter(String name,String f){
            FilterName = name;
            Filter = f;
        }
        
        @Override
        public boolean accept(File file){
            String filename = file.getName();
            return(filename.endsWith(this.Filter) || file.isDirectory());
        }
        
        @Override
        public String getDescription(){
            return FilterName+" (*"+this.Filter+")";
        }
    }
}
