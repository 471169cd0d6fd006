// Stand-in for the file picker's FilePickerDialog: a ListView of the files under properties.root
// ending in one of properties.extensions; a tap hands that path to the listener and closes.
package com.developer.filepicker.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilePickerDialog extends AlertDialog {
    private final List<String> mPaths = new ArrayList<>();
    private DialogSelectionListener mListener;

    /**
     * Only root and extensions are read in this stub, and every matching file under root is listed
     * flat; the library's dialog browses folder by folder and honours the selection mode, type,
     * offset and hidden-file settings.
     */
    public FilePickerDialog(Context context, DialogProperties properties) {
        super(context);
        collect(properties.root, properties.extensions);

        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mPaths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mListener.onSelectedFilePaths(new String[]{mPaths.get(position)});
                dismiss();
            }
        });
        setView(list);
    }

    private void collect(File dir, String[] extensions) {
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, extensions);
                continue;
            }
            for (String extension : extensions) {
                if (file.getName().endsWith(extension)) {
                    mPaths.add(file.getPath());
                    break;
                }
            }
        }
    }

    public void setDialogSelectionListener(DialogSelectionListener listener) {
        mListener = listener;
    }

    /** A tap on a file picks it, so there is no OK button. */
    public void setPositiveBtnName(CharSequence name) {
    }

    public void setNegativeBtnName(CharSequence name) {
        setButton(BUTTON_NEGATIVE, name, (DialogInterface.OnClickListener) null);
    }
}
