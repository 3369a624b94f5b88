/*
 * Lets the user edit HTML text, save it under a file name through InternalStorageManager, or
 * preview it by handing the text to WebViewActivity. Both buttons read the editor's text at click
 * time and trim it. Saving also needs a non-empty file name. If the activity is started with the
 * "IsEdit" extra set to true, the fields are first filled from the "html" and "filename" extras.
 */
package com.renvetia.jsinterpreter.jsinterpreter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class EditorActivity extends AppCompatActivity {

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

         final Button btnSave = findViewById(R.id.btnSave);
         final EditText etCode = findViewById(R.id.txtEditor);
        final EditText etFileName = findViewById(R.id.txtFileName);
        Button btnLoad = findViewById(R.id.btnLoad);

        // Created once per onCreate and captured by the save listener, so every save in this
        // activity goes through the same instance.
        final InternalStorageManager manager = new InternalStorageManager(this);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before the empty check, so a name of only spaces counts as missing.
                String fName = etFileName.getText().toString().trim();
                if (fName.trim().isEmpty()) {
                    Toast.makeText(EditorActivity.this, "File Name Is Required", Toast.LENGTH_LONG).show();
                }
                else {
                    // The test is case-insensitive: "Page" becomes "Page.html", while "Page.HTML"
                    // is kept unchanged.
                    if (!fName.trim().toLowerCase().endsWith(".html")) {
                        fName = fName + ".html";
                    }

                    // Leading and trailing whitespace is dropped before saving, and WriteHtmlFile
                    // then adds one line break at the end.
                    String html = etCode.getText().toString().trim();

                    if (html.isEmpty()) {
                        Toast.makeText(EditorActivity.this, "Cannot save blank file", Toast.LENGTH_LONG).show();
                    }
                    else {
                        // Any existing file with the same name is replaced, and false comes back
                        // if any exception is raised while writing.
                        if (manager.WriteHtmlFile(html, fName)) {
                            Toast.makeText(EditorActivity.this, "File Saved!", Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toast.makeText(EditorActivity.this, "File Not Saved", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });

        btnLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String html = etCode.getText().toString().trim();

                if (html.isEmpty()) {
                    Toast.makeText(EditorActivity.this, "Cannot save blank file", Toast.LENGTH_LONG).show();
                }
                else {
                    // The preview gets the current trimmed text as the "html" extra rather than a
                    // saved file, so unsaved edits show up too.
                    Intent i = new Intent(EditorActivity.this, WebViewActivity.class);
                    i.putExtra("html", html);
                    EditorActivity.this.startActivity(i);
                }
            }
        });

        // The extra defaults to false, so a plain launch leaves both fields empty; this runs after
        // the listeners are set, and only the field contents depend on it.
        boolean editFlag = getIntent().getBooleanExtra("IsEdit", false);
        if (editFlag) {
            String editString = getIntent().getStringExtra("html");
            etCode.setText(editString);

            String fileName = getIntent().getStringExtra("filename");
            etFileName.setText(fileName);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_editor, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Returning true marks the settings item as handled; nothing else happens for it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
