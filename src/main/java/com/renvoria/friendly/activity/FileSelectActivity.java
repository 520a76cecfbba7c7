/*
 * mRoot is set once to the shared-storage root and mDir follows the folder on screen. showDir
 * rebuilds mFiles and the adapter's names together, so a list position indexes both lists. Item
 * taps and the back key both move through showDir. A file tap is the one path that ends the
 * activity with a result.
 */
package com.renvoria.friendly.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvoria.friendly.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the folders and files of the device's shared storage, folders first; tapping a folder
 * opens it ("..", the first row below the top, goes back up) and tapping a file returns its path
 * as the one entry of the "paths" list with RESULT_OK.
 */
public class FileSelectActivity extends BaseActivity {

    /**
     * The top folder: no ".." row is shown for it, and the back key leaves the activity from it.
     */
    private File mRoot;
    private File mDir;
    /**
     * Kept in step with the adapter's names, so mFiles.get(position) is the File on that row,
     * including the parent File behind the ".." row.
     */
    private final List<File> mFiles = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView tvPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_select);
        tvPath = findViewById(R.id.tv_path);
        ListView listView = findViewById(R.id.list_view);
        mAdapter = new ArrayAdapter<>(context, R.layout.list_text, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = mFiles.get(position);
                if (file.isDirectory()) {
                    showDir(file);
                } else {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(file.getAbsolutePath());
                    Intent data = new Intent();
                    data.putStringArrayListExtra("paths", paths);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        mRoot = Environment.getExternalStorageDirectory();
        showDir(mRoot);
    }

    private void showDir(File dir) {
        mDir = dir;
        tvPath.setText(dir.getAbsolutePath());
        mFiles.clear();
        List<String> names = new ArrayList<>();
        // The ".." row takes index 0 and holds the parent File, so tapping it goes through the
        // isDirectory branch like any folder.
        if (!dir.equals(mRoot)) {
            mFiles.add(dir.getParentFile());
            names.add("..");
        }
        // listFiles gives null when the folder can't be listed; then only the ".." row, if any, is
        // shown.
        File[] children = dir.listFiles();
        if (children != null) {
            // Folders sort before files, and names within each group compare ignoring case: for
            // example "docs/", "Music/", "a.txt", "B.pdf".
            Arrays.sort(children, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File child : children) {
                // Names starting with a dot are left out of both lists, so the two lists stay the
                // same length.
                if (child.getName().startsWith(".")) {
                    continue;
                }
                mFiles.add(child);
                names.add(child.isDirectory() ? child.getName() + "/" : child.getName());
            }
        }
        // The adapter is refilled only after mFiles is complete, so each name lands on the row
        // whose File it labels.
        mAdapter.clear();
        mAdapter.addAll(names);
    }

    @Override
    public void onBackPressed() {
        // Back goes up one folder before it leaves.
        if (mDir != null && !mDir.equals(mRoot)) {
            showDir(mDir.getParentFile());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean questFinish() {
        return true;
    }
}
