// Stand-in for the file picker's DialogProperties. This stand-in reads only root and extensions.
package com.developer.filepicker.model;

import java.io.File;

public class DialogProperties {
    public int selection_mode;
    public int selection_type;
    public File root;
    public File error_dir;
    public File offset;
    public String[] extensions;
    public boolean show_hidden_files;
}
