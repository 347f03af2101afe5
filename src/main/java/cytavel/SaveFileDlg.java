/*
 * Wraps a JFileChooser as a save dialog over the given frame: addFilter queues suffix filters,
 * doModal adds them and shows the dialog, and result then holds the chooser's return code.
 */
package cytavel;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

//------------------------------------------------------------------------------
//    SaveFileDlg - Dialog for saving a file
//------------------------------------------------------------------------------

public class SaveFileDlg{
    JFileChooser chooser;
    /**
     * Holds at most five filters; removeAllFilters resets the count and the chooser's filter list.
     */
    MyFilter[] Filters = new MyFilter[5];
    JFrame frame;
    int result=JFileChooser.CANCEL_OPTION;
    private int filterCnt = 0;

    SaveFileDlg(JFrame frame){
        chooser = new JFileChooser();
        this.frame = frame;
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
        // No start directory is set, so the chooser uses its own default.
        result = chooser.showSaveDialog(frame);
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
            // E.g. name Text with filter ".txt" is described as Text (*.txt).
            return FilterName+" (*"+this.Filter+")";
        }
    }
}
