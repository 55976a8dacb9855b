/*
 * Maps a button index to an export task and closes the dialog first. Index 0 (CSV) runs task 1,
 * index 1 (PDF) runs task 3 and index 2 (XLS) runs task 2. Any other index, such as the close
 * button's 3, only dismisses.
 */
package app.dialogs;

import android.view.View;

public final class ExportOptionClickListener implements View.OnClickListener {
    public final ExportDialog dialog;
    public final int index;

    public ExportOptionClickListener(ExportDialog dialog, int index){
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v){
        switch(this.index){
            case 0:{
                dialog.dismiss();
                dialog.exportListener.runTask(1);
                break;
            }
            case 1:{
                dialog.dismiss();
                dialog.exportListener.runTask(3);
                break;
            }
            case 2:{
                dialog.dismiss();
                dialog.exportListener.runTask(2);
                break;
            }
            default:{
                dialog.dismiss();
                break;
            }
        }
    }
}
