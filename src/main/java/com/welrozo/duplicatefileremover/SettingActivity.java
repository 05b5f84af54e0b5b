/*
 * Settings screen that shows the saved app language and lets the user pick another from a
 * single-choice dialog. onCreate must run initViews first, because showCurrentLanguage and
 * setClickListeners use the views it finds. The language name array and the index stored by
 * LanguagePreferences share one numbering: the label and the dialog read names by that index, and
 * saveLanguageSelection maps the same index to a locale code. Picking a language stores the index,
 * applies the locale to this activity's resources and closes the screen. Of the rows that get this
 * activity as their listener, only the language row acts on a click.
 */
package com.welrozo.duplicatefileremover;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrozo.duplicatefileremover.utils.ActivityHelper;
import com.welrozo.duplicatefileremover.utils.LanguagePreferences;

import java.util.Locale;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    TextView languageText;
    RelativeLayout themeLayout, aboutLayout, privacyLayout, helpLayout, languageLayout;

    /**
     * Reads the saved index straight into the name array, so an index at or past the array length
     * would throw here; stored values must stay within the list.
     */
    public void showCurrentLanguage() {
        Resources res = getResources();
        String language[] = res.getStringArray(LanguageNamesRes.languageEntries);
        int prefLan = LanguagePreferences.getInstance(this).getLanguageIndex();
        String currentLang = language[prefLan];
        languageText.setText(currentLang);

    }

    public void setClickListeners() {
        themeLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
    }

    public void initViews() {
        // Initialize toolbar
        toolbar =  findViewById(ViewIds.toolbar);
        toolbar.setTitle(getString(Strings.settingsTitle));

        // Set toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Initialize views
        languageText = findViewById(ViewIds.textLanguage);

        // Initialize Layout
        themeLayout = findViewById(ViewIds.layoutTheme);
        aboutLayout = findViewById(ViewIds.layoutAbout);
        privacyLayout = findViewById(ViewIds.layoutPrivacyPolicy);
        helpLayout = findViewById(ViewIds.layoutHelp);
        languageLayout = findViewById(ViewIds.layoutLanguage);
    }

    /**
     * Builds a Locale from the code and writes it into the resources' current configuration
     * through updateConfiguration, so strings loaded afterwards use that language; finish then
     * closes the settings screen.
     */
    public void changeLanguage(String lang) {
        Locale locale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        Configuration c = res.getConfiguration();
        c.locale = locale;
        res.updateConfiguration(c, metrics);
        finish();
    }

    /**
     * Maps a dialog position to a locale code, in the same order as the language name array: 0
     * gives "cs", 2 gives "en" and 16 gives "ta". A matched position saves the index before
     * changeLanguage runs, and changeLanguage finishes the activity. Any position outside 0 to 16,
     * such as 17 or -1, matches no branch and changes nothing.
     */
    public void saveLanguageSelection(int selected) {

            if(selected == 0) {
                LanguagePreferences.getInstance(this).setLanguageIndex(0);
                changeLanguage("cs");
            }
            else if(selected == 1){
                LanguagePreferences.getInstance(this).setLanguageIndex(1);
                changeLanguage("de");
            }
            else if(selected == 2){
                LanguagePreferences.getInstance(this).setLanguageIndex(2);
                changeLanguage("en");
            }
            else if(selected == 3){
                LanguagePreferences.getInstance(this).setLanguageIndex(3);
                changeLanguage("es");
            }
            else if(selected == 4){
                LanguagePreferences.getInstance(this).setLanguageIndex(4);
                changeLanguage("fr");
            }
            else if(selected == 5){
                LanguagePreferences.getInstance(this).setLanguageIndex(5);
                changeLanguage("in");
            }
            else if(selected == 6){
                LanguagePreferences.getInstance(this).setLanguageIndex(6);
                changeLanguage("it");
            }
            else if(selected == 7){
                LanguagePreferences.getInstance(this).setLanguageIndex(7);
                changeLanguage("pl");
            }
            else if(selected == 8){
                LanguagePreferences.getInstance(this).setLanguageIndex(8);
                changeLanguage("pt");
            }
            else if(selected == 9){
                LanguagePreferences.getInstance(this).setLanguageIndex(9);
                changeLanguage("ru");
            }
            else if(selected == 10){
                LanguagePreferences.getInstance(this).setLanguageIndex(10);
                changeLanguage("tr");
            }
            else if(selected == 11){
                LanguagePreferences.getInstance(this).setLanguageIndex(11);
                changeLanguage("vi");
            }
            else if(selected == 12){
                LanguagePreferences.getInstance(this).setLanguageIndex(12);
                changeLanguage("ar");
            }
        else if(selected == 13){
            LanguagePreferences.getInstance(this).setLanguageIndex(13);
            changeLanguage("th");
        }
        else if(selected == 14){
            LanguagePreferences.getInstance(this).setLanguageIndex(14);
            changeLanguage("bn");
        }
        else if(selected == 15){
            LanguagePreferences.getInstance(this).setLanguageIndex(15);
            changeLanguage("hi");
        }
        else if(selected == 16){
            LanguagePreferences.getInstance(this).setLanguageIndex(16);
            changeLanguage("ta");
        }
    }


    /**
     * Both the title and the items are resource lookups, and the checked row starts at the saved
     * index, so the current language is preselected.
     */
    public void showLanguageDialog() {
        Resources res = getResources();
        String languageName[] = res.getStringArray(LanguageNamesRes.languageEntries);
        AlertDialog.Builder languageDialog = new AlertDialog.Builder(this);
        languageDialog.setTitle(Strings.languageDialogTitle);
        languageDialog.setSingleChoiceItems(getResources().getStringArray(LanguageNamesRes.languageEntries),
                        LanguagePreferences.getInstance(this).getLanguageIndex(), (dialog, which) -> {
                            // "which" is the tapped row's position, used both for the label text
                            // and for the saved index. The label is updated, the choice saved and
                            // its locale applied, and only then is the dialog dismissed.
                            languageText.setText(languageName[which]);
                            saveLanguageSelection(which);
                            dialog.dismiss();
                        });
        // Cancel only closes the dialog, and the saved language is left unchanged.
        languageDialog.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> {
            // Do nothing
        });
        languageDialog.create().show();
    }

    @Override
    public void onClick(View v) {
        // Clicks on the about and privacy rows are matched but do nothing, and theme and help
        // clicks match no branch.
        int id = v.getId();
        if(id == ViewIds.layoutLanguage) {
            showLanguageDialog();
        }
        else if( id == ViewIds.layoutAbout) {
            // Do nothing
        }
        else if( id == ViewIds.layoutPrivacyPolicy) {
            // Do nothing
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.prepare(this);
        setContentView(Layouts.activitySetting);

        // initViews must come first: showCurrentLanguage writes into languageText and
        // setClickListeners uses the layouts, and both would be null before it runs.
        initViews();
        showCurrentLanguage();
        setClickListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow just closes the screen, because a language choice is already saved when
            // it is picked.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
