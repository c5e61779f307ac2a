/*
 * Shows a fixed, scrollable about and release-notes text: onCreate inflates the layout, looks up
 * the text view and then calls loadabout to fill it.
 */
package com.jalriren.secnote;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

public class AboutActivity extends AppCompatActivity
{
    /**
     * Assigned in onCreate before loadabout runs, so loadabout can use it without a null check.
     */
    TextView about;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        about = findViewById(R.id.textViewAbout);

        loadabout();

    }

    private void loadabout()
    {

        // Lets the TextView scroll its own content when the text is taller than its bounds, so the
        // long text below can be dragged through without a surrounding ScrollView.
        about.setMovementMethod(new ScrollingMovementMethod());


        // The whole text is one literal joined with +, so an edit must keep the paired "\n" breaks
        // that leave blank lines between entries. Because it is not read from string resources, it
        // stays the same whatever the device language, unlike the R.string messages used on other
        // screens.
        about.setText("Secured Notes - Version 1.8\n" +
                "By ExampleAppsStudio\n" +
                "\n" +
                "Last updated: June 2019\n" +
                "\n" +
                "Release Notes\n" +
                "\n" +
                "Ver 1.8 - Improved user interface\n"+
                "Ver 1.7 - New launcher icon\n" +
                "Ver 1.6 - Improved Login screen usability. Fixed issue with back button not leaving the application during login.\n" +
                "\n"+
                "Ver 1.5 - Added support to Portuguese and Spanish. \n" +
                "\n" +
                "Ver 1.4 - Change to look and feel and color scheme. \n" +
                "\n" +
                "Ver 1.2 & V1.3 - Minor changes to user interface to improve usability. \n" +
                "\n" +
                "Ver 1.1 - Save button has been removed and changes are saved in real time.\n" +
                "\n" +
                "Ver 1.0 \n" +
                "This is a personal notes application.\n" +
                "Notes are presented on a list, sorted by last modified date.\n" +
                "Notes are encrypted adding an extra level of security to your information and they are saved locally in your device only. \n" +
                "You can set the text size and style for each individual note \n" +
                "Available text styles are Bold and Italic \n" +
                "The reset button changes the style back to normal for the entire note.\n" +
                "You can share the contents of a note with a contact via a compatible app in your device such as WhatsApp or email\n" +
                "Highlight the word(s) and click on the desired style(s)." +
                "\n" +
                "\n");



    }
}
