/*
 * Wraps a java.io.File for a file-browser tree, caching its children, length and icon, and
 * offering copy, paste, rename and delete. Type descriptions and icons come from one
 * FileSystemView shared by all instances, created by the first constructor call. Children are read
 * from disk only by getChildren, which skips hidden entries through accept. paste and copyFile
 * append to an already-read child list, and refresh discards the list and reads it again.
 * releaseResources clears the file, icon and children recursively.
 */
package com.sybase.mobilink;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

public class FileSystemObject implements FileFilter {
    protected File _file;

    /**
     * Static and shared by every instance; filled on the first construction and never replaced.
     */
    private static FileSystemView _fsv = null;
    /**
     * Held weakly so the icon can be collected; getIcon loads it again when the reference has been
     * cleared.
     */
    private WeakReference<Icon> _icon;
    /**
     * Null means not read yet or not a readable directory; only getChildren replaces it and only
     * addFileToChildren extends it.
     */
    private FileSystemObject[] _children = null;
    /**
     * -1 marks not yet read; after the first getLength the value is cached and not read again even
     * if the file changes.
     */
    private long _length = -1;

    public FileSystemObject(File file) {
        _file = file;
        if (_fsv == null) {
            _fsv = FileSystemView.getFileSystemView();
        }
    }

    public void releaseResources() {
        // Drop all references held by this object and its children.
        _file = null;
        _icon = null;

        if (_children != null) {
            for ( FileSystemObject child : _children ) {
                child.releaseResources();
            }
            _children = null;
        }
    }

    public String getTypeDescription() {
        String description;

        // A NullPointerException, for example from a file cleared by releaseResources, yields null
        // instead of propagating.
        try {
            if (_file.exists()) {
                description = _fsv.getSystemTypeDescription(_file);
            } else {
                description = null;
            }
        }
        catch (NullPointerException ex) {
            // do nothing, just return null
            description = null;
        }

        return description;
    }

    public long getLastModified() {
        return _file.lastModified();
    }

    public Icon getIcon() {
        Icon icon;

        if (_icon != null) {
            icon = _icon.get();
        }
        else {
            icon = null;
        }

        if (icon == null) {
            try {
                if (_file.exists()) {
                    icon = _fsv.getSystemIcon(_file);
                }
                else {
                    icon = null;
                }
            }
            catch (NullPointerException ex) {
                // do nothing, just return null
                icon = null;
            }

            // The reference is replaced even when the icon is null, so a missing icon is looked up
            // again on the next call.
            _icon = new WeakReference<Icon>(icon);
        }

        return icon;
    }

    public long getLength() {
        if (_length == -1) {
            _length = _file.length();
        }

        return _length;
    }

    public String getName() {
        return _file.getName();
    }

    public boolean rename(File newName) {
        // The wrapped file changes only when renameTo reports success.
        boolean result = _file.renameTo(newName);
        if (result) {
            _file = newName;
        }

        return result;
    }

    public File getFile() {
        return _file;
    }

    public boolean isFile() {
        return _file.isFile();
    }

    public boolean isDirectory() {
        return _file.isDirectory();
    }

    void refresh() {
        // set the children to null so updated directories are re-read
        // when we call getChildren
        _children = null;
        // Clearing first matters: getChildren always rebuilds, but the null list is also what
        // paste and copyFile check before appending.
        getChildren();
    }

    // Returns the copied file, or null when a directory was pasted.
    public File paste(File f) throws IOException {
        // Files are copied into this directory. Directories are created here and filled
        // recursively through a temporary FileSystemObject, so the new directory's own contents
        // never enter a cached child list.
        File newFile = null;

        if (f.isFile()) {
            newFile = copyFile(f);
        }
        else {
            // create directory and add to children (if children exist)
            File newDir = new File(_file, f.getName());
            // The mkdir result is ignored and success is judged by isDirectory afterwards, so an
            // existing directory of that name is accepted and merged into.
            newDir.mkdir();
            if (newDir.isDirectory()) {
                if (_children != null) {
                    addFileToChildren(newDir);
                }
            }
            else {
                throw new IOException("Could not create directory");
            }

            FileSystemObject fso = new FileSystemObject(newDir);
            File[] children = f.listFiles();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    fso.paste(children[i]);
                }
            }
        }

        return newFile;
    }

    private File copyFile(File f) throws IOException {
        File newFile = new File(_file, f.getName());

        // Canonical paths are compared so that pasting a file back into its own directory does not
        // copy it onto itself; it is still returned and listed.
        if (!newFile.getCanonicalFile().equals(f.getCanonicalFile())) {
            copyFile(newFile, f);
        }

        if (_children != null) {
            addFileToChildren(newFile);
        }

        return newFile;
    }

    /**
     * The destination comes first in the argument list. transferFrom may move fewer bytes than
     * asked, so the loop advances the position until the whole source size is copied.
     */
    public static void copyFile(File to, File from) throws IOException {
        FileChannel srcChannel = null, dstChannel = null;
        try{
            srcChannel = new FileInputStream(from).getChannel();
            dstChannel = new FileOutputStream(to).getChannel();

            long size = srcChannel.size();
            long position = 0;
            while (position != size) {
                position += dstChannel.transferFrom(srcChannel, position, size - position);
            }
        }
        finally {
            // Close errors are swallowed, so a failure here cannot replace an exception thrown by
            // the copy.
            if (srcChannel != null) {
                try {
                    srcChannel.close();
                }
                catch (IOException ex) {
                    // do nothing
                }
            }

            if (dstChannel != null) {
                try {
                    dstChannel.close();
                }
                catch (IOException ex) {
                    // do nothing
                }
            }
        }
    }

    private void addFileToChildren(File f) {
        boolean found = false;
        // Duplicates are found with File.equals, so pasting the same name twice adds only one
        // entry.
        for (int i = 0; i < _children.length; i++) {
            found = _children[i]._file.equals(f);

            if (found) {
                break;
            }
        }

        if (!found) {
            // The array grows by one on each call and the new entry goes last, unsorted.
            FileSystemObject[] newChildren = new FileSystemObject[_children.length + 1];
            System.arraycopy(_children, 0, newChildren, 0, _children.length);
            newChildren[newChildren.length - 1] = new FileSystemObject(f);
            _children = newChildren;
        }
    }

    public FileSystemObject[] getChildren() {
        FileSystemObject[] newChildren;
        // Passing this as the filter drops hidden entries. listFiles returns null when the file is
        // not a readable directory, and the cached list then becomes null too.
        File[] children = _file.listFiles(this);
        if (children != null) {
            newChildren = new FileSystemObject[children.length];
            for (int i = 0; i < children.length; i++) {
                // Fresh objects are built on every call, so children's cached lengths and icons do
                // not carry over.
                newChildren[i] = new FileSystemObject(children[i]);
            }
        }
        else {
            newChildren = null;
        }

        _children = newChildren;
        return _children;
    }

    public boolean accept(File f) {
      return !f.isHidden();
    }

    public boolean delete() {
        boolean result;
        // A missing file counts as already deleted.
        if (!_file.exists()) {
            result = true;
        }
        else if (_file.isDirectory()) {
            result = deleteDirectory(_file);
        }
        else {
            result = _file.delete();
        }

        return result;
    }

    public static boolean deleteDirectory(File path) {
        boolean finalResult = true;

        File[] files = path.listFiles();
        // Stops at the first entry that cannot be removed, leaving the rest in place; the
        // directory itself is deleted only after all its entries are gone.
        for (File file : files) {
            boolean result;
            if (file.isDirectory()) {
                result = deleteDirectory(file);
            }
            else {
                result = file.delete();
            }

            if (!result) {
                finalResult = false;
                break;
            }
        }

        if (finalResult) {
            finalResult = path.delete();
        }

        return finalResult;
    }

    /**
     * Copies srcPath recursively into destPath under dirName. File.equals compares path names, not
     * canonical paths, so only an identical path stops copying onto itself. If the target is not a
     * directory after mkdir, nothing is copied and no error is raised.
     */
    public static void copyDirectory(File destPath, String dirName, File srcPath) throws IOException {
        File newDest = new File(destPath, dirName);
        if (newDest.equals(srcPath)) {
            return;
        }
        else {
            newDest.mkdir();
        }

        if (newDest.isDirectory()) {
            File[] files = srcPath.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        copyFile(new File(newDest, files[i].getName()), files[i]);
                    } else {
                        copyDirectory(newDest, files[i].getName(), files[i]);
                    }
                }
            }
        }
    }
}
