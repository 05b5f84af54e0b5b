/*
 * Shows an integer count from the launching intent, followed by a localized label, under a toolbar
 * whose title the caller also passes in. onCreate prepares the activity through ActivityHelper and
 * sets the layout, then builds the toolbar before filling the result text. The toolbar's up arrow
 * acts like the back button.
 */
package com.welrozo.duplicatefileremover;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrozo.duplicatefileremover.utils.ActivityHelper;

public class ResultActivity extends AppCompatActivity {

    Toolbar toolbar;

    public void showResultValue() {
        // A caller that leaves out the "value" extra gets 0, so the screen shows "0" and the label
        // instead of failing.
        int deletedCount = getIntent().getIntExtra("value", 0); // 0 is default value if not found

        // Set result
        TextView fileCounts = findViewById(ViewIds.textResult);
        fileCounts.setText(String.valueOf(deletedCount) + " " + getString(Strings.resultLabel));
    }

    public void setupToolbar() {
        // Initialize toolbar
         toolbar = findViewById(ViewIds.toolbar);
         // The title comes from the "title_tool_bar" extra, so each caller chooses the heading;
         // without that extra the title passed here is null.
         toolbar.setTitle(getIntent().getStringExtra("title_tool_bar"));

         // Set toolbar
        setSupportActionBar(toolbar);
        // getSupportActionBar returns this toolbar only because setSupportActionBar ran on the
        // line before, so these calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.prepare(this);
        setContentView(Layouts.activityResult);

        // Setup toolbar
        setupToolbar();

        // Show the result value
        showResultValue();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow routes to the back action, and the event is still passed on to the
        // superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
