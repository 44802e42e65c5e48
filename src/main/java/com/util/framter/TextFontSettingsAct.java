package com.util.framter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

/**
 * Sets the overlay text's size and colour. Done stores both and applies them to the running
 * overlay; a colour that Color.parseColor rejects is refused.
 */
public class TextFontSettingsAct extends BaseContextAct {

    private SeekBar seekBarFontSize;
    private EditText text_color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_font_sett);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.font_settings);
        createFloatView();
    }

    @Override
    void createView() {
        seekBarFontSize = findViewById(R.id.seekBarFontSize);
        seekBarFontSize.setProgress(handler.getTextFontSize());
        text_color = findViewById(R.id.text_color);
        text_color.setText(String.format("#%08X", handler.getTextColor()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.done) {
            saveAndClose();
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveAndClose() {
        String color = text_color.getText().toString().trim();
        int parsed_color;
        try {
            parsed_color = Color.parseColor(color);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            text_color.setError(getString(R.string.bad_color));
            return;
        }
        int text_font_size = seekBarFontSize.getProgress();
        handler.setTextFontSize(text_font_size);
        handler.setTextColor(color);
        if (isServiceConnected && backgroundService != null) {
            backgroundService.setTextFont(text_font_size, parsed_color);
        }
        logEvent("new_text_font_set", "Size : " + text_font_size + ", Colour : " + color);
        finish();
    }
}
