/*
 * Shows the saved pages in a list and starts EditorActivity, either with no extras from the New
 * button or, for a tapped row, with the extras IsEdit, html and filename filled in from
 * InternalStorageManager. The list is rebuilt in onResume, not onCreate, so it relies on the list
 * view and manager being set in onCreate first.
 */
package com.renvetia.jsinterpreter.jsinterpreter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.IOException;

/**
 * Launcher: lists the files kept by InternalStorageManager and opens one, or a new one, in
 * EditorActivity.
 */
public class MainActivity extends AppCompatActivity {
    private ListView lstFiles;
    private InternalStorageManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        lstFiles = findViewById(R.id.lstFiles);
        manager = new InternalStorageManager(this);

        lstFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows hold the file names themselves, because the adapter built in onResume wraps
                // the strings from GetAllHtmlFiles.
                String fileName = (String) parent.getItemAtPosition(position);
                Intent i = new Intent(MainActivity.this, EditorActivity.class);
                i.putExtra("IsEdit", true);
                // The page is read here, at tap time, and passed to the editor as text rather than
                // as a path.
                i.putExtra("html", manager.GetFile(fileName));
                i.putExtra("filename", fileName);
                MainActivity.this.startActivity(i);
            }
        });

        findViewById(R.id.btnNew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, EditorActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listed again each time, so a file just saved in the editor shows on coming back.
        try {
            // If the listing throws, the list keeps whatever adapter it already had.
            lstFiles.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, manager.GetAllHtmlFiles()));
        }
        catch (IOException e) {

        }
    }
}
