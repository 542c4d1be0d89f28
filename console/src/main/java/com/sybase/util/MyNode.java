package com.sybase.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/*

File tree node that lazily builds the list of child
directories (and floppy drives) of its file.

*/

class MyNode extends DefaultMutableTreeNode
    implements Comparable<MyNode>
{
    /**
     * Paths are compared case-insensitively in findNode only on Windows.
     */
    private static boolean _fileSystemIgnoresCase = Platform.isWindows();
    private static FileSystemView _fsv = FileSystemView.getFileSystemView();
    File _file = null;
    MyNode[] _children = null;

    MyNode()
    {
        // Create the root node which is the first file system root
        File[] fsRoots = _fsv.getRoots();
        // Only the first file system root is used; if getRoots returns nothing, _file stays null
        // and later calls on this node will fail.
        for (int index = 0; index < fsRoots.length && index < 1; index++)
        {
            _file = fsRoots[index];
            setUserObject(_file);
            break;
        }
    }

    MyNode(File file)
    {
        super(file);
        _file = file;
    }

    /**
     * Returns the node for file, building child lists along the way, or null if no path prefix
     * leads to it.
     */
    MyNode findNode(File file)
    {
        MyNode result = null;

        if (_file.equals(file))
            return this;
        String path = file.getAbsolutePath();
        for (int index = 0, size = getChildCount(); index < size; index++)
        {
            MyNode child = (MyNode)getChildAt(index);
            File childFile = child.getFile();
            // Children whose path contains "::" are searched in turn, and the loop stops at the
            // first one that yields a match.
            if (isComputerNode(childFile))
            {
                // Dive into each file system computed node looking for a matching node.
                // However, don't return matching nodes at the top level of My Computer.
                // This will keep them invisible until the file is really found.
                result = child.findNode(file);
                if (result != null)
                    break;
            }
            else if (_fsv.isFileSystem(childFile))
            {
                // Only descend into the child whose path is a prefix of the wanted path.
                if (childFile.equals(file))
                    return child;
                String childPath = childFile.getAbsolutePath();
                // A child whose path is as long as or longer than the wanted path cannot be its
                // ancestor, and equality was already checked.
                if (path.length() > childPath.length())
                {
                    if (!childPath.endsWith(File.separator))
                        // Make sure to only match complete folder names.
                        // Otherwise, the c:\test2 folder may be returned when
                        // really we wanted the c:\test folder.
                        childPath += File.separator;
                    // With the separator appended, "c:\test\" matches "c:\test\a" but not
                    // "c:\test2\a".
                    if (path.regionMatches(_fileSystemIgnoresCase, 0, childPath, 0, childPath.length()))
                    {
                        return child.findNode(file);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Paths containing "::" are treated as shell folder names rather than real file system paths.
     */
    private boolean isComputerNode(File file)
    {
        if (file.getAbsolutePath().indexOf("::") != -1)
            // Nodes under this are always representing file
            // systems under the "My Computer" node.
            return true;

        return false;
    }

    File getFile()
    {
        return _file;
    }

    /**
     * Children are listed on first access and cached; later changes on disk are not seen.
     */
    public Enumeration children()
    {
        if (_children == null)
        {
            buildChildList();
        }
        return new MyNodeEnumeration(_children);
    }

    public int getChildCount()
    {
        if (_children == null)
        {
            buildChildList();
        }
        return _children.length;
    }

    public TreeNode getChildAt(int index)
    {
        if (_children == null)
        {
            buildChildList();
        }
        return (TreeNode)_children[index];
    }

    /**
     * An unexpanded node reports itself as non-leaf so the tree shows an expand handle without
     * listing the directory.
     */
    public boolean isLeaf()
    {
        return _children == null ? false : _children.length == 0;
    }

    private void buildChildList()
    {
        ArrayList<File> childFiles = new ArrayList<File>();
        // listFiles returns null for unreadable or non-directory files, which gives an empty child
        // list.
        File files[] = _file.listFiles();
        if (files != null)
            for (int index = 0; index < files.length; index++)
            {
                if (_fsv.isFloppyDrive(files[index]))
                    // Always allow showing the floppy drive.
                    childFiles.add(files[index]);
                else if (files[index].isDirectory())
                    childFiles.add(files[index]);
            }
        // Build the array of child nodes.
        _children = new MyNode[childFiles.size()];
        for (int index = 0; index < childFiles.size(); index++)
        {
            _children[index] = new MyNode(childFiles.get(index));
            // The parent link is set directly, bypassing add, because _children replaces the
            // inherited child storage.
            _children[index].setParent(this);
        }
        // Sorting relies on compareTo, so drives come before other folders.
        Arrays.sort(_children);
    }

    /**
     * Drives sort before non-drives; within each group the File ordering applies, which is
     * case-insensitive on Windows.
     */
    public int compareTo(MyNode obj)
    {
        int result = 0;
        if (_fsv.isDrive(_file))
        {
            // Compare drives
            if (_fsv.isDrive(obj._file))
            {
                result = _file.compareTo(obj._file);
            }
            else
                result = -1;
        }
        else
        {
            // Compare paths
            if (_fsv.isDrive(obj._file))
                result = 1;
            else
                result = _file.compareTo(obj._file);
        }
        return result;
    }

    /**
     * Equality and hash code follow the file alone, so two nodes for the same path are equal.
     */
    public boolean equals(Object other)
    {
        if (other != null && other instanceof MyNode)
            return _file.equals(((MyNode)other)._file);

        return false;
    }

    public int hashCode()
    {
        return _file.hashCode();
    }

    static class MyNodeEnumeration implements Enumeration
    {
        private int _current = 0;
        private MyNode[] _nodes = null;

        MyNodeEnumeration(MyNode[] nodes)
        {
            this._nodes = nodes;
        }

        public boolean hasMoreElements()
        {
            return _current < _nodes.length;
        }

        public Object nextElement()
        {
            if (hasMoreElements())
                return _nodes[_current++];
            throw new NoSuchElementException();
        }
    }
}
